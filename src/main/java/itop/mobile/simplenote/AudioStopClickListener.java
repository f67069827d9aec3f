package itop.mobile.simplenote;

import android.content.DialogInterface;

/**
 * @ClassName: AudioStopClickListener
 * @Description: 停止录音
 */
final class AudioStopClickListener implements
		DialogInterface.OnClickListener {

	private AudioRecordErrorListener holder;

	AudioStopClickListener(AudioRecordErrorListener holder) {
		this.holder = holder;
	}

	/**
	 * Stops and releases the recorder, then deletes the segment files. With no recorder, nothing
	 * happens and no files are deleted.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.holder.activity.recorder != null) {
			this.holder.activity.recorder.stop();
			this.holder.activity.recorder.release();
			
			AudioCreateActivity.deleteSegmentFiles(this.holder.activity);
		}
	}

}
