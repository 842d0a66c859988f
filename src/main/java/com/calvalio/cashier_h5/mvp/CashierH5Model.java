/*
 * Places a pay order through the inherited execute and follows backup host lists that the server
 * sends back. addPayOrder loads urls, which getUrls returns, with either the configured pay hosts
 * or a backup list. When a JSON reply has code 800011 and a backup_server not yet in triedServers,
 * it records that string and calls itself again with the same param and callback. When the chain
 * ends in success, failure or error, triedServers is cleared and onComplete is called.
 * GSCBaseConfig reorders its pay hosts on a line switch and moves a host to the end when that host
 * returns non-JSON.
 */
package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CashierH5Model extends Base2Model {
    /**
     * Every method here, including the callback's, passes this to PatchProxy.proxy; a supported
     * result short-circuits the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across retries of one order; it is cleared when the order finishes, so a reused
     * instance can follow the same backup lists again for a later order.
     */
    public ArrayList<String> triedServers = new ArrayList<>();
    /**
     * Hosts for the current attempt; addPayOrder refills the list at the start of each call.
     */
    public LinkedList<String> urls = new LinkedList<String>();

    public void addPayOrder(final Map<String, Object> param, LinkedList<String> backupUrls, final LoadCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{param, backupUrls, callback}, this, changeQuickRedirect, false, 12802, new Class[]{Map.class,
                LinkedList.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        // The pay hosts are loaded first and replaced wholesale only by a non-empty backupUrls, so
        // a null or empty backup list falls back to the configured hosts.
        urls.clear();
        urls.addAll(GSCBaseConfig.getInstance().getPayHosts());
        if (backupUrls != null && backupUrls.size() > 0) {
            urls.clear();
            urls.addAll(backupUrls);
        }
        execute(param, "/api/client/add.pay.order", new com.http.lib.callback.StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchLines(List<String> newList, SwitchState switchState) {
                if (PatchProxy.proxy(new Object[]{newList, switchState}, this, changeQuickRedirect, false, 12809, new Class[]{List.class,
                        SwitchState.class}, void.class).isSupported) {
                    return;
                }
                // GSCBaseConfig gets a copy of newList to reorder its pay hosts; urls for this
                // order is not touched.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<String>(newList));
            }

            @Override
            public void onError(Request request, HttpException httpEx) {
                if (PatchProxy.proxy(new Object[]{request, httpEx}, this, changeQuickRedirect, false, 12808, new Class[]{Request.class,
                        HttpException.class}, void.class).isSupported) {
                    return;
                }
                // Clearing here ends the order, so a later order on this instance starts with no
                // tried servers.
                triedServers.clear();
                callback.onFailure(ErrorMessages.getExceptionMessage(httpEx), httpEx.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String s) {
                if (PatchProxy.proxy(new Object[]{request, s}, this, changeQuickRedirect, false, 12807, new Class[]{Request.class,
                        String.class}, void.class).isSupported) {
                    return;
                }
                if (!CommonTools.checkIsJSONObject(s)) {
                    // Only scheme and host are kept, so any port or path of the request URL is
                    // dropped before the host is moved to the end.
                    String url = request.url().scheme() + "://" + request.url().host();
                    GSCBaseConfig.getInstance().moveHostToEnd(GSCBaseConfig.getInstance().getPayHosts(), url);
                    // A non-JSON body is reported as failure code -10001 and then falls through to
                    // the clear and onComplete below.
                    callback.onFailure(ErrorMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    //解析数据，检测有没有开启备用域名
                    try {
                        Gson gson = new Gson();
                        CodeModel codeModel = gson.fromJson(s, CodeModel.class);
                        // Example: the reply has code "800011" and backup_server "B". B has not
                        // been tried, so it is marked and the order is retried on the list parsed
                        // from B. If that retry again answers 800011 with "B", isServerTried is
                        // true and the body goes to onSuccess.
                        if (codeModel != null &&
                                TextUtils.equals(String.valueOf(800011), codeModel.code) &&
                                !TextUtils.isEmpty(codeModel.backup_server) &&
                                !isServerTried(CashierH5Model.this, codeModel.backup_server)) {

                            // Marked before retrying, so the same backup_server string can
                            // redirect at most once per order.
                            markServerTried(CashierH5Model.this, codeModel.backup_server);
                            // If parsing gives null or an empty list, no retry happens and the
                            // 800011 body is passed to onSuccess.
                            LinkedList<String> backup_urls = CommonTools.parseUrlList(codeModel.backup_server);
                            if (backup_urls != null && backup_urls.size() > 0) {
                                addPayOrder(param, backup_urls, callback);
                                // Returning skips the clear and onComplete here; the nested call's
                                // callback runs them when the last request of the chain finishes.
                                return;
                            }
                        }
                    } catch (Throwable ignore) {
                    }


                    // Any parse exception is swallowed above, and the raw body still goes to
                    // onSuccess.
                    callback.onSuccess(s);
                }
                triedServers.clear();
                callback.onComplete();
            }

        });
    }

    @Override
    public List<String> getUrls() {
        // Returns the live list itself, not a copy.
        return urls;
    }

    /**
     * 检测给定的地址是否在已经在本次下单操作中使用
     *
     * @param url 地址
     */
    public final boolean hasTriedServer(final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12804, new Class[]{String.class}, boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        // Matching is exact, by equals; addTriedServer does not remove duplicates, which does not
        // matter because only containment is checked.
        return triedServers.contains(url);
    }

    /**
     * 标记一个地址异常
     *
     * @param url 地址
     */
    public final void addTriedServer(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12803, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        triedServers.add(url);
    }

    /**
     * These static wrappers forward to the instance methods, so the anonymous callback can reach
     * them through CashierH5Model.this.
     */
    public static boolean isServerTried(final CashierH5Model model, final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, url}, null, changeQuickRedirect, true, 12805, new Class[]{CashierH5Model.class,
                String.class}, boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return model.hasTriedServer(url);
    }

    public static void markServerTried(final CashierH5Model model, final String url) {
        if (PatchProxy.proxy(new Object[]{model, url}, null, changeQuickRedirect, true, 12806, new Class[]{CashierH5Model.class,
                String.class}, void.class).isSupported) {
            return;
        }
        model.addTriedServer(url);
    }
}
