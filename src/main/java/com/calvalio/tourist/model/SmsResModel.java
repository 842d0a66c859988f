/*
 * Carries the OTP-send response: captcha_key plus the code, message, server_message,
 * custom_message and timestamp strings inherited from BaseResModel. It moves all six through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR's createFromParcel reaches that constructor through readModel. The presenter fills it
 * either from JSON with Gson or by hand for local errors.
 */
package com.calvalio.tourist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SmsResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*
    captcha_key	String		服务端的id  下一步验证时,会需要把这个一起带上
    */
    public String captcha_key;

    //Parcelable start
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in a fixed order, and the Parcel constructor reads them back in that
     * exact order, so adding or moving a field means changing both together. PatchProxy is asked
     * first, and a supported result skips the writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this,
                changeQuickRedirect, false, 14866, new Class[]{Parcel.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel() {
    }

    /**
     * Reads in the order writeToParcel wrote; a mismatch would shift values into the wrong fields
     * without any error.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * The Creator is raw, so createFromParcel and newArray return Object and Object[] and hand off
     * to the typed readModel and newModelArray.
     */
    public static final Creator<SmsResModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SmsResModel readModel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this,
                    changeQuickRedirect, false, 14867, new Class[]{Parcel.class},
                    SmsResModel.class);
            if (result.isSupported) {
                return (SmsResModel) result.result;
            }
            return new SmsResModel(source);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this,
                    changeQuickRedirect, false, 14869, new Class[]{Parcel.class},
                    Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this,
                    changeQuickRedirect, false, 14868, new Class[]{Integer.TYPE},
                    Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newModelArray(size);
        }

        public SmsResModel[] newModelArray(int size) {
            return new SmsResModel[size];
        }
    };

}
