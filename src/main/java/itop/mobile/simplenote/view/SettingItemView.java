/*
 * Settings row with a title, a subtitle and a switch; the checked state lives in the switch, and
 * setChecked and isChecked pass straight through to it. The switch's state listener is built with
 * this row, and the package-visible listener field holds the callback given through setListener.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class SettingItemView extends LinearLayout {
	private TextView titleText = null;
	private TextView subtitleText = null;
	private SwitchButtonView switchButton = null;
	private LayoutInflater inflater = null;
	/**
	 * Stays null until setListener is called.
	 */
	ActionListener listener = null;

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_list_setting, this);
		this.titleText = (TextView) findViewById(R.id.list_setting_text1);
		this.subtitleText = (TextView) findViewById(R.id.list_setting_text2);
		this.switchButton = (SwitchButtonView) findViewById(R.id.list_setting_switchbtn_id);
		// Wired once here, so every later state change of the switch goes to a listener that holds
		// this row.
		this.switchButton.setListener(new SettingItemStateListener(this));
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置文字内容
	 * @param titleStr
	 * @param subTitleStr
	 */
	public void setTexts(String titleStr, String subTitleStr) {
		// Empty strings keep the layout's existing texts.
		if (!TextUtils.isEmpty(titleStr)) {
			titleText.setText(titleStr);
		}
		if (!TextUtils.isEmpty(subTitleStr)) {
			subtitleText.setText(subTitleStr);
		}
	}

	/**
	 * 设置状态
	 * @param status
	 */
	public void setChecked(boolean status) {
		switchButton.setChecked(status);
	}

	/**
	 * 获取当前状态
	 * @return
	 */
	public boolean isChecked() {
		return switchButton.isChecked();
	}
}
