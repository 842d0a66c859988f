/*
 * Actions a cloud-save presenter offers: refresh the local or remote view, and delete, download or
 * upload an archive.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;

public interface IArchiveManagerPresenter {

    void deleteRemoteArchive(ArchiveInfo arcinfo);

    void downloadRemoteArchive(ArchiveInfo localArchive, ArchiveInfo remoteArchive);

    void updateLocalArchiveInfo();

    void updateRemoteArchiveInfo();

    void uploadLocalArchive(ArchiveInfo local, ArchiveInfo remote);
}
