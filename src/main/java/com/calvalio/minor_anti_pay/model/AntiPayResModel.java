/*
 * Holds the response of the anti-addiction payment check: is_adult and limit_message strings on
 * top of the base response fields, and it can travel through a Parcel. writeToParcel and the
 * Parcel constructor move the same eight strings in the same order. CREATOR rebuilds instances
 * through that constructor.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AntiPayResModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String is_adult;
    /**
     * The activity treats a non-empty value as a limit case and may show it as HTML.
     */
    public String limit_message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13537, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must match the constructor's read order field for field, because Parcel
        // strings carry no names. A new field has to be added at the same position in both places.
        dest.writeString(this.is_adult);
        dest.writeString(this.limit_message);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    public AntiPayResModel() {
    }

    /**
     * Reads in the exact order writeToParcel wrote. Null strings survive, since writeString and
     * readString both handle null.
     */
    public AntiPayResModel(Parcel in) {
        this.is_adult = in.readString();
        this.limit_message = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    /**
     * Android uses this to rebuild instances. createFromParcel delegates to createModel, which
     * calls the Parcel constructor, and newArray delegates to newModelArray, which returns a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<AntiPayResModel> CREATOR = new Parcelable.Creator<AntiPayResModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AntiPayResModel createModel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13538, new Class[]{Parcel.class}, AntiPayResModel.class);
            if (proxyResult.isSupported) {
                return (AntiPayResModel) proxyResult.result;
            }
            return new AntiPayResModel(source);
        }

        public AntiPayResModel[] newModelArray(int size) {
            return new AntiPayResModel[size];
        }

        @Override 
        public AntiPayResModel createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13540, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return (AntiPayResModel) proxyResult.result;
            }
            return createModel(source);
        }

        @Override 
        public AntiPayResModel[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 13539, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (AntiPayResModel[]) proxyResult.result;
            }
            return newModelArray(size);
        }
    };
}
