/*
 * Backend contract for cloud archives: setup through init and register, then fetch, delete,
 * download and upload, each reporting its outcome through a CSCallback.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;

public interface IArchiveManager {
    void init(CSCallback<Void> callback);

    void register(CSCallback<Void> callback);

    void fetchRemoteArchiveInfo(CSCallback<ArchiveInfo> callback);

    void deleteArchive(String zipname, CSCallback<Void> callback);

    void downloadArchive(String zipname, String dst, CSCallback<Void> callback);

    void uploadArchive(String filepath, String zipname, long timestamp, CSCallback<Void> callback);
}
