/*
 * Stores heartbeat records in a local SQLite table and reads, trims and deletes them. getInstance
 * creates a single instance lazily, and its constructor opens the writable database once and trims
 * the table to MAX_COUNT rows. insert writes a HeartBean, while queryRecent and queryByTypeAndDate
 * read rows back through fromCursor. deleteRecent passes the newest rows from queryRecent to
 * deleteInChunks, which removes them by distinct_id in batches. Each method first hands its
 * arguments to PatchProxy.proxy and returns the proxied result instead of running its own body
 * when that result reports isSupported. Database errors inside the methods are caught and dropped,
 * so failures show up only as missing rows, empty lists, null or zero.
 */
package com.calvalio.base.heartBeat.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HeartDao {

    public HeartDbHelper helper;
    public SQLiteDatabase database;
    /**
     * This field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    public static volatile HeartDao instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeartDao(Context context) {
        helper = new HeartDbHelper(context);
        database = helper.getWritableDatabase();
        // Trimming removes the oldest rows by logTime ascending, so with 150 rows the 30 earliest
        // are deleted and the 120 latest stay.
        int c = count();
        if (c > MAX_COUNT) {
            try {
                database.execSQL("delete from HeartBean where rowid in (select rowid from HeartBean order by logTime asc limit "
                        + (c - MAX_COUNT) + ")");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only the context from the first call reaches the constructor. Later calls return the cached
     * instance and ignore their argument.
     */
    public static HeartDao getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11909,
                new Class[]{Context.class}, HeartDao.class);
        if (result.isSupported) {
            return (HeartDao) result.result;
        }
        if (instance == null) {
            synchronized (HeartDao.class) {
                if (instance == null) {
                    instance = new HeartDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * The table is held to this bound only by the trim in the constructor, so rows inserted
     * afterwards can exceed it until another instance is built.
     */
    private final static int MAX_COUNT = 120;

    /**
     * The bind values must stay in the same order as the column list in the statement: 26 values
     * for 26 columns. imei and mac get empty strings, and SQLite assigns _logid itself. Errors are
     * swallowed, so a failed insert simply leaves no row.
     */
    public void insert(HeartBean heart) {
        if (PatchProxy.proxy(new Object[]{heart}, this, changeQuickRedirect, false, 11910,
                new Class[]{HeartBean.class}, void.class).isSupported) {
            return;
        }

        try {

            Object[] bindArgs = new Object[]{
                    heart.trackDetail,
                    heart.logTime,
                    heart.logType,
                    heart.userId,
                    heart.serverId,
                    heart.gameId,
                    heart.sdkVer,
                    heart.appId,
                    heart.appVer,
                    heart.merchantId,
                    heart.buvid,
                    heart.oldBuvid,
                    heart.udid,
                    heart.sysVer,
                    heart.channelId,
                    heart.model,
                    heart.brand,
                    heart.platform,
                    heart.dp,
                    heart.net,
                    heart.oaid,
                    "",
                    "",
                    heart.operators,
                    heart.distinctId,
                    heart.dateString
            };

            database.execSQL("insert into HeartBean ( trackDetail, logTime, logType, user_id, server_id, game_id," +
                    "sdk_ver,app_id,app_ver,merchant_id,buvid,old_buvid, udid, sys_ver, channel_id, model, brand, platform, dp, net," +
                    " oaid, imei, mac,operators, distinct_id, date_string " +
                    ") values (" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);

        } catch (Exception e) {
        }
    }


    /**
     * Reads columns by position, so it depends on select * returning the order declared in
     * HeartDbHelper.onCreate. Index 0 is _logid, which is read and discarded. Indexes 22 and 23
     * hold imei and mac and are skipped. bdid has no column and stays null.
     */
    public final HeartBean fromCursor(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 11911,
                new Class[]{Cursor.class}, HeartBean.class);
        if (result.isSupported) {
            return (HeartBean) result.result;
        }
        HeartBean db = new HeartBean();
        cursor.getInt(0);
        db.trackDetail = cursor.getString(1);
        db.logTime = cursor.getString(2);
        db.logType = cursor.getString(3);
        db.userId = cursor.getString(4);
        db.serverId = cursor.getString(5);
        db.gameId = cursor.getString(6);
        db.sdkVer = cursor.getString(7);
        db.appId = cursor.getString(8);
        db.appVer = cursor.getString(9);
        db.merchantId = cursor.getString(10);
        db.buvid = cursor.getString(11);
        db.oldBuvid = cursor.getString(12);
        db.udid = cursor.getString(13);
        db.sysVer = cursor.getString(14);
        db.channelId = cursor.getString(15);
        db.model = cursor.getString(16);
        db.brand = cursor.getString(17);
        db.platform = cursor.getString(18);
        db.dp = cursor.getString(19);
        db.net = cursor.getString(20);
        db.oaid = cursor.getString(21);
        db.operators = cursor.getString(24);
        db.distinctId = cursor.getString(25);
        db.dateString = cursor.getString(26);
        return db;

    }

    /**
     * Deletes every row whose distinct_id equals one of the beans' values, using one ? placeholder
     * per bean; for three beans the clause becomes in (?,?,?). A null distinctId turns into the
     * string "null" through String.valueOf, so it matches no row stored with a NULL distinct_id.
     */
    public final void deleteByDistinctIds(List<HeartBean> heartBeans) {
        if (PatchProxy.proxy(new Object[]{heartBeans}, this, changeQuickRedirect, false, 11918,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        try {
            if (heartBeans == null || heartBeans.isEmpty()) {
                return;
            }

            // 创建IN查询的占位符
            String[] distinctIds = new String[heartBeans.size()];
            StringBuilder placeholder = new StringBuilder();
            for (int i = 0; i < heartBeans.size(); i++) {
                distinctIds[i] = String.valueOf(heartBeans.get(i).distinctId);
                placeholder.append("?,");
            }
            if (placeholder.length() > 0) {
                placeholder.deleteCharAt(placeholder.length() - 1); // 移除最后一个逗号
            }

            // 执行删除操作
            String sql = "delete from HeartBean  where distinct_id in (" + placeholder.toString() + ")";
            database.execSQL(sql, distinctIds);

        } catch (Exception e) {
        }

    }

    /**
     * Splits the list into batches of at most 50, so no single delete statement binds more than 50
     * parameters.
     */
    public final void deleteInChunks(List<HeartBean> heartBeans) {
        if (PatchProxy.proxy(new Object[]{heartBeans}, this, changeQuickRedirect, false, 11917,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        try {
            if (heartBeans == null || heartBeans.isEmpty()) {
                return;
            }

            final int CHUNK_SIZE = 50;
            if (heartBeans.size() < CHUNK_SIZE) {
                deleteByDistinctIds(heartBeans);
                return;
            }

            // For 120 beans, size is 2 and the loop runs i = 0..2, with batch starts 0, 50 and 100
            // and lengths 50, 50 and 20. For exactly 100 beans, the third pass starts at 100 and
            // breaks.
            for (int i = 0, size = heartBeans.size() / CHUNK_SIZE; i <= size; i++) {
                // 计算当前批次的起始索引
                int fromIndex = i * CHUNK_SIZE;
                if (fromIndex >= heartBeans.size()) {
                    break;
                }
                // 计算当前批次的长度（不超过列表剩余大小）
                int toIndex = fromIndex + CHUNK_SIZE > heartBeans.size() ? heartBeans.size() - fromIndex : CHUNK_SIZE;
                // 截取子列表
                List<HeartBean> subList = heartBeans.subList(fromIndex, fromIndex + toIndex);

                // 执行删除操作
                deleteByDistinctIds(subList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the newest number rows by logTime, reading them first and then deleting by
     * distinct_id, so any other row that shares a distinct_id with one of them is removed too.
     */
    public final void deleteRecent(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 11913,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        deleteInChunks(queryRecent(number));
    }


    /**
     * Returns up to limit rows, newest first. logTime is stored as text, so the ordering compares
     * strings, which follows numeric time only while all timestamps have the same digit count.
     * limit is appended to the SQL directly, and in SQLite a negative limit removes the bound. On
     * error it returns the rows read so far, and the cursor is closed in every case.
     */
    @SuppressWarnings("unchecked")
    public final List<HeartBean> queryRecent(int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{limit}, this, changeQuickRedirect, false,
                11914, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List<HeartBean>) result.result;
        }
        List<HeartBean> snapshots = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select * from HeartBean order by logTime desc limit " + limit;
            cursor = database.rawQuery(sql, null);
            if(cursor == null) {
                return snapshots;
            }

            while (cursor.moveToNext()) {
                snapshots.add(fromCursor(cursor));
            }
        } catch (Exception ignored){

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return snapshots;
    }


    /**
     * Returns the newest row for one logType on one yyyyMMdd date_string, or null when nothing
     * matches or the query fails.
     */
    public HeartBean queryByTypeAndDate(String logType, String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType, date}, this, changeQuickRedirect, false, 11915,
                new Class[]{String.class, String.class}, HeartBean.class);
        if (result.isSupported) {
            return (HeartBean) result.result;
        }
        Cursor cursor = null;
        try {
            String sql = "select * from HeartBean where logType = ? and date_string = ? order by logTime desc limit 1";
            cursor = database.rawQuery(sql, new String[]{logType, date});
            if (cursor != null && cursor.moveToNext()) {
                return fromCursor(cursor);
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    /**
     * Counts rows by running select * and taking getCount. It returns 0 both for an empty table
     * and for a failed query, and in the constructor a 0 means no trim happens.
     */
    public final int count() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11916, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from HeartBean", null);
            if(cursor == null) {
                return 0;
            }
            return cursor.getCount();
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

}
