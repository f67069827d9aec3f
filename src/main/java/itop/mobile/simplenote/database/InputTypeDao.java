/*
 * Reads and updates the input type records in TB_NOTE_INPUTTYPE. queryInputTypes builds a SELECT
 * over eleven named columns and maps each row onto a new InputType. The update methods write
 * InputType.toContentValues back by the row's id, singly or in one transaction, and
 * setInputTypesStatus sets the status column for a list of ids at once. Each method opens a
 * database from SimpleNoteDbHelper and closes it before returning.
 */
package itop.mobile.simplenote.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class InputTypeDao
{
    private SimpleNoteDbHelper dbHelper;

    public InputTypeDao(Context context){
        this.dbHelper = new SimpleNoteDbHelper(context);
    }
    
    @SuppressWarnings("unchecked")
	public final void setInputTypesStatus(List ids, boolean status)
    {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      StringBuffer buffer = new StringBuffer();
      // Each id gets a trailing comma and -1 is appended afterwards to close the list, so ids [3,
      // 7] give IN (3,7,-1) and an empty list gives IN (-1).
      for (int i = 0; i < ids.size(); i++)
        buffer.append(((Integer)ids.get(i)) + ",");
      // The status is stored as 1 for true and 0 for false.
      String sql = " UPDATE TB_NOTE_INPUTTYPE SET INPUT_TYPE_STATUS = " + (status ? 1 : 0) + " WHERE ID IN (" + buffer.append("-1").toString() + ")";
      db.execSQL(sql);
      db.close();
    }
    
    /** 查询输入类型 */
    public final List queryInputTypes(String orderBy)
    {
      SQLiteDatabase db = this.dbHelper.getReadableDatabase();
      List inputTypes = new ArrayList();
      StringBuffer buffer = new StringBuffer();
      buffer.append("SELECT ").append("ID,").append("INPUT_TYPE_NAME,").append("INPUT_TYPE_SIMPLE_DESC,")
        .append("INPUT_TYPE_DESCRIPTION,").append("INPUT_TYPE_ICON_ID,").append("INPUT_TYPE_TYPE,")
        .append("INPUT_TYPE_FILENAME,").append("INPUT_TYPE_VCODE,").append("INPUT_TYPE_STATUS,")
        .append("INPUT_TYPE_LINKURL,").append("INPUT_TYPE_URL_OPENFLAG").append(" FROM ").append("TB_NOTE_INPUTTYPE");
      // queryCondition is fixed at null, so the WHERE branch below never runs and every row is
      // returned.
      String queryCondition = null;
      if (!TextUtils.isEmpty(queryCondition))
      {
        buffer.append(" WHERE ");
        buffer.append(queryCondition);
      }
      // orderBy is appended as given, e.g. "ID DESC"; a null or empty value leaves the rows in the
      // database's default order.
      if (!TextUtils.isEmpty(orderBy))
      {
        buffer.append(" ORDER BY ");
        buffer.append(orderBy);
      }
      Cursor cursor = db.rawQuery(buffer.toString(), null);
      while ((cursor != null) && (cursor.moveToNext()))
      {
        InputType inputType = new InputType();
        if (cursor == null)
        {
          inputType = null;
        }
        else
        {
          inputType.id = cursor.getInt(cursor.getColumnIndex("ID"));
          inputType.title = cursor.getString(cursor.getColumnIndex("INPUT_TYPE_NAME"));
          inputType.description = cursor.getString(cursor.getColumnIndex("INPUT_TYPE_SIMPLE_DESC"));
          inputType.content = cursor.getString(cursor.getColumnIndex("INPUT_TYPE_DESCRIPTION"));
          inputType.iconId = cursor.getInt(cursor.getColumnIndex("INPUT_TYPE_ICON_ID"));
          inputType.type = cursor.getInt(cursor.getColumnIndex("INPUT_TYPE_TYPE"));
          inputType.fileName = cursor.getString(cursor.getColumnIndex("INPUT_TYPE_FILENAME"));
          inputType.versionCode = cursor.getInt(cursor.getColumnIndex("INPUT_TYPE_VCODE"));
          inputType.status = cursor.getInt(cursor.getColumnIndex("INPUT_TYPE_STATUS"));
          inputType.linkUrl = cursor.getString(cursor.getColumnIndex("INPUT_TYPE_LINKURL"));
          inputType.openUrlFlag = cursor.getInt(cursor.getColumnIndex("INPUT_TYPE_URL_OPENFLAG"));
        }
        inputTypes.add(inputType);
      }
      if (cursor != null)
      {
        cursor.getCount();
        cursor.close();
      }
      db.close();
      return inputTypes;
    }
    
    /** 更新输入类型 */
    public final long updateInputType(InputType inputType)
    {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      // Matches on the id, bound as a parameter; returns the count of rows changed, which is 0 if
      // no row has that id.
      long ret = db.update("TB_NOTE_INPUTTYPE", inputType.toContentValues(), "ID=?", new String[] {
    		  inputType.id.toString() });
      db.close();
      return ret;
    }
    
    public final long updateInputTypes(List inputTypes)
    {
      SQLiteDatabase db = this.dbHelper.getWritableDatabase();
      long ret = 0L;
      // The total is the sum of per-row update counts; if any update throws, the exception is
      // printed, the transaction is never marked successful and endTransaction rolls every update
      // back, while the partial sum is still returned.
      db.beginTransaction();
      try
      {
        for (int i = 0; i < inputTypes.size(); i++)
        {
        	 InputType inputType = (InputType)inputTypes.get(i);
         long temp = db.update("TB_NOTE_INPUTTYPE", inputType.toContentValues(), "ID=?", new String[] {inputType.id.toString() });
          ret += temp;
        }
        db.setTransactionSuccessful();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        db.endTransaction();
      }
      db.close();
      return ret;
    }
}
