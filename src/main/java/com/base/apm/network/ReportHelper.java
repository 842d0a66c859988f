/*
 * Routes finished request records into Issues. report drops a record when Skynet is not installed,
 * no NetworkPlugin is registered, or tracing for that outcome is off. Each failure becomes its own
 * Issue on the Skynet handler thread. Successes pile up in the shared static list until
 * aggregationNum is reached and are then batched by MyRunnable. flush sends whatever is left in
 * the list at once, on the caller's thread, keyed by index.
 */
package com.base.apm.network;

import com.base.apm.Skynet;
import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetHandlerThread;
import com.base.apm.util.SkynetLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ReportHelper {
    /**
     * Shared buffer of successful records; every copy-and-clear holds its lock, so a record is
     * taken into at most one batch.
     */
    public static List<RequestRecordBean> requestRecordBeanList = new ArrayList<>();

    public static void flush() {
        final NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
        if (plugin == null) {
            return;
        }

        if (requestRecordBeanList.size() <= 0) {
            return;
        }

        List<RequestRecordBean> tempList = new ArrayList<>(requestRecordBeanList.size());
        // Copy and clear under one lock, so records added by other threads afterwards stay for the
        // next batch.
        synchronized (requestRecordBeanList) {
            tempList.addAll(requestRecordBeanList);
            requestRecordBeanList.clear();
        }

        Map<String, String> extensions = new HashMap<>();
        for (int i = 0; i < tempList.size(); i++) {
            RequestRecordBean requestRecordBean = tempList.get(i);
            if (requestRecordBean != null) {
                // Keys are list positions as strings; with records A, null, C the map holds "0"
                // and "2" only.
                extensions.put(String.valueOf(i), requestRecordBean.toJsonString());
            }
        }
        Issue issue = new Issue();
        issue.setType(6);
        issue.setExtensions(extensions);
        plugin.onDetectIssue(issue);
    }

    public static void report(final RequestRecordBean bean) {
        if (!Skynet.isInstalled()) {
            SkynetLog.e("ReportHelper", "Skynet has not inited, can not do report");
            return;
        }

        NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
        if (null == plugin) {
            return;
        }

        if (bean.isSuccess) {
            // 检查 是否开启了监听请求
            if (!plugin.getNetworkTraceConfig().traceNetSuccessEnable) {
                return;
            }

            List<RequestRecordBean> tempList;
            synchronized (requestRecordBeanList) {
                // 加入到队列中，不处理，等达到一定数目后再处理
                requestRecordBeanList.add(bean);
                // With aggregationNum 2, the first success only waits in the list and the second
                // sends both.
                if (requestRecordBeanList.size() < plugin.getNetworkTraceConfig().aggregationNum) {
                    return;
                }

                tempList = new ArrayList<>(requestRecordBeanList.size());
                // 达到一定数目后，加入到异步线程进行组装数据
                tempList.addAll(requestRecordBeanList);
                requestRecordBeanList.clear();
            }

            // The batch is built on the handler thread; the copied list belongs to the runnable
            // alone.
            SkynetHandlerThread.getDefaultHandler().post(new MyRunnable(tempList));
        } else {
            if (!plugin.getNetworkTraceConfig().traceNetFailEnable) {
                return;
            }

            SkynetHandlerThread.getDefaultHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Looked up again when the task runs, and the report is skipped if no plugin
                    // is found then.
                    NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
                    if (null == plugin) {
                        return;
                    }
                    if (null == bean) {
                        return;
                    }

                    SkynetLog.d("ReportHelper", bean.toString());

                    Issue issue = new Issue();
                    issue.setType(5);
                    // Failures carry the full toMap field set, including url, query and headers.
                    issue.setExtensions(bean.toMap());

                    plugin.onDetectIssue(issue);
                }
            });
        }
    }

    public static class MyRunnable implements Runnable {
        public List<RequestRecordBean> beans;

        public MyRunnable(List<RequestRecordBean> beans) {
            this.beans = beans;
        }

        @Override
        public void run() {
            Plugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
            if (null == plugin) {
                return;
            }

            if (beans.size() <= 0) {
                return;
            }

            Map<String, String> extensions = new HashMap<>();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < beans.size(); i++) {
                RequestRecordBean requestRecordBean = beans.get(i);
                if (requestRecordBean != null) {
                    jsonArray.put(requestRecordBean.toJSONObject());
                }
            }
            // The whole batch goes under one key as a JSON array string, unlike flush, which uses
            // one key per record.
            extensions.put("requestResultSet", jsonArray.toString());

            Issue issue = new Issue();
            issue.setType(6);
            issue.setExtensions(extensions);
            plugin.onDetectIssue(issue);
        }
    }
}
