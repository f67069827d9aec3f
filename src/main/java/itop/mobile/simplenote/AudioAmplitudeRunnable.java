/*
 * Polls the recorder's peak amplitude about every 200 ms while the activity's recordReady flag is
 * true. Each reading is posted to progressHandler as a message with what 0 and a "currentValue"
 * long in its data Bundle, and the value is 0 when there is no recorder.
 */
package itop.mobile.simplenote;

import android.os.Bundle;
import android.os.Message;

/**
 * 录音声音振幅更新线程
 */
final class AudioAmplitudeRunnable implements Runnable {

	/**
	 * 音频录制窗口对象
	 */
	private AudioCreateActivity audioActivity;
	
	/**
	 * 构造函数
	 * @param activity 窗口对象
	 */
	AudioAmplitudeRunnable(AudioCreateActivity activity) {
		this.audioActivity = activity;
	}
	
	/**
	 * 持续获取录音机的振幅，并实现录音的振幅动画
	 */
	@Override
	public void run() {
		// 在录音期间循环获得录音机的音量振幅
		while (audioActivity.recordReady) {
			// 准备Message消息，仅用于更新进度
			Message msg = audioActivity.progressHandler.obtainMessage();
            msg.what = 0;
            Bundle data = new Bundle();
            
            try {
				// The sleep sets the poll rate. An interrupt is only printed, so the loop keeps
				// running until recordReady turns false.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        	// 如果录音机存在，则获取录音机音量
        	if (audioActivity.recorder != null) {
        		try {
        			// 获取录音机获得的最大的音频振幅
        			data.putLong("currentValue", audioActivity.recorder.getMaxAmplitude());
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	} else {
        		// 设置振幅默认值
        		data.putLong("currentValue", 0l);
        	}
        	msg.setData(data);
        	audioActivity.progressHandler.sendMessage(msg);
		}
	}

}
