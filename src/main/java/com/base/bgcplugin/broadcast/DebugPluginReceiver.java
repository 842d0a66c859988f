/*
 * Lets a debug build install a plugin APK from a file path sent by broadcast. init registers a
 * runtime receiver for the app package name plus ACTION_INSTALL_PLUGIN, and it must run before any
 * such broadcast can arrive. onReceive deletes earlier plugin files for the given package in the
 * PluginManager plugin directory, then copies the named file into it.
 */
package com.base.bgcplugin.broadcast;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.PluginLog;
import app.net.PluginManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Debug模式下，插件安装接收器
 */

public class DebugPluginReceiver extends BroadcastReceiver {

    public static final String TAG = "DebugPluginReceiver";
    public static final String ACTION_INSTALL_PLUGIN = ".debug.action.INSTALL_PLUGIN";
    public static final String KEY_PLUGIN_PATH = "path";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * 功能: 初始化广播接收器
     * 参数：[context]
     * 返回：void
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 532, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        String packageName = context.getPackageName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(packageName + ACTION_INSTALL_PLUGIN);
        // Passing DUMP as the broadcast permission limits senders to holders of that permission,
        // such as the adb shell in the example below. The null handler means onReceive runs on the
        // main thread.
        context.registerReceiver(new DebugPluginReceiver(), intentFilter, Manifest.permission.DUMP, null);
    }

    /**
     *
     * 功能: 接收广播，安装插件
     * 参数：
     * 返回：
     * 例如：adb shell am broadcast -a app.event.debug.action.INSTALL_PLUGIN -e package_name com
     * .base.bgcplugin -e path /sdcard/Download/plugin_demo.apk
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 533,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Runtime permissions start at API 23, and below that level this check is skipped.
        if (Build.VERSION.SDK_INT >= 23 &&
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "插件安装失败，没有外部存储读权限", Toast.LENGTH_SHORT).show();
            return;
        }

        File pluginFileDir = PluginManager.getInstance().getPluginDir();
        final String pluginPackage = intent.getStringExtra(KEY_PACKAGE_NAME);

        // 删除上一次的
        File[] files = pluginFileDir.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File dir, String filename) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dir, filename}, this, changeQuickRedirect,
                        false, 534, new Class[]{File.class, String.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return filename.startsWith(pluginPackage);
            }
        });
        for (File file : files) {
            file.delete();
        }

        String path = intent.getStringExtra(KEY_PLUGIN_PATH);
        PluginLog.log(TAG, "plugin path--->", path);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, "没有插件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // For /sdcard/Download/plugin_demo.apk the name is plugin_demo.apk. A path with no
        // separator gives -1 + 1 = 0 and keeps the whole path.
        String name = path.substring(path.lastIndexOf(File.separator) + 1);
        PluginLog.log(TAG, "plugin name--->", name);

        File sdcardPlugin = new File(path);
        File appPlugin = new File(pluginFileDir, name);
        // Copy failures are only printed as stack traces, and no toast reports success or failure.
        try {
            FileUtil.copyFile(sdcardPlugin, appPlugin);
            PluginLog.log(TAG, "plugin", "copy complete");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
