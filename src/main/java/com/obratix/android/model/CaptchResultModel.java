/*
 * Carries the data of one captcha challenge between screens as a Parcelable, with public fields
 * and matching getters. writeToParcel and the Parcel constructor move all eleven strings in one
 * fixed order, and CREATOR rebuilds the object from a Parcel.
 */
package com.obratix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Captcha the server asks for before a risky request: type "img" (image code under ctoken) or
 * "geetest" (web page with challenge and gt), with captchaType 1/2/geetest for the web page.
 */
public class CaptchResultModel implements Parcelable {
    public String type;
    public String captchaType;
    public String captcha;
    public String ctoken;
    public String challenge;
    public String geetestParam;
    public String userId;
    public String userParam;
    public String url;
    public String token;
    public String captchaKey;

    /**
     * Leaves every field null until the caller sets it; writeString accepts null and readString
     * returns it, so unset fields come through parcelling as null.
     */
    public CaptchResultModel() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them. The Parcel holds no field
     * names, so a mismatch silently puts each value into the wrong field.
     */
    public CaptchResultModel(Parcel in) {
        type = in.readString();
        captchaType = in.readString();
        captcha = in.readString();
        ctoken = in.readString();
        challenge = in.readString();
        geetestParam = in.readString();
        userId = in.readString();
        userParam = in.readString();
        url = in.readString();
        token = in.readString();
        captchaKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(captchaType);
        dest.writeString(captcha);
        dest.writeString(ctoken);
        dest.writeString(challenge);
        dest.writeString(geetestParam);
        dest.writeString(userId);
        dest.writeString(userParam);
        dest.writeString(url);
        dest.writeString(token);
        dest.writeString(captchaKey);
    }

    /**
     * Zero because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by name to unparcel the class, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<CaptchResultModel> CREATOR = new Creator<CaptchResultModel>() {
        @Override
        public CaptchResultModel createFromParcel(Parcel in) {
            return new CaptchResultModel(in);
        }

        @Override
        public CaptchResultModel[] newArray(int size) {
            return new CaptchResultModel[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCtoken() {
        return ctoken;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getGeetestParam() {
        return geetestParam;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserParam() {
        return userParam;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }
}
