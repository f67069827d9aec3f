/*
 * Each start request launches a background thread that loads the address book's email addresses
 * through NoteApplication and then stops the service for that start id. START_NOT_STICKY means a
 * killed process does not bring the service back.
 */
package itop.mobile.simplenote.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import itop.mobile.simplenote.NoteApplication;

/**
 * 通讯录服务: 在后台读取通讯录中的邮件地址, 缓存在NoteApplication中供邮件地址输入使用.
 */
public class AddressBookService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				NoteApplication.getInstance().getEmailAddresses();
				// stopSelf with the start id leaves the service running if a newer start request
				// arrived in the meantime.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
