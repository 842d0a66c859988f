/*
 * Carries one notice from the server (open_login and has_notice strings, title, type, image
 * address, content, start and end time strings) along with inherited response fields, and moves it
 * across a Parcel. writeToParcel writes fourteen strings in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 游戏公告模型
 */
public class NoticeListResModel extends BaseResModel implements Parcelable {
    /**
     * Static hook passed to PatchProxy.proxy in writeToParcel; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String open_login;
    public String has_notice;
    public String title;
    public String type;
    public String image_url;
    public String content;
    public String start_time;
    public String end_time;


    /**
     * No field here has a default, so every notice field is null on an object made this way.
     */
    public NoticeListResModel() {
    }


    /**
     * Parcelable factory. createFromParcel delegates to the Parcel constructor, and newArray
     * returns null slots.
     */
    public static final Creator<NoticeListResModel> CREATOR = new Creator<NoticeListResModel>() {
        @Override
        public NoticeListResModel createFromParcel(Parcel source) {
            return new NoticeListResModel(source);
        }

        @Override
        public NoticeListResModel[] newArray(int size) {
            return new NoticeListResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;

    }

    /**
     * Returns early if PatchProxy reports isSupported. Otherwise it writes the eight notice
     * strings and then six inherited response strings, ignoring flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 12096, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.open_login);
        dest.writeString(this.has_notice);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.image_url);
        dest.writeString(this.content);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    /**
     * Reads the fourteen strings positionally, so any change to the write order must be mirrored
     * here. Otherwise, for example, the title would receive the type value.
     */
    public NoticeListResModel(Parcel in) {
        this.open_login = in.readString();
        this.has_notice = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.image_url = in.readString();
        this.content = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }
}
