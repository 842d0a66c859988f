package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * 数据库名
     */
    public static final String DB_NAME = "trackDatabase.db";
    /**
     * 数据库版本
     */
    public static final int DB_VER = 1;
    /**
     * 表名
     */
    public static final String TB_NAME = "BaseBean";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order defines the indexes used by getBeanByCursor. The INTAGER and LONG types are
        // not standard, but SQLite still gives those columns numeric affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DatabaseHelper.TB_NAME + "(_logid INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "eventId VARCHAR,trackDetail VARCHAR, pageName VARCHAR, logType VARCHAR, user_id VARCHAR, " +
                "deviceInfo VARCHAR, logLevel VARCHAR, trace_id VARCHAR, server_id VARCHAR, " +
                "game_id VARCHAR, sdk_ver VARCHAR, app_id VARCHAR, model_name VARCHAR, " +
                "is_focus INTAGER, Uploaded INTAGER, logTime LONG, trackSn INTAGER)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
