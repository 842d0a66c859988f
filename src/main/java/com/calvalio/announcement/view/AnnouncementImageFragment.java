/*
 * Displays a single image announcement with rounded corners and a progress dialog while the
 * picture loads, and opens its redirect when tapped. onViewCreated builds the view, reuses a
 * bitmap cached from an earlier load or starts a new one, and creates the empty resModel. onClick
 * later fills resModel with the request id and this one notice for tracking. The redirect is built
 * with a primary target and a fallback target. Its callbacks record which path opened, or that
 * none could.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.base.redirect.RedirectModel;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSOvalImageView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.google.gson.Gson;

import app.net.ImageCallback;
import app.net.RedirectCallback;
import app.net.RedirectManager;
import gsc.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one image announcement and sends clicks to the configured redirect target, with tracking.
 * The detail data comes through the two-argument constructor, which also keeps it in the
 * arguments. The no-argument constructor is used when the system recreates the fragment; onCreate
 * takes the fields from the arguments then.
 */
public class AnnouncementImageFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached after the first successful load, so a recreated view shows the picture without
     * loading it again.
     */
    public Bitmap bitmap;
    /**
     * Set in onAttach; setUserVisibleHint uses it as its check that the fragment is attached.
     */
    public Context context;
    public AnnouncementResModel.AnnouncementDetailData detailData;
    public GSOvalImageView imageView;
    /**
     * Primary redirect URL. picRedirectUrlWithoutBili and redirectViewByWithoutBili form the
     * fallback pair, and redirectViewBy holds the primary type code.
     */
    public String picRedirectUrl;
    public String picRedirectUrlWithoutBili;
    public String picUrl;
    /**
     * Created in onViewCreated and null before it, which is why showProgress and dismissProgress
     * check for null.
     */
    public LoadProgressDialog progressDialog;
    public String redirectViewBy;
    public String redirectViewByWithoutBili;
    public String requestId;
    /**
     * Tracking wrapper that onClick rebuilds on every tap, holding only this fragment's notice.
     */
    public AnnouncementResModel resModel;
    public View rootView;

    /**
     * announcementDetailData and its template_src must be non-null, since they are read directly.
     */
    public AnnouncementImageFragment(String requestId, AnnouncementResModel.AnnouncementDetailData announcementDetailData) {
        this.detailData = announcementDetailData;
        this.requestId = requestId;
        AnnouncementResModel.AnnouncementContentData announcementContentData = announcementDetailData.template_src;
        this.picUrl = announcementContentData.pic_url;
        this.picRedirectUrl = announcementContentData.pic_redirect_url;
        this.redirectViewBy = announcementContentData.redirect_view_by;
        this.picRedirectUrlWithoutBili = announcementContentData.pic_redirect_url_without_bili;
        this.redirectViewByWithoutBili = announcementContentData.redirect_view_by_without_bili;
        Bundle arguments = new Bundle();
        arguments.putString("requestId", requestId);
        // The detail object is stored as JSON so that onCreate can rebuild it from the arguments
        // after the system recreates the fragment.
        arguments.putString("detailData", new Gson().toJson(announcementDetailData));
        setArguments(arguments);
    }

    public AnnouncementImageFragment() {
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11365, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 11361, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Reads the arguments on every creation, overwriting what the constructor set. The
        // arguments must exist, because getArguments() is dereferenced without a check.
        this.requestId = getArguments().getString("requestId");
        this.detailData = new Gson().fromJson(getArguments().getString("detailData"), AnnouncementResModel.AnnouncementDetailData.class);
        this.picUrl = this.detailData.template_src.pic_url;
        this.picRedirectUrl = this.detailData.template_src.pic_redirect_url;
        this.redirectViewBy = this.detailData.template_src.redirect_view_by;
        this.picRedirectUrlWithoutBili = this.detailData.template_src.pic_redirect_url_without_bili;
        this.redirectViewByWithoutBili = this.detailData.template_src.redirect_view_by_without_bili;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 11362, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The layout is looked up by resource name at runtime rather than by a generated constant.
        this.rootView = layoutInflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_image"), viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 11363, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.progressDialog = new LoadProgressDialog(getContext(), false);
        this.imageView = (GSOvalImageView) this.rootView.findViewById(ResourceUtil.getId(getContext(), "iv_gs_announcement_image"));
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Corner radius of 12 dp, converted to pixels for the current screen density.
        this.imageView.setRadius(DensityUtil.dip2px(getContext(), 12.0f));
        this.imageView.setOnClickListener(this);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            loadImage();
        }
        // resModel exists only from this point on; onClick depends on it, and the click listener
        // is attached in this same method.
        this.resModel = new AnnouncementResModel();
        this.resModel.data = this.resModel.new AnnouncementData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11364, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the page becomes visible, but only while the view exists, because the image
        // view and dialog belong to it.
        if (isVisibleToUser && this.context != null && getView() != null) {
            loadImage();
        }
    }

    public final void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no picture URL the error drawable is shown directly, and no progress dialog
        // appears.
        if (TextUtils.isEmpty(this.picUrl)) {
            this.imageView.setImageResource(getErrorDrawableId());
            return;
        }
        showProgress();
        // Shows progress first; both callbacks hide it, so the dialog closes whether the load
        // succeeds or fails. On failure the loader shows the error drawable.
        ImageLoader.with(getContext()).load(this.picUrl).error(getErrorDrawableId()).into(this.imageView, new ImageCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11375, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the bitmap for reuse in onViewCreated.
                AnnouncementImageFragment.this.bitmap = bitmap;
                AnnouncementImageFragment.hideProgress(AnnouncementImageFragment.this);
            }

            @Override
            public void onError(Exception error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11376, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnnouncementImageFragment.hideProgress(AnnouncementImageFragment.this);
            }
        });
    }

    public final int getErrorDrawableId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11371, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which gets its own error image.
        if (getResources().getConfiguration().orientation == 2) {
            return ResourceUtil.getDrawableId(getContext(), "gsc_announcement_image_error_land");
        }
        return ResourceUtil.getDrawableId(getContext(), "gsc_announcement_image_error");
    }

    public final void showProgress() {
        // Does nothing when the fragment is detached, the dialog is not created yet, or it is
        // already showing, so repeated loads never stack dialogs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11369, new Class[0], Void.TYPE).isSupported || getContext() == null || this.progressDialog == null || this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.show();
    }

    public final void dismissProgress() {
        // Same guards in reverse: it only dismisses a dialog that exists and is showing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370, new Class[0], Void.TYPE).isSupported || getContext() == null || this.progressDialog == null || !this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11366, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == this.imageView.getId()) {
            // Builds the tracking model from the request id and a fresh list holding only this
            // notice.
            this.resModel.request_id = this.requestId;
            this.resModel.data.notices = new ArrayList<>();
            this.resModel.data.notices.add(this.detailData);
            // View type "0" marks a notice that cannot be opened: the click is recorded as
            // "cant_go" and no navigation happens.
            if ("0".equals(this.redirectViewBy)) {
                AnnouncementTracker.trackEvent("notice_click", "0", this.resModel, "notice_click_cant_go");
                return;
            }
            // Full-screen option for the primary target; the fallback gets its own copy of the
            // map.
            Map options = new HashMap();
            options.put("isFullScreen", Boolean.TRUE);
            // The primary target uses picRedirectUrl with the parsed redirectViewBy. demotion
            // supplies the fallback type and URL. Unknown types parse to -1.
            RedirectManager.getInstance().buildModel(this.picRedirectUrl, parseViewType(this.redirectViewBy), options).demotion(parseViewType(this.redirectViewByWithoutBili), this.picRedirectUrlWithoutBili, new HashMap(options), null).navigation(getActivity(), new RedirectCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void redirectFailure(String code, String message) {
                    if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 11373, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Shows an "invalid link" toast and records the click as "cant_go".
                    ToastUtils.showToast("无效链接");
                    AnnouncementTracker.trackEvent("notice_click", "0", AnnouncementImageFragment.this.resModel, "notice_click_cant_go");
                }

                @Override
                public void onSuccess(boolean isBackup, RedirectModel redirectModel) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isBackup ? (byte) 1 : (byte) 0), redirectModel}, this, changeQuickRedirect, false, 11374, new Class[]{Boolean.TYPE, RedirectModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // For type "3", isBackup marks that the fallback was used. Tracking then follows the
                    // fallback type, and an unknown fallback type records nothing. When isBackup is
                    // false, the app target was opened.
                    if ("3".equals(AnnouncementImageFragment.this.redirectViewBy)) {
                        if (isBackup) {
                            if ("2".equals(AnnouncementImageFragment.this.redirectViewByWithoutBili)) {
                                AnnouncementTracker.trackEvent("notice_click", "1", AnnouncementImageFragment.this.resModel, "notice_click_without_app_go_safari");
                                return;
                            } else if ("1".equals(AnnouncementImageFragment.this.redirectViewByWithoutBili)) {
                                AnnouncementTracker.trackEvent("notice_click", "1", AnnouncementImageFragment.this.resModel, "notice_click_without_app_go_webview");
                                return;
                            } else {
                                return;
                            }
                        }
                        AnnouncementTracker.trackEvent("notice_click", "1", AnnouncementImageFragment.this.resModel, "notice_click_go_app");
                    } else if ("2".equals(AnnouncementImageFragment.this.redirectViewBy)) {
                        AnnouncementTracker.trackEvent("notice_click", "1", AnnouncementImageFragment.this.resModel, "notice_click_go_safari");
                    } else if ("1".equals(AnnouncementImageFragment.this.redirectViewBy)) {
                        AnnouncementTracker.trackEvent("notice_click", "1", AnnouncementImageFragment.this.resModel, "notice_click_go_webview");
                    }
                }
            });
        }
    }

    /**
     * Maps a view-type code to a redirect type: "1" gives 3, "2" gives 2 and "3" gives 1. Null,
     * empty or any other string gives -1.
     */
    public final int parseViewType(String viewBy) {
        int caseIndex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewBy}, this, changeQuickRedirect, false, 11367, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(viewBy)) {
            return -1;
        }
        // hashCode picks a candidate and equals confirms it, so another string with the same hash
        // still falls through to -1. For "2", hashCode 50 sets caseIndex 1, which the next step
        // turns into 2.
        switch (viewBy.hashCode()) {
            case 49:
                if (viewBy.equals("1")) {
                    caseIndex = 0;
                    break;
                }
                caseIndex = -1;
                break;
            case 50:
                if (viewBy.equals("2")) {
                    caseIndex = 1;
                    break;
                }
                caseIndex = -1;
                break;
            case 51:
                if (viewBy.equals("3")) {
                    caseIndex = 2;
                    break;
                }
                caseIndex = -1;
                break;
            default:
                caseIndex = -1;
                break;
        }
        if (caseIndex != 0) {
            // Inverts the case index: caseIndex 1 returns 2, caseIndex 2 returns 1, and caseIndex
            // -1 returns -1.
            return caseIndex != 1 ? caseIndex != 2 ? -1 : 1 : 2;
        }
        return 3;
    }

    public static AnnouncementResModel getResModel(AnnouncementImageFragment announcementImageFragment) {
        return announcementImageFragment.resModel;
    }

    public static String getRedirectViewBy(AnnouncementImageFragment announcementImageFragment) {
        return announcementImageFragment.redirectViewBy;
    }

    public static String getRedirectViewByWithoutBili(AnnouncementImageFragment announcementImageFragment) {
        return announcementImageFragment.redirectViewByWithoutBili;
    }

    /**
     * Static route to dismissProgress, called from the image-load callbacks.
     */
    public static void hideProgress(AnnouncementImageFragment announcementImageFragment) {
        if (PatchProxy.proxy(new Object[]{announcementImageFragment}, null, changeQuickRedirect, true, 11372, new Class[]{AnnouncementImageFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        announcementImageFragment.dismissProgress();
    }

    /**
     * Stores the bitmap on the given fragment and returns the same bitmap.
     */
    public static Bitmap setBitmap(AnnouncementImageFragment announcementImageFragment, Bitmap bitmap) {
        announcementImageFragment.bitmap = bitmap;
        return bitmap;
    }
}
