/*
 * Shows the update notice passed in the starting intent and wires up its two buttons. Each button
 * gets a click listener for its action plus its own touch listener; the cancel button uses the
 * alternate touch listener.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * 软件更新提示界面: 显示更新说明, 更新按钮开始下载, 取消按钮停止更新服务.
 */
public class SoftUpdateActivity extends Activity {

	/**
	 * Both buttons stay null until onCreate finds them in the layout.
	 */
	Button updateButton = null;
	Button cancelButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soft_update);

		TextView tipText = (TextView) findViewById(R.id.soft_update_tip_id);
		updateButton = (Button) findViewById(R.id.soft_update_start_btn_id);
		cancelButton = (Button) findViewById(R.id.soft_update_cancel_btn_id);

		// If the intent lacks "updateTip", the extra is null and the tip shows as empty text.
		tipText.setText(getIntent().getStringExtra("updateTip"));
		updateButton.setOnClickListener(new SoftUpdateStartClickListener(this));
		updateButton.setOnTouchListener(new SoftUpdateTouchListener(this));
		cancelButton.setOnClickListener(new SoftUpdateCancelClickListener(this));
		cancelButton.setOnTouchListener(new SoftUpdateAltTouchListener(this));
	}
}
