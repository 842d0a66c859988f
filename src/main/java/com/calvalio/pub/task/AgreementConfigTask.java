/*
 * Startup task that loads the privacy-policy agreement configuration and reports the outcome to a
 * TaskCallback. execute asks ConfigPresenter for the config with a LoadCallback: onSuccess casts
 * the result and goes through onAgreementLoaded to onFinish, onFailure turns the error code into
 * an Exception for onError, and onComplete does nothing.
 */
package com.calvalio.pub.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.jallevan.net.ConfigPresenter;

import app.net.BaseTask;
import app.net.TaskCallback;

/**
 * 隐私政策配置
 */
public class AgreementConfigTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(final TaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14236, new Class[]{TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The try covers only what getAgreementConfig throws while being called; failures
        // delivered later arrive through onFailure instead.
        try {
            ConfigPresenter.getAgreementConfig(new LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAgreementLoaded(ConfigAgreementResModel resModel) {
                    if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 14237, new Class[]{ConfigAgreementResModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each use of callback is null-checked, so the task can run without a
                    // TaskCallback and then reports nothing.
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailure(String errCode, int errCodeInt) {
                    if (PatchProxy.proxy(new Object[]{errCode, Integer.valueOf(errCodeInt)}, this, changeQuickRedirect, false, 14238, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        // Only the string code becomes the exception message; errCodeInt is not
                        // passed on.
                        callback.onError(new Exception(errCode));
                    }
                }

                @Override
                public void onSuccess(Object resModel) {
                    if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 14239, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast expects the presenter to deliver a ConfigAgreementResModel; any
                    // other type throws ClassCastException before onFinish is reached.
                    onAgreementLoaded((ConfigAgreementResModel) resModel);
                }
            });
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
