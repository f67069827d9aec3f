/*
 * A two-state switch made from an inflated FrameLayout track holding an on label and an off label.
 * The state lives only in which label is visible. updateState sets the background and both labels
 * together, and isChecked reads the state back from onLabel. Taps on the track go to a
 * SwitchButtonClickListener built with this view.
 */
package itop.mobile.simplenote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import itop.mobile.simplenote.R;

/**
 * 开关按钮--自定义view
 */

public class SwitchButtonView extends LinearLayout{

	private LayoutInflater inflater = null;
	TextView onLabel = null;
	private TextView offLabel = null;
	private FrameLayout switchView = null;
	/**
	 * Package-visible, like onLabel; setChecked does not call it.
	 */
	SwitchStateListener listener = null;
	
	public SwitchButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_switch_button, this);
		onLabel = (TextView) findViewById(R.id.switch_btn_on_id);
		offLabel = (TextView) findViewById(R.id.switch_btn_off_id);
		switchView = (FrameLayout) findViewById(R.id.switch_button_view_id);
		switchView.setOnClickListener(new SwitchButtonClickListener(this));
	}
	
	/**
	 * true gives the green track and the on label; false gives the gray track and the off label.
	 * The two labels are always set opposite.
	 */
	final void updateState(boolean on){
		if(on){//绿色
			switchView.setBackgroundResource(R.drawable.switch_back_green);
			onLabel.setVisibility(View.VISIBLE);
			offLabel.setVisibility(View.GONE);
		}else{//灰色
			switchView.setBackgroundResource(R.drawable.switch_back_gray);
			onLabel.setVisibility(View.GONE);
			offLabel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设定开关监听器
	 * @param listener
	 */
	public final void setListener(SwitchStateListener listener){
		this.listener = listener;
	}
	
	/**
	 * 设定开关状态
	 * @param isChecked
	 */
	public final void setChecked(boolean isChecked){
		updateState(isChecked);
	}
	
	/**
	 * 返回开关状态
	 * @return true 开； false 关
	 */
	public final boolean isChecked(){
		// Only VISIBLE counts as on, and GONE and INVISIBLE both give false. Before any setChecked
		// or click, the answer depends on the visibility the layout gives onLabel.
		boolean isChecked = false;
		
		if(onLabel.getVisibility() == View.VISIBLE){
			isChecked = true;
		}else if(onLabel.getVisibility() == View.GONE){
			isChecked = false;
		}else if(onLabel.getVisibility() == View.INVISIBLE){
			isChecked = false;
		}
		
		return isChecked;
	}
}
