/*
 * Creates and opens the HeartDatabase.db SQLite file at schema version 1, with a single HeartBean
 * table that HeartDao reads and writes.
 */
package com.calvalio.base.heartBeat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class HeartDbHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeartDbHelper(Context context) {
        super(context, "HeartDatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (PatchProxy.proxy(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, 11919,
                new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
            return;
        }
        // This column order, 27 columns with _logid at index 0 and date_string at 26, is what
        // HeartDao.fromCursor indexes into. Adding or moving a column means updating those indexes
        // as well.
        final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS HeartBean(" +
                "_logid INTEGER PRIMARY KEY AUTOINCREMENT, trackDetail VARCHAR," +
                "logTime VARCHAR, logType VARCHAR, user_id VARCHAR, server_id VARCHAR, game_id VARCHAR," +
                " sdk_ver VARCHAR, app_id VARCHAR, app_ver VARCHAR, merchant_id VARCHAR," +
                " buvid VARCHAR, old_buvid VARCHAR, udid VARCHAR, sys_ver VARCHAR, channel_id VARCHAR," +
                " model VARCHAR, brand VARCHAR, platform VARCHAR, dp VARCHAR, net VARCHAR, oaid VARCHAR, imei VARCHAR," +
                " mac VARCHAR, " +
                "operators VARCHAR, distinct_id VARCHAR, date_string VARCHAR" +
                ")";

        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * This method is empty, so raising the version number leaves the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
