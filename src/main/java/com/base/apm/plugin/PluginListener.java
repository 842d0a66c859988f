package com.base.apm.plugin;

import com.base.apm.report.Issue;

/**
 * Told of each plugin's life steps and of every issue a plugin detects.
 */
public interface PluginListener {

    void onInit(Plugin plugin);

    void onStart(Plugin plugin);

    void onStop(Plugin plugin);

    void onDestroy(Plugin plugin);

    /**
     * Plugin.onDetectIssue calls this after it has set the issue's tag and plugin.
     */
    void onReportIssue(Issue issue);
}
