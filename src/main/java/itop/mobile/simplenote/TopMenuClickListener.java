/*
 * Switches the activity group's content when a top tab is tapped, chosen by the tapped view's id.
 * Leaving the record tab for create, text note or hand note first stops recording and playback and
 * prompts to save. Every handled tab except create stores the finger-paint state, and only create
 * sets fingerPaintShown to true. selectMenuItem runs after every click, even for an id not
 * handled.
 */
package itop.mobile.simplenote;

import android.view.View;

/**
 * @ClassName: TopMenuClickListener
 * @Description: 顶部标签点击事件
 */
final class TopMenuClickListener implements View.OnClickListener {

	private SimpleNoteActivityGroup group;

	TopMenuClickListener(final SimpleNoteActivityGroup activity) {
		this.group = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.top_menu_create_id:// 创建新纸条
				// Checked before the switch, while the current child is still the recording page.
				if (this.group.selectedMenuId == R.id.top_menu_record_id) {
					((AudioCreateActivity)group.getCurrentActivity()).stopRecordingAndPlayback();
					((AudioCreateActivity)group.getCurrentActivity()).promptSave(false);
				}
				// Create does not call saveFingerPaintState, unlike the other tabs.
				this.group.switchToActivity(v.getId(), FingerPaint.class);
			    this.group.setTitle(this.group.getString(R.string.new_text_note_title));
				this.group.fingerPaintShown = true;
				break;
			case R.id.top_menu_textnote_id:// 便签列表
				if (this.group.selectedMenuId == R.id.top_menu_record_id) {
					((AudioCreateActivity)this.group.getCurrentActivity()).stopRecordingAndPlayback();
					((AudioCreateActivity)this.group.getCurrentActivity()).promptSave(false);
				}
				// Saved before fingerPaintShown is reset, so it records whether the page being
				// left was the create page.
				this.group.saveFingerPaintState(this.group.fingerPaintShown);
				this.group.switchToActivity(v.getId(), TextNoteActivity.class);
				// With the search button visible, the title is left unchanged.
				if (this.group.searchButton.getVisibility() != View.VISIBLE) {
					this.group.setTitle(this.group.getString(R.string.over_turn_note_title));
				}
				this.group.fingerPaintShown = false;
				break;
			case R.id.top_menu_handnote_id:// 手机风格浏览
				if (this.group.selectedMenuId == R.id.top_menu_record_id) {
					((AudioCreateActivity)this.group.getCurrentActivity()).stopRecordingAndPlayback();
					((AudioCreateActivity)this.group.getCurrentActivity()).promptSave(false);
				}
				this.group.saveFingerPaintState(this.group.fingerPaintShown);
				this.group.switchToActivity(v.getId(), BrowserActivity.class);
				this.group.setTitle(this.group.getString(R.string.over_turn_note_title));
				this.group.fingerPaintShown = false;
				break;
			// The record tab has no stop-and-prompt step, unlike the other tabs.
			case R.id.top_menu_record_id:
				this.group.saveFingerPaintState(this.group.fingerPaintShown);
				this.group.switchToActivity(v.getId(), AudioCreateActivity.class);
				this.group.setTitle(this.group.getString(R.string.over_turn_note_title));
				this.group.fingerPaintShown = false;
				break;
			default:
				break;
		}

		// Runs for every id, handled or not, after any switch.
		this.group.selectMenuItem(v.getId());
	}

}
