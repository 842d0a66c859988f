/*
 * Stores signed-in accounts as rows of the users table and rebuilds UserInfoModel objects from
 * them. Every write copies chosen model fields into columns and also serialises the whole model
 * with Gson into the info column; reads deserialise info and then overwrite last_login,
 * login_time, login_type and username from their own columns, because several methods change those
 * columns without rewriting info. The last_login column marks the current account: clearAllUsers
 * sets it to 0 on every row before saveUserInfo writes 1 on one row, and getLastLoginUser picks
 * flagged rows newest login_time first. The recode_state column marks accounts kept in the
 * remembered list. Exceptions are caught and logged with UserInfoUtils, so these methods report
 * failure only by a null, empty or zero result or a skipped write.
 */
package com.calvalio.base.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import app.net.DbAccessor;

import java.util.ArrayList;
import java.util.List;

public class UserDbManager {
    public static UserDbManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened once in the constructor over UserDbHelper; every query and update in this class goes
     * through it, and query results come back as lists of ContentValues, one per row.
     */
    public final DbAccessor database;

    public UserDbManager() {
        this.database = DbAccessor.create(new UserDbHelper(CommonUtils.getApplication()));
    }

    public static UserDbManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11781, new Class[0], UserDbManager.class);
        if (result.isSupported) {
            return (UserDbManager) result.result;
        }
        // The second check inside the lock stops a thread that waited on it from creating another
        // manager and another DbAccessor.
        if (instance == null) {
            synchronized (UserDbManager.class) {
                if (instance == null) {
                    instance = new UserDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 置空备份服、友情提示字段
     */
    public final void clearSensitiveFields(UserInfoModel userInfo) {
        // Blanks these two fields on the caller's model itself, so they are empty in the info JSON
        // written afterwards and also in the object the caller still holds.
        userInfo.backup_server = "";
        userInfo.friendly_reminder = "";
    }

    public void saveLoginUser(String userId, String loginType, String userName, UserInfoModel userinfo, int lastLogin) {
        if (PatchProxy.proxy(new Object[]{userId, loginType, userName, userinfo, Integer.valueOf(lastLogin)}, this, changeQuickRedirect, false, 11782, new Class[]{String.class, String.class, String.class, UserInfoModel.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // Runs before any field is copied, so whatever parseExpires changes on the model
            // reaches both the columns and the info JSON.
            CommonTools.parseExpires(userinfo);
            clearSensitiveFields(userinfo);
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", userId);
            contentValues.put("access_key", userinfo.access_key);
            contentValues.put("expires", userinfo.expires);
            contentValues.put("h5_paid_download", userinfo.h5_paid_download);
            contentValues.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            contentValues.put("uname", userinfo.uname);
            contentValues.put("face", userinfo.face);
            contentValues.put("s_face", userinfo.s_face);
            contentValues.put("sex", userinfo.sex);
            contentValues.put("sign", userinfo.sign);
            contentValues.put("tel_status", userinfo.tel_status);
            contentValues.put("answer_status", userinfo.answer_status);
            contentValues.put("realname_verified", userinfo.realname_verified);
            contentValues.put("username", userName);
            // Unlike saveUserInfo, the current-account flag comes from the caller and no other row
            // is reset, so several rows may hold last_login 1; getLastLoginUser then takes the
            // first under login_time descending.
            contentValues.put("last_login", Integer.valueOf(lastLogin));
            contentValues.put("renewal_expires", userinfo.renewal_expires);
            contentValues.put("login_time", userinfo.login_time);
            // Serialised after clearSensitiveFields, so the info copy also has backup_server and
            // friendly_reminder empty.
            contentValues.put("info", new Gson().toJson(userinfo));
            contentValues.put("recode_state", (Integer) 1);
            UserInfoModel oldModel = getUserByUid(userId);
            if(oldModel != null ){//如果表中存在该数据
                // Both login_time values must parse as longs; a null or non-numeric one throws
                // NumberFormatException and the catch logs it without writing. Example: stored 200
                // and incoming 150 returns here, while incoming 250 goes on to the update.
                if(Long.parseLong(oldModel.login_time) >= Long.parseLong(userinfo.login_time)){
                    //如果新存入的数据login_time不大于已有数据则不需要操作
                    return;
                }
                // On an existing row login_type changes only to "5"; any other type leaves the
                // stored one, while a new row always takes the given type.
                if (TextUtils.equals(loginType, "5")) {//仅当login_type为5时才更新已有的login_type
                    contentValues.put("login_type", loginType);
                }
                database.update("users", contentValues,"uid=?",new String[]{userId});//更新数据
            }else{
                contentValues.put("login_type", loginType);
                database.insert("users",null,contentValues);//插入数据
            }
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void saveUserInfo(String userId, String loginType, String userName, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{userId, loginType, userName, userinfo}, this, changeQuickRedirect, false, 11784, new Class[]{String.class, String.class, String.class, UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        try {
            CommonTools.parseExpires(userinfo);
            clearSensitiveFields(userinfo);
            // Resets last_login to 0 on every row first, so the row written below with last_login
            // 1 is left as the current account.
            clearAllUsers();
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", userId);
            contentValues.put("access_key", userinfo.access_key);
            contentValues.put("expires", userinfo.expires);
            contentValues.put("h5_paid_download", userinfo.h5_paid_download);
            contentValues.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            contentValues.put("uname", userinfo.uname);
            contentValues.put("face", userinfo.face);
            contentValues.put("s_face", userinfo.s_face);
            contentValues.put("sex", userinfo.sex);
            contentValues.put("sign", userinfo.sign);
            contentValues.put("tel_status", userinfo.tel_status);
            contentValues.put("answer_status", userinfo.answer_status);
            contentValues.put("realname_verified", userinfo.realname_verified);
            contentValues.put("login_type", loginType);
            contentValues.put("last_login", (Integer) 1);
            contentValues.put("username", userName);
            // login_time is the server time as text here, whereas saveLoginUser keeps the model's
            // own login_time.
            contentValues.put("login_time", GSCBaseConfig.getInstance().getServerTime()+"");
            contentValues.put("renewal_expires", userinfo.renewal_expires);
            contentValues.put("info", new Gson().toJson(userinfo));
            contentValues.put("recode_state", (Integer) 1);
            // Upsert by uid: an existing row is updated in place so the primary key is not hit
            // twice, otherwise a new row is inserted.
            if (getUserByUid(userId) != null) {
                database.update("users", contentValues,"uid=?",new String[]{userId});
            } else {
                database.insert("users",null,contentValues);
            }
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void updateUserInfo(String userId, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{userId, userinfo}, this, changeQuickRedirect, false, 11785, new Class[]{String.class, UserInfoModel.class},void.class).isSupported) {
            return;
        }
        try {
            CommonTools.parseExpires(userinfo);
            clearSensitiveFields(userinfo);
            // Every row loses last_login here, but the update below touches only the row for
            // userId, so if that row does not exist no account stays current.
            clearAllUsers();
            ContentValues contentValues = new ContentValues();
            // uid and username are not in this set, so the row keeps its existing values for them.
            contentValues.put("access_key", userinfo.access_key);
            contentValues.put("expires", userinfo.expires);
            contentValues.put("renewal_expires", userinfo.renewal_expires);
            contentValues.put("h5_paid_download", userinfo.h5_paid_download);
            contentValues.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            contentValues.put("uname", userinfo.uname);
            contentValues.put("face", userinfo.face);
            contentValues.put("s_face", userinfo.s_face);
            contentValues.put("sex", userinfo.sex);
            contentValues.put("sign", userinfo.sign);
            contentValues.put("tel_status", userinfo.tel_status);
            contentValues.put("answer_status", userinfo.answer_status);
            contentValues.put("realname_verified", userinfo.realname_verified);
            contentValues.put("last_login", (Integer) 1);
            contentValues.put("login_time", GSCBaseConfig.getInstance().getServerTime()+"");
            // login_type comes from the model rather than an argument, so a model read back
            // through contentValue2UserInfor carries its stored type forward.
            contentValues.put("login_type", userinfo.login_type);
            contentValues.put("recode_state", (Integer) 1);
            contentValues.put("info", new Gson().toJson(userinfo));
            database.update("users", contentValues,"uid=?",new String[]{userId});
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void saveUserWithType(String userId, String loginType, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{userId, loginType, userinfo}, this, changeQuickRedirect, false, 11783, new Class[]{String.class, String.class, UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // Same write as saveUserInfo, with an empty username column.
        saveUserInfo(userId, loginType, "", userinfo);
    }

    public UserInfoModel getUserByUid(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11786, new Class[]{String.class}, UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        try {
            List<ContentValues> query = database.query(false, "users", null,
                    "uid=?",
                    new String[]{userId}, null, null, null, null);
            if (query != null && query.size() > 0) {
                ContentValues contentValues = query.get(0);
                // A row without an info column cannot be turned into a model and is reported as
                // not found.
                if (contentValues.containsKey("info")) {
                    return contentValue2UserInfor(contentValues);
                }
            }
            return null;
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
            return null;
        }
    }

    public void markRealnameVerified(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11787, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // If no row matches, user is null, the next line throws and the catch logs it, so
            // nothing is updated.
            UserInfoModel user = getUserByUid(userId);
            user.realname_verified = "1";
            ContentValues contentValues = new ContentValues();
            // Both the column and the info JSON are set so later reads through
            // contentValue2UserInfor see the verified flag.
            contentValues.put("realname_verified", "1");
            contentValues.put("info", new Gson().toJson(user));
            database.update("users", contentValues,"uid=?",new String[]{userId});
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void clearAllUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11789, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            getLastLoginUser();
            ContentValues contentValues = new ContentValues();
            // No where clause is given, so every row gets last_login 0; UpDataModel info is reset
            // to null as well.
            contentValues.put("last_login", "0");
            database.update("users", contentValues,null,null);
            UpDataModel.setInfo(null);
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void clearLastLogin(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11788, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("last_login", "0");
            database.update("users", contentValues,"uid=?",new String[]{userId});
            // UpDataModel info is cleared only when it belongs to the user just unmarked.
            clearInfoIfCurrent(userId);
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
    }

    public void logoutUser(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11791, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Logout clears only last_login for the user; the row, its access_key and its place in the
        // remembered list stay.
        clearLastLogin(userId);
    }

    public void resetUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11790, new Class[0], void.class).isSupported) {
            return;
        }
        clearAllUsers();
    }

    public String getCurrentUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11792, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            UserInfoModel lastLoginUser = getLastLoginUser();
            // A uid counts as signed in only when the current row has both a uid and an
            // access_key; otherwise, and on any exception, the result is an empty string.
            if (!(lastLoginUser == null || TextUtils.isEmpty(lastLoginUser.uid) || TextUtils.isEmpty(lastLoginUser.access_key))) {
                return lastLoginUser.uid;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 返回最近一次登录的用户信息
     * @return 用户信息
     */
    public UserInfoModel getLastLoginUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11793, new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        try {
            // Rows with last_login "1" sorted by login_time descending; only the first is used, so
            // with several flagged rows the one sorting highest wins.
            List<ContentValues> query = database.query(false, "users", null,
                    "last_login=?",
                    new String[]{"1"}, null, null,"login_time DESC", null);
            if (query != null && query.size() > 0) {
                ContentValues contentValues = query.get(0);
                if (contentValues.containsKey("info")) {
                    return contentValue2UserInfor(contentValues);
                }
            }
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
        return null;
    }

    public UserInfoModel getLoginTypeUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11794, new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        try {
            // Returns the first row stored with login_type "5"; no order is given, so which row
            // comes first when several match is left to SQLite.
            List<ContentValues> query = database.query(false, "users", null,
                    "login_type=?",
                    new String[]{"5"}, null, null, null, null);
            if (query != null && query.size() > 0) {
                ContentValues contentValues = query.get(0);
                if (contentValues.containsKey("info")) {
                    return contentValue2UserInfor(contentValues);
                }
            }
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }
        return null;
    }

    public List<UserInfoModel> getRecodeUserList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11797, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<UserInfoModel> userList = new ArrayList<UserInfoModel>();
        try {
            List<ContentValues> query = database.query(false, "users", null,
                    "recode_state=?",
                    new String[]{"1"}, null, null,"login_time DESC", null);
            // A null query result throws here and is caught, and a row that fails to convert ends
            // the loop, so the caller gets the models added so far, possibly an empty list.
            for (ContentValues contentValues : query) {
                userList.add(contentValue2UserInfor(contentValues));
            }
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
        }

        return userList;
    }

    public int resetRecodeState(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11798, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            ContentValues contentValues = new ContentValues();
            // Setting recode_state to 0 drops the user from getRecodeUserList without deleting the
            // row.
            contentValues.put("recode_state", "0");
            database.update("users", contentValues,"uid=?",new String[]{userId});
            // The count is taken after the update, so it is the list size without this user; it is
            // 0 when the update throws.
            return getRecodeUserList().size();
        } catch (Throwable e) {
            UserInfoUtils.logExData("db", e);
            return 0;
        }
    }

    public final void clearInfoIfCurrent(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 11800, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // TextUtils.equals treats two nulls as equal, so a null userId also clears info when
            // UpDataModel has no uid.
            if (TextUtils.equals(userId, UpDataModel.getUid())) {
                UpDataModel.setInfo(null);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 将数据库行转换为用户信息，附带登录相关字段
     */
    private UserInfoModel contentValue2UserInfor(ContentValues contentValues) {
        // Starts from the full info JSON, then overrides the four fields that other methods change
        // by column alone, such as last_login reset by clearAllUsers; a null info value makes
        // fromJson return null and the next line throw, which the callers catch.
        UserInfoModel model = new Gson().fromJson(contentValues.getAsString("info"), UserInfoModel.class);
        model.last_login = contentValues.getAsString("last_login");
        model.login_time = contentValues.getAsString("login_time");
        model.login_type = contentValues.getAsString("login_type");
        model.username = contentValues.getAsString("username");
        return model;
    }

}
