/*
 * Builds and migrates the app's SQLite file "simplenote.db", which the DAO classes open through
 * this helper. onCreate lays down the whole schema in one pass and seeds the input-type table from
 * the inputtype.txt asset, while onUpgrade brings an older file forward by adding columns with
 * ALTER TABLE and creating missing tables. The private static helpers are shared by both paths,
 * and each upgrade branch runs the step for its own version followed by every later step. The
 * stored Context is used only by onCreate, for asset and resource lookups.
 */
package itop.mobile.simplenote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import itop.mobile.simplenote.util.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 数据库版本管理助手类
 * <p>
 */
public final class SimpleNoteDbHelper extends SQLiteOpenHelper {

    /**
     * 类SimpleNoteDbHelper的构造函数
     * <p>
     *
     * @param context Context
     */
    public SimpleNoteDbHelper(Context context) {
        // Version 5 is the schema version: SQLiteOpenHelper calls onUpgrade with the old number
        // for an existing file stamped lower, and onCreate when the file does not exist yet.
        super(context, "simplenote.db", null, 5);
        this.context = context;
    }

    /**
     * Kept so that insertInputTypes can reach the assets and drawable resources while onCreate
     * runs.
     */
    private final Context context;
    /**
     * 创建全部数据库表
     *
     * @param db   SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses CREATE TABLE IF NOT EXISTS, so a table that already exists is left
        // as it is instead of raising an error.
        if (db != null) {
            StringBuffer emailQuickSendTables = new StringBuffer();
            // 快速发件人_邮箱
            emailQuickSendTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_EMAIL_QUICK_SEND_USER")
                .append("(").append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("QUICK_SEND_USER_NAME TEXT, ")
                .append("QUICK_SEND_USER_EMAIL TEXT,")
                .append("QUICK_SEND_USER_ORDER INTEGER ").append(")");
            db.execSQL(emailQuickSendTables.toString());

            StringBuffer mineInfoTables = new StringBuffer();
            // TB_MINE_INFO, TB_SETTING_INFO and TB_BASIC_INFO declare ID as a plain INTEGER with
            // no primary key, so SQLite generates no id for new rows in these tables.
            mineInfoTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_MINE_INFO").append("(")
                    .append("ID INTEGER,")
                    .append("NAME TEXT, ")
                    .append("USER_ICON TEXT, ")
                    .append("MOBILE TEXT, ")
                    .append("ADDRESS TEXT,")
                    .append("PHONE TEXT, ")
                    .append("FAX TEXT,")
                    .append("EMAIL TEXT,")
                    .append("QQ TEXT, ")
                    .append("MSN TEXT,")
                    .append("WEBSITE TEXT,")
                    .append("WEIBO TEXT,")
                    .append("ZIP_CODE TEXT").append(")");
            db.execSQL(mineInfoTables.toString());

            StringBuffer settingTables = new StringBuffer();
            // A new file gets the backup and floating columns here without the DEFAULT values that
            // onUpgrade gives them, so a row inserted without them holds NULL here but, for
            // example, BACKUP_CYCLE 1 in a file upgraded from version 1.
            settingTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_SETTING_INFO")
                    .append("(")
                    .append("ID INTEGER, ")
                    .append("COLUMN_APP_FIRST_TIME TEXT,")
                    .append("SHORT_CUT_FLAG TEXT,")
                    .append("ACCURACY_INDEX INTEGER,")
                    .append("SPEED_INDEX TEXT,")
                    .append("FONT_SIZE_INDEX TEXT,")
                    .append("INSERT_MODE_FLAG TEXT,")
                    .append("OVERTURN_APP_NAME TEXT,")
                    .append("OVERTURN_OPEN_FLAG TEXT, ")
                    .append("AUTO_BACKUP_FLAG TEXT, ")
                    .append("BACKUP_CYCLE INTEGER, ")
                    .append("BACKUP_DATE TEXT, ")
                    .append("BACKUP_TIME INTEGER, ")
                    .append("AUTO_DELETE_FLAG TEXT, ")
                    .append("BAK_FILES INTEGER,")
                    .append("FLOATING_OPEN_FLAG TEXT")
                    .append(")");
            db.execSQL(settingTables.toString());

            StringBuffer basicInfoTables = new StringBuffer();
            // USED_DAYS_CURRDATE and the counter columns have no default in a new file, whereas
            // the upgrade path fills existing rows with 0 or with the upgrade day's date.
            basicInfoTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_BASIC_INFO").append("(")
                    .append("ID INTEGER, ")
                    .append("USED_TIME_DATE TEXT,")
                    .append("TAKE_PHOTO_TIEMS INTEGER,")
                    .append("FLIP_TIMES INTEGER,")
                    .append("NORMAL_MAIL_TIMES INTEGER,")
                    .append("FAST_MAIL_TIMES INTEGER,")
                    .append("HELP_FINGER_TIEMS INTEGER,")
                    .append("SM_INCOME_TIEMS INTEGER,")
                    .append("SM_STORE_TIEMS INTEGER,")
                    .append("IS_ACCREDIT_FLAG TEXT,")
                    .append("EMAIL_USERNAME TEXT,")
                    .append("EMAIL_ADDRESS TEXT,")
                    .append("TOTAL_USED_TIMES INTEGER,")
                    .append("ICON_INCOME_TIMES INTEGER,")
                    .append("USED_DAYS INTEGER,").append("QUICKSMS_TIMES INTEGER,")
                    .append("USED_DAYS_DATESTR TEXT,")
                    .append("USED_DAYS_CURRDATE TEXT,")
                    .append("SMS_DATE_STR TEXT").append(")");
            db.execSQL(basicInfoTables.toString());

            StringBuffer emailsTables = new StringBuffer();
            // ID, HISTORY_EMAILS_USER_NAME and HISTORY_EMAILS_ADDRESS are the column names that
            // HistoryEmail.fromCursor reads.
            emailsTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_HISTORY_EMAILS").append("(")
                    .append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("HISTORY_EMAILS_USER_NAME TEXT, ")
                    .append("HISTORY_EMAILS_ADDRESS TEXT").append(")");
            db.execSQL(emailsTables.toString());

            StringBuffer textNoteTables = new StringBuffer();
            // TEXTNOTE_COUNT and TEXTNOTE_TYPE are created here directly; older files get them in
            // addTextNoteColumns, which also fills in the count for existing notes.
            textNoteTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_TEXT_NOTE").append("(")
                    .append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("TEXTNOTE_TITLE TEXT,")
                    .append("TEXTNOTE_CONTENT TEXT,")
                    .append("TEXTNOTE_TIME TEXT,")
                    .append("TEXTNOTE_COUNT INTEGER,")
                    .append("TEXTNOTE_TYPE INTEGER").append(")");
            db.execSQL(textNoteTables.toString());

            StringBuffer emailHistoryTables = new StringBuffer();
            emailHistoryTables.append("CREATE TABLE IF NOT EXISTS ").append("TB_EMAIL_HISTORY")
                    .append("(")
                    .append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("TYPE TEXT,")
                    .append("EMAIL_TITLE TEXT,")
                    .append("EMAIL_RECIPIENT_NAME TEXT,")
                    .append("EMAIL_RECIPIENT_ADDRESS TEXT,")
                    .append("EMAIL_CONTENT_ID INTEGER,")
                    .append("EMAIL_PIC_SAVE_PATH TEXT,")
                    .append("EMAIL_TIME TEXT").append(")");
            db.execSQL(emailHistoryTables.toString());

            // The input-type table must exist before insertInputTypes writes to it, so these two
            // calls keep this order; the other tables come from the same helpers the upgrade path
            // uses.
            createSmsQuickSendTable(db);
            createInputTypeTable(db);
            insertInputTypes(db, context);
            createAudioHistoryTable(db);
            createSimpleMailTable(db);
        }
    }
    /**
     * 创建简约邮件表
     *
     * @param db SQLiteDatabase
     */
    private static void createSimpleMailTable(SQLiteDatabase db) {
        StringBuffer simpleMailTBCreateQuery = new StringBuffer();
        // MAIL_ID is the AUTOINCREMENT key that SimpleMailDao.updateMail matches on, and the
        // column names here must match the SELECT lists in SimpleMailDao.loadPage and getAllMails.
        simpleMailTBCreateQuery.append("CREATE TABLE IF NOT EXISTS ").append("TB_SIMPLE_MAIL").append("(")
                .append("MAIL_ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("MAIL_TYPE INTEGER, ")
                .append("MAIL_TYPE_NAME TEXT, ")
                .append("MAIL_TITLE TEXT, ")
                .append("MAIL_CONTENT TEXT,")
                .append("MAIL_ATTACH_CONTENT TEXT,")
                .append("MAIL_ATTACH_URL TEXT,")
                .append("MAIL_DATE TEXT,")
                .append("MAIL_SORT INTEGER,")
                .append("MAIL_READED_FLAG TEXT,")
                .append("MAIL_STORED_FLAG TEXT,")
                .append("IS_CALC_TIMES TEXT")
                .append(")");
        db.execSQL(simpleMailTBCreateQuery.toString());
    }
    /**
     * 创建录音历史记录
     *
     * @param db SQLiteDatabase
     */
    private static void createAudioHistoryTable(SQLiteDatabase db) {
        StringBuffer audioHistoryTBCreateQuery = new StringBuffer();
        // Every column except ID is TEXT, including the date, time, size and runtime columns, so
        // comparing or sorting them is by string.
        audioHistoryTBCreateQuery.append("CREATE TABLE IF NOT EXISTS ")
                .append("TB_AUDIO_HISTORY")
                .append("(")
                .append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("AUDIO_FILE_NAME TEXT,")
                .append("AUDIO_SETTING_NAME TEXT,")
                .append("AUDIO_DATE TEXT,")
                .append("AUDIO_TIME TEXT,")
                .append("AUDIO_SIZE TEXT,")
                .append("AUDIO_RUNTIME TEXT")
                .append(")");
        db.execSQL(audioHistoryTBCreateQuery.toString());
    }
    /**
     * 创建输入类型表
     *
     * @param db SQLiteDatabase
     */
    private static void createInputTypeTable(SQLiteDatabase db) {
        StringBuffer inputTypeTBCreateQuery = new StringBuffer();
        // INPUT_TYPE_STATUS and INPUT_TYPE_VCODE default to 0, which is the value rows seeded by
        // insertInputTypes keep, since it never sets them; INPUT_TYPE_LINKURL and
        // INPUT_TYPE_URL_OPENFLAG stay NULL for those rows.
        inputTypeTBCreateQuery.append("CREATE TABLE IF NOT EXISTS ")
            .append("TB_NOTE_INPUTTYPE")
            .append("(").append("ID INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append("INPUT_TYPE_NAME TEXT,")
            .append("INPUT_TYPE_SIMPLE_DESC TEXT,")
            .append("INPUT_TYPE_DESCRIPTION TEXT,")
            .append("INPUT_TYPE_ICON_ID INTEGER,")
            .append("INPUT_TYPE_TYPE INTEGER,")
            .append("INPUT_TYPE_FILENAME TEXT,")
            .append("INPUT_TYPE_STATUS INTEGER DEFAULT 0,")
            .append("INPUT_TYPE_VCODE INTEGER DEFAULT 0,")
            .append("INPUT_TYPE_LINKURL TEXT,")
            .append("INPUT_TYPE_URL_OPENFLAG INTEGER")
            .append(")");
        db.execSQL(inputTypeTBCreateQuery.toString());
    }
    /**
     * 写入assets/inputtype.txt中的数据包，每行以Tab分隔：类型、文件名、图标名、名称、简介、说明
     *
     * @param db SQLiteDatabase
     */
    private static void insertInputTypes(SQLiteDatabase db, Context context) {
        try {
            // A missing or unreadable asset raises an IOException that is caught below, so
            // onCreate still finishes, keeping whatever rows were inserted before the failure.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("inputtype.txt"), "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The -1 limit keeps trailing empty fields: "1\ta.txt\tic\tName\tShort\t" splits
                // into 6 parts with an empty last one and is accepted, while the default split
                // would give 5 parts and skip the line.
                String[] row = line.split("\t", -1);
                // Lines that start with # or do not have exactly six fields are skipped without
                // notice; a first field that is not a number makes Integer.valueOf throw
                // NumberFormatException, which the IOException handler does not catch.
                if (row.length == 6 && !line.startsWith("#")) {
                    ContentValues values = new ContentValues();
                    values.put("INPUT_TYPE_TYPE", Integer.valueOf(row[0]));
                    values.put("INPUT_TYPE_FILENAME", row[1]);
                    // getIdentifier looks up the third field as a drawable name in this package
                    // and returns 0 when none matches, so a bad name stores icon id 0 instead of
                    // failing.
                    values.put("INPUT_TYPE_ICON_ID", context.getResources().getIdentifier(row[2], "drawable", context.getPackageName()));
                    values.put("INPUT_TYPE_NAME", row[3]);
                    values.put("INPUT_TYPE_SIMPLE_DESC", row[4]);
                    values.put("INPUT_TYPE_DESCRIPTION", row[5]);
                    db.insert("TB_NOTE_INPUTTYPE", null, values);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 创建快速发件人——短信
     *
     * @param db SQLiteDatabase
     */
    private static void createSmsQuickSendTable(SQLiteDatabase db) {
        StringBuffer smsQuickSendTables = new StringBuffer();
        smsQuickSendTables.append("CREATE TABLE IF NOT EXISTS ")
            .append("TB_SMS_QUICK_SEND_USER")
            .append("(").append("ID INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append("QUICK_SEND_SMS_NAME TEXT, ")
            .append("QUICK_SEND_SMS_PHONE TEXT,")
            .append("QUICK_SEND_SMS_ORDER INTEGER ")
            .append(")");
        db.execSQL(smsQuickSendTables.toString());
    }
    /**
     * 数据库表结构内容的操作
     * <p>
     *
     * @param db         数据库对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db != null) {
            // Only old versions 1 to 4 are handled and newVersion is never read, so a file at any
            // other version is left untouched. ALTER TABLE ADD fails if the column already exists,
            // so each branch starts with the step after its own version; for example, oldVersion 3
            // runs addBasicAndSettingColumns and then addTextNoteColumns.
            if (oldVersion == 1) {
                StringBuffer sbSql = new StringBuffer();
                // ALTER TABLE ADD with a DEFAULT also gives existing rows that value, so a
                // version-1 settings row gains AUTO_BACKUP_FLAG 'true', BACKUP_CYCLE 1,
                // BACKUP_TIME 23, AUTO_DELETE_FLAG 'false', BAK_FILES 6 and FLOATING_OPEN_FLAG
                // 'false'.
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
                	.append(" ADD ").append("AUTO_BACKUP_FLAG")
                		.append(" TEXT DEFAULT 'true'");
        		db.execSQL(sbSql.toString());
        		
        		// setLength(0) empties the shared buffer; without it the next ALTER would be
        		// appended to the previous statement and the SQL would be invalid.
        		sbSql.setLength(0);
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
                	.append(" ADD ").append("BACKUP_CYCLE")
                		.append(" INTEGER DEFAULT 1");
        		db.execSQL(sbSql.toString());

        		sbSql.setLength(0);
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
                	.append(" ADD ").append("BACKUP_TIME")
                		.append(" INTEGER DEFAULT 23");
        		db.execSQL(sbSql.toString());
        		
        		sbSql.setLength(0);
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
                	.append(" ADD ").append("AUTO_DELETE_FLAG")
                		.append(" TEXT DEFAULT 'false'");
        		db.execSQL(sbSql.toString());
        		
        		sbSql.setLength(0);
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
                	.append(" ADD ").append("BAK_FILES")
                		.append(" INTEGER DEFAULT 6");
        		db.execSQL(sbSql.toString());
        		
        		sbSql.setLength(0);
                sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
	            	.append(" ADD ").append("FLOATING_OPEN_FLAG")
	            		.append(" TEXT DEFAULT 'false'");
        		db.execSQL(sbSql.toString());
        		
        		// These three calls take a version-1 file through the version-2, version-3 and
        		// version-4 steps, in that order.
        		createSmsQuickSendTable(db);
        		addBasicAndSettingColumns(db);
        		addTextNoteColumns(db);
            } else if (oldVersion == 2) {
            	createSmsQuickSendTable(db);
            	addBasicAndSettingColumns(db);
        		addTextNoteColumns(db);
            } else if (oldVersion == 3) {
            	addBasicAndSettingColumns(db);
        		addTextNoteColumns(db);
            } else if (oldVersion == 4) {
            	addTextNoteColumns(db);
            }
        }
    }


    /**
     * Only delegates to SQLiteOpenHelper; no setup is done each time the database is opened.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * 基本信息表和参数设置表添加一些字段，并对相关字段进行初始化赋值
     *
     * @param db SQLiteDatabase
     */
    private static void addBasicAndSettingColumns(SQLiteDatabase db) {
    	// Read once, so both date defaults below hold the same day; the value is spliced into the
    	// SQL as a quoted literal, so existing rows and any later insert that omits the column get
    	// the upgrade day.
    	String currentdata = DateUtil.getCurrentDate();
        StringBuffer sbSql = new StringBuffer();
        
    	// Counter columns start at 0 for existing basic-info rows, and USED_DAYS_DATESTR is added
    	// without a default, so it is NULL.
    	sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
			.append(" ADD ").append("TOTAL_USED_TIMES")
				.append(" INTEGER DEFAULT 0");
		db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("ICON_INCOME_TIMES")
        		.append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("USED_DAYS")
        		.append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("QUICKSMS_TIMES")
        		.append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("USED_DAYS_DATESTR")
        		.append(" TEXT");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("USED_DAYS_CURRDATE")
        		.append(" TEXT DEFAULT '"+currentdata + "'");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_SETTING_INFO")
        	.append(" ADD ").append("BACKUP_DATE")
        		.append(" TEXT DEFAULT '"+currentdata + "'");
        db.execSQL(sbSql.toString());

        
    }

    /**
     * 升级便签表和基本信息表，创建输入类型表、录音历史记录表和简约邮件表
     * <p>
     *
     * @param db SQLiteDatabase
     */
    private static void addTextNoteColumns(SQLiteDatabase db) {
        // Adds the columns that a version-4 file lacks, then creates the three tables that may be
        // missing; unlike onCreate it inserts no rows into TB_NOTE_INPUTTYPE, so that table starts
        // out empty in an upgraded file.
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("ALTER TABLE ").append("TB_TEXT_NOTE")
            .append(" ADD ").append("TEXTNOTE_TYPE")
            .append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_TEXT_NOTE")
            .append(" ADD ").append("TEXTNOTE_COUNT")
            .append(" INTEGER");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
            .append(" ADD ").append("SMS_DATE_STR")
            .append(" TEXT DEFAULT '0'");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
        	.append(" ADD ").append("SM_INCOME_TIEMS")
        		.append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        sbSql.setLength(0);
        sbSql.append("ALTER TABLE ").append("TB_BASIC_INFO")
            .append(" ADD ").append("SM_STORE_TIEMS")
            .append(" INTEGER DEFAULT 0");
        db.execSQL(sbSql.toString());

        // These helpers use IF NOT EXISTS, so calling them where a table is already present does
        // nothing.
        createInputTypeTable(db);
        createAudioHistoryTable(db);
        createSimpleMailTable(db);

        // 插入便签字数
        sbSql.setLength(0);
        // Must come after the ALTER that adds TEXTNOTE_COUNT. LENGTH counts the characters of the
        // text, so a note whose content is "hello" gets 5, and a note with NULL content keeps
        // NULL.
        sbSql.append(" UPDATE ").append("TB_TEXT_NOTE")
            .append(" SET ").append("TEXTNOTE_COUNT")
            .append(" = LENGTH(TEXTNOTE_CONTENT)");
        db.execSQL(sbSql.toString());
    }
}
