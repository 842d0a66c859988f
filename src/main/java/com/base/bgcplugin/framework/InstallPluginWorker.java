/*
 * Installs one plugin APK and reports whether the install succeeded. run wraps the PluginInfo in
 * an InstalledPlugin and installs its APK and odex files through PluginInstaller, in interpret
 * mode on Android L through N and in normal mode otherwise. The listener callbacks record the
 * result in the installSucceeded field, and an interpret-mode failure triggers one retry in normal
 * mode. run reads that field as soon as install returns, so only callbacks that have fired by then
 * count. On success it saves the install info for the APK and the lib directory.
 */
package com.base.bgcplugin.framework;

import android.os.SystemClock;

import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.utils.VersionUtil;

import app.net.InstalledPlugin;
import app.net.LoadCallback;
import app.net.PluginInfo;
import app.net.PluginInstaller;
import app.net.VersionUtils;

import java.io.File;

public class InstallPluginWorker implements LoadCallback {

    public final InstalledPluginManager pluginManager;
    public InstalledPlugin installedPlugin;
    /**
     * Written by the listener callbacks and read by run. It is reset at the start of each install.
     */
    private boolean installSucceeded;


    public InstallPluginWorker(InstalledPluginManager pluginManager){
        this.pluginManager = pluginManager;
    }

    @Override
    public boolean run(Object object) throws PluginException {
        // The cast throws ClassCastException for anything that is not a PluginInfo.
        return run((PluginInfo)object);
    }

    public boolean run(PluginInfo pluginInfo) throws PluginException{
        installedPlugin = new InstalledPlugin(pluginManager);
        installedPlugin.init(pluginInfo);

        // 仅在 Android L 至 N 上先尝试解释模式安装
        boolean preinstalled = false;
        // True only from L up to, but not including, O. Versions before L and O or later install
        // in normal mode.
        if (VersionUtil.isLorHigher() && !VersionUtil.isOorHigher()) {
            preinstalled = true;
        }


        install(installedPlugin.getApkFile(), installedPlugin.getOdexFile(), preinstalled);
        // Failure is reported as false rather than as an exception, so no install info is saved
        // for a failed APK.
        if (!installSucceeded) {
            return false;
        }

        // Uses the APK path from the original PluginInfo and the lib directory that the freshly
        // initialised InstalledPlugin computed.
        VersionUtils.saveInstallInfo(pluginInfo.getApkFile(), installedPlugin.getLibDir());
        return true;
    }

    /**
     * Returns null until run has been called once. After that it returns the plugin from the
     * latest run, even if that install failed.
     */
    public PluginInfo installedPlugin() {
        return installedPlugin;
    }

    private void install(final File apkFile, final File odexFile, final boolean useInterpret) {
        // Clears the result of an earlier run so a stale success cannot carry over.
        installSucceeded = false;

        PluginInstaller.install(apkFile, odexFile, useInterpret, new PluginInstaller.InstallListener() {
            private long startTs;

            @Override
            public void onStart(File apkFile, File optimizedFile) {
                startTs = SystemClock.elapsedRealtime();
            }
            @Override
            public void onSuccess(File apkFile, File optimizedFile, String optimizedPath) {
                installSucceeded = true;
            }

            @Override
            public void onFailed(File apkFile, File optimizedDirectory, Throwable thr) {
                // 解释模式失败时以普通模式重新安装
                if (useInterpret) {
                    // Retries once in normal mode; a failure of this retry is not retried again.
                    PluginInstaller.install(apkFile, optimizedDirectory, false, new PluginInstaller.InstallListener() {
                        // The retry listener sets the flag only on success. A failed retry leaves
                        // it false.
                        @Override
                        public void onStart(File apkFile, File optimizedFile) {
                        }

                        @Override
                        public void onSuccess(File apkFile, File optimizedFile, String optimizedPath) {
                            installSucceeded = true;
                        }

                        @Override
                        public void onFailed(File apkFile, File optimizedDirectory, Throwable thr) {
                        }
                    });
                }
            }
        });
    }

}
