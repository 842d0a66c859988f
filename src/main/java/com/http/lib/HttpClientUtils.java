/*
 * Gives the network layer a process-wide entry point: init stores the application context and
 * creates a Handler on the main looper, while the static doGet, doPost and uploadFile factories
 * build request objects from one URL, several URLs or file paths, optionally with an int tag.
 * config and getContext call checkInitialize first, which throws when init has not run, so init
 * must be called on the instance before them; the factories make no such check here. The instance
 * also carries an appKey string and a list of paths that only grows. Each method with a PatchProxy
 * call returns or stops early when the proxy result isSupported.
 */
package com.http.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.request.GetRequest;
import com.http.lib.request.PostRequest;

import app.net.HttpClientManager;
import app.net.UploadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络框架相关工具类
 **/
public class HttpClientUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, yet written by the instance method init; checkInitialize treats null here as not
     * initialized.
     */
    public static Context mContext;
    public static HttpClientUtils mInstance;
    /**
     * Handler bound to the main looper, created in init; null until then, and getDelivery returns
     * it as is.
     */
    public Handler mDelivery;

    /**
     * 可扩展处理用户需要的私有字段
     */
    public String appKey;
    /**
     * Starts empty and only grows: setNeedVerifySignPaths appends to it, and nothing here removes
     * entries.
     */
    public List<String> needVerifySignPaths = new ArrayList<>();

    /**
     * Throws ExceptionInInitializerError, an Error rather than an Exception, so a catch of
     * Exception at the call site will not stop it.
     */
    public static void checkInitialize() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15446, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mContext) {
            throw new ExceptionInInitializerError("please init http library in your application first");
        }
    }

    /**
     * 获取单例
     */
    public static HttpClientUtils getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15444, new Class[]{}, HttpClientUtils.class);
        if (proxyResult.isSupported) {
            return (HttpClientUtils) proxyResult.result;
        }
        // Double-checked creation, as in the other singletons: the outer test skips the lock once
        // built, and the inner one keeps two racing threads from each creating an instance.
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    public static Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15445, new Class[]{}, Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // Fails with ExceptionInInitializerError before returning when init has not set mContext.
        checkInitialize();
        return mContext;
    }

    /**
     * 单链接set
     */
    public static GetRequest doGet(String url) {
        // Only builds the request; no network work or initialization check happens in this method.
        // A call with one String, such as doGet("a"), picks this overload over the varargs one,
        // because Java tries non-varargs matches first.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15449, new Class[]{String.class}, GetRequest.class);
        return proxyResult.isSupported ? (GetRequest) proxyResult.result : new GetRequest(url);
    }

    /**
     * 多链接set
     */
    public static GetRequest doGet(List<String> urlList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlList}, null, changeQuickRedirect, true, 15447, new Class[]{List.class}, GetRequest.class);
        return proxyResult.isSupported ? (GetRequest) proxyResult.result : new GetRequest(urlList);
    }

    /**
     * 单链接set
     */
    public static GetRequest doGet(String... url) {
        // Chosen for two or more strings or an explicit String array; doGet("a", "b") lands here
        // with an array of length 2.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15450, new Class[]{String[].class}, GetRequest.class);
        return proxyResult.isSupported ? (GetRequest) proxyResult.result : new GetRequest(url);
    }

    /**
     * 多链接set
     */
    public static GetRequest doGet(int tag, List<String> urlList) {
        // The tag is boxed to Integer for the proxy argument array and passed unchanged to the
        // GetRequest constructor with the list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tag), urlList}, null, changeQuickRedirect, true, 15448, new Class[]{Integer.TYPE, List.class}, GetRequest.class);
        return proxyResult.isSupported ? (GetRequest) proxyResult.result : new GetRequest(tag, urlList);
    }

    /**
     * 单链接set
     */
    public static GetRequest doGet(int tag, String... url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tag), url}, null, changeQuickRedirect, true, 15451, new Class[]{Integer.TYPE, String[].class}, GetRequest.class);
        return proxyResult.isSupported ? (GetRequest) proxyResult.result : new GetRequest(tag, url);
    }

    /**
     * 单链接add
     */
    public static PostRequest doPost(String url) {
        // Builds a PostRequest without sending it, and a single String argument resolves to this
        // overload rather than doPost(String...).
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15452, new Class[]{String.class}, PostRequest.class);
        return proxyResult.isSupported ? (PostRequest) proxyResult.result : new PostRequest(url);
    }

    /**
     * 多链接add
     */
    public static PostRequest doPost(List<String> urlList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlList}, null, changeQuickRedirect, true, 15453, new Class[]{List.class}, PostRequest.class);
        return proxyResult.isSupported ? (PostRequest) proxyResult.result : new PostRequest(urlList);
    }

    /**
     * 单链接add
     */
    public static PostRequest doPost(String... url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 15454, new Class[]{String[].class}, PostRequest.class);
        return proxyResult.isSupported ? (PostRequest) proxyResult.result : new PostRequest(url);
    }

    /**
     * 多链接add
     */
    public static PostRequest doPost(int tag, List<String> urlList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tag), urlList}, null, changeQuickRedirect, true, 15455, new Class[]{Integer.TYPE, List.class}, PostRequest.class);
        return proxyResult.isSupported ? (PostRequest) proxyResult.result : new PostRequest(tag, urlList);
    }

    /**
     * 单链接add
     */
    public static PostRequest doPost(int tag, String... url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tag), url}, null, changeQuickRedirect, true, 15456, new Class[]{Integer.TYPE, String[].class}, PostRequest.class);
        return proxyResult.isSupported ? (PostRequest) proxyResult.result : new PostRequest(tag, url);
    }

    /**
     * 单文件上传
     */
    public static UploadRequest uploadFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 15458, new Class[]{String.class}, UploadRequest.class);
        // Builds a fresh UploadRequest and adds the one path through withFile.
        return proxyResult.isSupported ? (UploadRequest) proxyResult.result : new UploadRequest().withFile(path);
    }

    /**
     * 多文件上传
     */
    public static UploadRequest uploadFile(String path, String... pathList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, pathList}, null, changeQuickRedirect, true, 15457, new Class[]{String.class, String[].class}, UploadRequest.class);
        // The first path goes through withFile and the rest through withFiles, so uploadFile("a",
        // "b", "c") adds a and then the array of b and c; a call with one path selects the
        // single-path overload instead.
        return proxyResult.isSupported ? (UploadRequest) proxyResult.result : new UploadRequest().withFile(path).withFiles(pathList);
    }

    public HttpClientManager config() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15460, new Class[]{}, HttpClientManager.class);
        if (proxyResult.isSupported) {
            return (HttpClientManager) proxyResult.result;
        }
        // Requires init first; otherwise it throws before HttpClientManager.getInstance is
        // reached.
        checkInitialize();
        return HttpClientManager.getInstance();
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public HttpClientUtils init(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15461, new Class[]{Context.class}, HttpClientUtils.class);
        if (proxyResult.isSupported) {
            return (HttpClientUtils) proxyResult.result;
        }
        // Overwrites static state on each call, so calling init again replaces both context and
        // Handler; messages posted to mDelivery run on the main thread whichever thread called
        // init, and returning this lets init chain after getInstance().
        mContext = context.getApplicationContext();
        mDelivery = new Handler(Looper.getMainLooper());
        return this;
    }

    /**
     * Returns the live list, so changes a caller makes to it are seen here too.
     */
    public List<String> getNeedVerifySignPaths() {
        return needVerifySignPaths;
    }

    public void setNeedVerifySignPaths(List<String> needVerifySignPaths) {
        if (PatchProxy.proxy(new Object[]{needVerifySignPaths}, this, changeQuickRedirect, false, 15459, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty argument is ignored; otherwise entries are appended after existing ones
        // with duplicates kept, so calling twice with ["/a"] yields ["/a", "/a"].
        if (needVerifySignPaths != null && needVerifySignPaths.size() > 0) {
            this.needVerifySignPaths.addAll(needVerifySignPaths);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Plain assignment with no proxy check or validation; null is stored as given.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
