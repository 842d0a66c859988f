/*
 * Shows a dialog at the bottom of the screen that sends a recorded video to one of two editing
 * apps, BILI or BCUT. Router.inject in onCreate fills the fields from the arguments. getRootView
 * then builds the view and wires the clicks; when a type argument is set, it skips the choice and
 * goes straight to a target. Each path first runs fetchThirdPartyConfigs, which stores the list in
 * thirdPartyConfigs. openBiliEdit or openBcutEdit then reads scheme, token and download URL from
 * that list through the find methods. A static Handler holds a 5-second auto-dismiss, which
 * touches and clicks cancel.
 */
package com.dorrelix.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.IFloatingService;
import com.dorrelix.model.ThirdPartyConfig;
import com.dorrelix.model.ThirdPartyConfigModel;

import java.net.URLEncoder;
import java.util.List;

/**
 * The router opens this dialog under this path. The PARAM_* values are the argument keys that the
 * generated inject method reads.
 */
@Route(path = "/share/share_video_dialog")
public class ShareVideoEditDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The find methods compare these with ThirdPartyConfig.getType() to pick each app's config
     * entry.
     */
    public static final String TYPE_BILI = "BILI_VIDEO_EDIT";
    public static final String TYPE_BCUT = "BCUT_VIDEO_EDIT";
    /**
     * The generated inject method reads these keys as string literals rather than through these
     * constants, so a change here must be repeated there.
     */
    public static final String PARAM_NOTICE = "notice";
    public static final String PARAM_FILE_PATH = "file_path";
    public static final String PARAM_FILE_URI = "file_uri";
    public static final String PARAM_TYPE = "type";
    /**
     * These download pages open after a failed launch when the config list has no download URL for
     * that type.
     */
    public static final String URL_DEFAULT_BILI_DOWNLOAD = "https://app.bilibili.com/";
    public static final String URL_DEFUALT_BCUT_DOWNLOAD = "https://bcut.bilibili.cn/";

    /**
     * The handler is static, so every instance shares one queue. removeCallbacksAndMessages(null)
     * clears all pending dismisses on it, not only this dialog's.
     */
    public static final Handler handler = new Handler();

    /**
     * Router.inject fills these fields in onCreate, and they stay null until then.
     */
    @Autowired
    public String notice;
    @Autowired
    public String filePath;
    @Autowired
    public String fileUri;
    @Autowired
    public String type;

    /**
     * Injection resolves this service by route path. onDestroyView uses it to show the floating
     * ball again.
     */
    @Autowired
    public IFloatingService floatingService;
    /**
     * Holds the last fetched config list. It is null before the first fetch and after a failed
     * one, and then every find method returns null so the built-in defaults apply.
     */
    public List<ThirdPartyConfig> thirdPartyConfigs;

    /**
     * 这个Handler会在5秒后关闭对话框
     * @return Handler
     */
    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void initFragmentView() {

    }

    @Override
    public void onKeyBackEvent() {

    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy.proxy reports isSupported, its result is returned and the view setup
        // below is skipped. Most methods here start with the same early-return check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState}, this, changeQuickRedirect, false, 15394, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Anchors the dialog at the bottom centre and clears the window background so only the
        // inflated layout shows. getDialog() must be non-null at this point.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);

        // ResourceUtil looks up the layout and view ids by name, so renaming a resource breaks
        // these lookups at run time, not at compile time.
        View rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_fragment_share_video_edit_dialog"), null);
        rootView.findViewById(ResourceUtil.getId(getActivity(), "rl_root")).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v,event}, this, changeQuickRedirect, false, 15418, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Any touch on the root cancels the pending auto-dismiss, so the dialog stays open
                // while the user interacts. Returning false passes the event on to child views and
                // listeners.
                ShareVideoEditDialogFragment.getHandler().removeCallbacksAndMessages(null);
                return false;
            }
        });
        TextView tv_msg = rootView.findViewById(ResourceUtil.getId(getActivity(), "tv_msg"));
        tv_msg.setText(notice);
        // The message row is hidden when notice is null or empty.
        tv_msg.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        // For each app, the row and its icon lead to the same fetch-then-open flow.
        rootView.findViewById(ResourceUtil.getId(getActivity(), "fl_close")).setOnClickListener(view -> onCloseClick(view));
        rootView.findViewById(ResourceUtil.getId(getActivity(), "ll_blbl")).setOnClickListener(view -> onBiliClick(view));
        rootView.findViewById(ResourceUtil.getId(getActivity(), "iv_blbl")).setOnClickListener(view -> onBiliIconClick(view));
        rootView.findViewById(ResourceUtil.getId(getActivity(), "ll_bcut")).setOnClickListener(view -> onBcutClick(view));
        rootView.findViewById(ResourceUtil.getId(getActivity(), "iv_bcut")).setOnClickListener(view -> onBcutIconClick(view));

        // The post runs this after the view is attached. For "bilibili" or "bcut", the chooser is
        // hidden and the matching flow starts at once, with the timer cancelled so it cannot close
        // the dialog mid-fetch. Any other non-empty type only hides the view, and the 5-second
        // dismiss then closes the dialog. A null or empty type leaves the chooser visible. These
        // route values differ from the TYPE_* constants, which key the config list.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15419, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(type)) {
                    rootView.setVisibility(View.GONE);
                    switch (type) {
                        case "bilibili":
                            ShareVideoEditDialogFragment.getHandler().removeCallbacksAndMessages(null);
                            fetchConfigsThenOpenBili();
                            break;

                        case "bcut":
                            ShareVideoEditDialogFragment.getHandler().removeCallbacksAndMessages(null);
                            fetchConfigsThenOpenBcut();
                            break;
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 15396, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // This queues a second 5-second dismiss besides the one from show, so two can be pending
        // at once. Any cancel clears both, because they share the handler.
        handler.postDelayed(ShareVideoEditDialogFragment.this::dismissAllowingStateLoss,5000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15395, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before getRootView, which reads notice and type, and before onDestroyView,
        // which uses floatingService.
        Router.getInstance().inject(this);
        super.setNeedDissmissOnStop(true);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Shows the floating ball again and drops pending dismisses, so none fires on a destroyed
        // fragment.
        floatingService.switchBallVisibility(true,true);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int show(FragmentTransaction t, String tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t,tag}, this, changeQuickRedirect, false, 15407, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The timer is queued before the transaction is committed. dismissAllowingStateLoss does
        // not throw if the timer fires after the host has saved its state.
        handler.postDelayed(ShareVideoEditDialogFragment.this::dismissAllowingStateLoss, 5000);
        return super.show(t, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager,tag}, this, changeQuickRedirect, false, 15406, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same 5-second timer as the FragmentTransaction overload.
        handler.postDelayed(ShareVideoEditDialogFragment.this::dismissAllowingStateLoss, 5000);
        super.show(manager, tag);
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15412, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the timer first so it cannot fire again after the manual dismiss.
        handler.removeCallbacksAndMessages(null);
        dismissAllowingStateLoss();
    }

    /**
     * Cancelling the timer before the fetch keeps a slow config request from being cut short by
     * the auto-dismiss.
     */
    private void onBcutIconClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15408, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        fetchConfigsThenOpenBcut();
    }

    private void onBcutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15409, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        fetchConfigsThenOpenBcut();
    }

    private void onBiliIconClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15410, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        fetchConfigsThenOpenBili();
    }

    private void onBiliClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15411, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        fetchConfigsThenOpenBili();
    }


    /**
     * The editor opens after the fetch either succeeds or fails. After a failure,
     * thirdPartyConfigs is null and openBiliEdit uses its built-in link and default download page.
     * onComplete does nothing here.
     */
    public final void fetchConfigsThenOpenBili(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchThirdPartyConfigs(new LoadCallback() {

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15424, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                openBiliEdit();
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 15425, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                openBiliEdit();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the configured scheme as is if one exists, otherwise the built-in deep link with a
     * timestamp and the file path. If the start fails, the configured token is copied to the
     * clipboard and the download page is opened instead. The dialog is dismissed in every case;
     * once it is no longer attached, nothing is opened.
     */
    public final void openBiliEdit(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config answer may come after the dialog was closed (the game went to the background).
        if (getActivity() == null) {
            return;
        }
        try {
            // appendQueryParameter percent-encodes the values, so a filePath of /a/b.mp4 is sent
            // as %2Fa%2Fb.mp4. A configured scheme gets neither tm nor the file path.
            String scheme = findSchemeByType(TYPE_BILI);
            Uri uri = null;
            if (TextUtils.isEmpty(scheme)) {
                uri = Uri.parse("bilibili://uper/user_center/share_archive_edit")
                        .buildUpon()
                        .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                        .appendQueryParameter("uri",filePath)
                        .build();
            } else {
                uri = Uri.parse(scheme);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The content URI travels in ClipData so that the grant flags below apply to it.
            // Uri.parse throws on a null fileUri, which also sends control to the fallback.
            ClipData clipDataUri = ClipData.newRawUri("", Uri.parse(fileUri));
            intent.setClipData(clipDataUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Throws when no installed app handles the link, which leads to the catch branch.
            startActivity(intent);
        } catch (Exception e) {
            // findTokenByType returns null when no config entry matches TYPE_BILI.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", findTokenByType(TYPE_BILI));
            cm.setPrimaryClip(mClipData);
            String url = findDownloadUrlByType(TYPE_BILI);
            // A configured download URL wins; an empty or missing one falls back to the constant.
            url = TextUtils.isEmpty(url) ? URL_DEFAULT_BILI_DOWNLOAD : url;
            // Any failure to open the download page is swallowed, so the dismiss below still runs.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ee) {

            }
        }
        // Reached after a successful launch and after every fallback.
        dismissAllowingStateLoss();
    }

    /**
     * Same flow as fetchConfigsThenOpenBili, but each outcome ends in openBcutEdit.
     */
    public final void fetchConfigsThenOpenBcut(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchThirdPartyConfigs(new LoadCallback() {

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15426, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                openBcutEdit();
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 15427, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                openBcutEdit();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void openBcutEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The config answer may come after the dialog was closed (the game went to the background).
        if (getActivity() == null) {
            return;
        }
        // Unlike the BILI path, a configured scheme gets video_path appended here, so the file
        // path reaches the editor in both branches.
        String scheme = findSchemeByType(TYPE_BCUT);
        Uri uri;
        if (TextUtils.isEmpty(scheme)) {
            uri = Uri.parse("bcutthirdparty://studio/editor_home")
                    .buildUpon()
                    .appendQueryParameter("material_source_key", "0x1110")
                    .appendQueryParameter("video_path", filePath)
                    .build();
            // scheme takes the built default so that the catch branch can still put a real link
            // into the token's placeholder.
            scheme = uri.toString();
        } else {
            uri = Uri.parse(scheme)
                    .buildUpon()
                    .appendQueryParameter("video_path", filePath)
                    .build();
        }
        // Only the launch is inside the try. Building the URI above happens outside it, so an
        // exception there reaches the caller instead of the fallback.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ClipData clipDataUri = ClipData.newRawUri("", Uri.parse(fileUri));
            intent.setClipData(clipDataUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            String token = findTokenByType(TYPE_BCUT);
            token = !TextUtils.isEmpty(scheme)&&!TextUtils.isEmpty(token)&&token.contains("$scheme") ?
                    token.replace("$scheme",scheme) : token;
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", token);
            cm.setPrimaryClip(mClipData);
            String url = findDownloadUrlByType(TYPE_BCUT);
            // As in the BILI path, an empty configured URL falls back to the BCUT constant.
            url = TextUtils.isEmpty(url) ? URL_DEFUALT_BCUT_DOWNLOAD : url;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ee) {

            }
        }
        // Runs whether the editor, the download page or nothing opened.
        dismissAllowingStateLoss();
    }

    /**
     * fetch third party configs
     */
    public final void fetchThirdPartyConfigs(LoadCallback callback){
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15397, new Class[]{LoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request key is the default BILI deep link with the current time and the file path,
        // URL-encoded as UTF-8. It is sent for both targets, whichever one will open, and tm
        // differs on each call.
        Uri _uri =  Uri.parse("bilibili://uper/user_center/share_archive_edit")
                .buildUpon()
                .appendQueryParameter("tm", String.valueOf(System.currentTimeMillis()))
                .appendQueryParameter("uri",filePath)
                .build();
        try {
            // The result comes back through the callback below. The open methods may then run
            // after the dialog is gone, which is why they check getActivity().
            new ThirdPartyConfigModel().execute(URLEncoder.encode(_uri.toString(),"UTF-8"), new LoadCallback<List<ThirdPartyConfig>>() {
                @Override
                public void onSuccess(List<ThirdPartyConfig> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15420, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Replaces the list before notifying the caller, so the open method reads the
                    // new entries.
                    thirdPartyConfigs = data;
                    callback.onSuccess(null);
                }

                @Override
                public void onFailure(String message, int code) {
                    if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 15421, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing on failure makes the find methods return null, so entries from an
                    // earlier fetch are not reused.
                    thirdPartyConfigs = null;
                    callback.onFailure("",-1);
                }
                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15422, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onComplete();
                }
            });
        }catch (Exception e){
            // Covers an encoding failure and anything execute throws right away. The caller still
            // gets onFailure, so the open step still runs.
            e.printStackTrace();
            callback.onFailure("",-1);
        }
    }

    /**
     * 从缓存里寻找scheme
     */
    public final String findSchemeByType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 15403, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Linear scan in which the first entry whose type equals the argument wins, and later
        // duplicates are ignored. TextUtils.equals treats two nulls as equal.
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig thirdPartyConfig : thirdPartyConfigs) {
                if (TextUtils.equals(type, thirdPartyConfig.getType())) {
                    return thirdPartyConfig.getScheme();
                }
            }
        }
        return null;
    }

    /**
     * 从缓存里寻找token
     */
    public final String findTokenByType(String type){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 15404, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Same first-match lookup as findSchemeByType, returning the entry's token.
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig thirdPartyConfig : thirdPartyConfigs) {
                if (TextUtils.equals(type, thirdPartyConfig.getType())) {
                    return thirdPartyConfig.getToken();
                }
            }
        }
        return null;
    }

    /**
     * 从缓存里寻找对应DownloadUrl
     */
    public final String findDownloadUrlByType(String type){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 15405, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Same lookup, returning the download URL; null makes the caller use its URL constant.
        if (thirdPartyConfigs != null) {
            for (ThirdPartyConfig thirdPartyConfig : thirdPartyConfigs) {
                if (TextUtils.equals(type, thirdPartyConfig.getType())) {
                    return thirdPartyConfig.getDownloadUrl();
                }
            }
        }
        return null;
    }

}
