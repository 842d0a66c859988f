/*
 * Callbacks the activation presenter uses to report a success or failure result.
 */
package com.calvalio.activate.mvp;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BaseView2;

public interface ActivateView extends BaseView2 {

    void onActivateSuccess(BaseResModel resModel);

    void onActivateFailed(BaseResModel resModel);

}
