/*
 * Reads and writes the single usage statistics row in TB_BASIC_INFO. Each method opens its own
 * database from a SimpleNoteDbHelper and closes it before returning, so calls do not share a
 * connection. The query and update address only the row with ID 1, so that row has to be inserted
 * first for later updates to change anything.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class BasicInfoDao
{
    private SimpleNoteDbHelper dbHelper;

    public BasicInfoDao(Context context){
        this.dbHelper = new SimpleNoteDbHelper(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails; the columns
     * written come from UsageStats.toContentValues.
     */
    public final long insertUsageStats(UsageStats usageStats){
        /** 新增日志 **/
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = db.insert("TB_BASIC_INFO", null, usageStats.toContentValues());
        db.close();
        return ret;
    }

    /** 查询用户日志记录信息 **/
    public final UsageStats queryBasicInfo(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The filter is fixed at ID=1, so only that one row is read whatever other rows the table
        // holds.
        Cursor cursor = db.query("TB_BASIC_INFO", null, "ID=1", null, null, null, null);

        // Stays null when the cursor has no row, so callers get null until the stats row has been
        // inserted.
        UsageStats stats = null;
        if (cursor != null && (cursor.moveToFirst()) == true){
            stats = new UsageStats();
            if (cursor != null){
                stats.id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("ID")));
                stats.usedTimeDate = cursor.getString(cursor.getColumnIndex("USED_TIME_DATE"));
                // Column names, including the TIEMS spellings, must be written exactly as in the
                // table; getColumnIndex returns -1 for a name it does not find.
                stats.takePhotoTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("TAKE_PHOTO_TIEMS")));
                stats.flipTimes = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("FLIP_TIMES")));
                stats.normalMailTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("NORMAL_MAIL_TIMES")));
                stats.fastMailTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("FAST_MAIL_TIMES")));
                stats.helpFingerTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("HELP_FINGER_TIEMS")));
                stats.smIncomeTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("SM_INCOME_TIEMS")));
                stats.smStoreTimes = Integer
                        .valueOf(cursor.getInt(cursor.getColumnIndex("SM_STORE_TIEMS")));
                stats.isAccreditFlag = cursor
                        .getString(cursor.getColumnIndex("IS_ACCREDIT_FLAG"));
                stats.emailUsername = cursor.getString(cursor.getColumnIndex("EMAIL_USERNAME"));

                stats.emailAddress = cursor.getString(cursor.getColumnIndex("EMAIL_ADDRESS"));
                stats.totalUsedTimes = Integer.valueOf(cursor.getInt(cursor
                        .getColumnIndex("TOTAL_USED_TIMES")));
                stats.iconIncomeTimes = Integer.valueOf(cursor.getInt(cursor
                        .getColumnIndex("ICON_INCOME_TIMES")));
                stats.usedDays = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("USED_DAYS")));
                stats.quicksmsTimes = Integer.valueOf(
                        cursor.getInt(cursor.getColumnIndex("QUICKSMS_TIMES")));
                stats.usedDaysDateStr = cursor.getString(cursor.getColumnIndex("USED_DAYS_DATESTR"));
                stats.usedDaysCurrDate = cursor.getString(cursor.getColumnIndex("USED_DAYS_CURRDATE"));
                stats.smsDateStr = cursor.getString(cursor.getColumnIndex("SMS_DATE_STR"));
            }
        }
        // Closing here is safe for the caller because every field was already copied out of the
        // cursor into plain values.
        cursor.close();
        db.close();
        return stats;
    }

    /** 更新日志信息 */
    public final long updateUsageStats(UsageStats usageStats){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows changed, which is 0 when no row with ID 1 exists yet.
        long ret = db.update("TB_BASIC_INFO", usageStats.toContentValues(), "ID=1", null);
        db.close();
        return ret;
    }
}
