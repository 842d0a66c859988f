/*
 * Drives the activation flow between the view and ActivateModel. activate returns early if the
 * view is gone or the code is empty. It shows a dialog, sends uid, access_key and code, and hides
 * the dialog when the model reports completion. A JSON reply with code "0" is reported as success;
 * any other code, parse failure or request error becomes a BaseResModel with custom_message set
 * and goes to onActivateFailed. Each view callback first checks that the view is still attached.
 */
package com.calvalio.activate.mvp;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ActivatePresenter extends Presenter<ActivateView> {
    public ActivateModel model = new ActivateModel();

    public void activate(String uid, String accessKey, String code) {
        if (isViewDetached()) {//view已销毁时直接返回
            return;
        }
        // Runs before the dialog is shown, so a rejected code never opens a dialog that onComplete
        // would have to close.
        if (!isCodeValid(code)) {
            return;
        }
        getView().showDialog();
        Map<String, Object> params = buildParams(uid, accessKey, code);
        model.execute(params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            public void handleResponse(String result) {
                try {
                    // A result that cannot be parsed, or a null parse followed by reading code,
                    // throws and lands in the catch below.
                    BaseResModel resModel = new Gson().fromJson(result, BaseResModel.class);
                    if (TextUtils.equals("0", resModel.code)) {
                        if (isViewAttached()) {
                            getView().onActivateSuccess(resModel);
                        }
                    } else {
                        // Non-zero codes get a display message resolved from the server message,
                        // message and code.
                        resModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        if (isViewAttached()) {
                            getView().onActivateFailed(resModel);
                        }
                    }
                } catch (Throwable e) {
                    // Any parsing or handling error is logged and reported as code -11 with a
                    // fixed network-error message.
                    UserInfoUtils.logExData("test_code", e);
                    BaseResModel resModel = new BaseResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onActivateFailed(resModel);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                BaseResModel resModel = new BaseResModel();
                resModel.custom_message = msg;
                resModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onActivateFailed(resModel);
                }
            }

            @Override
            public void onComplete() {
                // The model calls this after both success and failure, so the dialog opened in
                // activate is always closed while the view is attached.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    public final boolean isCodeValid(String code) {
        // Null or empty codes show a toast and stop the request; the caller trims first, so spaces
        // alone count as empty.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getStringByName("gsc_string_closed_code"));
            return false;
        }
        return true;
    }

    public final Map<String, Object> buildParams(String uid, String accessKey, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("access_key", accessKey);
        params.put("code", code);
        return params;
    }

    public final String getStringByName(String name) {
        // Uses getView() without a null check; it is only reached from isCodeValid, after activate
        // has checked that the view is attached.
        return getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), name));
    }


}
