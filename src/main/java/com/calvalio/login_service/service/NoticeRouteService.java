/*
 * Decides whether login may go on by asking commonService for the notice list and reading the
 * reply asynchronously. process only starts the request. The anonymous c callback later calls
 * notifyFinish or notifyInterrupt on the outer instance, so the step's outcome arrives after
 * process has returned.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.c;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.r;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

@Route(path = "/auth/notice")
public class NoticeRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public ICommonService commonService;

    public NoticeRouteService() {

    }

    @Override
    public String name() {
        return "/auth/notice";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonService.getNoticeList(new c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String responseBody) {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 4729, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty body, or any open_login other than "0" (null included), lets the flow
                // continue. Only a parsed open_login of exactly "0" stops it. For example,
                // {"open_login":"1"} finishes the step.
                if (TextUtils.isEmpty(responseBody) || !TextUtils.equals("0", new Gson().fromJson(responseBody, NoticeListResModel.class).open_login)) {
                    NoticeRouteService.this.notifyFinish();
                    return;
                }
                // The interrupt is signalled before r.a is called with the fixed code and message.
                NoticeRouteService.this.notifyInterrupt();
                r.a("91001", "\u5173\u95ed\u767b\u5165");
            }
        });
    }

}
