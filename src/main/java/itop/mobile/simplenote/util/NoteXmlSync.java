/*
 * Saves and loads app data as XML record files through XmlHelper: the user's profile in
 * mineinfo.xml, text notes in the backup directory, and quick-send users and SMS recipients. Each
 * record is a List of NameValuePair fields. The save methods build these lists from stored objects
 * through toNonNullString, and the load methods walk the pairs and assign fields by name. The
 * profile, quick user and quick SMS files in tempFilesDir are deleted before they are rewritten,
 * while text note backups are written under a prefix plus a caller suffix and are not deleted
 * here.
 */
package itop.mobile.simplenote.util;

import android.text.TextUtils;

import itop.mobile.simplenote.NoteApplication;
import itop.mobile.simplenote.database.MineInfo;
import itop.mobile.simplenote.database.QuickSendSms;
import itop.mobile.simplenote.database.QuickSendUser;
import itop.mobile.simplenote.database.TextNote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Xml同步类，该类的方法都应该静态方法
 */
public final class NoteXmlSync
{
	// ------------------------------------------------------------------------------------
	// mineinfo相关

	public static MineInfo loadMineInfo()
	{
		// Reads only the first record of mineinfo.xml and returns null when the file yields no
		// records.
		XmlHelper xmlHelper = new XmlHelper();

		List records = xmlHelper.loadRecords(FileHelper.tempFilesDir, "mineinfo.xml", "mineinfo");

		if(records == null || records.isEmpty())
		{
			return null;
		}

		List list = (List) records.get(0);
		MineInfo info = new MineInfo();

		// Unknown names are ignored, and a missing name leaves that MineInfo field at its default.
		// Most values are trimmed, but userIconPath, qq, weibo, zipCode and msn keep their
		// whitespace.
		for(int i = 0; i < list.size(); i++)
		{
			NameValuePair pair = (NameValuePair) list.get(i);

			if("id".equals(pair.getName()))
			{
				// An empty id, which is what saveMineInfo writes for a null id, comes back as null
				// rather than zero.
				info.id = parseInteger(pair.getValue().trim());
			}
			else if("name".equals(pair.getName()))
			{
				info.name = pair.getValue().trim();
			}
			else if("userIconPath".equals(pair.getName()))
			{
				info.userIcon = pair.getValue();
			}
			else if("mobile".equals(pair.getName()))
			{
				info.mobile = pair.getValue().trim();
			}
			else if("phone".equals(pair.getName()))
			{
				info.phone = pair.getValue().trim();
			}
			else if("fax".equals(pair.getName()))
			{
				info.fax = pair.getValue().trim();
			}
			else if("email".equals(pair.getName()))
			{
				info.email = pair.getValue().trim();
			}
			else if("qq".equals(pair.getName()))
			{
				info.qq = pair.getValue();
			}
			else if("weibo".equals(pair.getName()))
			{
				info.weibo = pair.getValue();
			}
			else if("zipCode".equals(pair.getName()))
			{
				info.zipCode = pair.getValue();
			}
			else if("address".equals(pair.getName()))
			{
				info.address = pair.getValue().trim();
			}
			else if("msn".equals(pair.getName()))
			{
				info.msn = pair.getValue();
			}
			else if("website".equals(pair.getName()))
			{
				info.website = pair.getValue().trim();
			}
		}

		return info;
	}

	/**
	 * Returns null for an empty string (what toNonNullString writes for a null field), the literal
	 * "null" or any non-digit character, so negatives are rejected. A digit string above
	 * Integer.MAX_VALUE, such as "2147483648", still throws NumberFormatException.
	 */
	public static Integer parseInteger(String s)
	{
		if(TextUtils.isEmpty(s) || "null".equals(s))
		{
			return null;
		}

		// The * quantifier would also accept an empty string, but that case has already returned
		// null above.
		Pattern pattern = Pattern.compile("^[0-9]*$");

		if(!pattern.matcher(s).find())
		{
			return null;
		}

		return Integer.valueOf(s);
	}

	public static String toNonNullString(Object o)
	{
		// A null field is written as "", so it does not read back as the text "null".
		String s = o == null ? "" : String.valueOf(o);

		if(TextUtils.isEmpty(s))
		{
			return "";
		}

		return s;
	}

	public static void saveMineInfo(MineInfo info)
	{
		// A null info writes nothing and leaves any existing file in place.
		if(info != null)
		{
			List records = new ArrayList();
			List list = new ArrayList();

			// These names must match the ones loadMineInfo checks; the order of the pairs does not
			// matter, because reading matches them by name.
			list.add(new BasicNameValuePair("id", toNonNullString(info.id)));
			list.add(new BasicNameValuePair("name", toNonNullString(info.name)));
			list.add(new BasicNameValuePair("userIconPath", toNonNullString(info.userIcon)));
			list.add(new BasicNameValuePair("mobile", toNonNullString(info.mobile)));
			list.add(new BasicNameValuePair("phone", toNonNullString(info.phone)));
			list.add(new BasicNameValuePair("fax", toNonNullString(info.fax)));
			list.add(new BasicNameValuePair("email", toNonNullString(info.email)));
			list.add(new BasicNameValuePair("qq", toNonNullString(info.qq)));
			list.add(new BasicNameValuePair("weibo", toNonNullString(info.weibo)));
			list.add(new BasicNameValuePair("zipCode", toNonNullString(info.zipCode)));
			list.add(new BasicNameValuePair("address", toNonNullString(info.address)));
			list.add(new BasicNameValuePair("msn", toNonNullString(info.msn)));
			list.add(new BasicNameValuePair("website", toNonNullString(info.website)));

			records.add(list);

			XmlHelper xmlHelper = new XmlHelper();
			// The old file is deleted before saveRecords writes the new one under root "mineinfos"
			// with record element "mineinfo", the element name loadMineInfo reads.
			XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "mineinfo.xml");
			xmlHelper.saveRecords(FileHelper.tempFilesDir, "mineinfo.xml", "mineinfos", "mineinfo", records);
		}
	}

	// ------------------------------------------------------------------------------------
	// textnote相关

	/**
	 * 保存文本记事到备份目录
	 * auto: 为true时文件名前缀为AutoTextNote，否则为TextNote
	 * suffix: 追加在文件名前缀之后
	 * 返回false表示备份文件没有写成
	 */
	public static boolean saveTextNotes(boolean auto, String suffix)
	{
		// Reads every note through the DAO. A null or empty result writes no file and still
		// reports success.
		List textNoteList = NoteApplication.getInstance().getTextNoteDao().findAll();

		if(textNoteList == null || textNoteList.isEmpty())
		{
			return true;
		}

		List recordList = new ArrayList();

		for(Iterator iterator = textNoteList.iterator(); iterator.hasNext();)
		{
			TextNote textNote = (TextNote) iterator.next();
			List list = new ArrayList();

			// These names must match the ones loadTextNotes checks. A null field is written as an
			// empty string.
			list.add(new BasicNameValuePair("textnote_id", toNonNullString(textNote.rowId)));
			list.add(new BasicNameValuePair("textnote_title", toNonNullString(textNote.title)));
			list.add(new BasicNameValuePair("textnote_content", toNonNullString(textNote.content)));
			list.add(new BasicNameValuePair("textnote_time", toNonNullString(textNote.time)));
			list.add(new BasicNameValuePair("textnote_type", toNonNullString(textNote.type)));
			list.add(new BasicNameValuePair("textnote_count", toNonNullString(textNote.count)));

			recordList.add(list);
		}

		XmlHelper xmlHelper = new XmlHelper();

		String fileNamePrefix = auto ? "AutoTextNote" : "TextNote";
		// For example, auto true with suffix "_1" gives "AutoTextNote_1.xml".
		String fileName = fileNamePrefix + suffix + ".xml";

		// Writes to backupDir rather than tempFilesDir and returns the saveRecords result as this
		// method's result.
		return xmlHelper.saveRecords(FileHelper.backupDir, fileName, "textnote_root_name", "textnote_second_level_name", recordList);
	}

	/**
	 * 静态方法用来导入已备份文本记事
	 * @return List<TextNote> 或 null
	 */
	public static List loadTextNotes(String fileName)
	{
		XmlHelper xmlHelper = new XmlHelper();
		// fileName goes straight to parseRecords, which picks out records by the element name
		// saveTextNotes writes.
		List records = xmlHelper.parseRecords(fileName, "textnote_second_level_name");

		if(records == null || records.isEmpty())
		{
			return null;
		}

		List list = new ArrayList();

		for(Iterator iterator = records.iterator(); iterator.hasNext();)
		{
			List fields = (List) iterator.next();
			TextNote note = new TextNote();

			for(Iterator fieldIterator = fields.iterator(); fieldIterator.hasNext();)
			{
				NameValuePair p = (NameValuePair) fieldIterator.next();

				if(p.getName().equals("textnote_id"))
				{
					note.rowId = Integer.valueOf(p.getValue());
				}
				else if(p.getName().equals("textnote_title"))
				{
					note.title = p.getValue();
				}
				else if(p.getName().equals("textnote_content"))
				{
					note.content = p.getValue();
				}
				else if(p.getName().equals("textnote_time"))
				{
					note.time = p.getValue();
				}
				else if(p.getName().equals("textnote_type"))
				{
					note.type = Integer.valueOf(p.getValue());
				}
				else if(p.getName().equals("textnote_count"))
				{
					// A zero count is recomputed from note.content as it stands at this point, so
					// this only works if textnote_content came earlier in the record; the check
					// after the loop covers the other order.
					Integer count = Integer.valueOf(p.getValue());

					if(count == 0)
					{
						count = TextHelper.displayWidth(note.content);
					}

					note.count = count;
				}
			}

			// A missing or negative type falls back to 0.
			if(note.type == null || note.type < 0)// -- 类型
			{
				note.type = 0;
			}

			// For example, content "ab中" gives a count of 1 + 1 + 2 = 4.
			if(note.count == null || note.count == 0)// -- 计数
			{
				note.count = TextHelper.displayWidth(note.content);
			}

			list.add(note);
		}

		return list;
	}

	// ------------------------------------------------------------------------------------
	// quickuser相关

	/**
	 * 快捷发送中常用联系人备份
	 */
	public static void saveQuickUsers()
	{
		// An empty store deletes quickuser.xml, so deleted users are not restored from it.
		List quickUserList = NoteApplication.getInstance().getQuickSendUserDao().queryAllUsers();

		if(quickUserList == null || quickUserList.isEmpty())
		{
			XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "quickuser.xml");
			return;
		}

		List recordList = new ArrayList();

		// Each user becomes one record of four pairs: id, name, email and sort order, each written
		// as its string form, or as "" when null.
		for(int i = 0; i < quickUserList.size(); i++)
		{
			List list = new ArrayList();
			QuickSendUser quickuser = (QuickSendUser) quickUserList.get(i);

			list.add(new BasicNameValuePair("id", toNonNullString(quickuser.id)));
			list.add(new BasicNameValuePair("quickSendUserName", toNonNullString(quickuser.name)));
			list.add(new BasicNameValuePair("quickSendUserEmail", toNonNullString(quickuser.email)));
			list.add(new BasicNameValuePair("quickSendUserOrder", toNonNullString(quickuser.sortOrder)));

			recordList.add(list);
		}

		XmlHelper xmlHelper = new XmlHelper();
		// Deleting first means no record from an earlier save can remain alongside the current
		// users.
		XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "quickuser.xml");
		xmlHelper.saveRecords(FileHelper.tempFilesDir, "quickuser.xml", "quickusers", "quickuser", recordList);
	}

	// ------------------------------------------------------------------------------------
	// quicksms相关

	/**
	 * 快捷短信中收件人备份
	 */
	public static void saveQuickSms()
	{
		// An empty store deletes quicksms.xml, so deleted contacts are not restored from it.
		List quickSmsList = NoteApplication.getInstance().getQuickSendSmsDao().queryAll();

		if(quickSmsList == null || quickSmsList.isEmpty())
		{
			XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "quicksms.xml");
			return;
		}

		List recordList = new ArrayList();

		// The smsId is stored under "id", the same name the quick user records use; the two are
		// kept apart by their separate file and element names.
		for(int i = 0; i < quickSmsList.size(); i++)
		{
			List list = new ArrayList();
			QuickSendSms quicksms = (QuickSendSms) quickSmsList.get(i);

			list.add(new BasicNameValuePair("id", toNonNullString(quicksms.smsId)));
			list.add(new BasicNameValuePair("quickSendSmsName", toNonNullString(quicksms.smsName)));
			list.add(new BasicNameValuePair("quickSendSmsPhone", toNonNullString(quicksms.smsPhone)));
			list.add(new BasicNameValuePair("quickSendSmsOrder", toNonNullString(quicksms.sortOrder)));

			recordList.add(list);
		}

		XmlHelper xmlHelper = new XmlHelper();
		// Deleting first means no record from an earlier save can remain alongside the current
		// recipients.
		XmlHelper.deleteRecordFile(FileHelper.tempFilesDir, "quicksms.xml");
		xmlHelper.saveRecords(FileHelper.tempFilesDir, "quicksms.xml", "quicksmss", "quicksms", recordList);
	}

}
