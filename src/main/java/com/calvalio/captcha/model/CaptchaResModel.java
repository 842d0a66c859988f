/*
 * Holds a captcha response from the server, with type, token, url and challenge fields, and lets
 * it travel between components as a Parcelable. The Parcel constructor reads the same eight
 * strings in the same order that writeToParcel writes them. CREATOR uses that constructor to
 * rebuild instances, for example when the router injector calls getParcelableExtra.
 */
package com.calvalio.captcha.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CaptchaResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String captcha_type;
    public String image_token;
    public String url;
    public String challenge;
    public String gt_user_id;
    public String gs;
    public String gt;
    public String ctoken;

    public CaptchaResModel() {
    }

    /**
     * The read order must match writeToParcel exactly. Adding or reordering a field in only one of
     * the two places shifts every later value into the wrong field.
     */
    public CaptchaResModel(Parcel in) {
        captcha_type = in.readString();
        image_token = in.readString();
        url = in.readString();
        challenge = in.readString();
        gt_user_id = in.readString();
        gs = in.readString();
        gt = in.readString();
        ctoken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12636, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(captcha_type);
        dest.writeString(image_token);
        dest.writeString(url);
        dest.writeString(challenge);
        dest.writeString(gt_user_id);
        dest.writeString(gs);
        dest.writeString(gt);
        dest.writeString(ctoken);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this static creator to rebuild objects from a Parcel.
     */
    public static final Creator<CaptchaResModel> CREATOR = new Creator<CaptchaResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public CaptchaResModel createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12637, new Class[]{Parcel.class}, CaptchaResModel.class);
            if (proxyResult.isSupported) {
                return (CaptchaResModel) proxyResult.result;
            }
            return new CaptchaResModel(in);
        }

        @Override
        public CaptchaResModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what Parcelable array
            // creation expects.
            return new CaptchaResModel[size];
        }
    };

}
