/*
 * Holds the data for a share action: a numeric status code with messages, a share title and cancel
 * text, and one content object for each share channel. Each channel object carries its own app id
 * and secret, icon, universal link and name, except BiliContentBean, which has only an icon and a
 * name. Every accessor reads or writes its field directly, with no PatchProxy check, no validation
 * and no copying. Callers can therefore also use the public fields themselves and will see the
 * same values.
 */
package com.calvalio.base.model;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Does not extend BaseResModel and does not implement Parcelable, so it cannot be written to a
 * Parcel the way PreModel or SmsResModel can.
 */
public class ShareResModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An int here, whereas the BaseResModel subclasses pass their code to writeString, so it is a
     * String there.
     */
    public int code;
    public String message;
    public String server_message;
    public String timestamp;
    public String channel_seq;
    public String share_title;
    /**
     * Each channel field starts as null and stays null until it is set or filled, so a reader must
     * check it before use.
     */
    public WechatContentBean wechat_content;
    public FriendcircleContentBean friendcircle_content;
    public QqContentBean qq_content;
    public QqzoneContentBean qqzone_content;
    public WeiboContentBean weibo_content;
    public BiliContentBean bili_content;
    public String share_cancel_content;

    /**
     * Accessors mirror the underscored field names, for example getServer_message for
     * server_message. They make no defensive copy, so a content object returned by a getter is the
     * same instance this model holds.
     */
    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, including 0 and negative values, because nothing here checks it.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServer_message() {
        return server_message;
    }

    public void setServer_message(String server_message) {
        this.server_message = server_message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public void setChannel_seq(String channel_seq) {
        this.channel_seq = channel_seq;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    /**
     * Returns the stored instance itself, so changes made through it show up in this model.
     */
    public WechatContentBean getWechat_content() {
        return wechat_content;
    }

    /**
     * Replaces the reference, and passing null clears the channel.
     */
    public void setWechat_content(WechatContentBean wechat_content) {
        this.wechat_content = wechat_content;
    }

    public FriendcircleContentBean getFriendcircle_content() {
        return friendcircle_content;
    }

    /**
     * Replaces only the friend-circle channel object and leaves the other channel fields
     * unchanged.
     */
    public void setFriendcircle_content(FriendcircleContentBean friendcircle_content) {
        this.friendcircle_content = friendcircle_content;
    }

    public QqContentBean getQq_content() {
        return qq_content;
    }

    public void setQq_content(QqContentBean qq_content) {
        this.qq_content = qq_content;
    }

    public QqzoneContentBean getQqzone_content() {
        return qqzone_content;
    }

    public void setQqzone_content(QqzoneContentBean qqzone_content) {
        this.qqzone_content = qqzone_content;
    }

    public WeiboContentBean getWeibo_content() {
        return weibo_content;
    }

    public void setWeibo_content(WeiboContentBean weibo_content) {
        this.weibo_content = weibo_content;
    }

    public BiliContentBean getBili_content() {
        return bili_content;
    }

    public void setBili_content(BiliContentBean bili_content) {
        this.bili_content = bili_content;
    }

    /**
     * Returns null if no cancel text was ever set.
     */
    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public void setShare_cancel_content(String share_cancel_content) {
        this.share_cancel_content = share_cancel_content;
    }

    /**
     * Content for one channel. FriendcircleContentBean, QqContentBean, QqzoneContentBean and
     * WeiboContentBean declare the same five string fields, but they are separate classes rather
     * than one shared type, so a new field must be added to each of them.
     */
    public static class WechatContentBean {
        /**
         * Each nested class declares its own static changeQuickRedirect, separate from the outer
         * class's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All five fields are public and start as null. The setters below store whatever string
         * they receive, including null or an empty string.
         */
        public String channel_app_secret;
        public String channel_app_id;
        public String channel_icon;
        public String channel_universal_link;
        public String channel_name;

        /**
         * Returns the stored value unchanged, which is null if it was never set.
         */
        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        /**
         * Stores the link as given, and nothing here checks that it is a well-formed URL.
         */
        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Has the same fields as WechatContentBean but is a distinct type, so an instance of one
     * cannot be assigned to a field of the other.
     */
    public static class FriendcircleContentBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_app_secret;
        public String channel_app_id;
        public String channel_icon;
        public String channel_universal_link;
        public String channel_name;

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Has the same fields as WechatContentBean and is held in the qq_content field.
     */
    public static class QqContentBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_app_secret;
        public String channel_app_id;
        public String channel_icon;
        public String channel_universal_link;
        public String channel_name;

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Has the same fields as WechatContentBean and is held in the qqzone_content field.
     */
    public static class QqzoneContentBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_app_secret;
        public String channel_app_id;
        public String channel_icon;
        public String channel_universal_link;
        public String channel_name;

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Has the same fields as WechatContentBean and is held in the weibo_content field.
     */
    public static class WeiboContentBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_app_secret;
        public String channel_app_id;
        public String channel_icon;
        public String channel_universal_link;
        public String channel_name;

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Carries only channel_icon and channel_name. Unlike the other five content classes, it has no
     * app id, secret or link fields.
     */
    public static class BiliContentBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String channel_icon;
        public String channel_name;

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }

        /**
         * Like every setter in this file, stores the reference as given with no null check.
         */
        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

}
