/*
 * Shows a note's text above a 16-slot grid of quick-send contacts and sends that text as an SMS to
 * the tapped contact. reloadItems rebuilds the shared items list from the QuickSendSmsDao, seeding
 * an empty table from quicksms.xml, and puts each record into the slot given by its sortOrder. The
 * adapter is bound to that same list, so the grid updates when the list is cleared and refilled in
 * place and notifyDataSetChanged is called. The static helpers take the activity as an argument
 * and are reached through the listener objects registered in onCreate. editMode follows the
 * adapter's delete mode.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import itop.mobile.simplenote.adapter.QuickSmsAdapter;
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.database.QuickSendSmsDao;
import itop.mobile.simplenote.database.TextNote;
import itop.mobile.simplenote.database.UsageStats;
import itop.mobile.simplenote.telephony.SmsSender;
import itop.mobile.simplenote.util.FileHelper;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.util.XmlHelper;
import itop.mobile.simplenote.view.DragGridView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class QuickSendSmsActivity extends Activity{

	private Button backButton = null;
	private TopFunButton sendButton = null;
	TopFunButton manageButton = null;
	private DragGridView gridView = null;

	QuickSmsAdapter adapter = null;
	/**
	 * Raw list shared with the adapter; after reloadItems it holds exactly 16 QuickSendSms
	 * entries, and index k is grid slot k.
	 */
	List items = null;
	QuickSendSms selectedItem = null;

	QuickSendSmsDao store = null;
	SmsSender smsSender = null;

	private TextView contentView = null;
	TextNote noteModel = null;

	/**
	 * Only ever assigned the value returned by adapter.toggleDeleteMode, so it stays in step with
	 * the adapter's delete mode.
	 */
	boolean editMode = false;


	final void reloadItems() {
		// Cleared before anything is read, so the 16 add(k, ...) calls below append into slots 0
		// to 15 in order.
		items.clear();

		store = NoteApplication.getInstance().getQuickSendSmsDao();

		// A null result is handled the same way as an empty one.
		List list = store.queryAll(); 
		if(list==null || list.isEmpty()) {
			// With no stored rows, edit mode is switched off (button text reset) before the XML
			// copy is read.
			if (editMode){
				manageButton.setText(getString(R.string.sms_quick_manage_edit_str));
				editMode = adapter.toggleDeleteMode();
			}
			// Nothing stored yet: fall back to the saved XML copy
			List records = new XmlHelper().loadRecords(FileHelper.tempFilesDir,"quicksms.xml","quicksms");
			if(records==null || records.isEmpty()){
				list = new ArrayList();
			}else{
				list = new ArrayList(records.size());
				for(int index=0;index<records.size();index++) {
					List record = (List)records.get(index);
					QuickSendSms sms = new QuickSendSms();
					for(int k=0;k<record.size();k++){
						NameValuePair nvp = (NameValuePair)record.get(k);
						if("id".equals(nvp.getName())){
							// Names not matched here are ignored, and any field whose name is
							// absent from a record keeps its QuickSendSms default.
							sms.smsId = NoteXmlSync.parseInteger(nvp.getValue().trim());
						}else if("quickSendSmsName".equals(nvp.getName())){
							sms.smsName = nvp.getValue().trim();
						}else if("quickSendSmsPhone".equals(nvp.getName())){
							sms.smsPhone = nvp.getValue().trim();
						}else if("quickSendSmsOrder".equals(nvp.getName())){
							sms.sortOrder = NoteXmlSync.parseInteger(nvp.getValue().trim());
						}
					}
					list.add(sms);
				}        			
			}

			if(!list.isEmpty()){
				// The parsed rows are written to the table, so later queries find them and the XML
				// copy is not read again.
				store.insertAll(list);	
			}
		}
		// Keyed by sortOrder. A record with a null or -1 order never reaches the grid, a later
		// record with the same order replaces the earlier one, and orders outside 0 to 15 are
		// never looked up. Example: records with orders 0 and 3 fill slots 0 and 3, and the other
		// 14 slots get placeholders.
		Map selectedItemMap = new HashMap();

		for (int i = 0; i < list.size(); i++) {
			QuickSendSms record = (QuickSendSms) list.get(i);
			Integer order = record.sortOrder;
			if (order != null && order != -1) {
				selectedItemMap.put(order, record);
			}
		}		
		// Fill the 16 grid slots by sort order; empty slots get an "add" placeholder
		for (int k = 0; k < 16; k++) {
			QuickSendSms record = (QuickSendSms) selectedItemMap.get(k);
			if (record == null) {
				record = new QuickSendSms();
				record.smsName = "添加";
				record.sortOrder = k;
			} 
			items.add(k, record);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * A placeholder slot opens BatchAddActivity with request code 1, which onActivityResult
	 * handles. A real contact needs non-empty note content, or a centered toast is shown. An empty
	 * phone number does nothing at all. The SmsSender is created on first use and then reused.
	 */
	static void sendToItem(QuickSendSmsActivity activity, int position) {
		activity.selectedItem = (QuickSendSms) activity.items.get(position);
		if (activity.selectedItem != null && !TextUtils.isEmpty(activity.selectedItem.smsName)) {
			if ("添加".equals(activity.selectedItem.smsName)) {
				activity.startActivityForResult(new Intent(activity, BatchAddActivity.class), 1);
			} else {
				String content = activity.noteModel.content;
				String phone = activity.selectedItem.smsPhone;
				if (TextUtils.isEmpty(content)) {
					Toast toast = Toast.makeText(activity, activity.getString(R.string.sms_content_no_empty_str), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					if (activity.smsSender == null) {
						activity.smsSender = new SmsSender(activity);
					}
					if (!TextUtils.isEmpty(phone)) {
						activity.smsSender.sendSms(content, phone, new QuickSendCallback(activity));
						// The success toast and the send count follow the sendSms call directly.
						// They do not wait for QuickSendCallback.
						Toast toast = Toast.makeText(activity, activity.getString(R.string.sms_send_suc_str), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						UsageStats stats = NoteApplication.getInstance().getUsageStats();
						// Reads the usage counters, adds one quick send, and writes the object
						// back through the application.
						stats.quicksmsTimes = stats.quicksmsTimes + 1;
						NoteApplication.getInstance().setUsageStats(stats);
					}
				}
			}
		}
	}

	/**
	 * Fetches the DAO if it is not set yet, then hands the whole list to updateByKey using the
	 * phone column as the key.
	 */
	static void saveItems(QuickSendSmsActivity activity, List list) {
		if (activity.store == null) {
			activity.store = NoteApplication.getInstance().getQuickSendSmsDao();
		}
		activity.store.updateByKey(list, "QUICK_SEND_SMS_PHONE");
	}

	/**
	 * Tapping a placeholder opens the add screen, even in delete mode. A real entry is deleted by
	 * smsId. The XML copy is then rewritten before reloadItems runs, so if the table is now empty
	 * it is reseeded from the current copy and not from the old one.
	 */
	static void deleteItem(QuickSendSmsActivity activity, int position) {
		activity.selectedItem = (QuickSendSms) activity.items.get(position);
		if (activity.selectedItem != null && !TextUtils.isEmpty(activity.selectedItem.smsName)) {
			if ("添加".equals(activity.selectedItem.smsName)) {
				activity.startActivityForResult(new Intent(activity, BatchAddActivity.class), 1);
			} else {
				if (activity.store == null) {
					activity.store = NoteApplication.getInstance().getQuickSendSmsDao();
				}
				activity.store.deleteById(activity.selectedItem.smsId);
				NoteXmlSync.saveQuickSms();
				activity.reloadItems();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 is the one used by sendToItem and deleteItem. resultCode is not checked,
		// so the grid reloads and the toast shows even when BatchAddActivity is cancelled.
		if (requestCode == 1) {
			if (editMode){
				manageButton.setText(getString(R.string.sms_quick_manage_edit_str));
				editMode = adapter.toggleDeleteMode();
			}
			// The XML copy is written first, so a table emptied by BatchAddActivity is not
			// reseeded from the old quicksms.xml.
			NoteXmlSync.saveQuickSms();
			reloadItems();
			Toast.makeText(this, getString(R.string.sms_quick_chg_positon_toast),Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_send_sms);
		// contentView and sendToItem both read noteModel.content, so the intent must carry this
		// extra.
		noteModel = (TextNote) getIntent().getSerializableExtra("text_note_model_data");

		backButton = (Button) findViewById(R.id.sms_back_btn_id);
		manageButton = (TopFunButton) findViewById(R.id.note_batch_del_id);
		manageButton.setBackgrounds(R.drawable.right_fun_icon_hight, R.drawable.right_fun_icon);

		contentView = (TextView) findViewById(R.id.sms_content_id);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		contentView.setText(noteModel.content);

		gridView = (DragGridView) this.findViewById(R.id.quick_email_grid_id);
		gridView.setCacheColorHint(0);
		gridView.setSelector(new ColorDrawable(0));

		sendButton = (TopFunButton) findViewById(R.id.sms_send_sys_id);
		sendButton.setBackgrounds(R.drawable.right_btn_sms_hight, R.drawable.right_btn_sms);

		// items and adapter are created only when null, and the adapter keeps a reference to this
		// list, which reloadItems later refills.
		if (items == null) {
			items = new ArrayList();
		}
		if (adapter == null) {
			adapter = new QuickSmsAdapter(this.getApplicationContext(), items);
		}
		gridView.setAdapter(adapter);
		// Needs items, adapter and manageButton to be set already, since reloadItems uses all
		// three.
		reloadItems();

		backButton.setOnClickListener(new QuickSendCancelListener(this));
		sendButton.setOnClickListener(new SendSmsClickListener(this));
		gridView.setOnItemClickListener(new QuickSendItemClickListener(this));
		contentView.setOnClickListener(new OpenNoteDetailListener(this));
		manageButton.setOnClickListener(new QuickSendEditToggleListener(this));
		adapter.setListener(new QuickSendExchangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			// In edit mode, Back leaves edit mode, reloads the grid and consumes the key.
			// Otherwise control falls through to default and the activity handles Back as usual.
			if (editMode){
				manageButton.setText(getString(R.string.sms_quick_manage_edit_str));
				editMode = adapter.toggleDeleteMode();
				reloadItems();
				handled = true;
				break;
			}
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



}
