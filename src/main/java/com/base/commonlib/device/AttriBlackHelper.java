/*
 * Holds a process-wide list of integer attribute ids that setBlackList replaces and isAttriInBlack
 * checks for membership. Both methods first ask PatchProxy and use its result when it is marked
 * supported.
 */
package com.base.commonlib.device;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AttriBlackHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<Integer> blackList = new ArrayList<>();

    public static void setBlackList(List<Integer> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1371, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clears before copying, so old entries are dropped even if addAll then throws on a null
        // list. Duplicates in the input are kept.
        blackList.clear();
        blackList.addAll(list);
    }

    public static boolean isAttriInBlack(int attributeName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(attributeName)}, null, changeQuickRedirect, true, 1372, new Class[]{int.class}, boolean.class);
        boolean inBlack;
        if (patchProxyResult.isSupported) {

            inBlack = (Boolean)patchProxyResult.result;
            return inBlack;
        }

        // The int is boxed, so contains matches by Integer value and not by identity.
        inBlack = blackList.contains(attributeName);
        return inBlack;
    }

}
