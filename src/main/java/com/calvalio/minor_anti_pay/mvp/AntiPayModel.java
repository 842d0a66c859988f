/*
 * Checks whether an order may be paid by posting its parameters to "/api/client/can_pay" through
 * the inherited execute(map, path, callback), then turns the HTTP outcome into LoadCallback calls.
 * getUrls supplies the pay hosts from GSCBaseConfig as the base addresses. Both a non-JSON reply
 * and a line switch reorder that same shared host list. Every outcome calls onComplete on the
 * callback before onFailure or onSuccess.
 */
package com.calvalio.minor_anti_pay.mvp;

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

import okhttp3.Request;

public class AntiPayModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Map<String, Object> paramsMap, final LoadCallback<String> callback) {
        // Returns early when PatchProxy reports the call as supported, so the request is only sent
        // otherwise; each method in these files opens with the same guard.
        if(PatchProxy.proxy(new Object[]{paramsMap,callback}, this, changeQuickRedirect,false,13545, new Class[]{Map.class,LoadCallback.class},Void.TYPE).isSupported){
            return;
        }

        execute(paramsMap, "/api/client/can_pay", new StringCallback() {

            @Override
            public void onError(Request request, HttpException e) {
                if(PatchProxy.proxy(new Object[]{request,e}, this, changeQuickRedirect,false,13548, new Class[]{Request.class,HttpException.class},Void.TYPE).isSupported){
                    return;
                }

                // onComplete comes first so the caller can close its loading UI before the failure
                // is handled.
                callback.onComplete();
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
            }

            public void onSuccess(Request request, String s) {
                if(PatchProxy.proxy(new Object[]{request,s}, this, changeQuickRedirect,false,13547, new Class[]{Request.class,String.class},Void.TYPE).isSupported){
                    return;
                }

                callback.onComplete();
                // A body that is not a JSON object counts as a failed host, not as a result.
                if(!CommonTools.checkIsJSONObject(s)){
                    // The request's origin is rebuilt as scheme + "://" + host and moved to the
                    // end of the shared pay host list, so later requests try the other hosts
                    // first.
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), request.url().scheme() + "://" + request.url().host());
                    // Reports the fixed code -10001, with a message resolved from empty server and
                    // client messages for that code.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }else {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void switchLines(List<String> list, SwitchState switchState) {
                if(PatchProxy.proxy(new Object[]{list,switchState}, this, changeQuickRedirect,false,13549, new Class[]{List.class,SwitchState.class},Void.TYPE).isSupported){
                    return;
                }

                // The switched list is copied into a new LinkedList before GSCBaseConfig reorders
                // the pay hosts by it.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(),new LinkedList<String>(list));
            }
        });
    }

    /**
     * 获取接口地址
     */
    @Override
    public List<String> getUrls() {
        // Same guard pattern, but a supported result's value is returned in place of the host
        // list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,13546, new Class[0],List.class);
        if (result.isSupported){
            return (List<String>) result.result;
        }

        // The list that execute uses as base hosts; it is the same list that onSuccess and
        // switchLines reorder.
        return GSCBaseConfig.getInstance().getPayHosts();
    }
}
