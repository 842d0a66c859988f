/*
 * Fetches a dynamic page config by page name, turns it into views, and closes itself on any
 * failure. start records the page name and sends a GET through ApiService. A JSON-object body goes
 * to load, and on a network failure the body last cached for that page goes there instead. load
 * decodes the envelope, has ViewParser cache the page, stores the raw body in StringCache and asks
 * ViewManager to build the views asynchronously. viewManager and viewParser are created in
 * onCreate, so start must come after it.
 */
package com.base.jigsaw.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.cache.StringCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.event.IEvent;
import com.base.jigsaw.execption.IJException;
import com.base.jigsaw.execption.JExceptionConstant;
import com.base.jigsaw.manager.ViewManager;
import com.base.jigsaw.net.ApiService;
import com.base.jigsaw.parser.BaseBean;
import com.base.jigsaw.parser.TrackData;
import com.base.jigsaw.parser.ViewParser;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 展示页面的activity
 */

public class JigsawActivity extends BaseActivity implements IEvent, IJException {
    /** The dynamic page config service. */
    public static String configHost = "https://api.deployhost.example/sdk-hot-deploy";

    public ViewManager viewManager;
    public ViewParser viewParser;
    public String pageName = "";
    public IRequest iRequest;
    /**
     * Package id of the last page loaded; it stays empty until load finds a data block, and an
     * orientation change reloads it.
     */
    private String loadedPackageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    private void initContentView() {
        viewManager = new ViewManager(this);
        viewParser = new ViewParser();
    }

    /**
     * Reloads the page for the new orientation using the loaded packageId as the package key.
     */
    public void onConfigurationChanged(int orientation) {
        // An int overload, not the framework callback that takes a Configuration, so the caller
        // supplies the orientation. Before any load this passes an empty package id.
        initViewOption(orientation);
    }

    private void initViewOption(int orientation) {
        ViewConfig viewConfig = Jigsaw.getInstance().getViewConfig();
        loadView(viewConfig, loadedPackageId, orientation, this);
    }

    /**
     * Every exception, including a failed cast to BaseEvent, is swallowed, so tracking never
     * interrupts the page flow; param may be null.
     */
    public static void trackData(Context cxt, String eventId, String module, String pageName, Map<String, String> param) {
        try {
            TrackData trackData = new TrackData();
            trackData.setEventId(eventId);
            trackData.setLog_level("1");
            trackData.setModule(module);
            trackData.setPageName(pageName);
            trackData.setExtra(param);
            BaseEvent event = (BaseEvent) EventPool.getInstance()
                    .getEventMap().get("reportEvent");
            if (event != null) {
                event.call(cxt, null, trackData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles both fresh and cached bodies; any exception here ends in onError with code 1.
     */
    private void load(String responseString) {
        try {
            BaseBean baseBean = new Gson().fromJson(responseString, BaseBean.class);
            // With no data block the cached body for this page is deleted, so the network-failure
            // fallback cannot replay it.
            if (baseBean.getData() == null) {
                if (!TextUtils.isEmpty(pageName)) {
                    StringCache.getInstance().deleteKey(pageName);
                }
                onError(JExceptionConstant.getName(1));
            } else {
                viewParser.parser(baseBean.getData());
                // Caching the raw body under the page name lets a later failed request fall back
                // to it.
                StringCache.getInstance().insertPage(pageName, responseString);
                ViewConfig viewConfig = Jigsaw.getInstance().getViewConfig();
                // Stored as text to match the key ViewParser used in ViewCache; packageId 42
                // becomes "42".
                loadedPackageId = String.valueOf(baseBean.getData().getPackageId());
                loadView(viewConfig, loadedPackageId, getResources().getConfiguration().orientation, this);
            }
        } catch (Exception e) {
            onError(JExceptionConstant.getName(1));
        }
    }

    private void loadView(ViewConfig viewConfig, String packageId, int orientation, IEvent iEvent) {
        viewManager.loadViewAsync(this, viewConfig, packageId, orientation, iEvent);
    }

    @Override
    public void callBack(BaseEvent baseEvent) {

    }

    @Override
    public void onError(String json) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("value", json);
            trackData(this, "jigsaw_error", "jigsaw", pageName, param);
            if (!TextUtils.isEmpty(pageName)) {
                StringCache.getInstance().deleteKey(pageName);
            }
            // Every failure path ends here: an invalid body, a missing data block, an exception in
            // load, or nothing cached after a network error.
            finish();
        } catch (Exception e) {

        }
    }

    /**
     * A null page name or user id is sent as an empty string, but this.pageName keeps the raw
     * value; the cache steps check it with isEmpty.
     */
    public void start(String pageName, String userId,IRequest iRequest) {
        Map<String, Object> request = Jigsaw.getMap();
        this.pageName = pageName;
        request.put("pageName", pageName == null ? "" : pageName);
        request.put("userId", userId == null ? "" : userId);
        request(request,iRequest);
        trackData(this, "jigsaw_start", "jigsaw", pageName == null ? "" : pageName, null);
    }

    public void request(Map<String, Object> request, final IRequest requestCallback) {
        ApiService.getInstance().request(configHost,"/dynamicPackage/client/config", request, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);
                // The caller's onSuccess fires before the body is checked, so onError may still
                // close the activity afterwards.
                requestCallback.onSuccess();
                if (checkIsJSONObject(result)) {
                    trackData(JigsawActivity.this, "jigsaw_request_success", "jigsaw", pageName, null);
                    load(result);
                } else {
                    JigsawActivity.this.onError(JExceptionConstant.getName(1));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                super.onError(request, e);
                // onFailure fires even when the cached fallback below goes on to load a page.
                requestCallback.onFailure();
                // fall back to the cached page when the request fails
                String responseString = StringCache.getInstance().queryPage(pageName);
                if (!TextUtils.isEmpty(responseString)) {
                    load(responseString);
                } else {
                    // Code 3 marks a network failure with nothing cached, apart from the code 1
                    // used for bad content.
                    JigsawActivity.this.onError(JExceptionConstant.getName(3));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewManager is still null if onCreate never ran.
        if (null != viewManager) {
            viewManager.destroyView();
        }
    }
}
