/*
 * Carries a dispatch_path together with the status fields inherited from BaseResModel, and moves
 * them across Android Parcels. writeToParcel writes six strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR routes createFromParcel and newArray
 * through its own helper methods. Most methods first call PatchProxy.proxy with their class's
 * changeQuickRedirect, and when the result's isSupported is true they return that result instead
 * of running their own body.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PreModel extends BaseResModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String dispatch_path;

    public PreModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result replaces the whole write, and none of the six fields below are
        // written to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12107, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A Parcel stores values by position, not by name, so this order must match the reads in
        // PreModel(Parcel). A new field has to go in at the same place in both, or every later
        // field is read into the wrong slot.
        dest.writeString(this.dispatch_path);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public PreModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. A null passed to writeString comes back
        // from readString as null.
        this.dispatch_path = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    /**
     * The Android framework uses this to rebuild PreModel instances and arrays from a Parcel. The
     * proxy calls inside it pass the anonymous creator as this, together with the creator's own
     * changeQuickRedirect rather than the outer class's.
     */
    public static final Parcelable.Creator<PreModel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12110, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return createPreModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 12109, new Class[]{Integer.TYPE}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            return newPreModelArray(size);
        }

        public PreModel createPreModel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12108, new Class[]{Parcel.class}, PreModel.class);
            if (proxyResult.isSupported) {
                return (PreModel) proxyResult.result;
            }
            return new PreModel(source);
        }

        // Has no proxy check and returns an array of size null slots for the caller to fill.
        public PreModel[] newPreModelArray(int size) {
            return new PreModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
