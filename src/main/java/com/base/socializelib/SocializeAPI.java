/*
 * Entry point of the social library: a static init keeps one SocializeConfig, and a lazily created
 * singleton offers sharing and login. The panel form of share checks its arguments, turns the
 * panel's platform names into ShareItem entries, passes them to ShareWindow through a static
 * setter and then starts that activity. The platform form sends "DYNAMIC" to DynamicHandler and
 * every other name to ShareTransitHandler. Login checks its arguments and starts a helper activity
 * chosen by the param's type string. init should run first, because DynamicHandler,
 * ShareTransitHandler and ShareWindow all receive the stored config.
 */
package com.base.socializelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.socializelib.Bean.ShareItem;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ISocialize;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BaseLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;

import java.util.ArrayList;
import java.util.List;

public class SocializeAPI implements ISocialize {
    /**
     * Set by each share call to the Activity it was given, not by init; the platform share path
     * reads it back and casts it to Activity.
     */
    private static Context mContext;
    /**
     * Config from the first init call; later init calls leave it unchanged, and it stays null
     * until init runs.
     */
    public static SocializeConfig msocializeconfig;
    /**
     * Guards init so only the first call's config is kept.
     */
    private static boolean isInit = false;
    private static SocializeAPI socializeAPI;
    /**
     * Rebuilt by setSharePlatform on each panel share and handed to ShareWindow.
     */
    private  List<ShareItem> shareItemList;
    public static Context getContext() {
        return mContext;
    }

    /**
     * The context argument is not stored; only the config is kept. A second call, even with a
     * different config, returns at once.
     */
    public static void init(Context context, SocializeConfig socializeConfig) {
        if (isInit) {
            return;
        }
        isInit = true;
        msocializeconfig = socializeConfig;
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static SocializeAPI getInstance() {
        if (socializeAPI == null) {
            synchronized (SocializeAPI.class) {
                socializeAPI = new SocializeAPI();
            }
        }
        return socializeAPI;
    }


    @Override
    public void share(Activity activity, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener lisener) {
        showShareWindow(activity,sharePanel,shareParam,lisener);
    }

    @Override
    public void share(Activity context, SharePanel panel, SharePlatform platform, BaseShareParam shareParam, ShareLisener lisener) {
        // This overload of checkParam also requires a non-empty platform name, on top of the
        // panel, param and listener checks.
        if (!checkParam(context,panel,platform.getPlatform(), shareParam, lisener)) {
            return;
        }
        mContext = context;
        // "DYNAMIC" goes to its own handler and returns, so it never reaches ShareTransitHandler.
        if (platform.getPlatform().equals("DYNAMIC")) {
            // The cast is safe here because mContext was just set to the Activity passed in.
            DynamicHandler dynamicHandler = new DynamicHandler((Activity) getContext(),msocializeconfig);
            dynamicHandler.shareDynamic(context, shareParam, lisener);
            return;
        }
        // The handler is built with the platform name and then passed to its own share method as
        // the first argument.
        ShareTransitHandler shareTransitHandler = new ShareTransitHandler((Activity) getContext(),msocializeconfig,platform.getPlatform());
        if (shareParam != null) {
            // Any exception thrown by the share is caught here and not rethrown, so the caller
            // never sees it.
            try {
                shareTransitHandler.share(shareTransitHandler, shareParam, lisener);
            } catch (Exception e) {
            }
        }
    }

    private void showShareWindow(Activity activity, SharePanel sharePanel, BaseShareParam shareParam, ShareLisener lisener){
        if (!checkParam(activity,sharePanel, shareParam, lisener)) {
            return;
        }
        mContext = activity;
        // Must run before setShareWindow, because the list it builds is what the window receives.
        setSharePlatform(sharePanel);
        // ShareWindow takes its data through this static setter rather than through the Intent, so
        // the setter must be called before startActivity.
        ShareWindow.setShareWindow(msocializeconfig,shareItemList,sharePanel,shareParam,lisener);
        activity.startActivity(new Intent(activity, ShareWindow.class));
    }

    private void setSharePlatform(SharePanel sharePanel){
        if(sharePanel==null){
            return;
        }
        // A fresh list on each call keeps items from an earlier panel from carrying over.
        shareItemList=new ArrayList<>();
        if(!sharePanel.getmPlatform().isEmpty())
            for (int i = 0; i <sharePanel.getmPlatform().size(); i++) {
                String platform=sharePanel.getmPlatform().get(i);
                switch (platform){
                    case "SINA":
                        ShareItem shareItemSina=new ShareItem();
                        shareItemSina.setBitmap(sharePanel.getSinaBt());
                        shareItemSina.setTextContent(sharePanel.getSinaTitle());
                        shareItemSina.setType("SINA");
                        shareItemList.add(shareItemSina);
                        break;
                    case "WEIXIN":
                        ShareItem shareItemWx=new ShareItem();
                        shareItemWx.setBitmap(sharePanel.getWxBt());
                        shareItemWx.setTextContent(sharePanel.getWxTitle());
                        shareItemWx.setType("WEIXIN");
                        shareItemList.add(shareItemWx);
                        break;
                    // Matching is on this exact string, so a panel must use the same spelling for
                    // the item to appear.
                    case "WEIXIN_CIRCL":
                        ShareItem shareItemWxcircle=new ShareItem();
                        shareItemWxcircle.setBitmap(sharePanel.getWxcBt());
                        shareItemWxcircle.setTextContent(sharePanel.getWxcTitle());
                        shareItemWxcircle.setType("WEIXIN_CIRCL");
                        shareItemList.add(shareItemWxcircle);
                        break;
                    case "QQ":
                        ShareItem shareItemQQ=new ShareItem();
                        shareItemQQ.setBitmap(sharePanel.getQqBt());
                        shareItemQQ.setTextContent(sharePanel.getQqTitle());
                        shareItemQQ.setType("QQ");
                        shareItemList.add(shareItemQQ);
                        break;
                    case "QZONE":
                        ShareItem shareItemQQzone=new ShareItem();
                        shareItemQQzone.setBitmap(sharePanel.getQqZoneBt());
                        shareItemQQzone.setTextContent(sharePanel.getQqZoneTitle());
                        shareItemQQzone.setType("QZONE");
                        shareItemList.add(shareItemQQzone);
                        break;
                    case "DYNAMIC":
                        ShareItem shareItemDy=new ShareItem();
                        shareItemDy.setBitmap(sharePanel.getDtBt());
                        shareItemDy.setTextContent(sharePanel.getDtTitle());
                        shareItemDy.setType("DYNAMIC");
                        shareItemList.add(shareItemDy);
                        break;
                }
            }

    }

    /**
     * Returns false at the first missing argument. A panel whose platform list is null passes, but
     * an empty list fails.
     */
    private boolean checkParam(Context context,SharePanel sharePanel, String platform, BaseShareParam shareParam, ShareLisener lisener) {
        if (context == null) {
            return false;
        }
        if (shareParam == null) {
            return false;
        }
        if (sharePanel==null){
            return false;
        }
        if (TextUtils.isEmpty(platform)) {
            return false;
        }
        if (sharePanel.getmPlatform()!=null) {
            if (sharePanel.getmPlatform().isEmpty()){
                return false;
            }
        }
        if (lisener == null) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as the overload above, minus the platform name; the panel share uses this one.
     */
    private boolean checkParam(Context context,SharePanel sharePanel, BaseShareParam shareParam, ShareLisener lisener) {
        if (context == null) {
            return false;
        }
        if (shareParam == null) {
            return false;
        }
        if (sharePanel==null){
            return false;
        }
        if (sharePanel.getmPlatform()!=null) {
            if (sharePanel.getmPlatform().isEmpty()){
                return false;
            }
        }
        if (lisener == null) {
            return false;
        }
        return true;
    }


    @Override
    public void login(Activity activity, BaseLoginParam loginParam, ILoginListener listener) {
        if (!checkLoginParam(activity, loginParam, listener)) {
            return;
        }
        // The type string picks the helper activity and must match the param's subclass, because
        // each case casts and a mismatch throws ClassCastException. Any other type string makes
        // login do nothing.
        switch (loginParam.getType()){
            case "QQ":
                QQLoginParam qqLoginParam = (QQLoginParam) loginParam;
                QQLoginAssistActivity.start(activity,qqLoginParam.getAppId(),listener);
                break;
            case "WEIXIN":
                WeChatLoginParam weChatLoginParam = (WeChatLoginParam) loginParam;
                WxLoginAssistActivity.start(activity,weChatLoginParam.getAppId(),listener);
                break;
            case "BILI":
                BiliLoginParam biliLoginParam = (BiliLoginParam) loginParam;
                BiliLoginAssistActivity.start(activity,biliLoginParam.getSuBid(),biliLoginParam.getAppKey(),listener);
                break;
            // Lower-case, unlike the other types; switch on String is case-sensitive, so "Apple"
            // would fall through and do nothing.
            case "apple":
                AppLoginParam appLoginParam= (AppLoginParam) loginParam;
                AppleLoginWebActivity.start(activity,appLoginParam.getClient_id(),appLoginParam.getRedirect_uri(),listener);
                break;
        }
    }

    /**
     * Returns false before init has stored a config; otherwise it asks a WxLoginHandler built with
     * that config.
     */
    public boolean isSupportWeCha(Activity activity) {
        if (msocializeconfig == null) {
            return false;
        }
        return new WxLoginHandler(activity,msocializeconfig).isSupportWeCha();
    }

    /**
     * Requires an activity, a param, a non-empty type and a listener; the type's actual value is
     * checked only by the switch in login.
     */
    private boolean checkLoginParam(Context context, BaseLoginParam loginParam, ILoginListener listener) {
        if (context == null) {
            return false;
        }
        if (loginParam == null) {
            return false;
        }
        if (TextUtils.isEmpty(loginParam.getType())) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        return true;
    }
}
