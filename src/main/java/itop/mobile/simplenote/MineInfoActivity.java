/*
 * Shows the user's own contact details as editable rows and saves edits when the user leaves the
 * page. onCreate binds twelve rows, sets their titles, length limits and key listeners, then
 * starts MineInfoThread with the activity. loadMineInfo and showMineInfo are static and act on the
 * activity's fields: the first prefers data from the XML file and copies it into the database,
 * falling back to the database, and the second copies the mineInfo fields into the rows. On back
 * press, saveIfModified compares the stored fields with the rows and, on any difference, writes
 * every row to both the database and the XML file.
 */
package itop.mobile.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.MineInfoDao;
import itop.mobile.simplenote.util.NoteXmlSync;
import itop.mobile.simplenote.view.EditInfoItemView;
import itop.mobile.simplenote.view.TopFunButton;

/**
 * 我的信息页
 *
 */
public class MineInfoActivity extends Activity {
	
	/**
	 * The user id row is read-only and is neither filled by showMineInfo nor saved by
	 * saveIfModified.
	 */
	EditInfoItemView nameItem = null;
	EditInfoItemView userIdItem = null;
	EditInfoItemView mobileItem = null;
	EditInfoItemView addressItem = null;
	EditInfoItemView phoneItem = null;
	EditInfoItemView faxItem = null;
	EditInfoItemView emailItem = null;
	EditInfoItemView qqItem = null;
	EditInfoItemView weiboItem = null;
	EditInfoItemView zipCodeItem = null;
	EditInfoItemView msnItem = null;
	EditInfoItemView websiteItem = null;
	
	MineInfoDao mineInfoDao = null;
	
	/**
	 * Record shared by loading, display and saving; stays null until loaded.
	 */
	MineInfo mineInfo = null;
	
	/** 上层返回按钮 **/
	private Button backButton = null;
	
	/** 顶部右边的按钮 **/
	private TopFunButton saveButton = null;
	
	Handler handler = new MineInfoHandler(this);
	
	/* 把mineInfo显示到各输入项 */
	static void showMineInfo(MineInfoActivity activity) {
		// mineInfo must be non-null here. Every field is shown except the user id, which
		// MineInfoThread sends as message 2.
		activity.nameItem.setContent(activity.mineInfo.name);
		activity.mobileItem.setContent(activity.mineInfo.mobile);
		activity.phoneItem.setContent(activity.mineInfo.phone);
		activity.faxItem.setContent(activity.mineInfo.fax);
		activity.emailItem.setContent(activity.mineInfo.email);
		activity.qqItem.setContent(activity.mineInfo.qq);
		activity.weiboItem.setContent(activity.mineInfo.weibo);
		activity.zipCodeItem.setContent(activity.mineInfo.zipCode);
		activity.addressItem.setContent(activity.mineInfo.address);
		activity.msnItem.setContent(activity.mineInfo.msn);
		activity.websiteItem.setContent(activity.mineInfo.website);
	}
	
	/* 优先从xml读取我的信息并写入数据库，没有时从数据库读取 */
	static void loadMineInfo(MineInfoActivity activity) {
		if (activity.mineInfoDao == null) {
			activity.mineInfoDao = NoteApplication.getInstance().getMineInfoDao();
		}
		// XML data wins: when present it overwrites the database row, so both stores match.
		activity.mineInfo = NoteXmlSync.loadMineInfo();
		if (activity.mineInfo == null) {
			activity.mineInfo = activity.mineInfoDao.query();
		} else {
			activity.mineInfoDao.update(activity.mineInfo);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineinfo);
		backButton = (Button) findViewById(R.id.person_info_back_id);
		saveButton = (TopFunButton) findViewById(R.id.mineinfo_save_btn_id);
		saveButton.setBackgrounds(R.drawable.right_btn_save_hight, R.drawable.right_btn_save);
		nameItem = (EditInfoItemView) findViewById(R.id.mine_name_item_id);
		userIdItem = (EditInfoItemView) findViewById(R.id.mine_userid_item_id);
		mobileItem = (EditInfoItemView) findViewById(R.id.mine_mobile_item_id);
		addressItem = (EditInfoItemView) findViewById(R.id.mine_address_item_id);
		phoneItem = (EditInfoItemView) findViewById(R.id.mine_phone_item_id);
		faxItem = (EditInfoItemView) findViewById(R.id.mine_fax_item_id);
		emailItem = (EditInfoItemView) findViewById(R.id.mine_email_item_id);
		qqItem = (EditInfoItemView) findViewById(R.id.mine_qq_item_id);
		weiboItem = (EditInfoItemView) findViewById(R.id.mine_weibo_item_id);
		zipCodeItem = (EditInfoItemView) findViewById(R.id.mine_zipcode_item_id);
		msnItem = (EditInfoItemView) findViewById(R.id.mine_msn_item_id);
		websiteItem = (EditInfoItemView) findViewById(R.id.mine_website_item_id);
		
		nameItem.setTitle(getString(R.string.mine_info_name_str));
		userIdItem.setTitle(getString(R.string.mine_info_userid_str));
		mobileItem.setTitle(getString(R.string.mine_info_mobile_str));
		addressItem.setTitle(getString(R.string.mine_info_address_str));
		phoneItem.setTitle(getString(R.string.mine_info_phone_str));
		faxItem.setTitle(getString(R.string.mine_info_fax_str));
		emailItem.setTitle(getString(R.string.mine_info_email_str));
		qqItem.setTitle(getString(R.string.mine_info_qq_str));
		weiboItem.setTitle(getString(R.string.mine_info_weibo_str));
		zipCodeItem.setTitle(getString(R.string.mine_info_zip_str));
		msnItem.setTitle(getString(R.string.mine_info_msn_str));
		websiteItem.setTitle(getString(R.string.mine_info_website_str));
		
		// Limits: mobile 11, phone and fax 12, QQ 11, zip code 6 characters.
		mobileItem.setMaxLength(11);
		phoneItem.setMaxLength(12);
		faxItem.setMaxLength(12);
		qqItem.setMaxLength(11);
		zipCodeItem.setMaxLength(6);
		
		userIdItem.disableInput();
		mobileItem.setNumberKeyListener();
		phoneItem.setPhoneKeyListener();
		faxItem.setPhoneKeyListener();
		qqItem.setNumberKeyListener();
		zipCodeItem.setNumberKeyListener();
		
		/* 上层返回按钮 */
		backButton.setOnClickListener(new MineInfoSaveClickListener(this));

		/* 顶部右边的按钮 */
		saveButton.setOnClickListener(new MineInfoCloseClickListener(this));
		
		// Started only after every row exists, because loading and display write into these
		// fields.
		new MineInfoThread(this).start();
				
	}
	
	@Override
	public void onBackPressed() {
		// Saving runs before super so the writes happen before the page closes.
		saveIfModified();
		super.onBackPressed();
	}
	
	/* 有修改时保存到数据库和xml */
	final void saveIfModified() {
		if (mineInfoDao == null) {
			mineInfoDao = NoteApplication.getInstance().getMineInfoDao();
		}
		if (mineInfo == null) {
			// With nothing loaded yet, a fresh record is compared and filled.
			mineInfo = new MineInfo();
		}
		
		boolean bModify = false;
		
		// Stops at the first difference; a field that is null in mineInfo counts as unchanged, so
		// text typed into a row whose stored value is null is not saved unless another field
		// differs.
		if (mineInfo.name != null && !mineInfo.name.equals(nameItem.getText())) {
			bModify = true;
		} else if (mineInfo.mobile != null && !mineInfo.mobile.equals(mobileItem.getText())) {
			bModify = true;
		} else if (mineInfo.phone != null && !mineInfo.phone.equals(phoneItem.getText())) {
			bModify = true;
		} else if (mineInfo.fax != null && !mineInfo.fax.equals(faxItem.getText())) {
			bModify = true;
		} else if (mineInfo.email != null && !mineInfo.email.equals(emailItem.getText())) {
			bModify = true;
		} else if (mineInfo.qq != null && !mineInfo.qq.equals(qqItem.getText())) {
			bModify = true;
		} else if (mineInfo.weibo != null && !mineInfo.weibo.equals(weiboItem.getText())) {
			bModify = true;
		} else if (mineInfo.zipCode != null && !mineInfo.zipCode.equals(zipCodeItem.getText())) {
			bModify = true;
		} else if (mineInfo.address != null && !mineInfo.address.equals(addressItem.getText())) {
			bModify = true;
		} else if (mineInfo.msn != null && !mineInfo.msn.equals(msnItem.getText())) {
			bModify = true;
		} else if (mineInfo.website != null && !mineInfo.website.equals(websiteItem.getText())) {
			bModify = true;
		}
		
		// Every field is taken from the rows, not only the one that changed.
		if (bModify) {
			mineInfo.name = nameItem.getText();
			mineInfo.mobile = mobileItem.getText(); 
			mineInfo.phone = phoneItem.getText();
			mineInfo.fax = faxItem.getText();
			mineInfo.email = emailItem.getText();
			mineInfo.qq = qqItem.getText();
			mineInfo.weibo = weiboItem.getText();
			mineInfo.zipCode = zipCodeItem.getText();
			mineInfo.address = addressItem.getText();
			mineInfo.msn = msnItem.getText();
			mineInfo.website = websiteItem.getText();
			
			mineInfoDao.update(mineInfo);
			// Also writing the XML keeps loadMineInfo, which reads XML first, from restoring the
			// old values.
			NoteXmlSync.saveMineInfo(mineInfo);
			
			Toast toast = Toast.makeText(getApplicationContext(), R.string.toast_mine_info_save, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

}
