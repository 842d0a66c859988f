/*
 * Callbacks the pay presenter uses to hand a parsed pay-check result to the screen, split into
 * success and failure.
 */
package com.calvalio.minor_anti_pay.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

public interface AntiPayView extends BaseView2 {
    void onPaySuccess(AntiPayResModel resModel);
    void onPayFailure(AntiPayResModel resModel);
}
