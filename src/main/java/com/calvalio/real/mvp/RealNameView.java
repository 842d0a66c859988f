/*
 * Receives the presenter's verification outcome, either an error model or the success reply.
 */
package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.real.model.RealNameResModel;

public interface RealNameView extends BaseView2 {

    void showError(RealNameResModel stringMsg);

    void showSuccess(RealNameResModel body);
}
