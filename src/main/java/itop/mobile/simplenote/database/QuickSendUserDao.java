/*
 * Manages quick send contacts in TB_EMAIL_QUICK_SEND_USER: single and batch inserts, batch updates
 * by id, deletion by id, and queries that map rows onto QuickSendUser through readFromCursor. Each
 * method opens its own database from SimpleNoteDbHelper and closes it before returning. Batch
 * writes run inside one transaction and return the sum of the per-row results.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class QuickSendUserDao
{
    private SimpleNoteDbHelper dbHelper;
    
    public QuickSendUserDao(Context context){
        this.dbHelper = new SimpleNoteDbHelper(context);
    }
    
    public final long insertUser(QuickSendUser userInfo){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the new row id, or -1 if the insert fails.
        long ret = db.insert("TB_EMAIL_QUICK_SEND_USER", null, userInfo.toContentValues());
        db.close();
        return ret;
    }
    public final long insertUsers(List userInfos){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = 0;
        db.beginTransaction();
        try{
            // Each insert adds its row id to the total, so the result is a sum of ids rather than
            // a row count; e.g. new ids 4 and 5 give 9, and a failed row adds -1.
            for (int i = 0; i < userInfos.size(); i++){
                QuickSendUser user = (QuickSendUser)userInfos.get(i);
                long temp = db.insert("TB_EMAIL_QUICK_SEND_USER", null, user.toContentValues());
                ret += temp;
            }
            // Reached only if no insert throws; otherwise endTransaction rolls the whole batch
            // back.
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally{
            db.endTransaction();
            db.close();
        }
        return ret;
    }
    public final long updateUsers(List userInfos){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long ret = 0;
        db.beginTransaction();
        try{
            for (int i = 0; i < userInfos.size(); i++){
            	QuickSendUser user = (QuickSendUser)userInfos.get(i);
                // The id is bound as a parameter through toString, so each user needs a non-null
                // id; the result is the total number of rows changed.
                long ret1 = (long)db.update("TB_EMAIL_QUICK_SEND_USER", user.toContentValues(), "ID=?",
                        new String[] { user.id.toString() });
                ret += ret1;
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally{
            db.endTransaction();
        }
        db.close();
        return ret;
    }
    /** 删除用户信息 **/
    public final long deleteUser(Integer userId){
        long ret = 0;
        // A null or zero id returns 0 without opening the database.
        if (userId != null && userId != 0){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ret = db.delete("TB_EMAIL_QUICK_SEND_USER", "ID=?", new String[]{String.valueOf(userId)});
            db.close();
        }
        
        return ret;
    }
    /** 查询所有快速发送用户邮箱 **/
    public final List queryAllUsers(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List userInfos = new ArrayList();
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT ").append("ID,").append("QUICK_SEND_USER_NAME,")
                .append("QUICK_SEND_USER_EMAIL,").append("QUICK_SEND_USER_ORDER").append(" FROM ")
                .append("TB_EMAIL_QUICK_SEND_USER");
        /** 获取游标 */
        Cursor cursor = db.rawQuery(sqlBuffer.toString(), null);
        while (cursor != null && cursor.moveToNext()){
            userInfos.add(new QuickSendUser().readFromCursor(cursor));
        }
        if (cursor != null){
            cursor.getCount();
            cursor.close();
        }
        db.close();
        return userInfos;
    }
    /** 查询邮件快速发送用户邮箱 **/
    public final List queryUsers(String selection){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List userInfos = new ArrayList();
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT ").append("ID,").append("QUICK_SEND_USER_NAME,")
                .append("QUICK_SEND_USER_EMAIL,").append("QUICK_SEND_USER_ORDER").append(" FROM ")
                .append("TB_EMAIL_QUICK_SEND_USER");
        // The selection is appended as given after WHERE, with no bound arguments, e.g.
        // "QUICK_SEND_USER_ORDER > 2"; a null or empty selection returns every row.
        if (TextUtils.isEmpty(selection) == false){
            sqlBuffer.append(" WHERE ");
            sqlBuffer.append(selection);
        }
        // orderBy is fixed at null, so no ORDER BY clause is ever added.
        String orderBy = null;
        if (TextUtils.isEmpty(orderBy) == false){
            sqlBuffer.append(" ORDER BY ");
            sqlBuffer.append(orderBy);
        }
        /** 获取游标 */
        Cursor cursor = db.rawQuery(sqlBuffer.toString(), null);
        while (cursor != null && cursor.moveToNext()){
            userInfos.add(new QuickSendUser().readFromCursor(cursor));
        }
        if (cursor != null){
            cursor.getCount();
            cursor.close();
        }
        db.close();
        return userInfos;
    }
}
