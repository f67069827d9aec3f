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
	 * Stops and releases the recorder, then drops the reference, so a later stop does not touch
	 * the released recorder. With no recorder, nothing happens.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.holder.activity.recorder != null) {
			this.holder.activity.recorder.stop();
			this.holder.activity.recorder.release();
			
			AudioCreateActivity.clearRecorder(this.holder.activity);
		}
	}

}
