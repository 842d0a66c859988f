/*
 * Parcels a named list of CountryModel so it can travel inside AreaModel or on its own. The name
 * goes first and the typed list second, in both writeToParcel and the Parcel constructor, and
 * CREATOR forwards createFromParcel to that constructor and newArray to createArray.
 */
package com.calvalio.base.area;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class CountryListModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw Creator: each Object-returning override calls its typed helper unless a PatchProxy
     * result is supported.
     */
    public static final Creator<CountryListModel> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CountryListModel[] createArray(int size) {
            return new CountryListModel[size];
        }

        public CountryListModel parse(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11756, new Class[]{Parcel.class}, CountryListModel.class);
            if (proxyResult.isSupported) {
                return (CountryListModel) proxyResult.result;
            }
            return new CountryListModel(in);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 11758, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parse(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11757, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }
    };
    public List<CountryModel> countries;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11755, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.name);
            // writeTypedList writes each element through CountryModel.writeToParcel; a null list
            // is written as a marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.countries);
        }
    }

    public CountryListModel(Parcel in) {
        this.name = in.readString();
        // Elements are rebuilt with CountryModel.CREATOR, so they come back as CountryModel
        // through its Parcel constructor.
        this.countries = in.createTypedArrayList(CountryModel.CREATOR);
    }

    public CountryListModel() {
    }
}
