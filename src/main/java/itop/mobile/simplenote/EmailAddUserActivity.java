/*
 * Adds one quick contact into a given grid slot. onCreate prefills the address and keeps the slot
 * index passed by the email screen. saveQuickUser validates the fields, stores the contact with
 * that slot as its sortOrder and finishes, and the caller then refreshes its grid.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.QuickSendUserDao;
import itop.mobile.simplenote.util.TextHelper;
import itop.mobile.simplenote.view.TopFunButton;

/**
 * 快捷联系人添加
 * ***/
public class EmailAddUserActivity extends Activity 
{
		//顶部栏
		private Button backButton = null;
		private TopFunButton saveButton = null;
		//地址;用户名输入
		EditText addressInput = null;
		EditText nameInput = null;
		private String initialAddress = null;//初始化地址(来自其他界面)
		/**
		 * Slot index taken from the email_user_order extra; it stays null when the extra is
		 * absent.
		 */
		Integer userOrder = null;//联系人的排列顺序
		
		/**
		 * 校验输入并保存联系人
		 * **/
		static void saveQuickUser(EmailAddUserActivity activity)
		{
				// Checks run in order: empty address, empty name, then address format. Only the
				// first failure is shown, and the screen stays open until all checks pass.
				String address = activity.addressInput.getText().toString();
				String name = activity.nameInput.getText().toString();
				if(TextUtils.isEmpty(address)){
						Toast.makeText(activity, activity.getString(R.string.email_address_empty_str), Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(name)){
						Toast.makeText(activity, activity.getString(R.string.email_name_empty_str), Toast.LENGTH_SHORT).show();
				}else if(!TextHelper.areEmails(address)){
						Toast.makeText(activity, activity.getString(R.string.email_address_form_error), Toast.LENGTH_SHORT).show();
				}else{
						QuickSendUserDao quickUserDao = new QuickSendUserDao(activity);
						QuickSendUser user = new QuickSendUser();
						user.name = name;
						user.email = address;
						// The slot index becomes sortOrder, which decides where the email screen
						// shows this contact in its grid.
						user.sortOrder = activity.userOrder;
						quickUserDao.insertUser(user);
						// Finishing returns to the caller, whose onActivityResult for request code
						// 1 refreshes and saves the quick contacts.
						activity.finish();
				}
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
				super.onCreate(savedInstanceState);
				
				this.setContentView(R.layout.activity_add_user_email);
				if(this.getIntent().hasExtra("email_address")){
						this.initialAddress = this.getIntent().getStringExtra("email_address");
				}
				if(this.getIntent().hasExtra("email_user_order")){
						// Stores -1 when the extra holds no int; the email screen leaves contacts
						// with sortOrder -1 out of the grid.
						int order = this.getIntent().getIntExtra("email_user_order", -1);
						this.userOrder = order;
				}
				backButton = (Button)findViewById(R.id.add_email_back_btn);
				backButton.setOnClickListener(new EmailAddUserCloseListener(this));
				addressInput = (EditText)findViewById(R.id.add_user_address_edittext);
				nameInput = (EditText)findViewById(R.id.add_user_name_edittext);
				if(!TextUtils.isEmpty(initialAddress))
						addressInput.setText(initialAddress);
				//按钮样式
				saveButton = (TopFunButton)findViewById(R.id.email_save_btn_id);
				saveButton.setBackgrounds(R.drawable.right_btn_save_hight, R.drawable.right_btn_save);
				saveButton.setOnClickListener(new EmailAddUserSaveListener(this));
				
		}

		@Override
		 protected void onDestroy()
		 {
				 super.onDestroy();
		 }
}
