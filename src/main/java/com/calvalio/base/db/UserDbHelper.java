/*
 * Opens the users.db SQLite file at schema version 1 and creates its one users table when the file
 * is first created; UserDbManager builds its DbAccessor on an instance of this helper.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class UserDbHelper extends SQLiteOpenHelper {
   public static ChangeQuickRedirect changeQuickRedirect;

   public UserDbHelper(Context context) {
      super(context, "users.db", (SQLiteDatabase.CursorFactory)null, 1);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 11801, new Class[]{SQLiteDatabase.class}, void.class).isSupported) {
         return;
      }
      // Every column is VARCHAR, so numbers such as last_login and recode_state are stored and
      // matched as text; uid as primary key allows one row per user id, and IF NOT EXISTS keeps a
      // rerun from failing.
      db.execSQL("CREATE TABLE IF NOT EXISTS users(uid VARCHAR PRIMARY KEY, access_key VARCHAR,expires VARCHAR,renewal_expires VARCHAR,h5_paid_download VARCHAR,h5_paid_download_sign VARCHAR,uname VARCHAR,face VARCHAR,s_face VARCHAR,sex VARCHAR,sign VARCHAR,tel_status VARCHAR,answer_status VARCHAR,realname_verified VARCHAR,login_type VARCHAR,last_login VARCHAR,username VARCHAR,login_time VARCHAR,pwd VARCHAR,recode_state VARCHAR,info VARCHAR)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
