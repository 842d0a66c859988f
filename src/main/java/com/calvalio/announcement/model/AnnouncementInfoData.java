/*
 * Requests the game's announcement list over HTTP and reports the raw response text to a
 * LoadCallback. fetchAnnouncements hands game_id and compat_bili_redirect to Base2Model.execute
 * against the hosts from getUrls, choosing the activity-notice path or the plain notice path from
 * the flag given at construction. The StringCallback turns transport errors and non-JSON bodies
 * into onFailure and passes JSON text to onSuccess. It calls onComplete after either outcome, but
 * only when a callback was given.
 */
package com.calvalio.announcement.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class AnnouncementInfoData extends Base2Model {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; it picks which of the two list paths fetchAnnouncements requests.
     */
    public boolean activityNotice;

    public AnnouncementInfoData(boolean activityNotice) {
        this.activityNotice = activityNotice;
    }

    @Override
    public List<String> getUrls() {
        // Base hosts come from the shared GSCBaseConfig.apiHosts list rather than from this model.
        return GSCBaseConfig.apiHosts;
    }

    public void fetchAnnouncements(final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11343, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(new HashMap<String, Object>() {
                    {
                        put("game_id", UpDataModel.getGame_id());
                        put("compat_bili_redirect", Integer.valueOf(1));
                    }
                }
                , activityNotice ? "/game-marketing/ac/notice/game/list" : "/game-marketing/notice/game/list"
                , 1000L
                , 0
                , new StringCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 11345, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(request, httpException);
                        // With a null callback the base handler still runs, but the error goes
                        // nowhere else.
                        if (callback == null) {
                            return;
                        }
                        // The failure code is taken from the exception, and the message is
                        // resolved from it by ErrorMessages.
                        callback.onFailure(ErrorMessages.getExceptionMessage(httpException), httpException.getErrorCode());
                        callback.onComplete();
                    }

                    @Override
                    public void onSuccess(Request request, Object response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11346, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The untyped overload casts the response to String and forwards to the
                        // String overload, which does the work.
                        onSuccess(request, (String) response);
                    }

                    public void onSuccess(Request request, String response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11344, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(request, response);
                        if (callback == null) {
                            return;
                        }
                        // Only bodies that CommonTools.checkIsJSONObject accepts reach onSuccess.
                        // Anything else becomes a failure with code -10001 and the message
                        // ErrorMessages resolves for that code.
                        if (CommonTools.checkIsJSONObject(response)) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001))
                                    , -10001);
                        }
                        // Runs after success and after the rejected-body failure alike, so callers
                        // get exactly one completion per response.
                        callback.onComplete();
                    }

                });
    }
}
