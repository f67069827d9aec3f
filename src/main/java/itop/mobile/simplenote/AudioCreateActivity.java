/*
 * Records microphone audio into AMR-NB files in a storage directory, plays the current file back,
 * and saves each recording as an AudioHistory row shown in a list. Static helpers take the
 * activity as an argument and work on its package-private fields, the state it shares with its
 * listener classes, each of which is built with this activity. startRecording names a new file
 * after the current time in milliseconds and starts the recorder. stopRecordingAndPlayback
 * releases the recorder and the player. saveRecording can first join segment files into one file,
 * then renames the file after the title, measures its length and inserts the history row.
 * onDestroy stops recording and playback before it saves, so saveRecording reads a finished file.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.AudioListAdapter;
import itop.mobile.simplenote.database.AudioHistory;
import itop.mobile.simplenote.database.AudioHistoryDao;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.BottomMenuButton;
import itop.mobile.simplenote.view.TopFunButton;
import itop.mobile.simplenote.view.UserPcEmailView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 录音视图
 * 
 */
public class AudioCreateActivity extends Activity {

	/** 外层视图容器 */
	private LinearLayout outerLayout = null;
	/** 录音标题编辑框 */
	EditText titleInput = null;
	/** 开始录音按钮 */
	TopFunButton startRecordButton = null;
	/** 暂停录音按钮 */
	TopFunButton pauseRecordButton = null;
	/** toolbar菜单底栏按钮：跳转到录音列表 */
	private BottomMenuButton gotoListButton = null;
	/** toolbar菜单底栏按钮：停止播放/录音 */
	BottomMenuButton stopPlayButton = null;
	/** toolbar菜单底栏按钮：保存录音 */
	private BottomMenuButton saveButton = null;
	/** 播放进度控制条 */
	SeekBar playSeekBar = null;
	/** 播放提示头文字框 */
	TextView playPrompt = null;
	/** 播放进度时间文字框：已播放的时间 */
	TextView playDurationView = null;
	/** 历史录音视图中的标题 */
	private TextView historyTitleView = null;
	/** 历史录音视图中的大小 */
	private TextView historySizeView = null;
	/** 录制语音波形值 */
	ImageView recordValueView = null;

	/** 历史录音区域 */
	private LinearLayout historyLayout = null;
	/** 录音按钮区域 */
	private LinearLayout recordLayout = null;
	/** 空记录列表的布局 */
	private LinearLayout emptyLayout = null;

	/** 当前未保存 */
	boolean hasUnsavedRecording = false;
	/** 录音计时器 */
	Chronometer durationChronometer = null;

	/** 启动录音标识 */
	boolean recordReady = false;

	/** 录音文件引用 */
	File audioFile = null;
	/** 录音存储的目录 */
	String storageDir = null;

	/** 录音的音谱图显示 */
	final static int[] waveformDrawables = {

			R.drawable.record_tone,// 音谱图默认图片
			R.drawable.record_tone_highlight_1, // 音谱图的10个音波高亮图
			R.drawable.record_tone_highlight_2,
			R.drawable.record_tone_highlight_3,
			R.drawable.record_tone_highlight_4,
			R.drawable.record_tone_highlight_5,
			R.drawable.record_tone_highlight_6,
			R.drawable.record_tone_highlight_7,
			R.drawable.record_tone_highlight_8,
			R.drawable.record_tone_highlight_9,
			R.drawable.record_tone_highlight_10 };

	/***** 录音及录音播放的支持 ******/

	/** 录音支持 */
	MediaRecorder recorder;
	/** 播放支持 */
	MediaPlayer player;
	/** 播放完成的监听 */
	MediaPlayer.OnCompletionListener playCompletionListener = new AudioPlaybackCompletionListener(
			this);
	/** 录音发生错误的监听 */
	MediaRecorder.OnErrorListener recordErrorListener = new AudioRecordErrorListener(
			this);
	/** 播放已准备好的监听 */
	MediaPlayer.OnPreparedListener playPreparedListener = new AudioPreparedListener(
			this);
	/** 播放发生错误的监听 */
	MediaPlayer.OnErrorListener playbackErrorListener = new AudioPlaybackErrorListener(
			this);
	/** 播放进度条拖动的监听 */
	private SeekBar.OnSeekBarChangeListener seekListener = new AudioSeekBarListener(
			this);

	/* 录音获取的最大振幅 */
	int maxAmplitude = 32767;
	/* 录音波形高亮图片的总数量 */
	private final int toneCount = 10;

	/** 录制的线程 */
	Thread progressThread = null;
	/** 播放位置 */
	int playPosition = 0;

	/****** 录音历史记录列表 *********/

	/** 录音历史列表 */
	private AddressBookListView historyListView = null;
	/** 历史记录列表的数据 */
	List historyItems = new ArrayList();
	/** 录音列表数据的存取支持 */
	AudioHistoryDao audioStore = null;
	/** 录音列表适配器 */
	AudioListAdapter historyAdapter = null;

	/** 列表包装视图 */
	private LinearLayout listLayout = null;

	/** 选中的记录位置 */
	int selectedPosition = -1;
	/** 缓存的录音列表 */
	ArrayList cachedList = null;

	/** 要合并的录音 */
	ArrayList segmentFiles = null;

	/** 需要合并录音 */
	boolean mergeRequested = false;

	/**
	 * Pause state; resetRecordingUi sets it back to false so a new recording starts unpaused.
	 */
	boolean paused = false;

	String pausedTime = null;

	private boolean innerFlag = false;

	/** 录音时间 */
	String currentTime = null;
	/** 录音日期 */
	String currentDate = null;

	/** 是否正在播放中 */
	boolean isPlaying = false;

	/***** 方法 *****/

	// 数字转换为具有零填充的两位字符串
	private static String padTime(int number) {

		// Single digits get a leading zero so the hour, minute and second parts line up: 7 gives
		// "07", 12 gives "12".
		if (number < 10) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}

	/** 长按录音记录时，显示删除/重命名菜单 */
	static void showRecordMenu(AudioCreateActivity activity, int position,
			AudioHistory history) {
		// The menu opens only for a record that has a file name and a valid list position;
		// otherwise the call does nothing. Item 0 is delete and item 1 is rename, and
		// RecordActionClickListener receives the record and its position to act on the chosen
		// index.
		if (history.fileName != null && position >= 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.record_dialog_menu_title);
			dialog.setIcon(R.drawable.dialog_logo);
			dialog.setItems(new CharSequence[] {
					activity.getString(R.string.record_dialog_menu_delete),
					activity.getString(R.string.record_dialog_menu_rename) },
					new RecordActionClickListener(activity, history, position));
			dialog.create().show();
		}
	}

	/** 显示输入录音名称的保存对话框 */
	static void showSaveNameDialog(AudioCreateActivity activity,
			boolean requireTitle) {
		// The dialog opens when no title is required or when the title box exists.
		if (!requireTitle || activity.titleInput != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(activity
					.getString(R.string.record_save_dialog_title));
			dialog.setIcon(R.drawable.dialog_logo);
			UserPcEmailView nameView = new UserPcEmailView(activity);
			// 标题为默认名称时，不预填当前名称
			String currentName = activity.getString(
					R.string.record_default_name).equals(
					activity.titleInput.getText().toString()) ? null
					: activity.titleInput.getText().toString();
			// The name view gets the default name and the current title, which is null when the
			// title still equals the default name.
			nameView.setTexts(
					activity.getString(R.string.record_default_name),
					currentName);
			dialog.setView(nameView);
			dialog.setNegativeButton(
					activity.getString(R.string.record_save_dialog_cancel),
					null);
			// Only the OK button has a listener, which gets the name view and requireTitle; the
			// cancel button just closes the dialog.
			dialog.setPositiveButton(
					activity.getString(R.string.record_save_dialog_ok),
					new RenameRecordClickListener(activity, nameView, requireTitle));
			dialog.show();
		}
	}

	/** 按音量等级显示音谱图 */
	static void showWaveform(AudioCreateActivity activity, int level) {
		// The level indexes waveformDrawables directly. Zero or less shows the plain image, and 1
		// to 10 pick the matching highlight image, since the array holds 11 entries.
		if (level <= 0) {
			activity.recordValueView
					.setBackgroundResource(waveformDrawables[0]);
		} else {
			activity.recordValueView
					.setBackgroundResource(waveformDrawables[level]);
		}
		activity.recordValueView.invalidate();
	}

	/** 是否已存在同名的录音 */
	static boolean isNameExists(AudioCreateActivity activity, String name) {
		boolean exists = false;
		if (!TextUtils.isEmpty(name)) {
			// Names are stored with ".amr" appended, so "memo" is compared as "memo.amr".
			String settingName = name + ".amr";
			if (activity.audioStore == null) {
				activity.audioStore = NoteApplication.getInstance()
						.getAudioHistoryDao();
			}
			// LIKE with % wildcards only narrows the query to names that contain the text. Single
			// quotes are doubled so a name such as "it's" stays one SQL literal.
			String where = "AUDIO_SETTING_NAME LIKE '%"
					+ settingName.replace("'", "''") + "%'";
			ArrayList list = (ArrayList) activity.audioStore.query(where,
					"AUDIO_FILE_NAME DESC ");
			if (list.size() > 0) {
				// The exact, case-insensitive match is checked here because LIKE also matches
				// longer names: "a.amr" finds "aa.amr", which must not count as a duplicate.
				for (int ite = 0; ite < list.size(); ite++) {
					if (((AudioHistory) list.get(ite)).settingName
							.equalsIgnoreCase(settingName)) {
						return true;
					}
				}
				return exists;
			}
		}
		return exists;
	}

	/** 清除播放中标识 */
	static void clearPlaying(AudioCreateActivity activity) {
		activity.isPlaying = false;
	}

	/** 清除录音支持引用 */
	static void clearRecorder(AudioCreateActivity activity) {
		activity.recorder = null;
	}

	/** 重新载入录音列表数据 */
	static void reloadHistory(AudioCreateActivity activity) {
		// The same list object the adapter was built on is cleared and refilled, so
		// notifyDataSetChanged shows the new rows without a new adapter.
		activity.historyItems.clear();
		if (activity.audioStore == null) {
			activity.audioStore = NoteApplication.getInstance()
					.getAudioHistoryDao();
		}
		activity.historyItems.addAll(activity.audioStore.findAll());
		activity.historyAdapter.notifyDataSetChanged();
	}

	/** 播放当前录音文件 */
	static void playRecording(AudioCreateActivity activity) {
		activity.isPlaying = true;
		int fileSize;
		try {
			// The size is counted in whole KB by integer division, so a 900-byte file gives 0 and
			// is rejected like a missing or unreadable file, whose exception also sets 0.
			fileSize = new FileInputStream(activity.audioFile).available() / 1024;
		} catch (Exception e) {
			e.printStackTrace();
			fileSize = 0;
		}
		if (fileSize == 0) {
			Toast.makeText(activity,
					activity.getString(R.string.record_invalid_file),
					Toast.LENGTH_SHORT).show();
		} else if (activity.audioFile != null && activity.audioFile.exists()) {
			// Any earlier player is released before it is replaced, so only one MediaPlayer holds
			// the audio resources.
			if (activity.player != null) {
				activity.player.release();
			}
			// 监听在prepare之前设置，准备完成时才会通知进度条
			activity.player = new MediaPlayer();
			activity.player.setOnErrorListener(activity.playbackErrorListener);
			activity.player.setOnPreparedListener(activity.playPreparedListener);
			activity.player
					.setOnCompletionListener(activity.playCompletionListener);
			activity.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				activity.player.setDataSource(activity.audioFile.getAbsolutePath());
				// prepare is synchronous, so seekTo can follow at once and resume from
				// playPosition; a playPosition of 0 plays from the start.
				activity.player.prepare();
				activity.player.seekTo(activity.playPosition);
				activity.player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 设置启动录音标识 */
	static void markRecordReady(AudioCreateActivity activity) {
		activity.recordReady = true;
	}

	/** 开始录音 */
	static void startRecording(AudioCreateActivity activity) {
		try {
			// Any running recording or playback is released first, so the new recorder does not
			// share the microphone or the output with an old one.
			activity.stopRecordingAndPlayback();
			long now = System.currentTimeMillis();
			activity.currentDate = DateUtil.format(now,
					"yyyy-MM-dd");
			activity.currentTime = DateUtil.format(now, "HH:mm:ss");
			// The file name is the current time in milliseconds, so each start writes a new file.
			String dateName = Long.toString(now);
			activity.audioFile = new File(activity.storageDir + "/" + dateName
					+ ".amr");
			activity.recorder = new MediaRecorder();
			activity.recorder.setOnErrorListener(activity.recordErrorListener);
			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare. Setting them out of order throws an IllegalStateException, which the catch
			// below swallows.
			activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			activity.recorder.setOutputFile(activity.audioFile.getAbsolutePath());
			activity.recorder.getMaxAmplitude();
			activity.recorder.prepare();
			activity.durationChronometer.setVisibility(View.VISIBLE);
			activity.durationChronometer.setFormat("%s");
			// Setting the base to the current elapsed time makes the chronometer count up from
			// 00:00.
			activity.durationChronometer.setBase(SystemClock.elapsedRealtime());
			activity.durationChronometer.start();
			activity.recorder.start();
			// The start button is hidden and the pause button shown only after the recorder has
			// started; if a call above throws, the buttons keep their state.
			activity.startRecordButton.setVisibility(View.GONE);
			activity.pauseRecordButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 启动进度线程 */
	static void startProgressThread(AudioCreateActivity activity) {
		// AudioAmplitudeRunnable runs on its own thread; onDestroy clears recordReady as the
		// signal to end it.
		activity.progressThread = new Thread(new AudioAmplitudeRunnable(activity));
		activity.progressThread.start();
	}

	/** 标记需要合并录音 */
	static void requestMerge(AudioCreateActivity activity) {
		activity.mergeRequested = true;
	}

	/** 载入所有的录音列表 */
	final void loadHistory() {

		// Records are loaded on a separate thread instead of the UI thread.
		AudioMessageThread thread = new AudioMessageThread(this);
		thread.start();
	}

	/** 进度条线程处理 */
	public Handler progressHandler = new AudioProgressHandler(this);

	/** 重置，以便新录音 */
	final void resetRecordingUi() {
		// 更新状态并重置按钮显示
		hasUnsavedRecording = false;
		paused = false;

		// 重置为空列表显示
		historyListView.setVisibility(View.INVISIBLE);
		// After a reset the list is hidden and the empty layout shown, whatever records exist.
		emptyLayout.setVisibility(View.VISIBLE);

		// 重置录音控件
		titleInput.setText("");
		historyLayout.setVisibility(View.INVISIBLE);
		recordLayout.setVisibility(View.VISIBLE);

		// 重置录音UI控件状态
		pauseRecordButton.setVisibility(View.INVISIBLE);
		startRecordButton.setVisibility(View.VISIBLE);

		// 重置时间
		durationChronometer.setVisibility(View.VISIBLE);
		durationChronometer.setFormat("%s");
		// Without start, the chronometer just shows 00:00 until the next recording sets a new
		// base.
		durationChronometer.setBase(SystemClock.elapsedRealtime());
	}

	/** 删除当前创建的文件段落 */
	final void deleteSegmentFiles() {

		if (segmentFiles != null) {

			try {
				for (int ite = 0; ite < segmentFiles.size(); ite++) {

					// Entries of segmentFiles are absolute path strings.
					final File file = new File((String) segmentFiles.get(ite));

					if (file.exists()) {

						file.delete();
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			// The list is cleared and set to null, so a second call, or the null checks in
			// saveRecording and onDestroy, skip it.
			segmentFiles.clear();
			segmentFiles = null;
		}
	}

	/** 停止录音及播放 */
	public final void stopRecordingAndPlayback() {
		// 停止录音
		try {

			// For the recorder, stop comes before release. A stop that fails (nothing recorded yet)
			// is caught on its own, so the recorder is still released and the player still stopped.
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// release runs even when stop failed, and the field is nulled so later calls skip
				// this block.
				recorder.release();
				recorder = null;

				// 重置计时器
				durationChronometer.stop();
				durationChronometer.setVisibility(View.GONE);

				// Once recording ends, the seek bar and stop button appear so the new file can be
				// played.
				playSeekBar.setVisibility(View.VISIBLE);
				stopPlayButton.setVisibility(View.VISIBLE);
			}

			// 停止播放
			if (player != null) {
				player.stop();

				// 重置为初始位置
				playSeekBar.setProgress(0);
				// Pending progress messages are dropped so none arrives after the player is
				// released.
				progressHandler.removeMessages(0x01);
				player.release();
				player = null;
				// The position goes back to 0, so the next playRecording starts from the
				// beginning.
				playPosition = 0;

				playDurationView.setText("00:00:00");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 待保存的prompt
	 * 
	 * @param shouldExit
	 */
	public final void promptSave(boolean shouldExit) {
		if (!hasUnsavedRecording) {
			// No unsaved recording to save
			return;
		}

		// The flag is cleared before the dialog is shown, so a second call returns early instead
		// of opening a second dialog.
		hasUnsavedRecording = false;

		// The positive listener handles saving and the negative one handles discarding; both get
		// shouldExit to decide whether the screen then closes.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.record_save_dialog_title));
		dialog.setIcon(R.drawable.dialog_logo);
		dialog.setMessage(getString(R.string.record_save_dialog_message));

		// 确认时，保存录音
		dialog.setPositiveButton(getString(R.string.record_save_dialog_ok),
				new ClearRecordClickListener(this, shouldExit));

		dialog.setNegativeButton(
				getString(R.string.record_save_dialog_cancel),
				new DeleteRecordClickListener(this, shouldExit));
		// 只能经由保存或不保存关闭，取消会丢下已清除标识的录音
		dialog.setCancelable(false);

		AlertDialog alert = dialog.create();
		alert.show();
	}

	/*** Interface to parent widget ***/
	/**
	 * 是否保存
	 */
	public final boolean isUnsaved() {
		// True from the end of a recording until it is saved, discarded or the save prompt opens.
		return hasUnsavedRecording;
	}

	/**
	 * 设置未保存
	 */
	public final void clearUnsaved() {
		hasUnsavedRecording = false;
	}

	/** 切换列表视图 */
	public final void showHistory() {
		// 更新状态并显示历史记录列表，隐藏空视图布局
		emptyLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.VISIBLE);
		// A fully transparent cache color hint (ARGB 0) stops the list from drawing an opaque
		// background while scrolling.
		historyListView.setCacheColorHint(0x00000000);

		if (historyItems == null) {
			historyItems = new ArrayList();
		}

		// A new adapter is built on historyItems itself, so reloadHistory's clear and addAll on
		// that list reach the screen.
		historyAdapter = new AudioListAdapter(getApplicationContext(),
				(ArrayList) historyItems);
		historyListView.setAdapter(historyAdapter);

		// 载入记录
		loadHistory();
	}

	/** 保存 */
	public final void saveRecording() {

		// 录音文件合并
		if (mergeRequested) {

			// The merge flag is cleared first, so the segments are joined once per request.
			mergeRequested = false;

			if (segmentFiles != null) {

				if (!segmentFiles.isEmpty()) {

					// Paths are sorted as strings. For equal-length millisecond names such as
					// those startRecording produces, string order matches time order.
					Collections.sort(segmentFiles);

					// 文件合并
					final List files = segmentFiles;

					final long now = System.currentTimeMillis();
					currentDate = DateUtil.format(now,
							"yyyy-MM-dd");
					currentTime = DateUtil.format(now, "HH:mm:ss");

					final String dateName = Long.toString(now);

					// The merged result gets its own millisecond name, and the date and time above
					// become those of the save.
					audioFile = new File(storageDir, dateName + ".amr");

					// 文件不存在时先创建
					if (!audioFile.exists()) {
						try {
							audioFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					FileOutputStream fileStream = null;
					try {
						fileStream = new FileOutputStream(audioFile);
					} catch (IOException e) {
						e.printStackTrace();
					}

					FileInputStream inputStream = null;

					// 合并文件
					for (int ite = 0; ite < files.size(); ite++) {
						final File file = new File((String) files.get(ite));
						try {
							inputStream = new FileInputStream(file);
							// The buffer is sized to the whole segment, so one read normally takes
							// the entire file.
							int size = inputStream.available();
							byte[] buffer = new byte[size];
							int length;
							if (audioFile.length() == 0) {
								// 第一个非空文件保留amr格式头，其余文件跳过6字节的头部
								while ((length = inputStream.read(buffer)) > 0) {
									// The count returned by read is written; an empty segment
									// reads 0 and ends the loop.
									fileStream.write(buffer, 0, length);
								}
							} else {
								// Every segment after the first non-empty one skips its 6-byte AMR
								// file header, because the merged file carries only one. A
								// 1006-byte segment adds 1000 bytes, and a segment of 6 bytes or
								// less adds nothing.
								while ((length = inputStream.read(buffer)) > 6) {
									fileStream.write(buffer, 6, length - 6);
								}
							}
							// The flush keeps audioFile.length(), which is read from disk,
							// current, so the header check above sees what has been written. An
							// empty segment leaves the length at 0, so the next segment still
							// keeps its header.
							fileStream.flush();
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try {
						fileStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// 删除片段文件
					deleteSegmentFiles();
				}
			}
		}

		/** 文件名称 */
		String fileName = null;
		/* 文件大小 */
		int fileSize = 0;

		if (audioFile != null) {
			/* 确保录音文件存在 */
			if (audioFile.isFile()) {

				try {
					// 获取文件名
					int index = audioFile.toString().lastIndexOf("/");
					if (index > 0) {
						fileName = audioFile.toString().substring(index + 1);
					} else {
						fileName = getString(R.string.record_unknown_name);
					}

					// 获取文件的大小
					fileSize = new FileInputStream(audioFile).available() / 1024;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only a toast is shown; the record is still saved, with size 0.
		if (fileSize == 0) {
			// 错误提示
			Toast.makeText(AudioCreateActivity.this,
					getString(R.string.record_error_tip), Toast.LENGTH_SHORT)
					.show();
		}

		/** 保存录音记录 */
		final AudioHistory history = new AudioHistory();
		history.fileName = fileName;

		// 生成录音名字
		String titleTitle = titleInput.getText().toString();
		if (!TextUtils.isEmpty(titleTitle)) {
			// 查看更新后的标题默认值是否为默认Title

			if (!titleTitle.equalsIgnoreCase(getString(R.string.record_default_name))) {
				titleTitle = titleTitle + ".amr";
				history.settingName = titleTitle;
			} else {

				// 标题为默认名称时，使用当前日期时间

				titleTitle = currentDate + " "
						+ currentTime.replace(":", "");
				titleTitle = titleTitle + ".amr";
				history.settingName = titleTitle;
			}

		} else {

			// default label use current date

			titleTitle = currentDate + " " + currentTime.replace(":", "");
			titleTitle = titleTitle + ".amr";
			history.settingName = titleTitle;
		}

		// 修改录音文件标题
		File audioFileCopy = null;

		try {
			if (audioFile != null) {
				if (audioFile.isFile()) {
					/** 新的文件路径, 新的文件 */
					String newPath = audioFile.getAbsolutePath().toString()
							.replace(fileName, titleTitle);

					audioFileCopy = new File(newPath);
					// 目标文件不存在时先创建
					if (!audioFileCopy.exists()) {
						try {
							audioFileCopy.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					audioFile.renameTo(audioFileCopy);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		/** 录音文件时长 */
		long length = 0;
		/** 录音文件时长 */
		String mPrintTime = null;

		/** 默认初始化 */
		int second = 0;
		/** 默认初始化 */
		int min = 0;
		/** 默认初始化 */
		int hour = 0;
		/** 录音多媒体支持 */
		MediaPlayer mMediaPlayer = new MediaPlayer();
		// Without a file, or when create returns null because the file cannot be opened, the
		// duration stays 0 and is saved as "00:00:00".
		if (audioFileCopy != null && (mMediaPlayer = MediaPlayer.create(AudioCreateActivity.this,
				Uri.parse(audioFileCopy.getAbsolutePath()))) != null) {
			length = mMediaPlayer.getDuration();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			// Milliseconds are converted to whole seconds and then carried into minutes and hours:
			// 3725000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, so the record shows
			// "01:02:05".
			second = (int) length / 1000;
			if (second >= 60)// 大于60妙
			{
				min = second / 60;
				second = second % 60;
			}
			if (min >= 60)// 大于60分
			{
				hour = min / 60;
				min = min % 60;
			}
		}

		mPrintTime = AudioCreateActivity.padTime(hour) + ":"
				+ AudioCreateActivity.padTime(min) + ":"
				+ AudioCreateActivity.padTime(second);

		// The record keeps the size in KB as a string, the recording's date and time, and the
		// padded duration.
		history.size = String.valueOf(fileSize);
		history.date = currentDate;
		history.time = currentTime;
		history.runtime = mPrintTime;

		if (audioStore == null) {
			audioStore = NoteApplication.getInstance().getAudioHistoryDao();
		}

		audioStore.insert(history);

		/** 更新历史记录布局中的标题与大小 */
		historyTitleView.setText(currentDate);
		historySizeView.setText(String.valueOf(fileSize) + "K");

		hasUnsavedRecording = false;

		// The flag was cleared just above; resetRecordingUi then clears the title and brings back
		// the record controls.
		resetRecordingUi();

		// Segments still listed at this point, with no merge requested, are dropped from the list,
		// but their files stay on disk.
		if (segmentFiles != null) {

			if (!segmentFiles.isEmpty()) {
				segmentFiles.clear();
				segmentFiles = null;
			}
		}
	}

	/*** 覆盖的方法 ****/

	public void onBackPressed() {
		// 提示保存，对话框的按钮负责关闭
		if (hasUnsavedRecording) {
			promptSave(true);
			return;
		}

		((SimpleNoteActivityGroup) getParent()).uploadDailyStats();

		/** 根据设置，是否显示shortcut Dialog */
		if (!((SimpleNoteActivityGroup) getParent()).isShortcutFlagOn()) {
			((SimpleNoteActivityGroup) getParent()).showShortcutDialog();
		} else {
			super.onBackPressed();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置视图
		setContentView(R.layout.activity_audio_view);

		// 初始化列表数据
		if (audioStore == null) {
			audioStore = NoteApplication.getInstance().getAudioHistoryDao();
		}

		// The list starts with every stored record.
		historyItems = audioStore.findAll();

		Intent intent = getIntent();

		// 在点击录音后首次进入，此时不用装入历史记录
		if (intent.hasExtra("audio_create_activity_firest_time")) {
			final boolean isAudioCreate = intent.getBooleanExtra(
					"audio_create_activity_firest_time", false);

			// 创建录音时，means current 历史记录需要重新装载
			if (isAudioCreate) {

				historyItems.clear();
			}
		}

		// 容器
		outerLayout = (LinearLayout) findViewById(R.id.outer);
		listLayout = (LinearLayout) findViewById(R.id.wrap_list_ll);

		historyListView = (AddressBookListView) findViewById(R.id.audio_history_listview_id);
		emptyLayout = (LinearLayout) findViewById(R.id.not_list_linearlayout);

		// 录音目录
		boolean isFirst = false;
		// The audio directory is created if it is missing, and its absolute path is kept for the
		// files written by startRecording and saveRecording.
		if (storageDir == null) {
			// 设置输出文件

			File dir = new File(FileHelper.audioDir);
			// 判断音频存取目录是否存在
			if (!dir.exists()) {
				// 目录不存在,创建目录，准备存放录音文件
				dir.mkdirs();
			}
			storageDir = dir.getAbsolutePath();
			isFirst = true;
		}

		titleInput = (EditText) findViewById(R.id.input_audio_title);
		recordValueView = (ImageView) findViewById(R.id.record_value);
		historyLayout = (LinearLayout) findViewById(R.id.history_record_linearlayout);
		recordLayout = (LinearLayout) findViewById(R.id.record_linearlayout);

		// 首次设置录音目录时隐藏历史录音区域，否则隐藏录音按钮区域
		if (isFirst) {
			historyLayout.setVisibility(View.INVISIBLE);
		} else {
			recordLayout.setVisibility(View.INVISIBLE);
		}

		// 录制按钮
		startRecordButton = (TopFunButton) findViewById(R.id.start_record_btn);
		startRecordButton.setBackgrounds(R.drawable.record_button1,
				R.drawable.record_button1);

		pauseRecordButton = (TopFunButton) findViewById(R.id.pause_record_btn);
		pauseRecordButton.setBackgrounds(R.drawable.record_button2,
				R.drawable.record_button2);
		durationChronometer = (Chronometer) findViewById(R.id.record_duration);

		// 播放按钮
		stopPlayButton = (BottomMenuButton) findViewById(R.id.record_stop_play_btn);
		stopPlayButton.setup(R.drawable.stop_play_highlight,
				R.drawable.stop_play,
				getString(R.string.record_list_tool_stop));

		// 进度条
		playSeekBar = (SeekBar) findViewById(R.id.audio_play_seek);
		playSeekBar.setOnSeekBarChangeListener(seekListener);

		// 录音文本
		playPrompt = (TextView) findViewById(R.id.play_prompt);
		playPrompt.setVisibility(View.INVISIBLE);
		playDurationView = (TextView) findViewById(R.id.play_duration);

		historyTitleView = (TextView) findViewById(R.id.history_title);
		historySizeView = (TextView) findViewById(R.id.history_size);

		// 底部按钮
		gotoListButton = (BottomMenuButton) findViewById(R.id.record_goto_list_btn);
		gotoListButton.setup(R.drawable.content_list_highlight,
				R.drawable.content_list,
				getString(R.string.record_list_name));

		saveButton = (BottomMenuButton) findViewById(R.id.record_save_btn);
		saveButton.setup(R.drawable.content_save_highlight,
				R.drawable.content_save,
				getString(R.string.record_save));

		// 无历史记录
		if (historyItems.isEmpty()) {
			listLayout.setVisibility(View.GONE);
			historyListView.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
			historyListView.setCacheColorHint(0x00000000);

			if (historyItems == null) {
				historyItems = new ArrayList();
			}

			historyAdapter = new AudioListAdapter(getApplicationContext(),
					(ArrayList) historyItems);
			historyListView.setAdapter(historyAdapter);
			loadHistory();
		}

		// 初次获得焦点
		outerLayout.setFocusable(true);
		outerLayout.requestFocus();
		outerLayout.setFocusableInTouchMode(true);

		// Instantiate Listeners
		/* 标题输入框 单击获得焦点 */
		final AudioTitleClickListener titleListener = new AudioTitleClickListener(
				this);
		// 历史录音区域点击
		final AudioPlayClickListener playbackListener = new AudioPlayClickListener(
				this);
		/* 录制按钮 */
		final RecordStartClickListener startListener = new RecordStartClickListener(
				this);
		/* 暂停录制按钮 */
		final RecordPauseClickListener pauseListener = new RecordPauseClickListener(
				this);
		/* 跳转列表按钮 */
		final RecordStopClickListener stopListener = new RecordStopClickListener(
				this);
		/* 保存录音 */
		final RecordSaveClickListener saveListener = new RecordSaveClickListener(
				this);
		/* 录音列表点击 */
		final RecordItemClickListener itemClickListener = new RecordItemClickListener(
				this);
		/* 录音列表长按 */
		final RecordLongClickListener itemLongListener = new RecordLongClickListener(
				this);
		/* 停止播放按钮 */
		final PlayAllClickListener playAllListener = new PlayAllClickListener(
				this);

		// Each control gets its listener. Note that the list button gets RecordStopClickListener
		// and the stop button gets PlayAllClickListener.
		titleInput.setOnClickListener(titleListener);

		historyLayout.setOnClickListener(playbackListener);
		startRecordButton.setOnClickListener(startListener);
		pauseRecordButton.setOnClickListener(pauseListener);
		gotoListButton.setOnClickListener(stopListener);
		saveButton.setOnClickListener(saveListener);
		historyListView.setOnItemClickListener(itemClickListener);
		historyListView.setOnItemLongClickListener(itemLongListener);
		stopPlayButton.setOnClickListener(playAllListener);
	}

	@Override
	protected void onDestroy() {
		// Stopping first lets the recorder finish its file before saveRecording reads its size and
		// duration.
		stopRecordingAndPlayback();
		// 结束音量振幅线程
		recordReady = false;

		// A recording that is still unsaved is saved here without a prompt.
		if (hasUnsavedRecording) {

			// save
			saveRecording();
			hasUnsavedRecording = false;
		}

		// 删除片段文件列表
		deleteSegmentFiles();

		if (segmentFiles != null) {

			if (!segmentFiles.isEmpty()) {

				segmentFiles.clear();
				segmentFiles = null;
			}
		}

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
			// The save prompt appears only when there is an unsaved recording. The key is then
			// consumed, so onBackPressed does not close the screen under the open prompt.
			if (hasUnsavedRecording) {
				promptSave(true);
				return true;
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		// SoftInputToggler runs 100 ms later, on the Handler of the thread calling onPause.
		new Handler().postDelayed(new SoftInputToggler(this), 100);

		super.onPause();
	}

}
