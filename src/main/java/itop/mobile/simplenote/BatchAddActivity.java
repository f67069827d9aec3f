/*
 * Lets the user pick contacts for the quick-send SMS list and saves the picks to the quick-send
 * store. onCreate wires up the contact list, its adapter and the listeners, then calls
 * startLoadContacts. loadContacts fills allContacts from the phone contacts, or from a search by
 * the text in searchEditText, with stored quick-send numbers placed first. refreshShownContacts
 * copies allContacts into the list the adapter shows. saveSendOrder reads the adapter's checked
 * items, merges them with the stored entries through buildSendList, and replaces the store's
 * contents with the result; phone numbers are compared with dashes removed throughout.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import itop.mobile.simplenote.adapter.BatchContactAdapter;
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.database.QuickSendSmsDao;
import itop.mobile.simplenote.telephony.ContactInfo;
import itop.mobile.simplenote.telephony.ContactsQuery;
import itop.mobile.simplenote.telephony.Label;
import itop.mobile.simplenote.util.ListSorter;
import itop.mobile.simplenote.view.AddressBookListView;
import itop.mobile.simplenote.view.TopFunButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 快捷短信录入页面
 */
public class BatchAddActivity extends Activity implements TextWatcher {

    private Button backButton = null; // 返回按钮
    private TopFunButton searchButton = null; // 搜索按钮
    TopFunButton selectCountButton = null; // 已选人数
    BatchContactAdapter contactAdapter = null; // 联系人列表适配器
    List allContacts = null;
    List shownContacts = null;
    private AddressBookListView contactListView = null;

    EditText searchEditText = null;
    private String searchKeyword = "";

    /**
     * Caps the quick-send slots at 16: the adapter receives it, buildSendList only merges when the
     * stored list is no longer than it, and new entries get orders from 0 to 15.
     */
    Integer maxQuickSend = 16;

    /**
     * Fetched lazily from NoteApplication by each method that needs it, so whichever of them runs
     * first sets it.
     */
    private QuickSendSmsDao quickSendStore = null;
    /**
     * 消息处理句柄
     */
    Handler uiHandler = new BatchAddHandler(this);

    /**
     * 生成快捷短信排序
     * @param oldOrders 现有快捷短信列表
     * @param newOrders 新选择的联系人列表
     */
    private List buildSendList(List oldOrders, List newOrders) {
    	// One entry per selected Label, in selection order; a selected number already in the store
    	// keeps that entry's id, order and name.
    	List sendList = new ArrayList();
    	List selectionList = new ArrayList();
    	selectionList.addAll(newOrders);
    	// 根据现有排序和新添加排序生成完整的短信排序列表
    	if (oldOrders == null || oldOrders.isEmpty()) {
    		// With nothing stored, the order is the position in the selection, so three picks get
    		// orders 0, 1 and 2.
    		for (int i = 0; i < selectionList.size(); i++) {
    			QuickSendSms quickSendSms = new QuickSendSms();
            	quickSendSms.sortOrder = i;
            	quickSendSms.smsName = ((Label)selectionList.get(i)).text;
            	quickSendSms.smsPhone = ((Label)selectionList.get(i)).value.replaceAll("-", "");
            	sendList.add(quickSendSms);
    		}
    	} else if (oldOrders != null && !oldOrders.isEmpty() && oldOrders.size() <= maxQuickSend) {
    		// Sorted by phone so each selected number can be looked up with binarySearchPhone.
    		List sortedList = ListSorter.sortList(oldOrders, "QUICK_SEND_SMS_PHONE");
    		for (int i = 0; i < selectionList.size(); i++) {
            	QuickSendSms quickSendSms = new QuickSendSms();
            	// Both sides have dashes stripped, so "138-0000" and "1380000" match.
            	int index = ListSorter.binarySearchPhone(sortedList, ((Label)selectionList.get(i)).value.replaceAll("-", ""));
            	if (index >= 0) {
            		quickSendSms.smsId = ((QuickSendSms)sortedList.get(index)).smsId;
            		quickSendSms.sortOrder = ((QuickSendSms)sortedList.get(index)).sortOrder;
            		quickSendSms.smsName = ((QuickSendSms)sortedList.get(index)).smsName;
            		quickSendSms.smsPhone = ((QuickSendSms)sortedList.get(index)).smsPhone.replaceAll("-", "");
            	} else {
            		// A placeholder order of -1 marks a new entry for the second pass below.
            		quickSendSms.sortOrder = -1;
            		quickSendSms.smsName = ((Label)selectionList.get(i)).text;
            		quickSendSms.smsPhone = ((Label)selectionList.get(i)).value.replaceAll("-", "");
            	}
	    		sendList.add(quickSendSms);
            }
            // Second pass: each -1 entry takes the lowest order in 0..maxQuickSend-1 not used by
            // any entry in sendList. The update is in place, so the next new entry sees it: kept
            // orders 0 and 2 with two new picks give 1, then 3. Stored entries that were not
            // reselected are not in sendList, so their orders are free again. If every slot is
            // taken, the entry keeps -1.
            for (int i = 0; i < sendList.size(); i++) {
            	QuickSendSms quickSendSms = (QuickSendSms) sendList.get(i);
            	if (quickSendSms == null) {
            		continue;
            	}
            	// 将新添加的短信依次放到空闲的序号中
            	if (quickSendSms.sortOrder == -1) {
            		int index = 0;
            		for (index = 0; index < maxQuickSend; index++) {
            			boolean repeat = false;
            			for (int j = 0; j < sendList.size(); j++) {
            				if (index == ((QuickSendSms)sendList.get(j)).sortOrder) {
            					repeat = true;
            					break;
            				}
            			}
            			if (!repeat) {
            				quickSendSms.sortOrder = index;
            				break;
            			}
            		}
            	}
            }
    	}
    	return sendList;
    }

    /**
     * 用加载结果刷新列表显示
     */
    static void refreshShownContacts(BatchAddActivity activity) {
    	// Refills the list handed to the adapter in onCreate, then notifies it so the view redraws
    	// with the new contents.
    	activity.shownContacts.clear();
    	activity.shownContacts.addAll(activity.allContacts);
    	activity.contactAdapter.notifyDataSetChanged();
    }

    private void startLoadContacts() {
    	(new BatchAddThread(this)).start();
    }

    /**
	 * 加载全部联系人列表
	 */
    final synchronized void loadContacts() {
    	if (quickSendStore == null) {
    		quickSendStore = NoteApplication.getInstance().getQuickSendSmsDao();
    	}
    	// 标签列表
    	List allLabels = new ArrayList();
    	// 已选标签列表
    	List selectLabels = new ArrayList();
    	// 未选标签列表
    	List unSelectLabels = new ArrayList();
    	// 排序后标签列表
    	List sortedLabels = new ArrayList();
		// With no keyword, the full contact list is loaded and contacts already in the quick-send
		// store are moved to the front.
		if (TextUtils.isEmpty(this.searchKeyword)) {
			ContactsQuery contactsQuery = ContactsQuery.getInstance();
	    	List list = contactsQuery.getPhoneContacts(this);
	    	for (int i = 0; i < list.size(); i++) {
	    		ContactInfo userInfo = (ContactInfo) list.get(i);
	    		Label label = new Label();
	    		label.text = userInfo.getName();
	    		label.value = userInfo.getPhone().replaceAll("-", "");
	    		allLabels.add(label);
	    	}
			// 在排序列表中提取已选用户
			if (quickSendStore == null) {
				quickSendStore = NoteApplication.getInstance().getQuickSendSmsDao();
	    	}
			List quickSendUsers = quickSendStore.queryAll();
			// The adapter's checked state is seeded from the stored entries before the lists are
			// rebuilt.
			contactAdapter.initCheckedItems(quickSendUsers);
			// Sorted by phone so binarySearchPhone can look up each contact's number.
			List sendList = ListSorter.sortList(quickSendUsers, "QUICK_SEND_SMS_PHONE");
	    	for (int i = 0; i < allLabels.size(); i++) {
	    		Label label = (Label) allLabels.get(i);
	    		int index = ListSorter.binarySearchPhone(sendList, label.value.replaceAll("-", ""));
	    		// 如果添加过标签联系人，放到加载列表最前面
	    		if (index >= 0) {
	    			selectLabels.add(label);
	    		} else {
	    			// 逐个将标签联系人放到列表末尾
	    			unSelectLabels.add(label);
	    		}
	    	}
	    	// Selected contacts come first and each group keeps the contact order: contacts A, B,
	    	// C with only B stored become B, A, C.
	    	sortedLabels.addAll(selectLabels);
	    	sortedLabels.addAll(unSelectLabels);
		} else {
			ContactsQuery contactsQuery = ContactsQuery.getInstance();
	    	// With a keyword, search results are kept in the order returned, without the
	    	// selected-first grouping.
	    	List list = contactsQuery.searchPhoneContacts(this, searchKeyword);
	    	for (int i = 0; i < list.size(); i++) {
	    		ContactInfo userInfo = (ContactInfo) list.get(i);
	    		Label label = new Label();
	    		label.text = userInfo.getName();
	    		label.value = userInfo.getPhone().replaceAll("-", "");
	    		allLabels.add(label);
	    	}
	    	sortedLabels.addAll(allLabels);
		}
		// An empty result leaves allContacts as it was.
		if (!sortedLabels.isEmpty()) {
			allContacts.clear();
			allContacts.addAll(sortedLabels);
		}
    }

    public final void saveSendOrder() {
    	if (quickSendStore == null) {
    		quickSendStore = NoteApplication.getInstance().getQuickSendSmsDao();
    	}
    	BatchContactAdapter adapter = contactAdapter;
    	List selectNewUsers = new ArrayList();
    	// 获取新选择的快捷短信
    	if (adapter.checkedItems != null && !adapter.checkedItems.isEmpty()) {
        	// The selection order passed to buildSendList follows the order of this map's key set.
        	Set keys = adapter.checkedItems.keySet();
            for (Object key : keys) {
            	selectNewUsers.add((Label) adapter.checkedItems.get((String) key));
            }
    	}
    	// 获取数据库中存储的快捷短信
    	List quickSendUsers = quickSendStore.queryAll();
    	// The stored entries, sorted by their sort order, become the oldOrders argument;
    	// buildSendList re-sorts them by phone for its lookups.
    	quickSendUsers = ListSorter.sortList(quickSendUsers, "QUICK_SEND_SMS_ORDER");
    	List sendList = buildSendList(quickSendUsers, selectNewUsers);
    	// 更新快捷短信数据库
    	quickSendStore.deleteAll();
    	quickSendStore.insertAll(sendList);
    }

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The lists are created before the adapter because it is built over shownContacts, and
	 * startLoadContacts runs only after the adapter is attached to the list view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_add_init);

		backButton = (Button)findViewById(R.id.simple_mail_back_id);
		searchButton = (TopFunButton)findViewById(R.id.search_img_id);
		searchButton.setBackgrounds(R.drawable.user_serach_icon_hight,
				R.drawable.user_serach_icon);
		selectCountButton = (TopFunButton)findViewById(R.id.sel_user_count_text_id);
		selectCountButton.setBackgrounds(R.drawable.right_fun_icon_hight,
				R.drawable.right_fun_icon);
		contactListView = (AddressBookListView)findViewById(R.id.quick_sms_listview_id);
		searchEditText = (EditText)findViewById(R.id.contact_search_text);

		if (allContacts == null) {
			allContacts = new ArrayList();
		}
		if (shownContacts == null) {
			shownContacts = new ArrayList();
		}

		contactAdapter = new BatchContactAdapter(this,
				(ArrayList)shownContacts, maxQuickSend);
		contactListView.setAdapter(contactAdapter);
		startLoadContacts();

		backButton.setOnClickListener(new BatchAddCancelListener(this));
		selectCountButton.setOnClickListener(new BatchAddSaveListener(this));
		contactListView.setOnTouchListener(new HideKeyboardTouchListener(this));
		searchEditText.addTextChangedListener(this);
		searchEditText.setOnTouchListener(new FocusOnTouchListener(this));
		contactAdapter.setListener(new BatchSelectionListener(this));
	}

	/**
	 * Each edit stores the whole field text as the keyword and starts a new load, so clearing the
	 * field brings back the full list.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.searchEditText.setTextColor(Color.BLACK);
		String keyword = this.searchEditText.getText().toString();
		searchKeyword = keyword;
		startLoadContacts();
	}
}
