/*
 * Fetches announcements and turns the raw response into an AnnouncementResModel for the caller.
 * The fetch object is told whether a user id exists, and its callback passes failure and
 * completion straight through. Success bodies are parsed with Gson and routed by result code: "0"
 * becomes onSuccess and any other code becomes onFailure with the server message. The caller's
 * callback may be null, in which case every result is dropped.
 */
package com.calvalio.announcement.presenter;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.announcement.model.AnnouncementInfoData;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

public class AnnouncementPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void loadAnnouncement(final LoadCallback loadCallback) {
        if (PatchProxy.proxy(new Object[]{loadCallback}, this, changeQuickRedirect, false, 11356, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes true only when UpDataModel.getUid() is non-empty, so anonymous users fetch with
        // false.
        new AnnouncementInfoData(!TextUtils.isEmpty(UpDataModel.getUid())).fetchAnnouncements(new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String msg, int code) {
                if (PatchProxy.proxy(new Object[]{msg, new Integer(code)}, this, changeQuickRedirect, false, 11358, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (loadCallback != null) {
                    loadCallback.onFailure(msg, code);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the result to String, so the fetcher must deliver the body as a string.
                handleResponse((String) result);
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11359, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (loadCallback != null) {
                    loadCallback.onComplete();
                }
            }

            public void handleResponse(String responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 11357, new Class[]{String.class}, Void.TYPE).isSupported || loadCallback == null) {
                    return;
                }
                try {
                    AnnouncementResModel announcementResModel = new Gson().fromJson(responseBody, AnnouncementResModel.class);
                    // Gson yields null for an empty body, which is reported as code -1 instead of
                    // causing a NullPointerException.
                    if (announcementResModel == null) {
                        loadCallback.onFailure("responseModel null", -1);
                    } else if ("0".equals(announcementResModel.code)) {
                        loadCallback.onSuccess(announcementResModel);
                    } else {
                        // A non-numeric or missing code makes Integer.valueOf throw
                        // NumberFormatException. The catch below then reports the exception
                        // message with code -1 instead of the server message.
                        loadCallback.onFailure(announcementResModel.msg, Integer.valueOf(announcementResModel.code));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadCallback.onFailure(e.getMessage(), -1);
                }
            }
        });
    }
}
