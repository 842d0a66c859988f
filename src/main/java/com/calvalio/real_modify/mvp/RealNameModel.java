/*
 * Posts the real-name submission to /api/external/real.name/v3 over the login host list and maps
 * the HTTP result onto a LoadCallback. The transport is Base2Model.execute. This class supplies
 * the host list and a StringCallback that reports errors, keeps GSCBaseConfig's host order in step
 * when lines switch, and pushes a host to the end when it answers with something other than a JSON
 * object. Apart from the PatchProxy early return, onError and the String onSuccess always finish
 * with onComplete after reporting success or failure.
 */
package com.calvalio.real_modify.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * @Description 实名认证
 */

public class RealNameModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the same GSCBaseConfig login host list that switchLines and onSuccess reorder.
     */
    @Override
    public List<String> getUrls() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14598, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    public void execute(Map<String, Object>params, final LoadCallback<String> callback){
        if (PatchProxy.proxy(new Object[]{params,callback}, this, changeQuickRedirect, false, 14597, new Class[]{Map.class,LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The path is joined to the hosts from getUrls by Base2Model.execute; the params map is
        // built by RealNamePresenter.buildRequestParams.
        execute(params, "/api/external/real.name/v3", new StringCallback() {
            @Override
            public void onError(Request request, HttpException ex) {
                if (PatchProxy.proxy(new Object[]{request,ex}, this, changeQuickRedirect, false, 14600, new Class[]{Request.class,HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The failure text comes from ErrorMessages for this exception, and the code from
                // its getErrorCode.
                callback.onFailure(ErrorMessages.getExceptionMessage(ex), ex.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{urls,state}, this, changeQuickRedirect, false, 14601, new Class[]{List.class,SwitchState.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The switched order is copied into a fresh LinkedList before GSCBaseConfig
                // reorders the login hosts with it.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginAndroidHosts(), new LinkedList<String>(urls));
            }

            public void onSuccess(Request request, String result) {
                if (PatchProxy.proxy(new Object[]{request,result}, this, changeQuickRedirect, false, 14599, new Class[]{Request.class,String.class}, Void.TYPE).isSupported) {
                    return;
                }

                HttpUrl url = request.url();
                String host = url.scheme() + "://" + url.host();
                if(!CommonTools.checkIsJSONObject(result)){
                    // 返回内容不是 JSON，把当前域名挪到列表末尾
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getLoginAndroidHosts(), host);
                    // Non-JSON bodies are reported with code -10001, and the same code, as text,
                    // picks the message because the other two inputs are empty.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }else {
                    // Only a body that passes the JSON-object check reaches the presenter, which
                    // parses it with Gson.
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, Object body) {
                if (PatchProxy.proxy(new Object[]{request,body}, this, changeQuickRedirect, false, 14602, new Class[]{Request.class,Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Delegates to the String overload; a body of another type would fail the cast
                // with ClassCastException.
                this.onSuccess(request,(String)body);
            }
        });
    }
}
