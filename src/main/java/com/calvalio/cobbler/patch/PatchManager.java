/*
 * Verifies, downloads and applies hot-fix patches shipped as dex files. verifyPatch is the entry
 * point: if the local patch file's MD5 matches the patch sign it is applied at once, otherwise it
 * is fetched again through PatchApi and then verified and applied in the download callback.
 * Applying loads the dex with a DexClassLoader, reads its PatchesInfo implementation, and for each
 * listed class stores a new patch-class instance in that class's static ChangeQuickRedirect field.
 * appliedPatch and the patch's success flag stop a patch being applied twice, and each step is
 * reported to the EventRecorder.
 */
package com.calvalio.cobbler.patch;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.data.PatchClassInfoEmptyException;
import com.calvalio.cobbler.data.PatchMD5NotMatchException;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.PatchLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PatchManager {
    /**
     * Entries are only added, never removed; contains() relies on Patch equality.
     */
    public List<Patch> appliedPatch = new ArrayList<>();

    /**
     * 应用补丁包
     */
    private boolean applyPatch(Patch patch, EventRecorder recorder) {
        PatchLog.d(Constant.TAG, "start apply  patch");
        boolean ret = false;
        if (patch == null) {
            return false;
        }
        // An already applied patch also returns false, so callers cannot tell it from a failure by
        // the return value alone.
        if (patch.isSuccessPatch() || appliedPatch.contains(patch)) {
            recorder.patchHasApplied();
            return false;
        }
        recorder.patchApply();
        // Reported when patch() returns false without throwing, which happens when a patched class
        // is missing.
        Throwable throwable = new ClassNotFoundException("patch class not found");
        try {
            // Any Throwable from loading or instantiating classes is caught here, so it reaches
            // the recorder instead of escaping into the download callback.
            ret = patch(Cobbler.getInstance().getGlobalContext(), patch);
        } catch (Throwable e) {
            throwable = e;
        }
        if (ret) {
            recorder.patchApplySuccess();
            appliedPatch.add(patch);
            PatchLog.d(Constant.TAG, " apply  success");
            // doCallback reads isSuccessPatch, so this flag must be set before doCallback runs.
            patch.setIsSuccessPatch(true);
        } else {
            recorder.patchApplyError(throwable);
            PatchLog.d(Constant.TAG, " apply  error");
        }
        return ret;
    }

    private void doCallback(final Patch patch, final AtomicInteger counter, CobblerCallback callback) {
        // Only high-priority patches with a callback decrement the counter; for
        // onAllHighPriorityPatchEnd to fire once, the counter must start at their count, e.g. 2
        // goes to 1, then to 0 and fires.
        if (patch != null && patch.highPriority && callback != null) {
            callback.onResultForHighPriorityPatch(patch, patch.isSuccessPatch);
            if (counter.decrementAndGet() == 0) {
                callback.onAllHighPriorityPatchEnd();
            }
        }
    }

    /**
     * 下载补丁文件 未下载或者补丁验证不通过的情况下校验
     */
    private void downloadPatch(final Patch patch, PatchApi api, final EventRecorder eventRecorder, final AtomicInteger counter, final CobblerCallback callback) {
        eventRecorder.patchDownload();
        final File patchFile = patch.getPatchFile();
        // Any existing file is removed so the download writes a fresh copy.
        if (patchFile.exists()) {
            patchFile.delete();
        }
        // The result arrives asynchronously; both onFinish and onError call doCallback, so each
        // download decrements the counter exactly once.
        api.downloadPatch(patch.downloadUrl, patchFile, new PatchApi.PatchDownloadCallback() {
            @Override
            public void onFinish(File file) {
                eventRecorder.patchDownloadSuccess();
                PatchLog.d(Constant.TAG, "download file onFinish");
                // The downloaded file is verified again; on mismatch isVerifyPatch deletes it and
                // no retry is made.
                if (isVerifyPatch(patch, eventRecorder)) {
                    applyPatch(patch, eventRecorder);
                }
                doCallback(patch, counter, callback);
            }

            @Override
            public void onLoading(long total, long current, int percent) {
            }

            @Override
            public void onError(Exception exception) {
                eventRecorder.patchDownloadFailed(exception);
                PatchLog.d(Constant.TAG, "download file  error");
                doCallback(patch, counter, callback);
            }
        });
    }

    public static File getPatchCacheDirPath(Context context, String name) {
        // patch() passes name plus sign, so each signed build gets its own directory for optimized
        // dex output.
        File file = context.getDir("cobbler_cache" + name, Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    private String getPatchFileMd5(String filePth) {
        PatchLog.d(Constant.TAG, "getPatchFileMd5");
        return MD5Util.getMD5(filePth);
    }

    /**
     * 校验是否校验通过
     */
    private boolean isVerifyPatch(Patch patch, EventRecorder recorder) {
        recorder.patchVerify();
        File file = patch.getPatchFile();
        if (!file.exists()) {
            recorder.patchVerifyError(new FileNotFoundException(file.getPath()));
            return false;
        }
        boolean isVerify = false;
        String md5 = getPatchFileMd5(file.getAbsolutePath());
        // Exact string comparison, so the sign must use the same hex case as MD5Util's output.
        isVerify = TextUtils.equals(patch.getPatchSign(), md5);
        if(isVerify){
            recorder.patchVerifySuccess();
        } else if (file.exists()) {
            file.delete();
            recorder.patchVerifyError(new PatchMD5NotMatchException());
        }
        return isVerify;
    }

    public boolean patch(Context context, Patch patch) throws Throwable {
        File dexCacheDir = getPatchCacheDirPath(context, patch.getPatchName() + patch.getPatchSign());
        // The parent is this class's loader, so class names not in the dex resolve from the app,
        // which is how the original classes are found below.
        final DexClassLoader classLoader = new DexClassLoader(patch.getPatchFile().getAbsolutePath(),
                dexCacheDir.getAbsolutePath(), null
                , PatchManager.class.getClassLoader());
        // A missing or wrong PatchesInfo class throws here, and applyPatch records it.
        PatchesInfo patchesInfo = (PatchesInfo) classLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
        if (patchesInfo == null) {
            return false;
        }
        // 只有被打补丁的类找不到时才算失败
        boolean isClassNotFound = false;
        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            // An empty list surfaces in applyPatch as PatchClassInfoEmptyException.
            throw new PatchClassInfoEmptyException();
        }
        for (PatchedClassInfo patchedClassInfo : patchedClasses) {
            final String oldClassName = patchedClassInfo.patchedClassName;
            final String newClassName = patchedClassInfo.patchClassName;
            // Entries with blank names are skipped without affecting the result.
            if (TextUtils.isEmpty(oldClassName) || TextUtils.isEmpty(newClassName)) {
                continue;
            }
            try {
                Class oldClass = null;
                Field changeQuickRedirectField = null;
                try {
                    // A missing original class fails the whole patch, but the loop continues so
                    // the other classes are still redirected.
                    oldClass = classLoader.loadClass(oldClassName.trim());
                } catch (ClassNotFoundException e) {
                    isClassNotFound = true;
                    continue;
                }
                // Only fields declared on the class itself are searched, and the first one typed
                // ChangeQuickRedirect is used; a class without one is skipped, not failed.
                for (Field field : oldClass.getDeclaredFields()) {
                    if (TextUtils.equals(
                            field.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass().getCanonicalName(), oldClass.getCanonicalName())
                            ) {
                        changeQuickRedirectField = field;
                        break;
                    }
                }
                if (changeQuickRedirectField == null) {
                    continue;
                }
                Object changeQuickRedirectObject = null;
                try {
                    changeQuickRedirectObject = classLoader.loadClass(newClassName).newInstance();
                    changeQuickRedirectField.setAccessible(true);
                    // The null receiver means the field must be static; any failure here is only
                    // logged and leaves the result true.
                    changeQuickRedirectField.set(null, changeQuickRedirectObject);
                } catch (Throwable throwable) {
                    PatchLog.d(Constant.TAG, " patchClass  error");
                    continue;
                }
            } catch (Throwable throwable) {
                PatchLog.d(Constant.TAG, " sourceClass  error");
                continue;
            }
        }
        // Only a missing original class gives false, e.g. three entries where one redirect fails
        // to instantiate still return true.
        return !isClassNotFound;
    }

    public void verifyPatch(Patch patch, PatchApi api, EventRecorder recorder, AtomicInteger counter, CobblerCallback callback) {
        // 下载补丁文件 未下载或者补丁验证不通过的情况下校验
        if (isVerifyPatch(patch, recorder)) {
            applyPatch(patch, recorder);
            doCallback(patch, counter, callback);
        } else {
            downloadPatch(patch, api, recorder, counter, callback);
        }
    }


}
