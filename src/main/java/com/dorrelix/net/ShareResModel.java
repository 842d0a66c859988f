/*
 * Gson target for the share config response. It holds status and text fields at the top level,
 * plus one nested bean per share channel with that channel's app credentials, universal link,
 * display name and icon. SharePresenter builds it from the network or from saved JSON, and
 * ShareCDNConfig keeps the latest non-null instance. Gson maps the public fields directly by name,
 * so each field name must match its JSON key; the getters and setters play no part in parsing.
 */
package com.dorrelix.net;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Plain data holder with no validation; any field may be null or zero, so readers must check
 * before use.
 */
public class ShareResModel {

	/**
	 * Static, so Gson excludes it by default and never fills it from JSON; each nested bean
	 * declares its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read as a JSON number. A non-numeric value makes Gson throw, which sends SharePresenter to
	 * its saved-copy fallback; a missing key leaves 0.
	 */
	public int code;
	/**
	 * message and server_message are separate keys, and this class never falls back from one to
	 * the other.
	 */
	public String message;
	public String server_message;
	/**
	 * Kept as text, so no time parsing or range check happens on load.
	 */
	public String timestamp;
	/**
	 * Stored exactly as received; this class neither splits nor validates it.
	 */
	public String channel_seq;
	/**
	 * share_title and share_cancel_content are plain text copied from the response.
	 */
	public String share_title;
	public String share_cancel_content;
	/**
	 * Each channel field stays null when its key is absent, so a response may carry any subset of
	 * channels.
	 */
	public WechatContentBean wechat_content;
	public FriendcircleContentBean friendcircle_content;
	public QqContentBean qq_content;
	public QqzoneContentBean qqzone_content;
	public WeiboContentBean weibo_content;
	/**
	 * This channel's bean has only a name and an icon, with no credentials or link.
	 */
	public BiliContentBean bili_content;

	/**
	 * Accessors here and below only read or assign the public fields, so direct field access
	 * behaves the same.
	 */
	public String getChannel_seq() {
		return channel_seq;
	}

	public void setChannel_seq(String channel_seq) {
		this.channel_seq = channel_seq;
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

	/**
	 * A missing key reads as 0 here and cannot be told apart from an explicit 0.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_cancel_content() {
		return share_cancel_content;
	}

	public void setShare_cancel_content(String share_cancel_content) {
		this.share_cancel_content = share_cancel_content;
	}

	public WechatContentBean getWechat_content() {
		return wechat_content;
	}

	public void setWechat_content(WechatContentBean wechat_content) {
		this.wechat_content = wechat_content;
	}

	public FriendcircleContentBean getFriendcircle_content() {
		return friendcircle_content;
	}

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
	 * Static nested, so Gson can build it without an outer ShareResModel. The four beans with
	 * credentials repeat the same five fields without a shared supertype, so a field change must
	 * be made in each of them.
	 */
	public static class WechatContentBean {
		/**
		 * channel_app_id : 微信appId
		 * channel_app_secret : 微信appsecret
		 * channel_universal_link : 微信universallink
		 * channel_name : 微信
		 * channel_icon : 微信图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		public String channel_app_id;
		/**
		 * Arrives as part of the full response, which SharePresenter saves unchanged under
		 * SHARE_CONFIG.
		 */
		public String channel_app_secret;
		/**
		 * Held as a plain string; no URL parsing or checking happens here.
		 */
		public String channel_universal_link;
		public String channel_name;
		public String channel_icon;

		public String getChannel_app_id() {
			return channel_app_id;
		}

		public void setChannel_app_id(String channel_app_id) {
			this.channel_app_id = channel_app_id;
		}

		public String getChannel_app_secret() {
			return channel_app_secret;
		}

		public void setChannel_app_secret(String channel_app_secret) {
			this.channel_app_secret = channel_app_secret;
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

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}

	/**
	 * Same shape as the bean above, filled from the friendcircle_content key.
	 */
	public static class FriendcircleContentBean {
		/**
		 * channel_app_id : 分享朋友圈channelAppId
		 * channel_app_secret : 分享朋友圈channelAppSecret
		 * channel_universal_link : 分享朋友圈channelUniversalLink
		 * channel_name : 朋友圈
		 * channel_icon : 朋友圈图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		public String channel_app_id;
		public String channel_app_secret;
		public String channel_universal_link;
		public String channel_name;
		public String channel_icon;

		public String getChannel_app_id() {
			return channel_app_id;
		}

		public void setChannel_app_id(String channel_app_id) {
			this.channel_app_id = channel_app_id;
		}

		public String getChannel_app_secret() {
			return channel_app_secret;
		}

		public void setChannel_app_secret(String channel_app_secret) {
			this.channel_app_secret = channel_app_secret;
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

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}

	/**
	 * Same five fields, filled from the qq_content key.
	 */
	public static class QqContentBean {
		/**
		 * channel_app_id : QQ appId
		 * channel_app_secret : QQ appsecret
		 * channel_universal_link : QQ universallink
		 * channel_name : QQ
		 * channel_icon : QQ图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		public String channel_app_id;
		public String channel_app_secret;
		public String channel_universal_link;
		public String channel_name;
		public String channel_icon;

		public String getChannel_app_id() {
			return channel_app_id;
		}

		public void setChannel_app_id(String channel_app_id) {
			this.channel_app_id = channel_app_id;
		}

		public String getChannel_app_secret() {
			return channel_app_secret;
		}

		public void setChannel_app_secret(String channel_app_secret) {
			this.channel_app_secret = channel_app_secret;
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

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}

	/**
	 * Filled from the qqzone_content key; same fields and null rules as the other credential
	 * beans.
	 */
	public static class QqzoneContentBean {
		/**
		 * channel_app_id :  QQ空间 appId
		 * channel_app_secret : QQ空间 appsecret
		 * channel_universal_link : QQ空间 universallink
		 * channel_name : QQ空间
		 * channel_icon : QQ空间图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		public String channel_app_id;
		public String channel_app_secret;
		public String channel_universal_link;
		public String channel_name;
		public String channel_icon;

		public String getChannel_app_id() {
			return channel_app_id;
		}

		public void setChannel_app_id(String channel_app_id) {
			this.channel_app_id = channel_app_id;
		}

		public String getChannel_app_secret() {
			return channel_app_secret;
		}

		public void setChannel_app_secret(String channel_app_secret) {
			this.channel_app_secret = channel_app_secret;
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

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}

	/**
	 * Filled from the weibo_content key; same fields and null rules as the other credential beans.
	 */
	public static class WeiboContentBean {
		/**
		 * channel_app_id : 微博appid
		 * channel_app_secret :微博appsecret
		 * channel_universal_link :微博universallink
		 * channel_name : 微博
		 * channel_icon : 微博图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		public String channel_app_id;
		public String channel_app_secret;
		public String channel_universal_link;
		public String channel_name;
		public String channel_icon;

		public String getChannel_app_id() {
			return channel_app_id;
		}

		public void setChannel_app_id(String channel_app_id) {
			this.channel_app_id = channel_app_id;
		}

		public String getChannel_app_secret() {
			return channel_app_secret;
		}

		public void setChannel_app_secret(String channel_app_secret) {
			this.channel_app_secret = channel_app_secret;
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

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}

	/**
	 * Declares only two fields, so Gson ignores any other keys sent under bili_content.
	 */
	public static class BiliContentBean {
		/**
		 * channel_name : 渠道名称
		 * channel_icon : 渠道图标
		 */

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Shares these field names with the other beans but no common type, so code that reads
		 * names and icons must handle each bean class separately.
		 */
		public String channel_name;
		public String channel_icon;

		public String getChannel_name() {
			return channel_name;
		}

		public void setChannel_name(String channel_name) {
			this.channel_name = channel_name;
		}

		public String getChannel_icon() {
			return channel_icon;
		}

		public void setChannel_icon(String channel_icon) {
			this.channel_icon = channel_icon;
		}
	}
}
