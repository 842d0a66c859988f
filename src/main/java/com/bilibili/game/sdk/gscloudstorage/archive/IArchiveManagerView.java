/*
 * Contract for the view side of the archive manager screen, extending the MVP base IView. Display
 * calls come in four show/hide pairs covering local archive info, remote archive info, downloading
 * and uploading. Seven dialog methods follow. The download, upload and both retry-transfer dialogs
 * take a second ArchiveInfo for the local archive alongside the first.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.gs.base.mvp.IView;
import com.gs.base.utils.DialogUtils;

public interface IArchiveManagerView extends IView {
    void showLocalArchiveInfo(ArchiveInfo archiveInfo);

    void showRemoteArchiveInfo(ArchiveInfo archiveInfo);

    void showDownloadingInfo();

    void hideDownloadingInfo();

    void showUploadingInfo();

    void hideUploadingInfo();

    void hideLocalArchiveInfo();

    void hideRemoteArchiveInfo();

    void showNotifyDialog(String title, String content, String confirmText,
                          DialogUtils.NotifyDialogClickListener confirmClickListener);

    void showDeleteDialog(ArchiveInfo remoteArchiveInfo);

    void showDownloadDialog(ArchiveInfo remoteArchiveInfo, ArchiveInfo localArchiveInfo);

    void showRetryFetchDialog();

    void showRetryUploadDialog(ArchiveInfo archiveInfo, ArchiveInfo localArchiveInfo);

    void showRetryDownloadDialog(ArchiveInfo archiveInfo, ArchiveInfo localArchiveInfo);

    void showUploadDialog(ArchiveInfo remoteArchiveInfo, ArchiveInfo localArchiveInfo);
}
