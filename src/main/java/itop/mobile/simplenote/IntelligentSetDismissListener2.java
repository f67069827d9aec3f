package itop.mobile.simplenote;

import android.content.DialogInterface;

final class IntelligentSetDismissListener2 implements DialogInterface.OnClickListener {
	
	private IntelligentSetActivity activity;
	
	IntelligentSetDismissListener2(IntelligentSetActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}
