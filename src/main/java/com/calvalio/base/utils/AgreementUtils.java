/*
 * Opens agreement, privacy, update-notes and wiki pages through the router, and maps an agreement
 * URL back to its type constant. openAgreement picks a source link from GSCBaseConfig or
 * SdkConfig, appends the matching PARAMS_ query suffix plus UpDataModel.defaultQueryString(), and
 * passes the result as the url extra to AgreementWebActivity. getAgreementTypeByUrl reverses this
 * by comparing a URL's query against the same suffixes held in GAME_URLS, which the static block
 * fills once when the class loads.
 */
package com.calvalio.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 协议工具类
 */
public class AgreementUtils {
    public static final int TYPE_AGREEMENT_PRIVACY = 2;//隐私政策
    public static final int TYPE_AGREEMENT_PRIVACY_STANDALONE = 4;//隐私政策
    public static final int TYPE_AGREEMENT_UPDATE = 0;//版本更新内容
    public static final int TYPE_AGREEMENT_USER = 1;//用户协议
    public static final int TYPE_AGREEMENT_USER_STANDALONE = 3;//用户协议
    public static final int TYPE_AGREEMENT_WIKI = 5;//游戏技巧库

    /**
     * Values for the gameType argument of openAgreement. Only 1 is tested there, and any other
     * value selects the SDK link.
     */
    public static final int TYPE_COOPERATION_GAME = 1;//合作发行游戏
    public static final int TYPE_WIKI_GAME = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PARAMS_AGREEMENT_UPDATE = "?newUser=no&type=0&fromOpenUri=1";
    public static final String PARAMS_AGREEMENT_USER = "?newUser=yes&type=1&fromOpenUri=1";
    public static final String PARAMS_AGREEMENT_PRIVACY = "?newUser=yes&type=2&fromOpenUri=1";
    public static final String PARAMS_AGREEMENT_USER_STANDALONE = "?alone=1&type=1&fromOpenUri=1";
    public static final String PARAMS_AGREEMENT_PRIVACY_STANDALONE = "?alone=1&type=2&fromOpenUri=1";
    /**
     * Maps each query suffix to its TYPE_AGREEMENT_ value; the map is filled in the static block
     * below.
     */
    public static final Map<String,Integer> GAME_URLS = new HashMap<>();

    static {
        GAME_URLS.put(PARAMS_AGREEMENT_UPDATE,TYPE_AGREEMENT_UPDATE);
        GAME_URLS.put(PARAMS_AGREEMENT_USER,TYPE_AGREEMENT_USER);
        GAME_URLS.put(PARAMS_AGREEMENT_PRIVACY,TYPE_AGREEMENT_PRIVACY);
        GAME_URLS.put(PARAMS_AGREEMENT_USER_STANDALONE,TYPE_AGREEMENT_USER_STANDALONE);
        GAME_URLS.put(PARAMS_AGREEMENT_PRIVACY_STANDALONE,TYPE_AGREEMENT_PRIVACY_STANDALONE);
    }

    public static int getAgreementTypeByUrl(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},null, changeQuickRedirect,true,12334,new Class[]{String.class}, Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri netUri = Uri.parse(url);
                for (Map.Entry<String,Integer> entry : GAME_URLS.entrySet()){
                    Uri uri = Uri.parse(entry.getKey());
                    Set<String> set = uri.getQueryParameterNames();
                    boolean notEqual = false;
                    for (String key : set) {
                        String value = uri.getQueryParameter(key);
                        String lvalue = netUri.getQueryParameter(key);
                        if(!value.equals(lvalue)) {
                            notEqual = true;
                            break;
                        }
                    }
                    if(!notEqual){
                        return entry.getValue();
                    }
                }
            } catch (Throwable th) { }
        }

        // Returned for a null or empty URL, when no template matches, or when parsing or reading
        // the query throws, because the catch swallows every Throwable.
        return -1;
    }

    public static void openAgreement(int gameType, int type) {
        String baseUrl;
        if (PatchProxy.proxy(new Object[]{new Integer(gameType), new Integer(type)}, null, changeQuickRedirect, true, 12335, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // gameType 1, which is TYPE_COOPERATION_GAME, uses the agreement link; any other value
        // uses the SDK joint URL.
        if (gameType == 1) {
            baseUrl = GSCBaseConfig.getInstance().getAgreementLink();
        } else {
            baseUrl = SdkConfig.getInstance().getSdkJointUrl();
        }
        // An empty base link ends the call even for types 0, 3 and 4, which build their URLs from
        // other config links.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // Type 0 pairs the update tips link with the update suffix, types 1 and 2 pair the base
        // link with the user or privacy suffix, and types 3 and 4 use the standalone terms and
        // privacy links. Each URL then gets "&" and the default query string, for example base +
        // "?newUser=yes&type=1&fromOpenUri=1&" + defaults.
        switch (type) {
            case 0:
                String updateUrl = GSCBaseConfig.getInstance().getUpdateTipsLink();
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_agreement_library/AgreementWebActivity").build()).withString("url", updateUrl + PARAMS_AGREEMENT_UPDATE + "&" + UpDataModel.defaultQueryString()).navigation();
                return;
            case 1:
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_agreement_library/AgreementWebActivity").build()).withString("url", baseUrl + PARAMS_AGREEMENT_USER + "&" + UpDataModel.defaultQueryString()).navigation();
                return;
            case 2:
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_agreement_library/AgreementWebActivity").build()).withString("url", baseUrl + PARAMS_AGREEMENT_PRIVACY + "&" + UpDataModel.defaultQueryString()).navigation();
                return;
            case 3:
                String userStandalonePath = GSCBaseConfig.getInstance().getCpUserTermsLink();
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_agreement_library/AgreementWebActivity").build()).withString("url", userStandalonePath + PARAMS_AGREEMENT_USER_STANDALONE + "&" + UpDataModel.defaultQueryString()).navigation();
                return;
            case 4:
                String privacyStandalonePath = GSCBaseConfig.getInstance().getCpPrivacyLink();
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_agreement_library/AgreementWebActivity").build()).withString("url", privacyStandalonePath + PARAMS_AGREEMENT_PRIVACY_STANDALONE + "&" + UpDataModel.defaultQueryString()).navigation();
                return;
            // Every other type, including TYPE_AGREEMENT_WIKI, opens the wiki tip screen with no
            // url extra.
            default:
                Router.getInstance().build(Uri.parse("zallatix://portal").buildUpon().path("/gsc_wiki_game_tip_library/WikiGameTipActivity").build()).navigation();
                return;
        }
    }
}
