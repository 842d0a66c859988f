package com.calvalio.real_modify.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.real_modify.model.RealNameResModel;

/**
 * @Description 实名认证
 */

public interface RealNameView extends BaseView2 {
    /**
     * 提交实名失败
     */
    public void onSubmitError(RealNameResModel model);

    /**
     * 提交实名成功
     */
    public void onSubmitSuccess(RealNameResModel model);

    /**
     * 确认认证失败
     */
    public void onConfirmError(RealNameResModel model);

    /**
     * 确认认证成功
     */
    public void onConfirmSuccess(RealNameResModel model);
}
