/*
 * Reads and writes the TB_SIMPLE_MAIL table that SimpleNoteDbHelper creates, turning rows into
 * MailInfo objects and back. Most methods ask the shared helper for a database, run one query or
 * change, and close it before returning. Several queries keep only rows whose MAIL_DATE equals
 * DateUtil.getCurrentDate(), compared as text, so "today" means whatever string that call returns.
 * No method depends on another having run first.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import itop.mobile.simplenote.util.DateUtil;

/**
 * 简约邮件的数据库操作类
 * <p>
 */
public final class SimpleMailDao {
    /**
     * Created once per DAO; every method asks it for a database handle at call time rather than
     * holding one open between calls.
     */
    private SimpleNoteDbHelper dbhelper = null;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public SimpleMailDao(Context context) {
        dbhelper = new SimpleNoteDbHelper(context);
    }
    /**
     * 获取符合条件的简约邮件数目
     *
     * @param selection 查询条件
     * @param args      查询参数
     * @return int 符合查询条件的简约邮件的数目
     */
    public int countMails(String selection, String[] args) {
        SQLiteDatabase rdb = dbhelper.getReadableDatabase();
        // Null columns select every column and a null selection matches every row; the result is
        // the cursor's row count, so all matching rows are fetched just to be counted.
        Cursor cur = rdb.query("TB_SIMPLE_MAIL", null, selection, args, null, null, null);
        int rlt = 0;
        if (cur != null) {
            rlt = cur.getCount();
            cur.close();
            cur = null;
        }
        rdb.close();
        rdb = null;
        return rlt;
    }

    /**
     * 删除过期(早于当前日期)的简约邮件
     *
     * @return long 返回删除的行数
     */
    public long deleteExpiredMails() {
        long affectedRows = 0;
        String cDate = DateUtil.getCurrentDate();
        SQLiteDatabase wdb = dbhelper.getWritableDatabase();
        // MAIL_DATE is TEXT, so "<" compares strings; a row counts as older than today only if
        // DateUtil's format sorts in date order. The return value is the row count that delete
        // reports.
        affectedRows = wdb.delete("TB_SIMPLE_MAIL", "MAIL_DATE<?", new String[] {
            cDate });
        wdb.close();
        wdb = null;
        return affectedRows;
    }

    /**
     * 往数据库中更新简约邮件的内容
     * <p>
     *
     * @param mailInfo 简约邮件的模型
     * @return long 返回更新的行数
     */
    public long updateMail(MailInfo mailInfo) {
        SQLiteDatabase wdb = dbhelper.getWritableDatabase();
        // Matches the row by MAIL_ID, so mailInfo.mailId must be non-null because its toString is
        // called; the result is the number of rows changed, 0 when no row has that id.
        long affectedRows = wdb.update("TB_SIMPLE_MAIL", mailInfo.toContentValues(),
                "MAIL_ID=?", new String[] { mailInfo.mailId.toString() });
        wdb.close();
        wdb = null;
        return affectedRows;
    }

    /**
     * 往简约邮箱的数据库中添加List<MailInfo>
     * <p>
     *
     * @param infos mailInfos
     * @return long 从-1起累加各次插入的返回值; 累加结果仍为-1时返回0
     */
    public long insertMails(List infos) {
        // Starts at -1 and adds each insert's return value, which is the new row id or -1 on
        // failure; inserting two mails that get row ids 5 and 6 gives -1+5+6 = 10, and an empty
        // list leaves -1.
        long id = -1;
        SQLiteDatabase wdb = dbhelper.getWritableDatabase();
        // All inserts share one transaction, so they are committed together only if
        // setTransactionSuccessful is reached.
        wdb.beginTransaction();
        try {
            for (int i = 0; i < infos.size(); i++) {
                id += wdb.insert("TB_SIMPLE_MAIL", null,
                        ((MailInfo) infos.get(i)).toContentValues());
            }
            // Reached with -1 when the list is empty, or when the returned values happen to sum
            // back to -1; returning here skips setTransactionSuccessful, so the finally block ends
            // the transaction without committing.
            if (id == -1) {
                Log.i("TB_SIMPLE_MAIL", "couldn't insert into this table");
                return 0;
            }
            wdb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, the early return included, so the transaction is always ended
            // and the database closed.
            wdb.endTransaction();
            wdb.close();
        }
        wdb = null;
        return id;
    }

    /**
     * 带分页的列表查询,方便滚动加载数据
     *
     * @param start 已经显示的邮件数量(偏移量)
     * @param num   要获取的邮件数量
     * @return List 查询条件: 1.只能是当天的邮件 2.分页展示 3. 优先级sort asc , id desc
     */
    public List loadPage(int start, int num) {
        String currentDate = DateUtil.getCurrentDate();
        SQLiteDatabase rdb = dbhelper.getReadableDatabase();
        List rlts = new ArrayList();
        // LIMIT takes offset then count: start=20 and num=10 return the 21st to 30th of today's
        // mails, ordered by MAIL_SORT ascending and, where MAIL_SORT is equal, highest MAIL_ID
        // first.
        Cursor cur = rdb.rawQuery(
                "SELECT MAIL_ID,"
                        + "MAIL_TYPE,"
                        + "MAIL_TYPE_NAME,"
                        + "MAIL_TITLE,"
                        + "MAIL_CONTENT,"
                        + "MAIL_ATTACH_CONTENT,"
                        + "MAIL_ATTACH_URL,"
                        + "MAIL_DATE,"
                        + "MAIL_SORT,"
                        + "MAIL_READED_FLAG,"
                        + "MAIL_STORED_FLAG,"
                        + "IS_CALC_TIMES" + " FROM " + "TB_SIMPLE_MAIL" + " WHERE "
                        + "MAIL_DATE =? "
                        + " ORDER BY " + "MAIL_SORT ASC, MAIL_ID DESC"
                        + " LIMIT ?,?",
                new String[] { currentDate, String.valueOf(start), String.valueOf(num) });
        // Each row becomes a new MailInfo filled from the cursor's current position; a null cursor
        // gives an empty list.
        while (cur != null && cur.moveToNext()) {
            MailInfo mailInfo = new MailInfo().fromCursor(cur);
            rlts.add(mailInfo);
        }
        if (cur != null) {
            cur.getCount();
            cur.close();
            cur = null;
        }
        rdb.close();
        rdb = null;
        return rlts;
    }
    /**
     * 查询简约邮件
     *
     * @param selection 查询条件
     * @param args      查询参数
     * @return List 符合条件的简约邮件列表
     */
    public List queryMails(String selection, String[] args) {
        SQLiteDatabase rdb = dbhelper.getReadableDatabase();
        List rlts = new ArrayList();
        // Same filtering as countMails, but every matching row is turned into a MailInfo; a null
        // selection returns the whole table in no set order.
        Cursor cur = rdb.query("TB_SIMPLE_MAIL", null, selection, args, null, null, null);
        while (cur != null && cur.moveToNext()) {
            MailInfo mailInfo = new MailInfo().fromCursor(cur);
            rlts.add(mailInfo);
        }
        if (cur != null) {
            cur.getCount();
            cur.close();
            cur = null;
        }
        rdb.close();
        rdb = null;
        return rlts;
    }

    /**
     * 将当天简约邮件的是否统计为有效查看次数字段的值更新（更新为“false”）
     */
    public void resetCalcTimes() {
        String currentDate = DateUtil.getCurrentDate();
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        StringBuffer sbSql = new StringBuffer();
        // Writes the text "false" into IS_CALC_TIMES for every mail dated today; execSQL returns
        // nothing, so the caller gets no count of changed rows.
        sbSql.append(" UPDATE ").append("TB_SIMPLE_MAIL").append(" SET ")
            .append("IS_CALC_TIMES").append(" = ? ")
            .append(" WHERE ").append("MAIL_DATE").append(" = ? ");
        db.execSQL(sbSql.toString(), new String[] { "false",
            currentDate });
    }
    /**
     * 获取全部的简约邮件
     *
     * @return result mails列表
     */
    public List getAllMails() {
        SQLiteDatabase rdb = dbhelper.getReadableDatabase();
        List result = new ArrayList();
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT ").append("MAIL_ID,")
            .append("MAIL_TYPE,")
            .append("MAIL_TYPE_NAME,")
            .append("MAIL_TITLE,")
            .append("MAIL_CONTENT,")
            .append("MAIL_ATTACH_CONTENT,")
            .append("MAIL_ATTACH_URL,")
            .append("MAIL_DATE,")
            .append("MAIL_SORT,")
            .append("MAIL_READED_FLAG,")
            .append("MAIL_STORED_FLAG,")
            .append("IS_CALC_TIMES").append(" FROM ").append("TB_SIMPLE_MAIL")
            .append(" ORDER BY ").append("MAIL_DATE DESC");
        // No WHERE clause, so mails of every date are returned, newest MAIL_DATE first by text
        // ordering; rows with the same date come back in no defined order.
        Cursor cur = rdb.rawQuery(sbSql.toString(), null);
        while (cur != null && cur.moveToNext()) {
            MailInfo mailInfo = new MailInfo().fromCursor(cur);
            result.add(mailInfo);
        }
        if (cur != null) {
            cur.getCount();
            cur.close();
            cur = null;
        }
        rdb.close();
        rdb = null;
        return result;
    }
}
