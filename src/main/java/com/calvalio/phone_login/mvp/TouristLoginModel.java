/*
 * Performs the tourist login call against the registration host list from GSCBaseConfig instead of
 * the login list used by the SMS models. A host replying with something other than a JSON object
 * is pushed to the end of that list, and failed lines reported by the HTTP layer reorder it.
 * Results are delivered through a LoadCallback, with onComplete following every handled reply.
 */
package com.calvalio.phone_login.mvp;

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

public class TouristLoginModel extends Base2Model {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        // A supported patch result is returned directly in place of the registration hosts.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13673, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Uses getRegHosts, so the demotions and reorders below act on the registration list, not
        // the login list.
        return GSCBaseConfig.getInstance().getRegHosts();
    }

    public void execute(Map<String, Object> parameters, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{parameters, callback}, this, changeQuickRedirect, false, 13672,
                new Class[]{Map.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        execute(parameters, "/api/external/tourist.login/v3", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String o) {
                if (PatchProxy.proxy(new Object[]{request, o}, this, changeQuickRedirect, false, 13674,
                        new Class[]{Request.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(o)) {
                    // the responding host returned no JSON, so it is moved back in the host list
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getRegHosts(), request.url().scheme() + "://" + request.url().host());
                    // -10001 is passed once as a string message key and once as the numeric code.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(o);
                }
                // Reached after success or failure alike.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 13675,
                        new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Network and HTTP errors leave the registration hosts in place and forward the
                // exception's message and code.
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> failedLine, SwitchState state) {
                if (PatchProxy.proxy(new Object[]{failedLine, state}, this, changeQuickRedirect, false, 13676,
                        new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // The failed lines are copied into a new LinkedList so reorderHosts works on its
                // own list; the SwitchState is not read.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getRegHosts(), new LinkedList<String>(failedLine));
            }
        });
    }
}
