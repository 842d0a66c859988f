/*
 * Uploads stored track rows to the server through TrackApi and marks them as sent once the server
 * answers. A shared instance from getInstance serves the init, timer and quick entry points; the
 * batch paths pick rows from DbDataHelper by log level and a row count, and requestInfo turns each
 * BaseBean into a ReportModel, writes them into one JSON body, signs that body with SingUtils and
 * sends it. On success the sent rows are handed to DataBaseManager, and the batch path also resets
 * the report state in TrackActions. Most methods first offer the call to PatchProxy, whose result
 * replaces the body when it reports the call as supported.
 */
package com.base.track.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.RSAUtils;
import com.base.track.Track;
import com.base.track.api.TrackApi;
import com.base.track.config.TrackConfig;
import com.base.track.constants.LogLevel;
import com.base.track.dispather.TrackActions;
import com.base.track.http.StringCallback;
import com.base.track.model.ReportModel;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DataBaseManager;
import com.base.track.storage.database.DbDataHelper;
import com.base.track.utils.NetworkUtils;
import com.base.track.utils.SingUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志上报实现类
 */
public class ReportTrackInfo implements ReportTrack, ReportStatus {
    /**
     * Redirect holder passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for database queries, network checks and DataBaseManager; reportSuccess and
     * reportFailure do nothing while it is null.
     */
    public Context context;
    public static ReportTrackInfo reportTrackInfor;

    public ReportTrackInfo(Context context) {
        this.context = context;
    }

    /**
     * Lazily builds the shared instance under the class lock; only the first caller's context is
     * kept, and contexts passed on later calls are ignored.
     */
    public static ReportTrackInfo getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10472, new Class[]{Context.class}, ReportTrackInfo.class);
        if (result.isSupported) {
            return (ReportTrackInfo) result.result;
        }
        if (reportTrackInfor == null) {
            synchronized (ReportTrackInfo.class) {
                if (reportTrackInfor == null) {
                    reportTrackInfor = new ReportTrackInfo(context);
                }
            }
        }
        return reportTrackInfor;
    }

    @Override
    public void reportInitInfo(TrackConfig trackConfig) {
        // Nothing is read or sent when log_enable is the text "false"; any other value, including
        // null, lets reporting go on.
        if (PatchProxy.proxy(new Object[]{trackConfig}, this, changeQuickRedirect, false, 10473, new Class[]{TrackConfig.class}, void.class).isSupported || "false".equals(trackConfig.getLog_enable())) {
            return;
        }
        // A count of 1000 from checkLogelevel is used as is; otherwise the size comes from the
        // backlog and network rules in ReportTrackHelper. Rows are sent only if prepareRequest
        // accepts them.
        List<BaseBean> reportData = getReportData(trackConfig, checkLogelevel(trackConfig) == Integer.parseInt("1000") ? Integer.parseInt("1000") : ReportTrackHelper.calculateSendCount(this.context, trackConfig));
        if (prepareRequest(trackConfig, reportData)) {
            requestInfo(reportData);
        }
    }

    @Override
    public void reportTimerInfo(TrackConfig trackConfig) {
        if (PatchProxy.proxy(new Object[]{trackConfig}, this, changeQuickRedirect, false, 10474, new Class[]{TrackConfig.class}, void.class).isSupported || "false".equals(trackConfig.getLog_enable())) {
            return;
        }
        // Unlike reportInitInfo, the timer path uses checkLogelevel's count directly and skips
        // prepareRequest, so wifi_only is not consulted.
        List<BaseBean> reportData = getReportData(trackConfig, checkLogelevel(trackConfig));
        if (reportData == null || reportData.size() <= 0) {
            return;
        }
        requestInfo(reportData);
    }

    @Override
    public void reportQuickInfo(BaseBean baseBean) {
        if (PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 10475, new Class[]{BaseBean.class}, void.class).isSupported) {
            return;
        }
        // Sends one bean at once, without the log_enable check that the batch paths make.
        requestInfo(baseBean);
    }

    private List<BaseBean> getReportData(TrackConfig trackConfig, int count) {
        List<BaseBean> list = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackConfig, new Integer(count)}, this, changeQuickRedirect, false, 10478, new Class[]{TrackConfig.class, int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (trackConfig.getLog_level() == null) {
            return null;
        }
        // The config level string picks the query: "1" reads any rows, "2" reads with the
        // dispensable level through queryNormalCountBean, "3" reads with the important level; any
        // other value leaves list null. Each query is limited to count rows.
        int levelCase = -1;
        switch (trackConfig.getLog_level()) {
            case "1":
                levelCase = 1;
                break;
            case "2":
                levelCase = 0;
                break;
            case "3":
                levelCase = 2;
                break;
            default:
                break;
        }
        if (levelCase != 0) {
            if (levelCase != 1) {
                if (levelCase == 2) {
                    list = DbDataHelper.getInstance().queryCountBean(this.context, LogLevel.important.getLevel(), count);
                }
            } else {
                list = DbDataHelper.getInstance().queryCountBean(this.context, count);
            }
        } else {
            list = DbDataHelper.getInstance().queryNormalCountBean(this.context, LogLevel.dispensable.getLevel(), count);
        }
        return list;
    }

    private int checkLogelevel(TrackConfig trackConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackConfig}, this, changeQuickRedirect, false, 10477, new Class[]{TrackConfig.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // c starts at a value other than 0, meaning the full level was not matched.
        char c = 65535;
        if (trackConfig == null) {
            return Integer.parseInt("10");
        }
        if (trackConfig.getLog_level() != null && trackConfig.getLog_level().equals(LogLevel.full)) {
            c = 0;
        }
        // Yields 1000 when log_level equals LogLevel.full, otherwise the parsed batch_count, or 10
        // when batch_count is null; a null config also gives 10.
        return c != 0 ? trackConfig.getBatch_count() != null ? Integer.parseInt(trackConfig.getBatch_count()) : Integer.parseInt("10") : Integer.parseInt("1000");
    }

    private boolean prepareRequest(TrackConfig trackConfig, List<BaseBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trackConfig, list}, this, changeQuickRedirect, false, 10476, new Class[]{TrackConfig.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        // With wifi_only set to "true" rows go out only on WIFI; any other value sends on any
        // network. wifi_only must not be null here, since equals is called on it.
        return trackConfig.getWifi_only().equals("true") ? NetworkUtils.networkType(this.context).equals("WIFI") : true;
    }

    /**
     * Builds one request body for the whole batch. If any row fails to format, body stays empty and
     * that empty string is signed and sent.
     */
    private synchronized void requestInfo(List<BaseBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10479, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            String body = "";
            // An exception thrown while building any model ends the method here, so nothing is
            // sent for the batch.
            try {
                for (int i = 0; i < list.size(); i++) {
                    arrayList.add(fromateReortData(list.get(i)));
                }
                body = toReportModeJsonString(arrayList);
            } catch (Exception ignored) {
                return;
            }
            // The signature is computed over the exact body string that is sent, so body must not
            // change between signing and sending.
            TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", SingUtils.signAlgorithm(body), body, new StringCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10488, new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    // Rows are handed to updateList only after a successful response, so after a
                    // failed send the rows stay as they were.
                    try {
                        // Both calls share one try, so if reportSuccess throws, updateList is
                        // skipped and the rows stay unmarked.
                        ReportTrackInfo.this.reportSuccess();
                        DataBaseManager.getInstance(ReportTrackInfo.this.context).updateList(list);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Only the batch path reports failure to TrackActions; the single-bean path
                    // ignores errors.
                    ReportTrackInfo.this.reportFailure();
                }
            });
        }
    }

    private synchronized void requestInfo(final BaseBean baseBean) {
        if (PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 10480, new Class[]{BaseBean.class}, void.class).isSupported) {
            return;
        }
        // Unlike the batch path, an exception thrown while building the model is not caught here
        // and reaches the caller.
        ReportModel reportModel = fromateReortData(baseBean);
        ArrayList arrayList = new ArrayList();
        arrayList.add(reportModel);
        String body = toReportModeJsonString(arrayList);
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", SingUtils.signAlgorithm(body), body, new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10489, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // Only the sent bean is marked after success; on error it is left as it was,
                    // with no failure report.
                    DataBaseManager.getInstance(ReportTrackInfo.this.context).update(baseBean);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    private synchronized ReportModel fromateReortData(BaseBean baseBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 10482, new Class[]{BaseBean.class}, ReportModel.class);
        if (result.isSupported) {
            return (ReportModel) result.result;
        }
        String trackDetail = baseBean.getTrackDetail();
        ReportModel reportModel = new ReportModel();
        // Level is always "2" and log_id carries the game id; ts holds the raw logTime number as
        // text, while log_time below holds it formatted.
        reportModel.setLevel("2");
        reportModel.setLog_id(String.valueOf(baseBean.getGame_id()));
        reportModel.setTrace_id(baseBean.getTrace_id());
        reportModel.setTs(baseBean.getLogTime() + "");
        HashMap kvs = new HashMap();
        // Device info is flattened first, so any of its keys that match the fixed keys below are
        // overwritten; if it fails to parse, the device keys are left out and the remaining keys
        // are still filled.
        try {
            JSONObject deviceInfo = new JSONObject(baseBean.getDeviceInfo());
            Stack stack = new Stack();
            stack.push(deviceInfo);
            JsonToMap(stack, kvs);
        } catch (Exception ignored) {
        }
        kvs.put("log_time", formatTime(baseBean.getLogTime()));
        kvs.put("event_id", baseBean.getEventId());
        kvs.put("page_name", baseBean.getPageName());
        // Extensions go through RSAUtils.encryptByPublicKey only when Track.isEncrypt is on and
        // the detail is non-empty; otherwise the plain text is sent.
        if (Track.isEncrypt && !TextUtils.isEmpty(trackDetail)) {
            trackDetail = RSAUtils.encryptByPublicKey(trackDetail);
        }
        kvs.put("extensions", trackDetail);
        kvs.put("server_id", Track.serverId);
        kvs.put("channel_id", Track.channelId);
        kvs.put("merchant_id", Track.merchatId);
        kvs.put("sdk_type", Track.sdkType);
        kvs.put("module", baseBean.getModel_name());
        kvs.put("sn", String.valueOf(baseBean.getTrackSn()));
        kvs.put("is_focus", "" + baseBean.isIs_focus());
        kvs.put("event_type", "" + getLogType(baseBean.getLogType()));
        // Concatenating with "" turns a null field into the text "null" rather than dropping the
        // key.
        kvs.put("uid", "" + Track.user_id);
        kvs.put("sdk_ver", "" + Track.sdkVer);
        kvs.put("proid", "" + Track.proid);
        kvs.put("game_id", Track.appId);
        reportModel.setKvs(kvs);
        return reportModel;
    }

    private String formatTime(long timeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, 10483, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The formatter is created per call, so no SimpleDateFormat instance, which is not
            // thread-safe, is shared; it formats in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
        } catch (Exception ignored) {
            return "";
        }
    }

    private String getLogType(String logType) {
        int c = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, 10484, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Event types map to codes: click 1, system 2, exposure 3, pv 4, custom 5; null, empty or
        // unknown types give "0".
        String typeCode = "0";
        if (TextUtils.isEmpty(logType)) {
            return typeCode;
        }
        switch (logType) {
            case "click":
                c = 0;
                break;
            case "system":
                c = 1;
                break;
            case "exposure":
                c = 2;
                break;
            case "pv":
                c = 3;
                break;
            case "custom":
                c = 4;
                break;
            default:
                break;
        }
        if (c == 0) {
            typeCode = "1";
        } else if (c == 1) {
            typeCode = "2";
        } else if (c == 2) {
            typeCode = "3";
        } else if (c == 3) {
            typeCode = "4";
        } else if (c == 4) {
            typeCode = "5";
        }
        return typeCode;
    }

    /**
     * Walks the object depth first: each nested object is pushed and handled before the remaining
     * keys of its parent, and all leaves land in one flat map, so a later key with the same name
     * replaces an earlier one. For {"os":"x","net":{"type":"y"}} the map gets os and type.
     */
    private void JsonToMap(Stack<JSONObject> stack, Map<String, String> map) throws Exception {
        if (PatchProxy.proxy(new Object[]{stack, map}, this, changeQuickRedirect, false, 10485, new Class[]{Stack.class, Map.class}, void.class).isSupported || (stack == null && stack.pop() == null)) {
            return;
        }
        JSONObject current = stack.pop();
        Iterator<String> keys = current.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = current.get(key);
            if (value instanceof JSONObject) {
                // nested objects are flattened into the same map
                stack.push((JSONObject) value);
                JsonToMap(stack, map);
            } else {
                // Leaf values must be strings; any other type makes the cast throw, and the catch
                // in fromateReortData then keeps only the keys added so far.
                map.put(key, (String) value);
            }
        }
    }

    private String toReportModeJsonString(List<ReportModel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10481, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null list or any JSON error yields an empty string.
        if (list == null) {
            return "";
        }
        try {
            // Produces {"logs":[{"level","trace_id","log_id","ts","kvs":{...}}]} with one entry
            // per model, in list order.
            JSONObject root = new JSONObject();
            JSONArray logs = new JSONArray();
            root.put("logs", logs);
            for (ReportModel reportModel : list) {
                JSONObject log = new JSONObject();
                log.put("level", reportModel.getLevel());
                log.put("trace_id", reportModel.getTrace_id());
                log.put("log_id", reportModel.getLog_id());
                log.put("ts", reportModel.getTs());
                JSONObject kvs = new JSONObject();
                for (Map.Entry<String, String> entry : reportModel.getKvs().entrySet()) {
                    // org.json removes a key whose value is null, so kvs entries with null values,
                    // such as a missing page_name, are left out of the body.
                    kvs.put(entry.getKey(), entry.getValue());
                }
                log.put("kvs", kvs);
                logs.put(log);
            }
            return root.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    @Override
    public void reportSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10486, new Class[0], void.class).isSupported || this.context == null) {
            return;
        }
        // Signals a finished upload to TrackActions; reportFailure passes a different code to the
        // same method.
        TrackActions.getInstance().resetReportState(9351);
    }

    @Override
    public void reportFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10487, new Class[0], void.class).isSupported || this.context == null) {
            return;
        }
        TrackActions.getInstance().resetReportState(4933);
    }
}
