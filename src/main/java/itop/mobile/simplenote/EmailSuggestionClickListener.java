/*
 * Fills in a domain picked from the suggestion list: the chosen suffix replaces whatever follows
 * the last '@' of the address being typed, a ';' separator is appended, the cursor moves to the
 * end and the list hides.
 */
package itop.mobile.simplenote;

import android.view.View;
import android.widget.AdapterView;

final class EmailSuggestionClickListener implements AdapterView.OnItemClickListener {

	private EmailActivity activity;
	
	EmailSuggestionClickListener(final EmailActivity anActivity) {
		activity = anActivity;
	}
	
	@Override
	public final void onItemClick(final AdapterView adapterView, final View v, final int position, final long id) {
		// With an empty suffixes list, clicks do nothing.
		if (activity.suffixes.size() > 0) {
			activity.pendingAddress = (String) activity.suffixes.get(position);
			String inputAddress = activity.addressInput.getText().toString();
			// A partly typed domain of the last address is replaced, so "tom@gm" gives "tom@gmail.com;".
			int atIndex = inputAddress.lastIndexOf("@");
			// Only an '@' after the last ';' belongs to the current address; an '@' in an earlier
			// address is kept.
			if (atIndex > inputAddress.lastIndexOf(";"))
				inputAddress = inputAddress.substring(0, atIndex);
			activity.addressInput.setText(inputAddress + activity.pendingAddress + ";");
			activity.addressInput.setSelection(activity.addressInput.getText().length());
			activity.pendingAddress = null;
			activity.suffixList.setVisibility(View.GONE);
		}
	}
}
