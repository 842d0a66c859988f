/*
 * Turns the free-flow result into a JSON string for the task's InCallback, always answering
 * through onSuccess and never with an error. A response is passed through unchanged only when it
 * parses, its mCode is "0" and both flag and target_url are non-empty. Every other case, including
 * a transport failure or a parse error, sends a FreeResModel with flag "1" and target_url set to
 * the task's URL. Each outcome is logged through UserInfoUtils.logData, with "1" for an accepted
 * response and "0" for a fallback.
 */
package com.calvalio.free.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.free.model.FreeResModel;

import com.google.gson.Gson;

public class FreeTaskCallback implements LoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FreeTask task;

    public FreeTaskCallback(FreeTask freeTask) {
        this.task = freeTask;
    }

    @Override
    public void onFailure(String message, int code) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13360, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoUtils.logData("free", "free", "0", null, code + "", message);
        // Fall back to the original URL
        FreeResModel freeResModel = new FreeResModel();
        freeResModel.flag = "1";
        freeResModel.target_url = this.task.url;
        this.task.callback.onSuccess(new Gson().toJson(freeResModel));
    }

    public void handleResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Gson returns null for an empty body, and reading mCode then throws, which the catch
            // below turns into the same fallback.
            FreeResModel freeResModel = (FreeResModel) new Gson().fromJson(response, FreeResModel.class);
            if (!TextUtils.equals("0", freeResModel.mCode) || TextUtils.isEmpty(freeResModel.flag) || TextUtils.isEmpty(freeResModel.target_url)) {
                UserInfoUtils.logData("free", "free", "0", null, freeResModel.mCode, freeResModel.message);
                FreeResModel fallback = new FreeResModel();
                fallback.flag = "1";
                fallback.target_url = this.task.url;
                this.task.callback.onSuccess(new Gson().toJson(fallback));
                return;
            }
            UserInfoUtils.logData("free", "free", "1", null, freeResModel.mCode, freeResModel.message);
            // The caller gets the original text, not a re-serialised model, so fields that
            // FreeResModel does not declare are kept.
            this.task.callback.onSuccess(response);
        } catch (Throwable t) {
            UserInfoUtils.logData("free", "free", "0", null, "", t.getMessage() + "");
            FreeResModel fallback = new FreeResModel();
            fallback.flag = "1";
            fallback.target_url = this.task.url;
            this.task.callback.onSuccess(new Gson().toJson(fallback));
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSuccess(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13361, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw LoadCallback type hands over an Object, which is cast here to the String that
        // FreeModel delivers.
        handleResponse((String) response);
    }
}
