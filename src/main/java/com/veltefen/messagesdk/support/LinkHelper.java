/*
 * Connects the SDK to its message server and watches local config files. requestSocketUrl posts a
 * registration built from CidInfo, parses the reply, and hands a websocket URL to the listener,
 * calling itself with a higher retryCount on most failures. startConfigObserver builds the list of
 * directories and files and passes it to startFileObserver. startFileObserver keeps a single
 * ConfigWatcher in the static watcher field until stopFileObserver clears it. Most steps send a
 * ReportManager event made of a numeric code and a map of details.
 */
package com.veltefen.messagesdk.support;

import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Base64;

import com.veltefen.messagesdk.MessageSDK;
import com.veltefen.messagesdk.entity.Action;
import com.veltefen.messagesdk.entity.CidInfo;
import com.veltefen.messagesdk.entity.ConfigItem;
import com.veltefen.messagesdk.entity.ConfigType;
import com.veltefen.messagesdk.entity.FileObserverBean;
import com.veltefen.messagesdk.entity.ObserverItem;
import com.veltefen.messagesdk.entity.RegistRequest;
import com.veltefen.messagesdk.entity.RegistRequestData;
import com.veltefen.messagesdk.listener.ConfigObserver;
import com.veltefen.messagesdk.network.HttpClient2;
import com.veltefen.messagesdk.network.HttpResultListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkHelper {
    /**
     * At most one watcher exists at a time: startFileObserver creates one only while this is null,
     * and stopFileObserver resets it.
     */
    public static ConfigWatcher watcher;

    // Registers with the server and builds the websocket url, retrying up to two more times on failure
    public static void requestSocketUrl(final CidInfo cidInfo, final String pkgName, final int retryCount, final HttpResultListener httpResultListener) {
        try {
            // This is reported before each send, so every attempt, including each retry, produces
            // one report.
            Map<String, Object> msg = new HashMap<>();
            msg.put("pkgName", pkgName);
            ReportManager.getInstance().report("4007", msg);
            RegistRequest request = new RegistRequest();
            RegistRequestData data = new RegistRequestData();
            data.setCid(cidInfo.getCid());
            data.setServiceId(cidInfo.getServiceId());
            data.setPackageName(pkgName);
            data.setMtoken(cidInfo.getMtoken());
            Action action = new Action();
            action.setActId(106);
            request.setAction(action);
            request.setData(data);
            // The request is serialised with JsonUtils and re-parsed because postJson takes a
            // JSONObject; a parse failure here goes to the outer catch and then to onError without
            // a retry.
            String jsonstr = JsonUtils.toJson(request);
            JSONObject json = new JSONObject(jsonstr);
            HttpClient2.getInstance().postJson(GlobalConfig.baseUrl, json, new HttpResultListener() {
                @Override
                public void onError(String t) {
                    MessageSdkLogger.logError("error:" + t);
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("errorMSG", t);
                    ReportManager.getInstance().report("4020", msg);
                    // Retries happen while retryCount is below 2. Starting from 0, attempts run at
                    // 0, 1 and 2, and only the third failure reaches the listener.
                    if (retryCount < 2) {
                        requestSocketUrl(cidInfo, pkgName, retryCount + 1, httpResultListener);
                    } else {
                        if (httpResultListener != null)
                            httpResultListener.onError("超过重试次数." + t);
                    }
                }

                @Override
                public void onResult(String result) {
                    // A null body follows the same retry rule as a transport error.
                    if (result == null) {
                        MessageSdkLogger.logError("response null");
                        if (retryCount < 2) {
                            requestSocketUrl(cidInfo, pkgName, retryCount + 1, httpResultListener);
                        } else {
                            if (httpResultListener != null)
                                httpResultListener.onError("超过重试次数. result is null");
                        }
                    } else {
                        Map<String, Object> msg = new HashMap<>();
                        try {
                            // The raw body is Base64-encoded into the report map before parsing,
                            // so later reports from this map carry it even if parsing fails.
                            msg.put("data", Base64.encodeToString(result.getBytes(), Base64.DEFAULT));
                            JSONObject js = new JSONObject(result);
                            // Only code 0 counts as success; a missing code defaults to -1 and
                            // takes the retry branch.
                            if (js.optInt("code", -1) == 0) {
                                ReportManager.getInstance().report("4008", msg);
                                // data and msgServInfo are JSON nested as strings and are parsed
                                // again. If either is absent, optString yields empty text, new
                                // JSONObject throws, and the catch below reports without retrying.
                                String data = js.optString("data");
                                JSONObject dataJs = new JSONObject(data);
                                String sign = dataJs.optString("sign");
                                String msgServInfoStr = dataJs.optString("msgServInfo");
                                JSONObject msgServInfo = new JSONObject(msgServInfoStr);
                                String bId = msgServInfo.optString("bid");
                                String serverIP = msgServInfo.optString("serverIp");
                                String serverPort = msgServInfo.optString("serverPort");
                                StringBuilder sb = new StringBuilder();
                                // uid is always empty, cid gets an m_ prefix, and did carries the
                                // serviceId; values are inserted without URL encoding.
                                sb.append(String.format("uid=%s", ""));
                                sb.append(String.format("&cid=%s%s", "m_", cidInfo.getCid()));
                                sb.append(String.format("&did=%s", cidInfo.getServiceId()));
                                sb.append(String.format("&appId=%s", bId));
                                sb.append(String.format("&packageName=%s", pkgName));
                                sb.append(String.format("&sign=%s", sign));
                                // With serverIp h and serverPort 9000, the host part reads h:9000,
                                // followed by /websocket? and the query above. A missing ip or
                                // port becomes empty text rather than an error.
                                String socketUrl = String.format("ws://%s:%s/websocket?", serverIP, serverPort);
                                socketUrl += sb.toString();

                                Map<String, Object> linkType = new HashMap<>();
                                linkType.put("linkType", "net");
                                ReportManager.getInstance().report("4005", linkType);

                                if (httpResultListener != null)
                                    httpResultListener.onResult(socketUrl);
                            } else {
                                // A non-zero code retries the same way; after the last attempt the
                                // listener receives the server's msg field.
                                ReportManager.getInstance().report("4009", msg);
                                if (retryCount < 2) {
                                    requestSocketUrl(cidInfo, pkgName, retryCount + 1, httpResultListener);
                                } else {
                                    if (httpResultListener != null)
                                        httpResultListener.onError("超过重试次数." + js.optString("msg"));
                                }
                            }
                        } catch (Exception e) {
                            // Unlike the other failure paths, a parse failure here goes straight
                            // to the listener without a retry.
                            MessageSdkLogger.logException(e);
                            msg.put("errorMSG", e.getMessage());
                            ReportManager.getInstance().report("4009", msg);
                            if (httpResultListener != null)
                                httpResultListener.onError(e.getMessage());
                        }
                    }
                }
            });
        } catch (JSONException e) {
            MessageSdkLogger.logException(e);
            if (httpResultListener != null)
                httpResultListener.onError(e.getMessage());
        }
    }

    /**
     * Reads an Android system property by reflecting on SystemProperties.get(String). It returns
     * defValue when the value is empty or when the lookup throws for any reason.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getValue = clazz.getDeclaredMethod("get", String.class);
            String value = (String) getValue.invoke(null, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            MessageSdkLogger.logException(e);
        }
        return defValue;
    }

    /**
     * Does nothing new while a watcher is already running, because startFileObserver keeps the
     * existing watcher and drops this list and callback.
     */
    public static void startConfigObserver(String pkgName, CidInfo cidInfo, final ConfigObserver callback) {
        // The package's .info file is always watched; the cid's AuthInfo file is added only when
        // cidInfo is non-null.
        List<FileObserverBean> observerBeanList = new ArrayList<>();
        FileObserverBean ob = new FileObserverBean();
        List<ObserverItem> filters = new ArrayList<>();
        ObserverItem item = new ObserverItem();
        item.setConfigType(ConfigType.CONFIG_INFO);
        item.setConfigFile(pkgName + ".info");
        filters.add(item);
        ob.setPath("/sdcard/hmcp-apkinfos/");
        // CLOSE_WRITE fires once a writer closes the file, so partially written content is not
        // picked up.
        ob.setMask(FileObserver.CLOSE_WRITE);
        ob.setFilters(filters);
        observerBeanList.add(ob);

        if(cidInfo != null){
            FileObserverBean ob2 = new FileObserverBean();
            List<ObserverItem> filters2 = new ArrayList<>();
            ObserverItem item2 = new ObserverItem();
            item2.setConfigType(ConfigType.PAY_INFO);
            item2.setConfigFile(cidInfo.getCid()+"-AuthInfo.info");
            filters2.add(item2);
            ob2.setPath("/sdcard/hmcp-apkinfos/AuthInfo");
            ob2.setMask(FileObserver.CLOSE_WRITE);
            ob2.setFilters(filters2);
            observerBeanList.add(ob2);
        }

        startFileObserver(observerBeanList, new ConfigObserver() {
            @Override
            public void notify(ConfigType configType) {
                Map<String, Object> args = new HashMap<>();
                ConfigItem configItem = new ConfigItem();
                // CONFIG_INFO sends the config string as is, and PAY_INFO serialises the pay info
                // to JSON. Any other type leaves both fields null, yet the report still goes out
                // before the caller is notified.
                if (ConfigType.CONFIG_INFO == configType) {
                    configItem.setConfigName("configInfo");
                    configItem.setData(MessageSDK.getInstance().getConfigInfo());
                } else if (ConfigType.PAY_INFO == configType) {
                    configItem.setConfigName("payInfo");
                    configItem.setData(JsonUtils.toJson(MessageSDK.getInstance().getPayInfo()));
                }
                args.put("type", configItem.getConfigName());
                args.put("data", configItem.getData());
                ReportManager.getInstance().report("4004", args);
                if (callback != null) callback.notify(configType);
            }
        });
    }

    /**
     * Reports one send outcome; errorMSG may be null and is put in the map unchanged.
     */
    public static void reportSendResult(String mid,boolean isBinary,boolean success,String errorMSG){
        Map<String, Object> args = new HashMap<>();
        args.put("isBinary", isBinary);
        args.put("mid", mid);
        args.put("errorMSG", errorMSG);
        args.put("success", success);
        ReportManager.getInstance().report("4016", args);
    }

    public static void startFileObserver(List<FileObserverBean> fileObserverBeanList, ConfigObserver observer) {
        // A null list or a running watcher makes this a no-op, so call stopFileObserver first to
        // replace the watcher or its observer.
        if (fileObserverBeanList != null && watcher == null) {
            MessageSdkLogger.logDebug(Arrays.toString(fileObserverBeanList.toArray()));
            watcher = new ConfigWatcher(fileObserverBeanList, observer);
            watcher.startWatching();
        }
    }

    public static void stopFileObserver() {
        if (watcher != null) {
            // Clearing the field after stopping lets the next startFileObserver call create a
            // fresh watcher.
            watcher.stopWatching2();
            watcher = null;
        }
    }

}
