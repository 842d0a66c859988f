/*
 * Shares content through a social library reached by reflection, using a remote configuration to
 * set up both the library and the share panel. init resolves the library's static init and
 * getInstance methods and its two share overloads into public Method fields. Each share call first
 * checks that the library class can be loaded, then fetches the remote configuration. It builds a
 * SharePanel with setRemoteShareConfig, which also initializes the library with the qq, wechat and
 * weibo app ids, and invokes the matching share method on the cached library singleton. If a share
 * handle is still null when a share runs, the lookup is done again.
 */
package com.dorrelix.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.annotation.annotation.Route;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareResModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@Route(path = "/share/share")
public class ShareService implements IShareService {
    /**
     * Library singleton, filled lazily by getSocializeAPIInstance and reused on later calls.
     */
    public Object socializeAPIInstance;
    /**
     * Reflective handles set together by initSocializeAPIMethod; after any lookup failure all four
     * are null.
     */
    public Method socializeAPIInitMethod;
    public Method socializeAPIGetInstanceMethod;
    public Method socializeAPIShareV1Method;
    public Method socializeAPIShareV2Method;

    /**
     * Reports whether the library class can be loaded; a failure is printed and yields false,
     * which the share methods turn into a reported event and a listener failure.
     */
    private boolean checkShareLib() {
        try {
            Class cls = Class.forName("com.base.socializelib.SocializeAPI");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private Object getSocializeAPIInstance() {
        if (socializeAPIInstance != null)
            return socializeAPIInstance;
        // getInstance is static, hence the null receiver; an access or invocation failure is
        // printed and leaves the cached instance null.
        try {
            socializeAPIInstance = socializeAPIGetInstanceMethod.invoke(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return socializeAPIInstance;
    }

    private void initSocializeAPIMethod() {
        try {
            Class cls = Class.forName("com.base.socializelib.SocializeAPI");
            // Each method is looked up by its exact parameter types, so the library's signatures
            // must match these lists.
            socializeAPIInitMethod = cls.getDeclaredMethod("init", Context.class, SocializeConfig.class);
            socializeAPIGetInstanceMethod = cls.getDeclaredMethod("getInstance");
            socializeAPIShareV1Method = cls.getDeclaredMethod("share", Activity.class, SharePanel.class, BaseShareParam.class, ShareLisener.class);
            socializeAPIShareV2Method = cls.getDeclaredMethod("share", Activity.class, SharePanel.class, SharePlatform.class, BaseShareParam.class, ShareLisener.class);
        } catch (Throwable e) {
            e.printStackTrace();
            // Clearing every handle keeps the fields consistent, so callers see either the
            // complete set or none.
            socializeAPIInitMethod = null;
            socializeAPIGetInstanceMethod = null;
            socializeAPIShareV1Method = null;
            socializeAPIShareV2Method = null;
        }
    }

    /**
     * Builds the share panel from the remote config. A null return means no share happens. The
     * listener hears about it for a missing config, a closed-share code or a failure while building.
     */
    private SharePanel setRemoteShareConfig(Context context, ShareResModel shareConfig, ShareLisener shareLisener) {
        // Without a listener or a context nothing can be reported, so these cases return null
        // silently.
        if (shareLisener == null)
            return null;
        if (context == null)
            return null;
        if (shareConfig == null) {
            shareLisener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_invalidParam")));
            return null;
        }
        // 这些返回码表示分享已关闭
        if (shareConfig.getCode() == 500070 || shareConfig.getCode() == 500069 || shareConfig.getCode() == 500068) {
            shareLisener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_close")));
            return null;
        }
        SharePanel sharePanel = null;
        // Any exception below, such as a null qq, wechat or weibo block or a missing init method,
        // is reported to the listener and returns null.
        try {
            // These three blocks are dereferenced directly; a null block throws and falls into the
            // catch below, which reports invalid parameters.
            String qqId = shareConfig.getQq_content().getChannel_app_id();
            String wxId = shareConfig.getWechat_content().getChannel_app_id();
            String wbId = shareConfig.getWeibo_content().getChannel_app_id();

            // The wechat id is stored only when present, so an empty id keeps the previous value.
            if (!TextUtils.isEmpty(wxId)) {
                UpDataModel.wxappid = wxId;
            }


            SocializeConfig.Builder builder = new SocializeConfig.Builder(context).qq(qqId).weixin(wxId).sina(wbId);

            SocializeConfig web360Config = builder.build();
            // init is static, so it is invoked with a null receiver; the library is initialized
            // again on every share.
            socializeAPIInitMethod.invoke(null, context, web360Config);  // 执行SDK的初始化操作

            sharePanel = new SharePanel();
            sharePanel.withPageCancleText(shareConfig.getShare_cancel_content());   // 分享取消按钮的文字修改
            sharePanel.withPageTitleText(shareConfig.getShare_title());         // 分享面板title 文字修改
            // Each channel's icon and name are applied only when its block is present.
            if (shareConfig.getBili_content() != null) {
                sharePanel.setDynamicImageAndTitle(shareConfig.getBili_content().getChannel_icon(), shareConfig.getBili_content().getChannel_name());
            }

            if (shareConfig.getQq_content() != null) {
                sharePanel.setQQImageAndTitle(shareConfig.getQq_content().getChannel_icon(), shareConfig.getQq_content().getChannel_name());
            }

            if (shareConfig.getQqzone_content() != null) {
                sharePanel.setQQZoneImageAndTitle(shareConfig.getQqzone_content().getChannel_icon(), shareConfig.getQqzone_content().getChannel_name());
            }

            if (shareConfig.getWechat_content() != null) {
                sharePanel.setWeiXinImageAndTitle(shareConfig.getWechat_content().getChannel_icon(), shareConfig.getWechat_content().getChannel_name());
            }

            if (shareConfig.getFriendcircle_content() != null) {
                sharePanel.setWeiXinCicleImageAndTitle(shareConfig.getFriendcircle_content().getChannel_icon(), shareConfig.getFriendcircle_content().getChannel_name());
            }

            if (shareConfig.getWeibo_content() != null) {
                sharePanel.setSinaImageAndTitle(shareConfig.getWeibo_content().getChannel_icon(), shareConfig.getWeibo_content().getChannel_name());
            }
            String seq = shareConfig.getChannel_seq();
            // An empty channel order returns null without calling the listener, so no panel is
            // shown and nothing is reported.
            if (TextUtils.isEmpty(seq)) {
                return null;
            }
            ArrayList<String> platformList = new ArrayList<>();
            // Tokens are matched exactly, with no trimming: "wechat,qq,foo" gives [WEIXIN, QQ],
            // while "wechat, qq" gives only [WEIXIN]. A repeated token is added again, and the
            // list keeps the configured order.
            String[] shareOrders = seq.split(",");
            for (int i = 0; i < shareOrders.length; i++) {
                if (shareOrders[i].equals("bili")) {
                    platformList.add("DYNAMIC");
                }
                if (shareOrders[i].equals("wechat")) {
                    platformList.add("WEIXIN");
                }
                if (shareOrders[i].equals("qq")) {
                    platformList.add("QQ");
                }
                if (shareOrders[i].equals("qqzone")) {
                    platformList.add("QZONE");
                }
                if (shareOrders[i].equals("weibo")) {
                    platformList.add("SINA");
                }
                if (shareOrders[i].equals("friendcircle")) {
                    platformList.add("WEIXIN_CIRCL");
                }
            }
            sharePanel.setPlatform(platformList);
        } catch (Exception e) {
            e.printStackTrace();
            shareLisener.onFailure("", 202, context.getString(ResourceUtil.getStringId(context, "share_sdk_invalidParam")));
            return null;
        }
        return sharePanel;
    }

    /**
     * Resolves the reflective handles up front; each share method also resolves them again if its
     * own handle is still null.
     */
    @Override
    public void init(Context context) {
        initSocializeAPIMethod();
    }

    @Override
    public ShareResModel getShareConfig() {
        return ShareCDNConfig.shareConfig().getShareConfig();
    }

    /**
     * 分享
     *
     * @param activity
     * @param shareParam   分享参数
     * @param shareLisener 分享回调
     */
    @Override
    public void share(Activity activity, BaseShareParam shareParam, ShareLisener shareLisener) {
        // A missing library is logged as a share_fail event and reported to the listener with code
        // 202.
        if (!checkShareLib()) {
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "share_peel", "share_fail", null, LogLevel.normal.getLevel(), null);
            shareLisener.onFailure("", 202, "请检查库依赖");
            return;
        }
        try {
            ShareResModel shareConfig = ShareCDNConfig.shareConfig().getShareConfig();
            SharePanel sharePanel = setRemoteShareConfig(activity, shareConfig, shareLisener);
            // A null panel means setRemoteShareConfig declined, and any listener report has
            // already happened there.
            if (sharePanel != null) {
                // The handles are resolved again if init was not run or its lookup failed.
                if (socializeAPIShareV1Method == null) {
                    initSocializeAPIMethod();
                }
                // Exceptions from the reflective call are caught below and are not passed to the
                // listener.
                socializeAPIShareV1Method.invoke(getSocializeAPIInstance(), activity, sharePanel, shareParam, shareLisener);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, BaseShareParam shareParam, ShareLisener shareLisener) {
        if (!checkShareLib()) {
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "share_peel", "share_fail", null, LogLevel.normal.getLevel(), null);
            shareLisener.onFailure("", 202, "请检查库依赖");
            return;
        }
        try {
            ShareResModel shareConfig = ShareCDNConfig.shareConfig().getShareConfig();
            SharePanel sharePanel = setRemoteShareConfig(activity, shareConfig, shareLisener);
            // Unlike the panel-only overload, a null platform also skips the share, and the
            // listener is not told.
            if (sharePanel != null && sharePlatform != null) {
                if (socializeAPIShareV2Method == null) {
                    initSocializeAPIMethod();
                }
                // The five-argument share overload receives the chosen platform together with the
                // panel.
                socializeAPIShareV2Method.invoke(getSocializeAPIInstance(), activity, sharePanel, sharePlatform, shareParam, shareLisener);
            }
        } catch (Exception e) {
        }
    }
}
