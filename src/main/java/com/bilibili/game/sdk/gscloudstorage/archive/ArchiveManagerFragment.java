/*
 * Drives a screen with two archive panels, local and remote, each switching between an empty
 * placeholder, a content block with time and size, and an in-progress row with an animated icon.
 * onViewCreated binds both panels, sets every panel to the empty state, wires the buttons, and
 * only then builds the presenter from the fragment arguments and asks it for local archive info.
 * After that the presenter calls back through the show/hide methods to change panel state. The
 * upload, download, delete and retry buttons each open a confirmation dialog whose positive button
 * calls the matching presenter method and logs the choice. onDestroyView detaches the presenter
 * again.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.utils.TextUtils;
import com.bilibili.game.sdk.gscloudstorage.view.BaseFragment;
import com.gs.base.utils.DialogUtils;
import com.calvalio.webcontainer.util.ResourceUtil;

/**
 * 云存档管理界面
 */
public class ArchiveManagerFragment extends BaseFragment implements IArchiveManagerView {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constants.
     */
    public static final String ARGS_LOCAL_FILE_PATH = "localFilePath";
    public static final String ARGS_LOCAL_ARCHIVE_DESC = "localArchiveDesc";
    public static final String ARGS_LOCAL_ARCHIVE_TIME = "localArchiveTime";
    public static final int REQUEST_CODE_STORAGE = 1001;

    /**
     * Assigned only in onViewCreated, and only when arguments are present; every click handler and
     * dialog below reaches the presenter through this field.
     */
    public ArchiveManagerPresenter presenter;

    /**
     * Local panel widgets, each looked up inside the rl_local container; the remote fields below
     * mirror them inside rl_remote.
     */
    public View tvLocalDelete;
    public TextView tvLocalAction;
    public View rlLocalEmpty;
    public View rlLocalContent;
    public View rlLocalProcessing;
    public TextView tvLocalTitle;
    public TextView tvLocalTime;
    public TextView tvLocalSize;
    public TextView tvLocalProcessing;
    public TextView tvLocalEmpty;

    public View tvRemoteDelete;
    public TextView tvRemoteAction;
    public View rlRemoteEmpty;
    public View rlRemoteContent;
    public View rlRemoteProcessing;
    public TextView tvRemoteTitle;
    public TextView tvRemoteTime;
    public TextView tvRemoteSize;
    public TextView tvRemoteProcessing;
    public TextView tvRemoteEmpty;

    /**
     * Puts the values in the argument Bundle rather than in fields, because Android keeps fragment
     * arguments when it recreates the fragment, while plain fields would be lost.
     */
    public static ArchiveManagerFragment newInstance(String localFilePath,String localArchiveDesc, long localArchiveTime) {
        Bundle args = new Bundle();
        args.putString(ARGS_LOCAL_FILE_PATH, localFilePath);
        args.putString(ARGS_LOCAL_ARCHIVE_DESC, localArchiveDesc);
        args.putLong(ARGS_LOCAL_ARCHIVE_TIME, localArchiveTime);

        ArchiveManagerFragment fragment = new ArchiveManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name at run time, so a layout called
        // cs_layout_archive_manager must exist in the host package's resources; attachToRoot is
        // false because the fragment manager adds the returned view itself.
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "cs_layout_archive_manager"), container, false);
    }

    @Override
    public void onDestroyView() {
        // Detaches ahead of the base teardown, so the presenter's link to this view ends before
        // the bound widgets are released.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View local = view.findViewById(ResourceUtil.getId(getActivity(), "rl_local"));
        View remote = view.findViewById(ResourceUtil.getId(getActivity(), "rl_remote"));
        // Both panels use the same child id names (tv_title, tv_delete, and so on), so each lookup
        // is scoped to its panel container; a lookup from the root view would return the first
        // match for both panels.
        tvLocalTitle = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        tvLocalDelete = local.findViewById(ResourceUtil.getId(getActivity(), "tv_delete"));
        rlLocalProcessing = local.findViewById(ResourceUtil.getId(getActivity(), "rl_processing"));
        rlLocalEmpty = local.findViewById(ResourceUtil.getId(getActivity(), "rl_empty"));
        rlLocalContent = local.findViewById(ResourceUtil.getId(getActivity(), "rl_content"));
        tvLocalProcessing = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_processing"));
        tvLocalEmpty = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_empty"));
        tvLocalTime = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_time_content"));
        tvLocalSize = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_size_content"));
        tvLocalAction = (TextView) local.findViewById(ResourceUtil.getId(getActivity(), "tv_action"));

        tvRemoteTitle = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_title"));
        tvRemoteDelete = remote.findViewById(ResourceUtil.getId(getActivity(), "tv_delete"));
        rlRemoteProcessing = remote.findViewById(ResourceUtil.getId(getActivity(), "rl_processing"));
        rlRemoteEmpty = remote.findViewById(ResourceUtil.getId(getActivity(), "rl_empty"));
        rlRemoteContent = remote.findViewById(ResourceUtil.getId(getActivity(), "rl_content"));
        tvRemoteProcessing = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_processing"));
        tvRemoteEmpty = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_empty"));
        tvRemoteTime = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_time_content"));
        tvRemoteSize = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_size_content"));
        tvRemoteAction = (TextView) remote.findViewById(ResourceUtil.getId(getActivity(), "tv_action"));

        // Initial state for both panels: placeholder visible, content, progress row and delete
        // control hidden. Presenter callbacks change this later. No method in this class makes
        // tvLocalDelete visible.
        tvLocalDelete.setVisibility(View.GONE);
        rlLocalContent.setVisibility(View.GONE);
        rlLocalProcessing.setVisibility(View.GONE);
        rlLocalEmpty.setVisibility(View.VISIBLE);
        tvRemoteDelete.setVisibility(View.GONE);
        rlRemoteContent.setVisibility(View.GONE);
        rlRemoteProcessing.setVisibility(View.GONE);
        rlRemoteEmpty.setVisibility(View.VISIBLE);

        tvLocalTitle.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_local_archive"));
        tvLocalEmpty.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_empty_local_archive"));
        // The cast requires cs_ic_uploading to be an animation-list drawable. The variable is
        // final so the layout listener below can capture it and start it.
        final AnimationDrawable uploading = (AnimationDrawable) getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_ic_uploading"));
        tvLocalProcessing.setCompoundDrawablesWithIntrinsicBounds(uploading, null, null, null);
        tvLocalProcessing.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_uploading"));
        // The action button gets a static upload icon and label; its click handler is set further
        // down.
        tvLocalAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(),"cs_ic_upload")), null, null, null);
        tvLocalAction.setText(ResourceUtil.getStringId(getActivity(), "gs_upload"));


        tvRemoteEmpty.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_empty_remote_archive"));
        tvRemoteTitle.setText(ResourceUtil.getStringId(getActivity(),"cs_archive_remote_archive"));
        // Same requirement as the uploading icon: cs_ic_downloading must resolve to an
        // AnimationDrawable.
        final AnimationDrawable downloading = (AnimationDrawable) getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(), "cs_ic_downloading"));
        tvRemoteProcessing.setCompoundDrawablesWithIntrinsicBounds(downloading, null, null, null);
        tvRemoteProcessing.setText(ResourceUtil.getStringId(getActivity(), "cs_archive_downloading"));
        tvRemoteAction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(ResourceUtil.getDrawableId(getActivity(),"cs_ic_download")), null, null, null);
        tvRemoteAction.setText(ResourceUtil.getStringId(getActivity(), "gs_download"));

        // A row going from GONE to VISIBLE triggers a layout pass, so showUploadingInfo starts the
        // animation indirectly. Later layout passes call start() again, which does nothing on an
        // AnimationDrawable that is already running.
        rlLocalProcessing.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                uploading.start();
            }
        });

        rlRemoteProcessing.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                downloading.start();
            }
        });

        // Finishes the whole host activity rather than removing only this fragment.
        view.findViewById(ResourceUtil.getId(getActivity(), "close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Passes the presenter's current local and remote info at click time. showUploadDialog
        // reads the local archive time, so local info must be non-null when this button is
        // pressed.
        tvLocalAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog(presenter.getLocalInfo(), presenter.getRemoteInfo());
                logClick("localArchive", "showUpload");
            }
        });

        tvRemoteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDownloadDialog reads the remote archive time, so remote info must be
                // non-null at this point.
                showDownloadDialog(presenter.getLocalInfo(), presenter.getRemoteInfo());
                logClick("remoteArchive", "showDownload");
            }
        });

        tvRemoteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check matters because hideDownloadingInfo can make the delete control
                // visible even when no remote info has been loaded.
                if (presenter.getRemoteInfo() != null) {
                    showDeleteDialog(presenter.getRemoteInfo());
                    logClick("remoteArchive", "showDelete");
                }
            }
        });

        // Called after the widgets are bound and wired, but before the presenter exists.
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance. In that case
        // the user sees a toast, the activity closes and presenter stays null.
        if (getArguments() != null) {
            String localFilePath = getArguments().getString(ARGS_LOCAL_FILE_PATH);
            // getLong returns 0 and getString returns null for a missing key, so a partly filled
            // Bundle still reaches the presenter.
            long localArchiveTime = getArguments().getLong(ARGS_LOCAL_ARCHIVE_TIME);
            String localArchiveDesc = getArguments().getString(ARGS_LOCAL_ARCHIVE_DESC);
            presenter = new ArchiveManagerPresenter(localFilePath, localArchiveDesc, localArchiveTime);
            presenter.attachView(this);
            presenter.updateLocalArchiveInfo();
        } else {
            showToastMessage("参数有误");
            getActivity().finish();
        }
    }

    @Override
    public void showUploadDialog(final ArchiveInfo localInfo, final ArchiveInfo remoteInfo) {
        // Both the title and the third text line depend on whether remote info exists. For
        // example, with remoteInfo null the title is cs_archive_upload_notify and the third line
        // is null, so the dialog shows only the local saved time. With remote info present it uses
        // cs_archive_upload_warning and also shows the remote saved time.
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), remoteInfo == null ? "cs_archive_upload_notify" : "cs_archive_upload_warning")),
                String.format(getString(ResourceUtil.getStringId(getActivity(),"cs_archive_local_saved_time")), TextUtils.dateToText(localInfo.getArchiveTime())),
                remoteInfo == null ? null : String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time"), TextUtils.dateToText(remoteInfo.getArchiveTime()))),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_upload_confirm")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                // Both infos go to the presenter so it has the remote state as captured when the
                // dialog opened; the dialog is dismissed after the call returns.
                presenter.uploadLocalArchive(localInfo, remoteInfo);
                dialog.dismiss();
                logClick("localArchive", "uploadConfirm");
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                dialog.dismiss();
                logClick("localArchive", "uploadCancel");
            }
        }).show();
    }

    @Override
    public void showDownloadDialog(final ArchiveInfo localInfo, final ArchiveInfo remoteInfo) {
        // Mirrors the upload dialog with the roles reversed. A null localInfo selects the notify
        // title and drops the local time line, while the remote time line is always formatted.
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(),(localInfo == null ? "cs_archive_download_notify" : "cs_archive_download_warning"))),
                localInfo == null ? null : String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_local_saved_time")), TextUtils.dateToText(localInfo.getArchiveTime())),
                String.format(getString(ResourceUtil.getStringId(getActivity(), "cs_archive_remote_saved_time")), TextUtils.dateToText(remoteInfo.getArchiveTime())),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_download_confirm")), getString(ResourceUtil.getStringId(getActivity(), "gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                // Uses the local and remote infos captured when the dialog was built, not a fresh
                // read from the presenter.
                presenter.downloadRemoteArchive(localInfo, remoteInfo);
                dialog.dismiss();
                logClick("remoteArchive", "downloadConfirm");
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                dialog.dismiss();
                logClick("remoteArchive", "downloadCancel");
            }
        }).show();
    }

    @Override
    public void showDeleteDialog(final ArchiveInfo archiveInfo) {
        // Only the title text is shown; both detail lines are null. The archive to delete is fixed
        // when the dialog opens.
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_delete_notify")),
                null,
                null,
                getString(ResourceUtil.getStringId(getActivity(),"gs_confirm")),
                getString(ResourceUtil.getStringId(getActivity(),"gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                presenter.deleteRemoteArchive(archiveInfo);
                dialog.dismiss();
                logClick("remoteArchive", "deleteConfirm");
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                dialog.dismiss();
                logClick("remoteArchive", "deleteCancel");
            }
        }).show();
    }

    @Override
    public void showNotifyDialog(String title, String message, String positiveText, DialogUtils.NotifyDialogClickListener listener) {
        // The caller supplies the listener, so the presenter decides what the positive button
        // does; this method only builds and shows the dialog.
        DialogUtils.createNotifyDialog(getActivity(),
                title,
                message,
                positiveText, listener
        ).show();
    }

    @Override
    public void showRetryUploadDialog(final ArchiveInfo localInfo, final ArchiveInfo remoteInfo) {
        // Retrying reuses the exact local and remote infos from the failed attempt, so the new
        // upload starts from the same snapshot.
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_upload_failed_retry")),
                getString(ResourceUtil.getStringId(getActivity(), "cs_archive_retry_notify")),
                null,
                getString(ResourceUtil.getStringId(getActivity(),"gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(),"gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                presenter.uploadLocalArchive(localInfo, remoteInfo);
                dialog.dismiss();
                logClick("localArchive", "retryUploadConfirm");
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                dialog.dismiss();
                logClick("localArchive", "retryUploadCancel");
            }
        }).show();
    }

    @Override
    public void showRetryDownloadDialog(final ArchiveInfo localInfo,final ArchiveInfo remoteInfo) {
        // Same retry pattern as upload: confirming calls downloadRemoteArchive again with the
        // captured infos.
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(),"cs_archive_download_failed_retry")),
                getString(ResourceUtil.getStringId(getActivity(),"cs_archive_retry_notify")),
                null,
                getString(ResourceUtil.getStringId(getActivity(),"gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(),"gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                presenter.downloadRemoteArchive(localInfo,remoteInfo);
                dialog.dismiss();
                logClick("remoteArchive", "retryDownloadConfirm");
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                dialog.dismiss();
                logClick("remoteArchive", "retryDownloadCancel");
            }
        }).show();
    }

    @Override
    public void showRetryFetchDialog() {
        DialogUtils.createPromptDialog(getActivity(),
                getString(ResourceUtil.getStringId(getActivity(),"cs_archive_fetch_failed")),
                getString(ResourceUtil.getStringId(getActivity(),"cs_archive_fetch_failed_retry")),
                null,
                getString(ResourceUtil.getStringId(getActivity(),"gs_retry")),
                getString(ResourceUtil.getStringId(getActivity(),"gs_cancel")),
                new DialogUtils.PromptDialogClickListener() {
            @Override
            public void onPositiveClicked(Dialog dialog) {
                // Retrying only asks the presenter to fetch remote info again; the result arrives
                // later through showRemoteArchiveInfo or another failure dialog.
                presenter.updateRemoteArchiveInfo();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked(Dialog dialog) {
                // Cancel closes the screen only if remote info was never obtained. If an earlier
                // fetch succeeded, the user stays on the page with that remote info. finish() does
                // not end the activity at once, so the following dismiss still runs.
                if (presenter.getRemoteInfo() == null) {
                    getActivity().finish();
                }
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public String pageName() {
        // A string literal, so the value stays the same if the class is renamed.
        return "ArchiveManagerFragment";
    }

    @Override
    public void showLocalArchiveInfo(ArchiveInfo localInfo) {
        // A null argument is ignored and the panel keeps its current state; hideLocalArchiveInfo
        // is the way to clear it. Time and size are formatted by TextUtils.
        if (localInfo != null) {
            rlLocalContent.setVisibility(View.VISIBLE);
            tvLocalTime.setText(TextUtils.dateToText(localInfo.getArchiveTime()));
            tvLocalSize.setText(TextUtils.bytesSizeToText(localInfo.getArchiveSize()));
        }
    }

    @Override
    public void showRemoteArchiveInfo(ArchiveInfo remoteInfo) {
        if (remoteInfo != null) {
            // Shows the delete control together with the content, so delete only becomes reachable
            // here once real remote info exists.
            tvRemoteDelete.setVisibility(View.VISIBLE);
            rlRemoteContent.setVisibility(View.VISIBLE);
            tvRemoteTime.setText(TextUtils.dateToText(remoteInfo.getArchiveTime()));
            tvRemoteSize.setText(TextUtils.bytesSizeToText(remoteInfo.getArchiveSize()));
        }
    }

    @Override
    public void hideLocalArchiveInfo() {
        rlLocalContent.setVisibility(View.GONE);
    }

    @Override
    public void hideRemoteArchiveInfo() {
        tvRemoteDelete.setVisibility(View.GONE);
        rlRemoteContent.setVisibility(View.GONE);
    }

    @Override
    public void showUploadingInfo() {
        // Only the progress row changes; the content block keeps its current visibility. Making
        // the row visible is what starts the upload animation through the layout listener.
        rlLocalProcessing.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadingInfo() {
        rlRemoteProcessing.setVisibility(View.VISIBLE);
        // Hides delete while a download is running, so a delete cannot be requested for the
        // archive being transferred.
        tvRemoteDelete.setVisibility(View.GONE);
    }

    @Override
    public void hideUploadingInfo() {
        rlLocalProcessing.setVisibility(View.GONE);
    }

    @Override
    public void hideDownloadingInfo() {
        rlRemoteProcessing.setVisibility(View.GONE);
        // Makes the delete control visible whether or not remote info exists; the click handler's
        // null check covers the case with nothing to delete.
        tvRemoteDelete.setVisibility(View.VISIBLE);
    }
}
