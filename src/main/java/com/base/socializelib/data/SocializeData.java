/*
 * Static tracking front: trackData forwards each event to the single ISocializeData set by
 * setISocialize, or drops it when none is set. trackMediaData builds a result event for a share
 * target by turning its SocializeMedia string into a numeric type code. It sends that event as a
 * page view on the share_result page of the share module. Methods return early when PatchProxy
 * reports isSupported.
 */
package com.base.socializelib.data;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeMedia;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SocializeData {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers and replaced by each setISocialize call; null turns tracking off.
     */
    public static ISocializeData iSocialize;

    public static void setISocialize(ISocializeData iSocialize) {
        SocializeData.iSocialize = iSocialize;
    }

    public static final String PV = "pageView";
    // 坑位曝光
    public static final String PANEL = "panel";
    // 点击
    public static final String CLICK = "click";
    // 关闭
    public static final String CANCEL = "cancel";

    public static final String MODULE = "share";
    // 分享面板
    public static final String SHARE = "share";
    public static final String SHARE_CUSTOM = "share_custom";
    // 分享结果
    public static final String SHARE_RESULT = "share_result";

    public static final String LOG_EVEL = "1";

    public static void trackData(String actionType, String page, String module, Map<String, String> dataMap) {
        if (PatchProxy.proxy(new Object[]{actionType, page, module, dataMap}, null, changeQuickRedirect, true, 10269,
                new Class[]{String.class, String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // An Exception from the receiver is swallowed, so a tracking failure does not reach the
        // caller.
        try {
            if (SocializeData.iSocialize == null) {
                return;
            }
            iSocialize.trackData(actionType, page, module, dataMap);
        } catch (Exception e) {
        }
    }

    public static void trackMediaData(String media, String result) {
        if (PatchProxy.proxy(new Object[]{media, result}, null, changeQuickRedirect, true, 10270,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        // Two-step mapping: the media string picks an index, then the index picks the type code.
        // For example WEIXIN gives index 3 and type "1", and QZONE gives 1 and "4". An unknown
        // string keeps -1, and the map carries only result.
        int mediaIndex = -1;
        switch (media) {
            case SocializeMedia.QQ:
                mediaIndex = 0;
                break;
            case SocializeMedia.QZONE:
                mediaIndex = 1;
                break;
            case SocializeMedia.WEIXIN_CIRCL:
                mediaIndex = 2;
                break;
            case SocializeMedia.WEIXIN:
                mediaIndex = 3;
                break;
            case SocializeMedia.SINA:
                mediaIndex = 4;
                break;
            case SocializeMedia.DYNAMIC:
                mediaIndex = 6;
                break;
        }
        switch (mediaIndex) {
            case 0:
                map.put("type", "3");
                break;
            case 1:
                map.put("type", "4");
                break;
            case 2:
                map.put("type", "2");
                break;
            case 3:
                map.put("type", "1");
                break;
            case 4:
                map.put("type", "5");
                break;
            case 6:
                map.put("type", "6");
                break;
        }
        trackData(PV, SHARE_RESULT, MODULE, map);
    }
}
