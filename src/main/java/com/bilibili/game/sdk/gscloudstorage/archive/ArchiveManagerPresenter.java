/*
 * Drives a cloud-save screen by keeping a local and a remote ArchiveInfo and showing them through
 * IArchiveManagerView. Attaching a view refreshes both sides. Delete, download and upload go
 * through the shared ArchiveManager singleton with a CSCallback: onStart shows progress UI, the
 * outcome callbacks update the cached info or show messages, and onFinish hides progress and
 * refreshes the side the action changed. Every view call first checks getView() for null, so
 * callbacks do no UI work when no view is attached. Each method that issues a request then reports
 * a custom event.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import android.os.Environment;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.CSCallback;
import com.gs.base.mvp.BasePresenter;
import com.gs.base.utils.FileUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.Map;

public class ArchiveManagerPresenter extends BasePresenter<IArchiveManagerView> implements IArchiveManagerPresenter {
    /**
     * The constructor values; localArchiveDesc and localArchiveTime are read only to build
     * localInfo while it is still null.
     */
    public final String localFilePath;
    public final String localArchiveDesc;
    public final long localArchiveTime;

    /**
     * The singleton is given localFilePath in the constructor, and download and upload both read
     * that path back through getLocalFilePath().
     */
    public ArchiveManager manager;
    /**
     * Null until updateLocalArchiveInfo builds it or a download succeeds; its size is filled in
     * asynchronously.
     */
    public ArchiveInfo localInfo;
    /**
     * Holds the last non-null archive the fetch returned, and is cleared after a successful
     * delete.
     */
    public ArchiveInfo remoteInfo;

    public ArchiveManagerPresenter(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        this.localFilePath = localFilePath;
        this.localArchiveDesc = localArchiveDesc;
        this.localArchiveTime = localArchiveTime;

        manager = ArchiveManager.getInstance();
        manager.setLocalFilePath(localFilePath);
    }

    @Override
    public void attachView(IArchiveManagerView iView) {
        // The base class attaches the view before the refreshes run, so their callbacks find a
        // view to update.
        super.attachView(iView);
        updateLocalArchiveInfo();
        updateRemoteArchiveInfo();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void deleteRemoteArchive(final ArchiveInfo arcinfo) {
        // The archive's id is what IArchiveManager calls the zipname.
        manager.deleteArchive(arcinfo.getId(), new CSCallback<Void>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                // The cached remote entry is dropped before the panel is hidden, so later reads do
                // not see the deleted archive.
                setRemoteInfo(null);
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).hideRemoteArchiveInfo();
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                handleErrorMessage(errorCode, message);
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).hideLoadingDialog();
                }
                // The refresh sits in onFinish, not onSuccess, so it is not tied to any one
                // outcome.
                updateRemoteArchiveInfo();
            }
        });
        logEvent("ArchiveManagerPresenter", "delete");
    }

    @Override
    public void downloadRemoteArchive(final ArchiveInfo localArchive, final ArchiveInfo remoteArchive) {
        // The check runs before any network call. The archive size must not exceed the free
        // space on external storage. For example, with 100 free the limit is 100, so 101 is
        // refused. The size is compared straight against the space value, so both must use the
        // same unit.
        if (remoteArchive.getArchiveSize() > FileUtils.availableSpace(Environment.getExternalStorageDirectory().getPath())) { //剩余空间不足以下载归档
            // Dialog texts are string resources looked up by name in the attached activity.
            if (getView() != null) {
                ((IArchiveManagerView) getView()).showNotifyDialog(((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_download_failed")),
                        ((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_download_failed_no_enough_space")),
                        null, null);
            }
            // Returning here skips both the download request and its event report.
            return;
        }

        // The target is the manager's local path; localArchive is used only to offer a retry with
        // the same pair.
        manager.downloadArchive(remoteArchive.getId(), manager.getLocalFilePath(), new CSCallback<Void>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showDownloadingInfo();
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                // The new local entry copies size, time and description from the remote one; its
                // id is left unset.
                ArchiveInfo tmp = new ArchiveInfo();
                tmp.setArchiveSize(remoteArchive.getArchiveSize());
                tmp.setArchiveTime(remoteArchive.getArchiveTime());
                tmp.setArchiveDesc(remoteArchive.getArchiveDesc());
                // Because localInfo is now set, the refresh in onFinish skips the
                // constructor-value rebuild and shows the remote description and time with a
                // freshly measured size.
                setLocalInfo(tmp);

                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showNotifyDialog(((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_download_finished")),
                            ((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_download_finished_msg")),
                            null, null);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Failure and error both show a message and then offer a retry of the same
                // download.
                handleErrorMessage(errorCode, message);
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showRetryDownloadDialog(localArchive, remoteArchive);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showRetryDownloadDialog(localArchive, remoteArchive);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).hideDownloadingInfo();
                }
                updateLocalArchiveInfo();
            }
        });
        logEvent("ArchiveManagerPresenter", "download");
    }

    @Override
    public void updateLocalArchiveInfo() {
        // A local entry is built only when none is cached, the constructor gave a non-empty
        // description and a positive time, and the path is a file or a non-empty directory. For
        // example, a time of 0 or an empty directory leaves localInfo null.
        if (localInfo == null && !TextUtils.isEmpty(localArchiveDesc) && localArchiveTime > 0) {
            File file = new File(localFilePath);
            if ((file.isDirectory() && !FileUtils.isDirEmpty(localFilePath)) || file.isFile()) {
                localInfo = new ArchiveInfo();
                localInfo.setArchiveDesc(localArchiveDesc);
                localInfo.setArchiveTime(localArchiveTime);
            }
        }

        // These checks are repeated because localInfo may also come from a download, whose remote
        // description or time can fail them, and then the local panel is hidden.
        if (localInfo != null && !TextUtils.isEmpty(localInfo.getArchiveDesc()) && localInfo.getArchiveTime() > 0) {
            manager.getLocalArchiveSize(new CSCallback<Long>() {
                @Override
                public void onStart() {
                    // no need to realize
                }

                @Override
                public void onSuccess(Long aLong) {
                    if (getView() != null) {
                        // The size is stored only while a view is attached. A failed size query
                        // changes nothing.
                        localInfo.setArchiveSize(aLong);
                        ((IArchiveManagerView) getView()).showLocalArchiveInfo(localInfo);
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    // no need to realize
                }

                @Override
                public void onError(Throwable e) {
                    // no need to realize
                }

                @Override
                public void onFinish() {
                    // no need to realize
                }
            });
        } else {
            if (getView() != null) {
                ((IArchiveManagerView) getView()).hideLocalArchiveInfo();
            }
        }

        logEvent("ArchiveManagerPresenter", "updateLocal");
    }

    @Override
    public void updateRemoteArchiveInfo() {
        manager.fetchRemoteArchiveInfo(new CSCallback<ArchiveInfo>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(ArchiveInfo archiveInfo) {
                // A null result means nothing is stored remotely, so the remote panel is hidden.
                if (archiveInfo != null) {
                    remoteInfo = archiveInfo;
                    if (getView() != null) {
                        ((IArchiveManagerView) getView()).showRemoteArchiveInfo(archiveInfo);
                    }
                } else {
                    if (getView() != null) {
                        ((IArchiveManagerView) getView()).hideRemoteArchiveInfo();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Fetch failures show no message and offer only a retry.
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showRetryFetchDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).showRetryFetchDialog();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    ((IArchiveManagerView) getView()).hideLoadingDialog();
                }
            }
        });

        logEvent("ArchiveManagerPresenter", "updateRemote");
    }

    @Override
    public void uploadLocalArchive(final ArchiveInfo local, final ArchiveInfo remote) {
        // The upload sends the manager's local path with local's description and time, which
        // IArchiveManager names zipname and timestamp; remote is passed only to the retry dialog.
        manager.uploadArchive(manager.getLocalFilePath(),
                local.getArchiveDesc(), local.getArchiveTime(),
                new CSCallback<Void>() {
                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            ((IArchiveManagerView) getView()).showUploadingInfo();
                        }
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        if (getView() != null) {
                            ((IArchiveManagerView) getView()).showNotifyDialog(((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_upload_finished")),
                                    ((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_upload_finished_msg")),
                                    null, null);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        if (getView() != null) {
                            // The message, not errorCode, is compared with this code string. On a
                            // match a fixed no-space dialog is shown with no message and no retry;
                            // any other failure shows a message and offers a retry.
                            if ("4201".equals(message)) { //空间不足导致上传失败
                                ((IArchiveManagerView) getView()).showNotifyDialog(((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_upload_failed")),
                                        ((IArchiveManagerView) getView()).getActivity().getString(ResourceUtil.getStringId(((IArchiveManagerView) getView()).getActivity(), "cs_archive_upload_failed_no_enough_space")),
                                        null, null);
                            } else {
                                handleErrorMessage(errorCode, message);
                                ((IArchiveManagerView) getView()).showRetryUploadDialog(local, remote);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                        if (getView() != null) {
                            ((IArchiveManagerView) getView()).showRetryUploadDialog(local, remote);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (getView() != null) {
                            ((IArchiveManagerView) getView()).hideUploadingInfo();
                        }
                        // The remote panel is refreshed so it reflects what was uploaded.
                        updateRemoteArchiveInfo();
                    }
                });
        logEvent("ArchiveManagerPresenter", "upload");
    }

    /**
     * HttpException messages are shown to the user; any other throwable is only logged, with no UI
     * change.
     */
    private void handleError(Throwable e) {
        if (e instanceof HttpException) {
            if (getView() != null) {
                ((IArchiveManagerView) getView()).showToastMessage(e.getMessage());
            }
        } else {
            Logger.e(e, "未知错误");
        }
    }

    /**
     * The result is the code alone, or the code, a full-width colon and the message. For example,
     * "500" and "busy" give "500：busy", while a null or empty message gives "500".
     */
    private void handleErrorMessage(String errorcode, String message) {
        if (getView() != null) {
            ((IArchiveManagerView) getView()).showToastMessage(errorcode + (TextUtils.isEmpty(message) ? "" : ("：" + message)));
        }
    }

    private void logEvent(String eventName, String describe) {
        logEvent(eventName, describe, null);
    }

    /**
     * The flag true, the empty string and "1" are fixed, and the short form passes null params.
     */
    private void logEvent(String eventName, String describe, Map<String, String> param) {
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", describe, eventName, "1", param);
    }

    public ArchiveInfo getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(ArchiveInfo localInfo) {
        this.localInfo = localInfo;
    }

    public ArchiveInfo getRemoteInfo() {
        return remoteInfo;
    }

    /**
     * deleteRemoteArchive calls this with null after a successful delete.
     */
    public void setRemoteInfo(ArchiveInfo remoteInfo) {
        this.remoteInfo = remoteInfo;
    }
}
