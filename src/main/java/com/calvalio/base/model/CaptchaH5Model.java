/*
 * Holds the string fields of a captcha result and copies them through an Android Parcel.
 * writeToParcel and the Parcel constructor both walk challenge, validate, seccode, ctoken, status,
 * code, captcha, token and userid in that order, and this shared order is the only contract
 * between them. CREATOR rebuilds objects and arrays, and each step first checks PatchProxy for a
 * redirected result.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 描述: 验证码h5页面返回的信息
 */

public class CaptchaH5Model implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String challenge;
    public String validate;
    public String seccode;

    public String captcha_type;
    public String ctoken;

    public String status;
    public String code;
    public String captcha;
    public String token;
    public String userid;

    /**
     * Leaves every field null; since all fields are public, callers fill them directly.
     */
    public CaptchaH5Model() {
    }

    /**
     * Must follow the write order exactly: reading one value out of place shifts every later value
     * into the wrong field.
     */
    public CaptchaH5Model(Parcel in) {
        challenge = in.readString();
        validate = in.readString();
        seccode = in.readString();
        ctoken = in.readString();
        status = in.readString();
        code = in.readString();
        captcha = in.readString();
        token = in.readString();
        userid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result skips all nine writes and returns immediately.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12062, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(challenge);
        dest.writeString(validate);
        dest.writeString(seccode);
        dest.writeString(ctoken);
        dest.writeString(status);
        dest.writeString(code);
        dest.writeString(captcha);
        dest.writeString(token);
        dest.writeString(userid);
    }

    public static final Creator<CaptchaH5Model> CREATOR = new Creator<CaptchaH5Model>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CaptchaH5Model createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12065, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                // The redirected result is cast straight to CaptchaH5Model, so it must be of that
                // type or a ClassCastException is thrown.
                return (CaptchaH5Model) result.result;
            }
            return createFromParcel_aroundBody(in);
        }

        public CaptchaH5Model createFromParcel_aroundBody(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12063, new Class[]{Parcel.class}, CaptchaH5Model.class);
            if (result.isSupported) {
                return (CaptchaH5Model) result.result;
            }
            // Reached only when neither PatchProxy check supplied a result.
            return new CaptchaH5Model(in);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12064, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (CaptchaH5Model[]) result.result;
            }
            return newArray_aroundBody(size);
        }

        public CaptchaH5Model[] newArray_aroundBody(int size) {
            // Builds an array of nulls of the requested length for the framework to fill.
            return new CaptchaH5Model[size];
        }
    };
}
