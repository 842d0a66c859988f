/*
 * Samples memory, disk, CPU and network data as chosen by the plugin's config and reports them as
 * one issue of type 7 through the plugin. Each run first reposts itself on the shared handler, so
 * sampling repeats every `interval` seconds until the plugin's `stop` removes the pending post.
 * The plugin is looked up again on every run. If no plugin is found, the run returns without
 * reposting, which ends the cycle.
 */
package com.base.apm.runtime;

import android.os.Build;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;
import com.base.apm.util.DeviceUtil;
import com.base.apm.util.SkynetHandlerThread;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RuntimeEnvInfo implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], void.class).isSupported) {
            return;
        }
        AppRuntimePlugin plugin = Skynet.with().getPluginByClass(AppRuntimePlugin.class);
        // Returning here skips the repost below, so a missing plugin stops all further sampling.
        if (null == plugin) {
            return;
        }
        // Rescheduling happens before collection, so the next run is already queued even if a
        // collector below throws; an interval of 60 gives a delay of 60000 ms.
        SkynetHandlerThread.getDefaultHandler().postDelayed(this, plugin.getConfig().interval * 1000);
        Map<String, String> map = new HashMap<>();
        if (plugin.getConfig().isCollectMemInfo) {
            // Converts bytes to megabytes, for example 2147483648 / 1024 / 1024 = 2048.
            map.put("totalMem", String.valueOf(DeviceUtil.getTotalMemory(Skynet.with().getApplication()) / 1024L / 1024L));
            map.put("appTotalMem", String.valueOf(Runtime.getRuntime().totalMemory() / 1024L / 1024L));
            // The heap values are divided by 1024 only once, unlike the total-memory entries.
            map.put("dalvikHeap", String.valueOf(DeviceUtil.getDalvikHeap() / 1024L));
            map.put("nativeHeap", String.valueOf(DeviceUtil.getNativeHeap() / 1024L));
            map.put("VmSize", String.valueOf(DeviceUtil.getVmSize() / 1024L / 1024L));
        }
        if (plugin.getConfig().isCollectDiskInfo) {
            // Index 0 is stored as the total and index 1 as the available size, each divided twice
            // by 1024.
            long[] diskInfo = DeviceUtil.getInternalMemorySize();
            map.put("internalTotalSize", String.valueOf(diskInfo[0] / 1024L / 1024L));
            map.put("internalAvailableSize", String.valueOf(diskInfo[1] / 1024L / 1024L));
        }
        if (plugin.getConfig().isCollectCpuInfo) {
            map.put("processorNum", String.valueOf(Runtime.getRuntime().availableProcessors()));
            map.put("cpuAbi", Build.CPU_ABI);
            map.put("cpuAbi2", Build.CPU_ABI2);
            map.put("maxFreq", DeviceUtil.getCpuMaxFreq());
            map.put("minFreq", DeviceUtil.getCpuMinFreq());
            map.put("curFreq", DeviceUtil.getCpuCurFreq());
        }
        if (plugin.getConfig().isCollectNetInfo) {
            map.put("network", DeviceUtil.getNetworkType(plugin.getApplication()));
        }
        // The issue is sent even when every flag is false, in which case its extensions map is
        // empty.
        Issue issue = new Issue();
        // 7: runtime environment issue
        issue.setType(7);
        issue.setExtensions(map);
        plugin.onDetectIssue(issue);
    }
}
