package com.calvalio.cobbler.patch;

import java.util.List;

/**
 * Loaded by name from the patch loader; lists the classes a patch redirects.
 */
public interface PatchesInfo {
    /**
     * 获得补丁包里 被打包类的信息
     * @return 类的信息
     */
    List<PatchedClassInfo> getPatchedClassesInfo();

}
