/*
 * Fetches the notice list through the injected common service and uses its open_login flag to gate
 * login. When the flag is "0", the chain is interrupted and the game is told to close with code
 * "91001". An empty response, or any other flag, finishes the step.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

/**
 * Desc: 公告服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/auth/notice"
)
public class NoticeRouteService extends BaseRouteProcessService {

    @Autowired
    public ICommonService commonService;

    @Override
    public void process() {
        commonService.getNoticeList(new InCallback() {
            @Override
            public void onSuccess(String jsonRet) {
                // An empty response skips parsing and is treated as login allowed.
                if (!TextUtils.isEmpty(jsonRet)) {
                    NoticeListResModel resModel = new Gson().fromJson(jsonRet, NoticeListResModel.class);
                    // Only an exact "0" blocks login; a missing flag is null and lets login go on.
                    if (TextUtils.equals("0", resModel.open_login)) {
                        notifyInterrupt();
                        UserInfoUtils.callback2GameClose("91001", "关闭登入");
                        return;
                    }
                }

                notifyFinish();
            }
        });
    }

    @Override
    public String name() {
        return "/auth/notice";
    }
}
