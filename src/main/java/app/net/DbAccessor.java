/*
 * Wraps one SQLiteOpenHelper. It fetches the database from the helper on every call rather than
 * keeping it. Inserts, updates, deletes and queries all synchronize on the same accessor, so they
 * run one at a time.
 */
package app.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access over a SQLiteOpenHelper. Writes are serialised; a query returns its rows as
 * ContentValues, so no cursor is left open.
 */
public class DbAccessor {
    private final SQLiteOpenHelper helper;

    private DbAccessor(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * A null helper is rejected here, so no later method needs to check for it.
     */
    public static DbAccessor create(SQLiteOpenHelper helper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper can not be null");
        }
        return new DbAccessor(helper);
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        return helper.getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Returns the number of rows changed; the delete below returns the number removed.
     */
    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * Synchronized like the writes, so a query never sees a write half done through this accessor.
     */
    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns, String selection,
                                                  String[] selectionArgs, String groupBy, String having, String orderBy,
                                                  String limit) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ContentValues> rows = new ArrayList<>();
        Cursor cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            // Each row is copied into its own ContentValues, so the result stays valid after the
            // cursor is closed; an empty result gives an empty list.
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        } finally {
            // Closed in finally, so the cursor is released even if copying a row throws.
            cursor.close();
        }
        return rows;
    }

    public void close() {
        helper.close();
    }
}
