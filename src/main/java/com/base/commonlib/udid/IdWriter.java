/*
 * Saves an IdEnv to the two locations IdReader reads from: write stores the external Documents
 * copy first, then the private files copy. Each step stands alone. A missing permission, a null
 * path or any Throwable in one is swallowed and does not stop the other, and no caller learns of a
 * failure. doWriteFile serializes with IdEncoder.getDataBytes and replaces the whole file.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;

public class IdWriter {
    public static final String TAG = "udid.writer";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void write(IdEnv env, String local, String common, Context context) {
        if (PatchProxy.proxy(new Object[]{env, local, common, context}, null, changeQuickRedirect, true, 1850, new Class[]{IdEnv.class, String.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        writeCommon(env, common, context);
        writeLocal(env, local, context);
    }

    public static void writeCommon(IdEnv env, String common, Context context) {
        if (PatchProxy.proxy(new Object[]{env, common, context}, null, changeQuickRedirect, true, 1851, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Gated on the same permission readCommon checks, so the external copy is written only
            // where that reader will look for it.
            if (DeviceHelper.checkHasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String cpath = IdPaths.getExternalCommonPath(common);
                if (cpath != null) {
                    doWriteFile(env, cpath);
                }
            }
        } catch (Throwable th) {
        }
    }

    public static void writeLocal(IdEnv env, String common, Context context) {
        if (PatchProxy.proxy(new Object[]{env, common, context}, null, changeQuickRedirect, true, 1852, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The parameter named common is the file name placed inside the app's files directory.
            String cpath = IdPaths.getLocalCommonPath(common, context);
            if (cpath != null) {
                doWriteFile(env, cpath);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * FileOutputStream truncates an existing file, so afterwards it holds exactly the latest
     * encoding. Errors are swallowed. If the stream was already open when encoding or writing
     * failed, control falls through to the close below; if it never opened, the method returns at
     * once.
     */
    public static void doWriteFile(IdEnv env, String filePath) {
        if (PatchProxy.proxy(new Object[]{env, filePath}, null, changeQuickRedirect, true, 1853, new Class[]{IdEnv.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(IdEncoder.getDataBytes(env));
        } catch (Throwable th) {
            if (fos == null) {
                return;
            }
        }
        try {
            fos.close();
        } catch (Throwable th) {
        }
    }
}
