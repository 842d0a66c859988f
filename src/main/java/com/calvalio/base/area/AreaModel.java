/*
 * Carries an area record (name, code, id and a nested CountryListModel) through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances through that constructor and sizes arrays for the platform.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class AreaModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw Creator, so createFromParcel and newArray return Object; each forwards to the typed
     * parse or createArray unless a PatchProxy result is supported.
     */
    public static final Creator<AreaModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AreaModel[] createArray(int size) {
            return new AreaModel[size];
        }

        public AreaModel parse(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11752, new Class[]{Parcel.class}, AreaModel.class);
            if (proxyResult.isSupported) {
                return (AreaModel) proxyResult.result;
            }
            return new AreaModel(in);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 11754, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parse(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11753, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }
    };
    public String code;
    public CountryListModel countryList;
    public String id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, code, id, countryList; reordering here without matching the
        // constructor puts values into the wrong fields on read.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11751, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.name);
            dest.writeString(this.code);
            dest.writeString(this.id);
            dest.writeParcelable(this.countryList, flags);
        }
    }

    public AreaModel(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.id = in.readString();
        // The CountryListModel class loader lets the nested parcelable be found; a null
        // countryList written by writeParcelable reads back as null.
        this.countryList = (CountryListModel) in.readParcelable(CountryListModel.class.getClassLoader());
    }

    public AreaModel() {
    }
}
