/*
 * Hosts the app's main screen, embedding one child activity at a time inside contentLayout through
 * the local activity manager while a fixed header and four tab buttons stay on top. Tab changes go
 * through selectMenuItem, which highlights one tab and shows that tab's header buttons.
 * switchToActivity then swaps the embedded view. Content from the drawing page survives a tab
 * switch: saveFingerPaintState copies it into the pending fields, and the next switch to
 * FingerPaint hands it over as intent extras. The class also shows up to three search suggestions
 * in a strip, counts launches and days of use, and starts statistics and update threads when the
 * date and network allow.
 */
package itop.mobile.simplenote;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.database.AppSettings;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.font.FontsInfo;
import itop.mobile.simplenote.net.NetWorkMonitor;
import itop.mobile.simplenote.softupdate.SoftUpdateInfo;
import itop.mobile.simplenote.softupdate.UpdateChecker;
import itop.mobile.simplenote.util.DateUtil;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.view.IntelligentView;
import itop.mobile.simplenote.view.TextNoteAddMenuView;
import itop.mobile.simplenote.view.TopFunButton;
import itop.mobile.simplenote.view.TopMenuButton;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SimpleNoteActivityGroup extends ActivityGroup {
	/**
	 * Header buttons, found in initViews and given listeners in initListeners; selectMenuItem
	 * shows or hides them per tab.
	 */
	TopFunButton addButton = null;
	TopFunButton mailButton = null;
	TopFunButton settingButton = null;
	TopFunButton searchButton = null;

	/**
	 * Badge for unread mail, shown only while mailUnread is true and the text-note tab is not
	 * selected.
	 */
	ImageView newSmImageView = null;

	Button iconButton = null;
	Button backButton = null;
	TextView titleText = null;
	private TextView inputTypeText = null;
	EditText searchEdit = null;

	/**
	 * Suggestion strip toggled by setSearchMode and filled by showIntelligentResults, up to three
	 * results plus a "more" entry.
	 */
	private LinearLayout intelligentSearchLayout = null;
	private IntelligentView firstResultView = null;
	private IntelligentView secondResultView = null;
	private IntelligentView thirdResultView = null;
	private TextView moreResultsText = null;
	private TextView invisibleIconText = null;
	private LinearLayout moreResultsLayout = null;
	private LinearLayout invisibleLayout = null;
	private View firstHline = null;
	private View secondHline = null;
	private View thirdHline = null;

	private TopMenuButton createButton;
	private TopMenuButton textNoteButton;
	private TopMenuButton handNoteButton;
	private TopMenuButton recordButton;
	/**
	 * Id of the highlighted tab. It starts at 0, which matches no tab id, so the first
	 * selectMenuItem call always applies its layout.
	 */
	int selectedMenuId = 0;
	LinearLayout contentLayout;

	View currentView;
	/**
	 * Set to true by startChildActivity whenever it embeds FingerPaint; nothing in this class
	 * clears it.
	 */
	boolean fingerPaintShown = true;
	/**
	 * Insert mode read from FingerPaint. "0" selects the text pair (pendingText, pendingTextId);
	 * any other value, including null, selects the font and picture pair.
	 */
	String insertMode = null;
	FontsInfo pendingFonts = null;
	String pendingPicPath = null;
	String pendingText = null;
	/**
	 * -1 means no pending note id; saveFingerPaintState and switchToActivity both reset it to -1
	 * when the text pair is cleared.
	 */
	int pendingTextId = -1;

	/**
	 * Most recent dialog built by showCreateDialog or showShortcutDialog; each call replaces the
	 * reference.
	 */
	Dialog dialog = null;
	private boolean mailUnread = false;

	/**
	 * Keyword and result list from the last non-empty suggestion display; an empty result leaves
	 * the previous values in place.
	 */
	String keyword = "";
	List searchResults = null;

	private View.OnClickListener menuClickListener = new TopMenuClickListener(this);

	/**
	 * Matches names ending in ".jpg" in any case, so "a.JPG" matches and "a.jpeg" does not.
	 */
	Pattern jpgPattern = Pattern.compile("\\.jpg$", Pattern.CASE_INSENSITIVE);
	FileFilter jpgFilter = new JpgFileFilter(this);

	// Switches the content area to the given activity, handing pending insert content to FingerPaint.
	void switchToActivity(int id, Class activityClass) {
		// Reselecting the shown tab does nothing. This method never writes selectedMenuId, so
		// callers must run selectMenuItem afterwards or the guard goes stale.
		if (activityClass != null && selectedMenuId != id) {
			Intent intent = new Intent(this, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Only FingerPaint receives pending content. Font content needs a non-empty font list
			// and text content needs non-empty text, otherwise FingerPaint starts with no extras.
			// The handed-over fields are cleared so the content is delivered only once.
			if (activityClass.getName().equals(FingerPaint.class.getName())) {
				if (!"0".equals(insertMode) && pendingFonts != null && pendingFonts.getFontList() != null
						&& pendingFonts.getFontList().size() > 0) {
					intent.putExtra("finger_paint_income_flag", "page_incode_group");
					intent.putExtra("insert_mode_flag", insertMode);
					intent.putExtra("page_incode_group_path_content", pendingFonts);
					intent.putExtra("page_incode_group_picpath", pendingPicPath);
					pendingFonts = null;
					pendingPicPath = null;
				} else if ("0".equals(insertMode) && pendingText != null && !TextUtils.isEmpty(pendingText)) {
					intent.putExtra("finger_paint_income_flag", "page_incode_group");
					intent.putExtra("insert_mode_flag", insertMode);
					intent.putExtra("page_incode_group_text_content", pendingText);
					intent.putExtra("page_incode_group_text_content_id", pendingTextId);
					pendingText = null;
					pendingTextId = -1;
				}
			}
			// The activity is started, or brought back with CLEAR_TOP, before the old view is
			// removed. Its decor view then fills the content area.
			currentView = getLocalActivityManager().startActivity(activityClass.getName(), intent).getDecorView();
			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}
			if (currentView != null) {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				currentView.setLayoutParams(params);
				contentLayout.addView(currentView);
			}
			contentLayout.invalidate();
		}
	}

	/**
	 * Expects the embedded activity to be FingerPaint; any other child makes the cast throw
	 * ClassCastException. An empty list is still passed through.
	 */
	void sendToPaint(List models) {
		FingerPaint paint = (FingerPaint) this.getCurrentActivity();
		paint.insertNotesText(models);
	}

	// Remembers the content of the current FingerPaint page so it can be restored later.
	void saveFingerPaintState(boolean save) {
		// Acts only when asked to and when the drawing page is showing. Each branch nulls the
		// other pair, so switchToActivity sees only one kind of pending content.
		if (save && getCurrentActivity().getClass().getName().equals(FingerPaint.class.getName())) {
			insertMode = ((FingerPaint) getCurrentActivity()).getMode();
			if (!"0".equals(insertMode)) {
				pendingFonts = ((FingerPaint) getCurrentActivity()).getFontsInfo();
				pendingPicPath = ((FingerPaint) getCurrentActivity()).getImagePath();
				pendingText = null;
				pendingTextId = -1;
			} else {
				pendingText = ((FingerPaint) getCurrentActivity()).getContentText();
				pendingTextId = ((FingerPaint) getCurrentActivity()).getNoteId();
				pendingFonts = null;
				pendingPicPath = null;
			}
		}
	}

	/**
	 * Boolean.parseBoolean yields false for null or for any text other than "true" (case ignored),
	 * so an unset setting reads as off.
	 */
	public static boolean isShortcutFlagOn() {
		AppSettings info = NoteApplication.getInstance().getAppSettings();
		return Boolean.parseBoolean(info.shortCutFlag);
	}

	/**
	 * Writes the changed settings back through setAppSettings; changing the field alone would not
	 * store it.
	 */
	static void enableShortcutFlag() {
		AppSettings info = NoteApplication.getInstance().getAppSettings();
		info.shortCutFlag = String.valueOf(true);
		NoteApplication.getInstance().setAppSettings(info);
	}

	/**
	 * Embeds a blank drawing page, then marks the create tab as selected. A later switchToActivity
	 * to that tab is therefore skipped rather than reloading the page.
	 */
	private void createNewNote() {
		Intent intent = new Intent(SimpleNoteActivityGroup.this, FingerPaint.class);
		intent.putExtra("finger_paint_first_time", true);
		this.startChildActivity(intent);
		this.setTitle(getString(R.string.new_text_note_title));
		this.selectMenuItem(R.id.top_menu_create_id);
	}

	/**
	 * Builds a dialog with the note-type menu; CreateNoteMenuListener receives this group so it
	 * can act on the choice.
	 */
	void showCreateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.new_create_dlg_title));
		builder.setIcon(R.drawable.dialog_logo);
		TextNoteAddMenuView menuView = new TextNoteAddMenuView(this);
		menuView.setListener(new CreateNoteMenuListener(this));
		builder.setView(menuView);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Needs setContentView to have run first, since every lookup reads the inflated layout;
	 * initListeners in turn needs these fields set.
	 */
	private void initViews() {
		addButton = (TopFunButton) this.findViewById(R.id.right_add_btn_id);
		mailButton = (TopFunButton) this.findViewById(R.id.right_joke_btn_id);
		settingButton = (TopFunButton) this.findViewById(R.id.right_setting_btn_id);
		searchButton = (TopFunButton) this.findViewById(R.id.right_search_btn_id);

		newSmImageView = (ImageView) this.findViewById(R.id.new_sm_image_id);

		iconButton = (Button) this.findViewById(R.id.simple_note_icon_id);
		backButton = (Button) this.findViewById(R.id.simple_note_backicon_id);
		titleText = (TextView) this.findViewById(R.id.simple_note_title_text_id);
		inputTypeText = (TextView) this.findViewById(R.id.text_note_inputtype_id);
		searchEdit = (EditText) this.findViewById(R.id.text_note_search_id);

		intelligentSearchLayout = (LinearLayout) this.findViewById(R.id.intelligent_search_id);
		firstResultView = (IntelligentView) this.findViewById(R.id.intelligent_first_tv_id);
		secondResultView = (IntelligentView) this.findViewById(R.id.intelligent_second_tv_id);
		thirdResultView = (IntelligentView) this.findViewById(R.id.intelligent_third_tv_id);
		moreResultsText = (TextView) this.findViewById(R.id.intelligent_forth_tv_id);
		invisibleIconText = (TextView) this.findViewById(R.id.invisible_icon_id);
		moreResultsLayout = (LinearLayout) this.findViewById(R.id.intelligent_forth_layout_id);
		invisibleLayout = (LinearLayout) this.findViewById(R.id.invisible_layout_id);
		firstHline = this.findViewById(R.id.intelligent_first_hline_id);
		secondHline = this.findViewById(R.id.intelligent_second_hline_id);
		thirdHline = this.findViewById(R.id.intelligent_third_hline_id);

		createButton = (TopMenuButton) this.findViewById(R.id.top_menu_create_id);
		textNoteButton = (TopMenuButton) this.findViewById(R.id.top_menu_textnote_id);
		handNoteButton = (TopMenuButton) this.findViewById(R.id.top_menu_handnote_id);
		recordButton = (TopMenuButton) this.findViewById(R.id.top_menu_record_id);
		contentLayout = (LinearLayout) this.findViewById(R.id.content_linearlayout_id);

		addButton.setBackgrounds(R.drawable.right_btn_new_hight, R.drawable.right_btn_new);
		mailButton.setBackgrounds(R.drawable.right_btn_joke_hight, R.drawable.right_btn_joke);
		settingButton.setBackgrounds(R.drawable.right_btn_set_hight, R.drawable.right_btn_set);
		searchButton.setBackgrounds(R.drawable.title_serach_hight, R.drawable.title_serach);

		createButton.setTitle(getString(R.string.main_menu_new_create));
		textNoteButton.setTitle(getString(R.string.main_menu_text_note));
		handNoteButton.setTitle(getString(R.string.main_menu_browser));
		recordButton.setTitle(getString(R.string.main_menu_record));
	}

	/**
	 * All four tabs share one listener, which tells them apart by view id.
	 */
	private void initListeners() {
		createButton.setOnClickListener(menuClickListener);
		textNoteButton.setOnClickListener(menuClickListener);
		handNoteButton.setOnClickListener(menuClickListener);
		recordButton.setOnClickListener(menuClickListener);

		addButton.setOnClickListener(new GroupButtonClickListener(this));
		mailButton.setOnClickListener(new SimpleMailClickListener(this));
		settingButton.setOnClickListener(new SettingsMenuClickListener(this));

		searchButton.setOnClickListener(new TextNoteToggleClickListener(this));
		searchEdit.setOnTouchListener(new FocusableTouchListener(this));

		backButton.setOnClickListener(new TextNoteCancelClickListener(this));
		firstResultView.setOnClickListener(new FirstResultClickListener(this));
		secondResultView.setOnClickListener(new SecondResultClickListener(this));
		thirdResultView.setOnClickListener(new ThirdResultClickListener(this));
		moreResultsText.setOnClickListener(new IntelligentSearchClickListener(this));

		invisibleIconText.setOnClickListener(new MenuHideClickListener(this));
		inputTypeText.setOnClickListener(new GroupIntelligentSetClickListener(this));

		// Pairs each tappable text with the layout at the same index: index 0 is moreResultsText
		// with moreResultsLayout, index 1 is invisibleIconText with invisibleLayout. Each
		// highlighter gets both layouts plus its own index.
		TextView[] textViews = new TextView[] { moreResultsText, invisibleIconText };
		LinearLayout[] layoutViews = new LinearLayout[] { moreResultsLayout, invisibleLayout };
		for (int i = 0; i < textViews.length; i++) {
			TextView view = textViews[i];
			view.setOnTouchListener(new LayoutTouchHighlighter(this, layoutViews, i));
		}
	}

	/**
	 * Runs HideKeyboardRunnable about 100 ms later on the thread that called it, giving the newly
	 * shown tab time to lay out first.
	 */
	final void postDelayedRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new HideKeyboardRunnable(this), 100);
	}

	/**
	 * Returns true only when the server reports this same package with a higher versionCode. For
	 * example, installed 5 against "6" gives true, while "5" or a different package name gives
	 * false. The request runs on the calling thread. A non-numeric server version makes
	 * Integer.parseInt throw, and nothing here catches it.
	 */
	final boolean hasNewVersion() {
		PackageInfo info = null;
		try {
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null) {
			int versionCode = info.versionCode;
			String updateUrl = "http://203.0.113.10:8080/update.php?";
			UpdateChecker updateChecker = new UpdateChecker(updateUrl);
			SoftUpdateInfo softInfo = updateChecker.getUpdateInfo(this.getPackageName());
			if (softInfo != null) {
				if (TextUtils.equals(softInfo.packageName, this.getPackageName())) {
					int serverVersionCode = Integer.parseInt(softInfo.versionCode);
					if (serverVersionCode > versionCode) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Number of jpg files in the picture directory.
	Integer countPictureFiles() {
		File[] files = new File(FileHelper.saverDir).listFiles(jpgFilter);
		// listFiles returns null when the directory is missing or cannot be read, and that case
		// counts as 0.
		return files == null ? 0 : files.length;
	}

	public final void showShortcutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dlg_common_title));
		builder.setMessage(getString(R.string.shortcut_dialog_message));
		builder.setIcon(R.drawable.dialog_logo);
		// Not cancelable, so the user must pick one of the two buttons to dismiss it.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok_string), new ShortcutOkListener(this));
		builder.setNegativeButton(getString(R.string.shortcut_dialog_cancel), new ExitDialogClickListener(this));
		dialog = builder.create();
		dialog.show();
	}

	public final void selectMenuItem(final int id) {
		// Reselecting the current tab is a no-op. An id matching none of the four buttons
		// unhighlights all of them, keeps the old selectedMenuId, and reapplies that tab's header.
		if (this.selectedMenuId != id) {
			TopMenuButton[] buttons = { createButton, textNoteButton, handNoteButton, recordButton };
			for (int i = 0; i < buttons.length; i++) {
				final TopMenuButton b = buttons[i];
				if (b.getId() == id) {
					b.highlight();
					this.selectedMenuId = b.getId();
				} else {
					b.unhighlight();
				}
			}
			// The suggestion strip belongs to the editor tab; its taps cast the current tab to FingerPaint.
			if (this.selectedMenuId != R.id.top_menu_create_id) {
				setSearchMode(false);
			}

			switch (this.selectedMenuId) {
				case R.id.top_menu_create_id:
					iconButton.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
					mailButton.setVisibility(View.VISIBLE);
					if (mailUnread) {
						newSmImageView.setVisibility(View.VISIBLE);
					}
					settingButton.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					searchEdit.setVisibility(View.GONE);
					searchEdit.setText("");
					break;

				// The text-note tab alone shows the search button and hides the mail button and
				// badge; onStart keeps the badge hidden on this tab too.
				case R.id.top_menu_textnote_id:
					searchButton.setVisibility(View.VISIBLE);
					iconButton.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
					settingButton.setVisibility(View.VISIBLE);
					mailButton.setVisibility(View.GONE);
					newSmImageView.setVisibility(View.GONE);
					backButton.setVisibility(View.GONE);
					searchEdit.setVisibility(View.GONE);
					searchEdit.setText("");
					this.postDelayedRefresh();
					break;

				case R.id.top_menu_handnote_id:
					iconButton.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
					mailButton.setVisibility(View.VISIBLE);
					if (mailUnread) {
						newSmImageView.setVisibility(View.VISIBLE);
					}
					settingButton.setVisibility(View.VISIBLE);
					searchEdit.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					backButton.setVisibility(View.GONE);
					searchEdit.setText("");
					this.postDelayedRefresh();
					break;

				case R.id.top_menu_record_id:
					// The search field may still hold the keyboard, so the keyboard is hidden
					// before the field is cleared and removed.
					if (searchEdit.getVisibility() == View.VISIBLE) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
						searchEdit.setText("");
					}
					iconButton.setVisibility(View.VISIBLE);
					mailButton.setVisibility(View.VISIBLE);
					if (mailUnread) {
						newSmImageView.setVisibility(View.VISIBLE);
					}
					settingButton.setVisibility(View.VISIBLE);
					addButton.setVisibility(View.VISIBLE);
					searchEdit.setVisibility(View.GONE);
					searchButton.setVisibility(View.GONE);
					backButton.setVisibility(View.GONE);
					this.postDelayedRefresh();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Unlike switchToActivity, this always replaces the content and never passes pending content.
	 * The intent needs an explicit component, since getComponent() is read for the activity id.
	 */
	public final void startChildActivity(Intent intent) {
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		String activityName = intent.getComponent().getClassName();
		if (activityName.equals(FingerPaint.class.getName())) {
			fingerPaintShown = true;
		}

		currentView = getLocalActivityManager().startActivity(intent.getComponent().getClassName(), intent).getDecorView();
		if (currentView != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			currentView.setLayoutParams(params);
			contentLayout.addView(currentView);
		}
		contentLayout.invalidate();
	}

	/**
	 * Changes only the header and the tab highlight; no child activity is started.
	 */
	public final void createTitledNote(String title) {
		setTitle(title);
		selectMenuItem(R.id.top_menu_create_id);
	}

	public final void showIntelligentResults(String keyword, List results) {
		int length = -1;
		// Empty or null results hide the strip. Otherwise up to three rows are filled and unused
		// rows and divider lines are hidden. The "more" entry is shown for any non-empty list.
		if (results != null && !results.isEmpty()) {
			int size = results.size();
			if (size == 0) {
				setSearchMode(false);
			} else {
				setSearchMode(true);
				if (size == 1) {
					firstResultView.setVisibility(View.VISIBLE);
					secondResultView.setVisibility(View.GONE);
					thirdResultView.setVisibility(View.GONE);
					moreResultsText.setVisibility(View.VISIBLE);
					firstHline.setVisibility(View.VISIBLE);
					secondHline.setVisibility(View.GONE);
					thirdHline.setVisibility(View.GONE);

					String summary = null;
					String fullText = null;
					TextNote note = (TextNote) results.get(0);
					fullText = note.content;
					// Each summary starts at the keyword's last occurrence. For "buy milk, more
					// milk" with keyword "milk", lastIndexOf gives 15 and the summary is "milk".
					// If the keyword is absent the whole content is shown.
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					firstResultView.setContent(summary, fullText);
				} else if (size == 2) {
					firstResultView.setVisibility(View.VISIBLE);
					secondResultView.setVisibility(View.VISIBLE);
					thirdResultView.setVisibility(View.GONE);
					moreResultsText.setVisibility(View.VISIBLE);
					firstHline.setVisibility(View.VISIBLE);
					secondHline.setVisibility(View.VISIBLE);
					thirdHline.setVisibility(View.GONE);

					String summary = null;
					String fullText = null;
					TextNote note = null;
					note = (TextNote) results.get(0);
					fullText = note.content;
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					firstResultView.setContent(summary, fullText);

					note = (TextNote) results.get(1);
					fullText = note.content;
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					secondResultView.setContent(summary, fullText);
				} else if (size >= 3) {
					firstResultView.setVisibility(View.VISIBLE);
					secondResultView.setVisibility(View.VISIBLE);
					thirdResultView.setVisibility(View.VISIBLE);
					moreResultsText.setVisibility(View.VISIBLE);

					firstHline.setVisibility(View.VISIBLE);
					secondHline.setVisibility(View.VISIBLE);
					thirdHline.setVisibility(View.VISIBLE);

					String summary = null;
					String fullText = null;
					TextNote note = null;
					note = (TextNote) results.get(0);
					fullText = note.content;
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					firstResultView.setContent(summary, fullText);

					note = (TextNote) results.get(1);
					fullText = note.content;
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					secondResultView.setContent(summary, fullText);

					note = (TextNote) results.get(2);
					fullText = note.content;
					length = fullText.lastIndexOf(keyword);
					if (length == -1) {
						length = 0;
					}
					summary = fullText.substring(length);
					thirdResultView.setContent(summary, fullText);
				}

				// Stored only after a non-empty display, so a following empty search keeps the
				// earlier keyword and list.
				this.keyword = keyword;
				this.searchResults = results;
			}
		} else {
			this.setSearchMode(false);
		}
	}

	/**
	 * The strip and the input-type label replace the title while searching; setTitle reverses the
	 * label part.
	 */
	public final void setSearchMode(boolean flag) {
		if (flag) {
			intelligentSearchLayout.setVisibility(View.VISIBLE);
			inputTypeText.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		} else {
			intelligentSearchLayout.setVisibility(View.GONE);
			inputTypeText.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		}
	}

	public final void uploadDailyStats() {
		UsageStats stats = NoteApplication.getInstance().getUsageStats();
		if (stats != null) {
			Integer userId = NoteApplication.getInstance().getAccountId();
			String currentDateStr = DateUtil.getCurrentDate();

			// Uploads at most when the stored usedTimeDate differs from today and a network is
			// available. The upload runs on its own thread so the key handler is not blocked.
			if (!currentDateStr.equals(stats.usedTimeDate)) {
				boolean networkConnected = NetWorkMonitor.isNetworkAvailable(getApplicationContext());
				if (networkConnected) {
					StatisticsUploadThread thread = new StatisticsUploadThread(this, userId);
					thread.start();
				}
			}
		}
	}

	public final void setTitle(String title) {
		// A null or empty title is ignored and the header is left unchanged.
		if (!TextUtils.isEmpty(title)) {
			titleText.setVisibility(View.VISIBLE);
			inputTypeText.setVisibility(View.GONE);
			titleText.setText(title);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 returns notes to insert: result 1 carries one note and result 2 a list.
		// Result 3 only refreshes FingerPaint's search results and inserts nothing. Every case
		// needs the "text_note_model_data" extra to get past the early return.
		if (requestCode == 100) {
			List models = new ArrayList();

			if (data == null || !data.hasExtra("text_note_model_data")) {
				// This early return also skips super.onActivityResult.
				return;
			}

			switch (resultCode) {
				case 1:
					TextNote clickedItem = (TextNote) data.getSerializableExtra("text_note_model_data");
					if (clickedItem != null && !TextUtils.isEmpty(clickedItem.content)) {
						models.add(clickedItem);
					}
					break;
				case 2:
					ArrayList selectedItems = (ArrayList) data.getSerializableExtra("text_note_model_data");
					if (selectedItems != null && !selectedItems.isEmpty()) {
						models.addAll(selectedItems);
					}
					break;
				case 3:
					FingerPaint paint = (FingerPaint) this.getCurrentActivity();
					paint.refreshSearchResults();
					break;
				default:
					break;
			}
			// The list is sent to the page even when empty. The suggestion strip closes only when
			// at least one note was inserted.
			sendToPaint(models);
			if (!models.isEmpty()) {
				setSearchMode(false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onKeyDown handles KEYCODE_HOME, which relies on this window type. Under the manifest's target
		// SDK 10, Android 4.0 and later ignore the change instead of throwing.
		this.getWindow().setType(2004);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygroup_main);

		// On first launch the welcome screen is started in a new task and this group finishes
		// before any views are looked up, so initViews never runs in that case.
		boolean firstTime = Boolean.parseBoolean(NoteApplication.getInstance().getAppSettings().firstTimeFlag);
		if (firstTime) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			finish();
			return;
		}

		this.initViews();
		this.initListeners();
		this.createNewNote();
		String income = this.getIntent().getStringExtra("finger_paint_income_flag");

		UsageStats stats = NoteApplication.getInstance().getUsageStats();
		// A launch without the income extra counts as a launch from the app icon.
		stats.totalUsedTimes++;
		if (TextUtils.isEmpty(income)) {
			stats.iconIncomeTimes++;
		}
		// The first launch of each day adds a day and appends the current epoch seconds to a
		// comma-separated list. An empty list becomes just that number; otherwise ",<seconds>" is
		// added to the end.
		if (!stats.usedDaysCurrDate.equals(DateUtil.getCurrentDate())) {
			stats.usedDays++;
			if (TextUtils.isEmpty(stats.usedDaysDateStr)) {
				stats.usedDaysDateStr = String.valueOf(new Date().getTime() / 1000L);
			} else {
				stats.usedDaysDateStr = stats.usedDaysDateStr + "," + String.valueOf(new Date().getTime() / 1000L);
			}
			stats.usedDaysCurrDate = DateUtil.getCurrentDate();
		}

		NoteApplication.getInstance().setUsageStats(stats);

		Calendar calendar = Calendar.getInstance();
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Checks for updates on Fridays and on days 1 to 5 of the month when online. A Tuesday the
		// 3rd qualifies; a Saturday the 6th does not.
		boolean friday = dayOfWeek == Calendar.FRIDAY;
		boolean sixDayStart = dayOfMonth == 1 || dayOfMonth == 2 || dayOfMonth == 3 || dayOfMonth == 4 || dayOfMonth == 5;
		if (friday || sixDayStart) {
			boolean networkConnected = NetWorkMonitor.isNetworkAvailable(getApplicationContext());
			if (networkConnected) {
				SoftUpdateThread thread = new SoftUpdateThread(this);
				thread.start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Child activities are destroyed first, then the view tree is detached. contentLayout
		// becomes null, which is why other methods check it before use.
		getLocalActivityManager().removeAllActivities();
		if (currentView != null) {
			currentView = null;
		}
		if (contentLayout != null) {
			contentLayout.removeAllViews();
			contentLayout.invalidate();
			contentLayout = null;
		}
		super.onDestroy();
	}

	// Back with no view of the shown tab focused comes here: the tab handles it as its own Back.
	@Override
	public void onBackPressed() {
		getCurrentActivity().onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
			// Home first tries the daily upload. While the shortcut setting is off, the key is
			// consumed and the shortcut dialog is shown instead of leaving.
			case KeyEvent.KEYCODE_HOME:
				this.uploadDailyStats();
				if (!isShortcutFlagOn()) {
					result = true;
					showShortcutDialog();
					break;
				}
				finish();
				// falls through to the default handling
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Without the income extra this is plain default handling.
		String income = intent.getStringExtra("finger_paint_income_flag");
		if (income == null) {
			super.onNewIntent(intent);
		} else {
			// Note-detail and email entries load FingerPaint with the incoming intent, so its
			// extras reach the page. The selected tab and its highlight are left as they were.
			if (income.equals("page_income_note_detail") || income.equals("page_income_email")) {
				intent.setClass(this, FingerPaint.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				currentView = getLocalActivityManager().startActivity(FingerPaint.class.getName(), intent).getDecorView();
				if (contentLayout != null) {
					contentLayout.removeAllViews();
				}
				if (currentView != null) {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					currentView.setLayoutParams(params);
					contentLayout.addView(currentView);
				}
				contentLayout.invalidate();
			} else if (income.equals("page_income_sensor_service")) {
				// A sensor-service entry finds the views again, re-attaches listeners, and opens a
				// blank note, the same steps onCreate takes.
				this.initViews();
				this.initListeners();
				this.createNewNote();
			}
			super.onNewIntent(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Counts today's mails flagged as read. Zero, or no count at all, marks mail as unread and
		// shows the badge unless the text-note tab is selected.
		String date = DateUtil.getCurrentDate();
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add("true");
		selectionArgs.add(date);
		Integer readSizeInteger = NoteApplication.getInstance().getSimpleMailDao().countMails("MAIL_READED_FLAG=? AND MAIL_DATE=?",
				selectionArgs.toArray(new String[selectionArgs.size()]));
		if (readSizeInteger == null || readSizeInteger.intValue() == 0) {
			mailUnread = true;
		} else {
			mailUnread = false;
		}

		if (mailUnread && selectedMenuId != R.id.top_menu_textnote_id) {
			newSmImageView.setVisibility(View.VISIBLE);
		} else {
			newSmImageView.setVisibility(View.GONE);
		}
		super.onStart();
	}
}
