/*
 * Reports patch lifecycle events through CobblerData.trackData: config request, download, verify
 * and apply, plus their failures. Each recorder holds one Patch, whose name and id are attached to
 * patch-specific events. newRecorder builds one recorder per patch, while the shared DEFAULT holds
 * a placeholder patch with an empty id for events not tied to a patch. Config and init methods
 * ignore the patch; the rest send nothing when it is null.
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.utils.PatchLog;

import java.util.HashMap;
import java.util.Map;

public class EventRecorder {

    public final Patch patch;
    /**
     * volatile so that the double-checked lazy init in defaultRecorder publishes a fully built
     * instance to other threads.
     */
    public volatile static EventRecorder DEFAULT;

    /**
     * Placeholder patch with an empty id, used by the shared default recorder.
     */
    public EventRecorder() {
        patch = new Patch();
        patch.patchId = "";
    }

    /**
     * patch may be null; patch-specific methods then record nothing.
     */
    public EventRecorder(Patch patch) {
        this.patch = patch;
    }

    /**
     * The fast path skips the lock once DEFAULT is set. The second null check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static EventRecorder defaultRecorder() {
        if (DEFAULT != null) {
            return DEFAULT;
        }

        synchronized (EventRecorder.class) {
            if (DEFAULT == null) {
                DEFAULT = new EventRecorder();
            }
        }
        return DEFAULT;
    }

    public static EventRecorder newRecorder(Patch patch) {
        return new EventRecorder(patch);
    }

    /**
     * Logs the stack trace and sends the exception's toString as err; the event is not tied to
     * this recorder's patch.
     */
    public void configError(Exception e) {
        PatchLog.printStackTrace(e);
        Map<String, String> errMap = new HashMap<>();
        errMap.put("err", e.toString());
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_CONFIG_ERROR, CobblerData.MODULE, errMap);
    }

    public void configNetSuccess() {
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_CONFIG_NET_SUCCESS, CobblerData.MODULE);
    }

    /**
     * Sends the same payload as configError, under the init-failure action.
     */
    public void initFailed(Exception e) {
        PatchLog.printStackTrace(e);
        Map<String, String> errMap = new HashMap<>();
        errMap.put("err", e.toString());
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_INIT_FAILED, CobblerData.MODULE, errMap);
    }

    /**
     * String.valueOf turns a null patch id into the text "null"; patchName is passed as is and may
     * be null.
     */
    public void patchApply() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_APPLY, CobblerData.MODULE, idMap);
    }

    /**
     * The stack trace is printed before the null check, so the failure is logged even when no
     * event is sent.
     */
    public void patchApplyError(Throwable err) {
        PatchLog.printStackTrace(err);
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        idMap.put("err", err.toString());
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_ERROR, CobblerData.MODULE, idMap);
    }

    public void patchApplySuccess() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_SUCCESS, CobblerData.MODULE, idMap);
    }

    public void patchDownload() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD, CobblerData.MODULE, idMap);
    }

    public void patchDownloadFailed(Throwable err) {
        PatchLog.printStackTrace(err);
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        idMap.put("err", err.toString());
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD_FAILED, CobblerData.MODULE, idMap);
    }

    public void patchDownloadSuccess() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_DOWNLOAD_SUCCESS, CobblerData.MODULE, idMap);
    }

    /**
     * Reuses the success action with applied set to "1", so reports can tell an already-applied
     * patch from a fresh success.
     */
    public void patchHasApplied() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        idMap.put("applied", "1");
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_SUCCESS, CobblerData.MODULE, idMap);
    }

    public void patchVerify() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY, CobblerData.MODULE, idMap);
    }

    public void patchVerifyError(Throwable err) {
        PatchLog.printStackTrace(err);
        if (patch == null) {
            return;
        }
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("patchName", patch.getPatchName());
        errorMap.put("patchId", String.valueOf(patch.getPatchId()));
        errorMap.put("err", err.toString());
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY_ERR, CobblerData.MODULE, errorMap);
    }

    public void patchVerifySuccess() {
        if (patch == null) {
            return;
        }
        Map<String, String> idMap = new HashMap<>();
        idMap.put("patchName", patch.getPatchName());
        idMap.put("patchId", String.valueOf(patch.getPatchId()));
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_VERIFY_SUCCESS, CobblerData.MODULE, idMap);
    }

    /**
     * Marks the start of a config request; like configNetSuccess, it carries no patch fields.
     */
    public void requestConfig() {
        CobblerData.trackData(CobblerData.CUSTOM, CobblerData.PATCH_REQUEST_CONFIG, CobblerData.MODULE);
    }
}
