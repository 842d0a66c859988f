/*
 * Holds user account fields (ids, keys, expiry values, profile data, status flags and two nested
 * models) plus the response fields inherited from BaseResModel, and carries them between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order. Both the Parcel
 * constructor, used by CREATOR, and readFromParcel read them back in exactly that order, so all
 * three must change together. clone, readFromParcel, writeToParcel and createFromParcel first pass
 * their arguments to PatchProxy, and use its result instead of their own body when isSupported is
 * true. cloneModel wraps clone so callers need not handle the checked exception.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable {
    /**
     * Passed to the PatchProxy calls in clone, readFromParcel and writeToParcel; the anonymous
     * CREATOR declares its own field of the same name, and its call uses that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String uid;
    public String access_key;
    public String expires;
    public String renewal_expires;
    public String backup_server;
    public String h5_paid_download;
    public String h5_paid_download_sameSign;
    public String h5_paid_download_sign;
    public String uname;
    public String face;
    public String s_face;
    public String sex;
    public String sign;
    public String tel_status;
    public String answer_status;
    public String remind_status;
    /**
     * Starts as "0", the same value as STATUS_REAL_NAME_VERIFIED, so a model built with the no-arg
     * constructor reads as verified until an assignment or a parcel read replaces the value.
     */
    public String realname_verified = "0";//0:已实名制，1:实名制失败，2:实名制审核中
    public String auth_name;
    public String feign_token;
    public AccountCloseInfoModel account_close_info;
    public AntiAddictionInfoModel anti_addiction_info;
    public String openId;
    public String friendly_reminder;
    public String login_time;
    public String last_login;
    public String username;
    public String login_type;
    /**
     * These are strings, so compare them with realname_verified using equals, not ==.
     */
    public static final String STATUS_REAL_NAME_VERIFIED = "0";
    public static final String STATUS_REAL_NAME_INVALID = "1";
    public static final String STATUS_REAL_NAME_PENDING = "2";

    public UserInfoModel() {
    }

    @Override
    public UserInfoModel clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 12146,
                new Class[0], UserInfoModel.class);
        // When the proxy does not handle the call, super.clone() makes the copy, and any
        // CloneNotSupportedException it throws reaches the caller.
        return proxy.isSupported ? (UserInfoModel) proxy.result : (UserInfoModel)super.clone();
    }

    /** A copy for saving in the user store; falls back to this model if it cannot be copied. */
    public UserInfoModel cloneModel() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The same instance comes back here, so changes made through the result also change
            // this model.
            return this;
        }
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Fills this existing instance in place from a parcel made by writeToParcel. Each read takes
     * the next value in sequence, so one field out of order shifts every later field onto the
     * wrong value.
     */
    public void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this,
                changeQuickRedirect, false, 12145,
                new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        renewal_expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        friendly_reminder = in.readString();
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        anti_addiction_info = in.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        // Read after login_type rather than beside the other h5 fields, because that is where
        // writeToParcel puts it.
        h5_paid_download_sameSign = in.readString();
        // The BaseResModel response fields come last, in the same order that writeToParcel writes
        // them.
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this,
                changeQuickRedirect, false, 12144,
                new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            // When the proxy handles the call, nothing is written to the parcel.
            return;
        }
        // This order is the parcel layout shared with readFromParcel and the Parcel constructor. A
        // new field must go at the same position in all three.
        dest.writeString(uid);
        dest.writeString(access_key);
        dest.writeString(expires);
        dest.writeString(renewal_expires);
        dest.writeString(backup_server);
        dest.writeString(h5_paid_download);
        dest.writeString(h5_paid_download_sign);
        dest.writeString(uname);
        dest.writeString(face);
        dest.writeString(s_face);
        dest.writeString(sex);
        dest.writeString(sign);
        dest.writeString(tel_status);
        dest.writeString(answer_status);
        dest.writeString(remind_status);
        dest.writeString(realname_verified);
        dest.writeString(auth_name);
        dest.writeString(feign_token);
        dest.writeString(openId);
        dest.writeString(friendly_reminder);
        // writeParcelable records a null nested model as null, and readParcelable then returns
        // null for it.
        dest.writeParcelable(account_close_info, flags);
        dest.writeParcelable(anti_addiction_info, flags);
        dest.writeString(login_time);
        dest.writeString(last_login);
        dest.writeString(username);
        dest.writeString(login_type);
        dest.writeString(h5_paid_download_sameSign);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(requestId);
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserInfoModel createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this,
                    changeQuickRedirect, false, 12148,
                    new Class[]{Parcel.class}, UserInfoModel.class);
            // Otherwise the Parcel constructor does the reading, which skips readFromParcel and
            // its proxy check.
            return proxy.isSupported ? (UserInfoModel) proxy.result : new UserInfoModel(in);
        }

        public UserInfoModel[] newArray(int size) {
            // Returns an array of the requested size with every entry null.
            return new UserInfoModel[size];
        }
    };

    /**
     * Reads the same sequence as readFromParcel into a new instance, without the proxy check. A
     * null written for realname_verified replaces its "0" default with null.
     */
    public UserInfoModel(Parcel in) {
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        renewal_expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        friendly_reminder = in.readString();
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        anti_addiction_info = in.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        h5_paid_download_sameSign = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();
    }
}
