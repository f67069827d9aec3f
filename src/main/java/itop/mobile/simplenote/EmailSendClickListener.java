package itop.mobile.simplenote;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import itop.mobile.simplenote.database.UsageStats;

final class EmailSendClickListener implements View.OnClickListener {

	/**
	 * 内部窗口对象
	 */
	private EmailActivity emailActivity;
	
	/**
	 * 构造函数
	 * @param activity 内部窗口对象
	 */
	EmailSendClickListener(EmailActivity activity) {
		this.emailActivity = activity;
	}
	
	/**
	 * 发送邮件操作
	 */
	@Override
	public void onClick(View v) {
		// 发送前的预处理
		InputMethodManager imm =
				(InputMethodManager)emailActivity.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// 隐藏输入法
		imm.hideSoftInputFromWindow(emailActivity.addressInput.getWindowToken(), 0);
	    
	    // 执行邮件发送
	    emailActivity.selectedEmail = null;
	    emailActivity.sendToAddress(emailActivity.addressInput.getText().toString());
		
		// 在数据库中更新发送Email记录
		UsageStats stats = NoteApplication.getInstance().getUsageStats();
		// Counted once per tap, after sendToAddress returns. setUsageStats then persists the
		// incremented stats.
		stats.normalMailTimes = stats.normalMailTimes + 1;
		NoteApplication.getInstance().setUsageStats(stats);
	}

}
