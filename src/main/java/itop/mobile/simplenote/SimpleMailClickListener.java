/*
 * Opens SimpleMailActivity from the activity group, finishing the recording page first when it is
 * shown.
 */
package itop.mobile.simplenote;

import android.content.Intent;
import android.view.View;

import itop.mobile.simplenote.database.UsageStats;

/**
 * @ClassName: SimpleMailClickListener
 * @Description: 显示收到的邮件列表点击事件
 * 若当前页面为录音页面，先停止录音，未保存时保存录音
 */
final class SimpleMailClickListener implements View.OnClickListener {

	private SimpleNoteActivityGroup group;

	SimpleMailClickListener(final SimpleNoteActivityGroup group) {
		this.group = group;
	}

	@Override
	public final void onClick(final View v) {
		// The casts rely on the record tab's child being AudioCreateActivity, which
		// TopMenuClickListener sets up.
		if (this.group.selectedMenuId == R.id.top_menu_record_id) {
			((AudioCreateActivity)this.group.getCurrentActivity()).stopRecordingAndPlayback();

			// Stopping comes first; clearUnsaved after saving keeps a later check from saving the
			// same recording again.
			if (((AudioCreateActivity)this.group.getCurrentActivity()).isUnsaved()) {
				((AudioCreateActivity)this.group.getCurrentActivity()).saveRecording();
				((AudioCreateActivity)this.group.getCurrentActivity()).clearUnsaved();
			}
		}

		// The group stays open underneath the mail list.
		this.group.startActivity(new Intent(this.group, SimpleMailActivity.class));

		// Counts this open in the usage stats and saves them.
		UsageStats stats = NoteApplication.getInstance().getUsageStats();
		stats.smIncomeTimes++;
		NoteApplication.getInstance().setUsageStats(stats);
	}

}
