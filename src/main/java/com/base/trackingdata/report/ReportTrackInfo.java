/*
 * Uploads locally stored tracking events. The init and timer entry points pick a batch size, query
 * the database by the configured log level and hand the rows to requestInfo. requestInfo drops
 * events that fail the sampling check, converts each remaining event to a ReportModel with a flat
 * key/value map, serialises the batch to JSON, signs it and posts it through TrackApi. The outcome
 * is passed to TrackActions, and on success the rows go to DataBaseManager.updateList. The
 * TrackTimer interval is adjusted at most once per instance, gated by the isWhite flag.
 */
package com.base.trackingdata.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.RSAUtils;
import com.base.trackingdata.Track;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.dispather.TrackTimer;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.ReportModel;
import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.DataBaseManager;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.NetworkUtils;
import com.base.trackingdata.utils.SingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportTrackInfo implements ReportTrack,ReportStatus {

    /**
     * Lazily created shared instance; the Context from the first getInstance call is kept, and
     * contexts passed later are ignored.
     */
    public static ReportTrackInfo reportTrackInfor;
    /**
     * Timer interval in seconds that resetTimer applies; starts at 1 and is set to 30 when a timer
     * run finds nothing to send.
     */
    public long sampleTime = 1;
    /**
     * One-shot flag: true until resetTimer first changes the TrackTimer interval, so only the
     * first reset takes effect.
     */
    public boolean isWhite = true;
    public Context context;

    public ReportTrackInfo(Context context){
        this.context = context;
    }

    /**
     * Double-checked locking, so concurrent first calls create only one instance.
     */
    public static ReportTrackInfo getInstance(Context context){
        if (reportTrackInfor == null){
          synchronized (ReportTrackInfo.class){
              if (reportTrackInfor == null){
                  reportTrackInfor = new ReportTrackInfo(context);
              }
          }
        }
        return reportTrackInfor;
    }

    /**
     * 根据上报等级计算单次上报条数
     */
    private int checkLogeLevel(TrackConfig trackConfig){
        if(trackConfig == null){
            return Integer.parseInt("10");
        }
        if (trackConfig.getLog_level() != null && trackConfig.getLog_level().equals(LogLevel.full)){
            return Integer.parseInt("1000");
        }
        if (trackConfig.getBatch_count() != null){
            return Integer.parseInt(trackConfig.getBatch_count());
        }
        return Integer.parseInt("10");
    }

    /**
     * 从数据库查询数据
     */
    private List<BaseBean> getReportData(TrackConfig trackConfig,int count){
        if (trackConfig.getLog_level() == null){
            return null;
        }
        List<BaseBean> baseBeenList;
        switch (trackConfig.getLog_level()){
            case "2":
                baseBeenList = DbDataHelper.getInstance().queryCountBean(context,LogLevel.normal.getLevel(),count);
                break;
            case "3":
                baseBeenList = DbDataHelper.getInstance().queryCountBean(context,LogLevel.important.getLevel(),count);
                break;
            case "4":
                baseBeenList = DbDataHelper.getInstance().queryCountBean(context,LogLevel.full.getLevel(),count);
                break;
            default:
                baseBeenList = DbDataHelper.getInstance().queryCountBean(context,count);
                break;
        }
        return baseBeenList;
    }

    /**
     * 检查是否满足上报条件
     */
    private boolean prepareRequest(TrackConfig trackConfig,List<BaseBean> beanList){
        boolean result = false;
        if (beanList == null || beanList.isEmpty()){
            return result;
        }
        if (trackConfig.getWifi_only().equals("true")){
            String wifiType = NetworkUtils.networkType(context);
            if (wifiType.equals("WIFI")){
                result = true;
            }
        }else {
            result = true;
        }
        return result;
    }

    /**
     * Synchronized, so batches are built one at a time. Any exception while filtering, formatting
     * or serialising returns early, so nothing is sent and the rows are left untouched; the same
     * happens when every bean fails the sampling check.
     */
    private synchronized void requestInfo(final List<BaseBean> baseBeanList){
        if (baseBeanList == null || baseBeanList.size() <= 0){
            return;
        }
        List<ReportModel> reportModelList = new ArrayList<>();
        String reportJson = "";
        try {
            for (int i = 0;i < baseBeanList.size();i++){
                if (isSampleTrack(baseBeanList.get(i))){
                    ReportModel reportModel = formatReportData(baseBeanList.get(i));
                    reportModelList.add(reportModel);
                }
            }
            if (reportModelList.isEmpty()){
                return;
            }
            reportJson = toReportModeJsonString(reportModelList);
        }catch (Exception e){
            return;
        }

        // The signature is computed over the exact JSON body that is sent. On success the whole
        // input list is passed to updateList, including beans that the sampling check skipped.
        TrackApi.reportInfo("L-EVENT-TRACING-SDK", "EVENT-LOG-TOPIC", SingUtils.signAlgorithm(reportJson),reportJson, new StringCallback() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // The success is reported before the database update, so a failing update
                    // still counts as a success, and its exception is swallowed.
                    reportSuccess();
                    DataBaseManager.getInstance(context).updateList(baseBeanList);
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Exception ex) {
                reportFailure();
            }
        });
    }

    /**
     * Sends one event at once, through the same filter and success handling as a batch.
     */
    private void requestInfo(final BaseBean baseBean){
        requestInfo(Collections.singletonList(baseBean));
    }

    /**
     * A null bean fails. With Track.logWhiteList set, every bean passes and the timer is reset to
     * sampleTime seconds, which happens only the first time because of isWhite. Otherwise the
     * bean's level "1" to "4" selects the matching Track flag, and any other level fails. A null
     * level throws from the string switch, which requestInfo catches by dropping the whole batch.
     */
    private boolean isSampleTrack(BaseBean baseBean){
       if (baseBean == null){
           return false;
       }

       if (Track.logWhiteList){
           resetTimer(sampleTime);
           return true;
       }

       boolean pass = false;
       switch (baseBean.getLogLevel()){
           case "1":
               pass = Track.logLevelDispensable;
               break;
           case "2":
               pass = Track.logLevelNormal;
               break;
           case "3":
               pass = Track.logLevelImportant;
               break;
           case "4":
               pass = Track.logLevelFull;
               break;
       }
       return pass;
    }

    /**
     * Converts seconds to milliseconds, so 30 becomes 30000; does nothing once isWhite is false.
     */
    private void resetTimer(long sampleTime){
        if (isWhite){
            TrackTimer.getInstance().setInterval(sampleTime * 1000);
            isWhite = false;
        }
    }

    /**
     * Formats with the default locale and time zone, and returns an empty string if formatting
     * throws.
     */
    private String formatTime(long timestamp){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(new Date(timestamp));
        }catch (Exception e){

        }
        return "";
    }

    /**
     * Maps the event kind to a numeric code string; empty, null or unrecognised kinds give "0".
     */
    private String getLogType(String kind){
        String result = "0";
        if(TextUtils.isEmpty(kind)){
            return result;
        }
        switch (kind) {
            case "click":
                result = "1";
                break;
            case "system":
                result = "2";
                break;
            case "exposure":
                result = "3";
                break;
            case "pv":
                result = "4";
                break;
            case "custom":
                result = "5";
                break;
        }
        return result;
    }

    /**
     * 提交一条数据到服务器
     */
    @Override
    public void reportQuickInfo(BaseBean bean) {
        requestInfo(bean);
    }

    /**
     * 第一次提交数据到服务器
     */
    @Override
    public void reportInitInfo(TrackConfig trackConfig) {
       // Only an exact "false" disables uploading; null or any other value proceeds.
       if("false".equals(trackConfig.getLog_enable())){
           //日志开关
           return;
       }
         // A 1000 from checkLogeLevel fetches 1000 rows, and a batch_count of "1000" also produces
         // that 1000. Any other value is replaced by the network-dependent count from
         // calculateSendCount.
         List<BaseBean> beenList = getReportData(trackConfig,checkLogeLevel(trackConfig) == Integer.parseInt("1000") ? Integer.parseInt("1000") : ReportTrackHelper.calculateSendCount(context,trackConfig));
        if (prepareRequest(trackConfig,beenList)){
            requestInfo(beenList);
        }
    }

    /**
     * 计时器定时提交数据到服务器
     */
    @Override
    public void reportTimerInfo(TrackConfig trackConfig) {
        if("false".equals(trackConfig.getLog_enable())){
            //日志开关
            return;
        }
        // Timer runs use the plain batch size, without the backlog scaling used for the first
        // upload.
        List<BaseBean> beenList = getReportData(trackConfig,checkLogeLevel(trackConfig));
        if (beenList != null){
            if (beenList.size() > 0 ){
                //提交数据
                requestInfo(beenList);
            }else {
                //重置时间
                sampleTime = Integer.parseInt("30");
                resetTimer(sampleTime);
            }
        }else {
            //重置时间
            sampleTime = Integer.parseInt("30");
            resetTimer(sampleTime);
        }

    }

    /**
     * Builds one ReportModel from a stored bean. Device info keys are added first, so a later put
     * with the same key overwrites them; a failure while reading device info is swallowed and
     * leaves those keys out.
     */
    private synchronized ReportModel formatReportData(BaseBean bean) {
        String extensions = bean.getTrackDetail();
        ReportModel reportModel = new ReportModel();
        reportModel.setLevel(bean.getLogLevel());
        reportModel.setLog_id(String.valueOf(bean.getGame_id()));
        reportModel.setTrace_id(bean.getTrace_id());
        reportModel.setTs(String.valueOf(bean.getLogTime()));
        Map<String,String> maps = new HashMap<>();
        try {
            String deviceInfo = bean.getDeviceInfo();
            JSONObject jsonObject = new JSONObject(deviceInfo);
            Stack<JSONObject> stack = new Stack<>();
            stack.push(jsonObject);
            jsonToMap(stack, maps);
        }catch (Exception e){

        }
        maps.put("log_time",formatTime(bean.getLogTime()));
        maps.put("event_id",bean.getEventId());
        maps.put("page_name",bean.getPageName());
        // extensions is RSA-encrypted with the public key only when encryption is on and the text
        // is non-empty; otherwise it is sent as stored.
        maps.put("extensions",Track.isEncrypt && !TextUtils.isEmpty(extensions) ? RSAUtils.encryptByPublicKey(extensions) : extensions);
        maps.put("server_id",Track.serverId);
        maps.put("channel_id",Track.channelId);
        maps.put("merchant_id",Track.merchatId);
        maps.put("sdk_type",Track.sdkType);
        maps.put("module",bean.getModel_name());
        maps.put("sn",String.valueOf(bean.getTrackSn()));
        maps.put("is_focus",bean.isIs_focus()+"");
        maps.put("event_type",getLogType(bean.getLogType())+"");
        // Concatenating with "" turns a null value into the text "null".
        maps.put("uid",Track.user_id+"");
        maps.put("sdk_ver",Track.sdkVer+"");
        maps.put("proid",Track.proid+"");
        maps.put("game_id",Track.appId);
        maps.put("track_version","2.0.1");
        reportModel.setKvs(maps);
        return reportModel;
    }

    private void jsonToMap(Stack<JSONObject> jsonObjectStack, Map<String, String> attr) throws Exception {
        if(jsonObjectStack == null && jsonObjectStack.pop() == null) return;
        JSONObject currentObject = jsonObjectStack.pop();
        for (Iterator keys = currentObject.keys(); keys.hasNext(); ) {
            String key = (String)keys.next();
            Object childObject = currentObject.get(key);
            if (childObject instanceof JSONObject) {
                jsonObjectStack.push((JSONObject)childObject);
                jsonToMap(jsonObjectStack,attr);
            }else {
                attr.put(key,(String)childObject);
            }
        }
    }

    /**
     * Produces {"logs":[{level, trace_id, log_id, ts, kvs:{...}}]}, where key order inside kvs
     * follows HashMap iteration and is unspecified. Returns an empty string for a null list or on
     * any exception, such as a model with null kvs.
     */
    private String toReportModeJsonString(List<ReportModel> list){
        if (list == null){
            return "";
        }
       try {
           JSONObject jsonObject = new JSONObject();
           JSONArray jsonArray = new JSONArray();
           // The array is attached before it is filled; the object holds that same array, so
           // entries added later appear in the output.
           jsonObject.put("logs",jsonArray);
           for (ReportModel reportModel : list){
               JSONObject reportJSON = new JSONObject();
               reportJSON.put("level",reportModel.getLevel());
               reportJSON.put("trace_id",reportModel.getTrace_id());
               reportJSON.put("log_id",reportModel.getLog_id());
               reportJSON.put("ts",reportModel.getTs());
               Map<String,String> kaMaps = reportModel.getKvs();
               JSONObject kaJsonObj = new JSONObject();
               Iterator<Map.Entry<String, String>> iter = kaMaps.entrySet().iterator();
               while (iter.hasNext()) {
                   Map.Entry<String, String> entry = iter.next();
                   kaJsonObj.put(entry.getKey(),entry.getValue());
               }
               reportJSON.put("kvs",kaJsonObj);
               jsonArray.put(reportJSON);
           }

           return jsonObject.toString();
       }catch (Exception e){

       }
        return "";
    }

    @Override
    public void reportSuccess() {
        // Skipped when the instance has no Context; otherwise TrackActions receives the success
        // code.
        if (context == null){
            return;
        }
        TrackActions.getInstance().resetReportState(9351);
    }

    @Override
    public void reportFailure() {
        // Skipped when the instance has no Context; otherwise TrackActions receives the failure
        // code.
        if (context == null){
            return;
        }
        TrackActions.getInstance().resetReportState(4933);
    }

}
