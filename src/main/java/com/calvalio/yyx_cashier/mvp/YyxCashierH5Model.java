/*
 * Places a pay order through the inherited execute, against either the configured pay hosts or a
 * host list sent by the server. When a JSON reply has code 800011 and a backup_server not yet
 * tried, that string is recorded in backupServers, parsed into URLs, and addPayOrder calls itself
 * with them, returning before onSuccess or onComplete. Any other reply ends the chain:
 * backupServers is cleared and onComplete follows the success or failure call. getUrls exposes
 * lineUrls, which addPayOrder refills before each request, so overlapping orders on one instance
 * share both lists.
 */
package com.calvalio.yyx_cashier.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YyxCashierH5Model extends Base2Model {

    /**
     * backupServers holds every backup_server string already tried for the current order, which bounds the recursion.
     * lineUrls is the host list for the current call.
     */
    public ArrayList<String> backupServers = new ArrayList<>();
    public LinkedList<String> lineUrls = new LinkedList<>();

    @Override
    public List<String> getUrls() {
        return lineUrls;
    }

    public void addPayOrder(final Map<String, Object> param, LinkedList<String> list, final LoadCallback<String> callback) {
        // The configured pay hosts are the default; a non-empty list argument, as passed on a
        // backup retry, replaces them.
        lineUrls.clear();
        lineUrls.addAll(GSCBaseConfig.getInstance().getPayHosts());
        if (list != null && list.size() > 0) {
            lineUrls.clear();
            lineUrls.addAll(list);
        }
        execute(param, "/api/client/add.pay.order", new StringCallback() {

            @Override
            public void onSuccess(Request request, String s) {
                if (!CommonTools.checkIsJSONObject(s)) {
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    // 处理备用域名下单的情况
                    try {
                        CodeModel codeModel = new Gson().fromJson(s, CodeModel.class);
                        // Example: a reply with code 800011 and a backup_server S not in
                        // backupServers triggers a retry on the URLs parsed from S; if the same S
                        // comes back, isServerKnown stops the loop and that reply is passed on
                        // through onSuccess.
                        if (codeModel != null
                                && TextUtils.equals(String.valueOf(800011), codeModel.code)
                                && !TextUtils.isEmpty(codeModel.backup_server)
                                && !isServerKnown(codeModel.backup_server)) {
                            recordServer(codeModel.backup_server);
                            LinkedList<String> urls = CommonTools.parseUrlList(codeModel.backup_server);
                            // If the backup string yields no URLs, control falls through and the
                            // 800011 reply is delivered through onSuccess.
                            if (urls != null && urls.size() > 0) {
                                addPayOrder(param, urls, callback);
                                return;
                            }
                        }
                    } catch (Throwable t) {
                        // DO NOTHING
                    }

                    callback.onSuccess(s);
                }
                backupServers.clear();
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getExceptionMessage(e), e.getErrorCode());
                backupServers.clear();
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState switchState) {
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    public final boolean isServerKnown(String server) {
        return backupServers.contains(server);
    }

    public final void recordServer(String server) {
        backupServers.add(server);
    }
}
