/*
 * Holds a single trigger time string that Gson fills from the JSON key trigger_time and that can
 * travel in a Parcel. writeToParcel writes the field, and either the Parcel constructor, used by
 * CREATOR, or readFromParcel reads it back. Each Parcel method first lets the proxy answer and
 * skips its own body when the proxy reports the call as supported.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

public class AntiAddictionInfoModel implements Cloneable, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The annotation ties the JSON key trigger_time to this camel-case field, so renaming the
     * field does not change Gson parsing.
     */
    @SerializedName("trigger_time")
    public String triggerTime;

    public AntiAddictionInfoModel() {
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 12053,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        parcel.writeString(triggerTime);
    }

    public AntiAddictionInfoModel(Parcel in) {
        this.triggerTime = in.readString();
    }

    /**
     * Unlike the constructor, this overwrites the field of an existing object, reading the same
     * single string that writeToParcel wrote.
     */
    public void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 12054,
                new Class[]{Parcel.class}, void.class).isSupported) {
            return;
        }
        this.triggerTime = parcel.readString();
    }

    public static final Creator<AntiAddictionInfoModel> CREATOR = new Creator<AntiAddictionInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public AntiAddictionInfoModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12055,
                    new Class[]{Parcel.class}, AntiAddictionInfoModel.class);
            if (result.isSupported) {
                return (AntiAddictionInfoModel) result.result;
            }
            return new AntiAddictionInfoModel(in);
        }

        @Override
        public AntiAddictionInfoModel[] newArray(int size) {
            return new AntiAddictionInfoModel[size];
        }
    };

}
