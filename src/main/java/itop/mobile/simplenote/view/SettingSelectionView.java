/*
 * Settings row that shows a name and the currently chosen option; a click on the value opens a
 * single-choice dialog over the options. setOptions must run first, because updateValue and the
 * dialog read items, title and selectedIndex. The click and dialog listeners are built with this
 * view, and several members are package-visible.
 */
package itop.mobile.simplenote.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

public class SettingSelectionView extends LinearLayout {
	
	private TextView nameView = null;
	private TextView valueView = null;
	String[] items;
	/**
	 * -1 stands for no choice, which the single-choice dialog shows with no item checked.
	 */
	int selectedIndex = -1;
	String title;
	private LayoutInflater inflater = null;
	Context context;
	Toggleable listener;

	public SettingSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_setting_selection, this);
		this.nameView = (TextView) findViewById(R.id.setting_selection_name);
		this.valueView = (TextView) findViewById(R.id.setting_selection_value);
		this.valueView.setOnClickListener(new SettingSelectionClickListener(this));
	}
	
	/**
	 * The index must lie within items.
	 */
	private void updateValue(int index) {
		valueView.setText(items[index]);
	}
	
	/**
	 * 弹出单选对话框
	 */
	void showSelectionDialog() {
		new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, selectedIndex, new SettingSelectionDialogListener(this)).show();
	}
	
	/**
	 * Only the shown text changes here; selectedIndex keeps its earlier value, which
	 * getSelectedIndex and the next dialog read.
	 */
	void applySelection(int index) {
		updateValue(index);
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 添加事件监听
	 * @param listener
	 */
	public void setListener(Toggleable listener) {
		this.listener = listener;
	}

	/**
	 * 设置名称
	 * @param name
	 */
	public void setName(String name) {
		nameView.setText(name);
	}
	
	/**
	 * The given index is shown at once, so it must lie within items; the array is stored as
	 * passed.
	 */
	public void setOptions(String title, String[] items, int selectedIndex) {
		this.title = title;
		this.items = items;
		this.selectedIndex = selectedIndex;
		updateValue(this.selectedIndex);
	}
}
