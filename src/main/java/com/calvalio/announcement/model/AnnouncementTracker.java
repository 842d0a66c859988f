/*
 * Sends announcement analytics events through the log service reached at route
 * /gsc_log_interface_library/LogInterface. trackEvent collects result, request id, a JSON summary
 * of the model's notices, uid and message into a string map. It passes that map, the event path
 * and fixed page identifiers to trackDataPageView. buildNoticeJson produces the summary, with one
 * object per notice.
 */
package com.calvalio.announcement.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackEvent(String eventPath, String result, AnnouncementResModel announcementModel, String message) {
        if (PatchProxy.proxy(new Object[]{eventPath, result, announcementModel, message}, null, changeQuickRedirect, true, 11341, new Class[]{String.class, String.class, AnnouncementResModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("result", result);
        // A null model yields an empty request id and, through buildNoticeJson, an empty notice
        // string, so failure events can pass null.
        properties.put("request_id", announcementModel != null ? announcementModel.request_id : "");
        properties.put("notice", buildNoticeJson(announcementModel));
        properties.put("uid", UpDataModel.getUid());
        properties.put("message", message);
        // The log service is looked up again on every event rather than cached.
        ILogService mRouteProcessService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        mRouteProcessService.trackDataPageView(eventPath, "notice", "gsc_announcement_library", "3", properties);
    }

    /**
     * 把公告列表转成上报用的 JSON 数组字符串，没有公告时返回空串。
     */
    public static String buildNoticeJson(AnnouncementResModel announcementModel) {
        // The result is set before the guard so the empty-model path returns this initial value
        // unchanged.
        String result = "";
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{announcementModel}, null, changeQuickRedirect, true, 11342, new Class[]{AnnouncementResModel.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (announcementModel == null || announcementModel.data == null || announcementModel.data.notices == null || announcementModel.data.notices.size() == 0) {
            return result;
        }
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        AnnouncementResModel.AnnouncementDetailData detailData;
        for (int i = 0; i < announcementModel.data.notices.size(); i++) {
            jsonObject = new JSONObject();
            detailData = announcementModel.data.notices.get(i);
            try {
                jsonObject.put("no_longer_display", detailData.localShow);
                // The timestamp is taken when the summary is built, so every event carries its own
                // time for each notice.
                jsonObject.put("date", System.currentTimeMillis());
                jsonObject.put("title", detailData.title);
                jsonObject.put("show_rule", detailData.show_rule);
                jsonObject.put("notice_id", detailData.notice_id);
                jsonObject.put("template_code", detailData.template_code);
                jsonObject.put("show_number", detailData.show_rule);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }
}
