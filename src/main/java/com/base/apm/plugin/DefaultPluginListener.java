package com.base.apm.plugin;

import android.content.Context;

import com.base.apm.report.Issue;
import com.base.apm.util.SkynetLog;
import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The listener Skynet uses when the builder is given none. The tree has no APM host, so each issue
 * goes out through the SDK's event tracking as a custom event: page "skynet", event id
 * "skynet_issue_&lt;type&gt;", with the issue's extensions plus its type and tag.
 */
public class DefaultPluginListener implements PluginListener {
    private static final String TAG = "Skynet.DefaultPluginListener";

    public static final String PAGE_NAME = "skynet";
    public static final String EVENT_PREFIX = "skynet_issue_";

    public final Context context;

    public DefaultPluginListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInit(Plugin plugin) {
        SkynetLog.i(TAG, "%s plugin is inited", plugin.getTag());
    }

    @Override
    public void onStart(Plugin plugin) {
        SkynetLog.i(TAG, "%s plugin is started", plugin.getTag());
    }

    @Override
    public void onStop(Plugin plugin) {
        SkynetLog.i(TAG, "%s plugin is stopped", plugin.getTag());
    }

    @Override
    public void onDestroy(Plugin plugin) {
        SkynetLog.i(TAG, "%s plugin is destroyed", plugin.getTag());
    }

    @Override
    public void onReportIssue(Issue issue) {
        SkynetLog.i(TAG, "report issue content: %s", issue);
        Map<String, String> extension = new HashMap<>();
        // Null extensions are allowed, and copying leaves the issue's own map without the keys
        // added below.
        if (issue.getExtensions() != null) {
            extension.putAll(issue.getExtensions());
        }
        // Put after the copy, so these override any issue_type or issue_tag key the issue
        // supplies.
        extension.put("issue_type", String.valueOf(issue.getType()));
        extension.put("issue_tag", String.valueOf(issue.getTag()));
        // A type 8 issue goes out as event id "skynet_issue_8"; a null tag becomes the text
        // "null".
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, PAGE_NAME, EVENT_PREFIX + issue.getType(),
                String.valueOf(issue.getTag()), "1", extension);
    }
}
