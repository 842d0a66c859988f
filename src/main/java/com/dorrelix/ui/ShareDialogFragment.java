/*
 * Shows a bottom-anchored dialog with an optional message and one icon per share channel, then
 * shares the image at imagePath to the platform the user taps. onCreate runs the router injection
 * that fills the four autowired fields. getRootView builds the layout and calls
 * populateShareButtons, which reads the channel order from the share service's config. Either show
 * overload posts a five-second auto-dismiss on handler, and touching the root or tapping close,
 * more or a platform cancels it. The showAll flag decides whether the rows are collapsed behind a
 * more button or fully listed.
 */
package com.dorrelix.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.widget.GSImageView;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.IFloatingService;
import com.dorrelix.net.SharePresenter;
import com.dorrelix.service.IShareService;

import java.io.File;

@Route(path = "/share/share_image_dialog")
public class ShareDialogFragment extends BaseDialogFragment {
    @Autowired
    public IShareService shareService;

    @Autowired
    public IFloatingService floatingService;

    @Autowired
    public String imagePath;

    @Autowired
    public String message;

    public TableRow trTop, trBottom;
    /**
     * Carries the auto-dismiss callback; each removeCallbacksAndMessages(null) call clears
     * everything pending on this handler, which here is that callback.
     */
    public final Handler handler = new Handler();
    /**
     * Collapsed threshold: with more than five channels, only the first four slots get icons
     * before the more button, so the top row holds five icons.
     */
    public final int COUNT_ROW_MAX = 5;
    /**
     * False until the more button is tapped; nothing in this class sets it back.
     */
    public boolean showAll = false;

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Anchors the dialog to the bottom center with a transparent window background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wlp);
        View view = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_fragment_share_dialog"), null);

        // Any touch on the dialog cancels the pending auto-dismiss
        view.findViewById(ResourceUtil.getId(getActivity(), "rl_root")).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler.removeCallbacksAndMessages(null);
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
        TextView tvMsg = view.findViewById(ResourceUtil.getId(getActivity(), "tv_msg"));
        tvMsg.setText(message);
        // Hides the message line when message is null or empty, so a missing "notice" argument
        // leaves no blank row.
        tvMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        view.findViewById(ResourceUtil.getId(getActivity(), "fl_close")).setOnClickListener(v -> onCloseClicked(v));
        trTop = view.findViewById(ResourceUtil.getId(getActivity(), "tr_top"));
        trBottom = view.findViewById(ResourceUtil.getId(getActivity(), "tr_bottom"));
        // The rows must be looked up before this call, since populateShareButtons fills trTop and
        // trBottom.
        populateShareButtons();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills shareService, floatingService, imagePath and message through the generated
        // injector; getRootView and populateShareButtons read them later, so this must run before
        // the view is built.
        Router.getInstance().inject(this);
        setNeedDissmissOnStop(true);
    }

    @Override
    public void initFragmentView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes true, true to the floating service's switchBallVisibility once the dialog's view
        // goes away, then drops any pending auto-dismiss so it cannot fire afterwards.
        floatingService.switchBallVisibility(true,true);
        handler.removeCallbacksAndMessages(null);
    }

    public final void populateShareButtons() {
        // Everything below runs inside a try that swallows any exception, so a failure leaves the
        // rows with whatever icons were added by then.
        try {
            // With no service or no config yet, only a config fetch is started and no icons are
            // added.
            if (shareService == null || shareService.getShareConfig() == null) {
                SharePresenter.getShareConfig();
                return;
            }
            String channels = shareService.getShareConfig().getChannel_seq();
            if (TextUtils.isEmpty(channels)) {
                return;
            }

            // Example: "wechat,qq,weibo,bili,qqzone,friendcircle" gives count 6; collapsed,
            // indices 0 to 3 go to trTop and the more button follows at i == 3; expanded, indices
            // 0 to 4 fill trTop and friendcircle goes to trBottom.
            String[] channelArray = channels.split(",");
            int count = channelArray.length;
            trTop.removeAllViews();
            trBottom.removeAllViews();
            trTop.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The bottom row is made visible whenever there are more than four ids, in either
            // mode.
            trBottom.setVisibility(count > 4 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < channelArray.length; ++i) {
                String channelId = channelArray[i];
                // Unknown ids match no case and add no icon but still use up an index, so they
                // shift which row later ids land in.
                TableRow tr = showAll && i >= 5 ? trBottom : trTop;
                switch (channelId) {
                    case "bili":
                        addPlatformButton(tr, SharePlatform.DYNAMIC);
                        break;
                    case "wechat":
                        addPlatformButton(tr, SharePlatform.WEIXIN);
                        break;
                    case "qq":
                        addPlatformButton(tr, SharePlatform.QQ);
                        break;
                    case "qqzone":
                        addPlatformButton(tr, SharePlatform.QQ_ZONE);
                        break;
                    case "weibo":
                        addPlatformButton(tr, SharePlatform.SINA);
                        break;
                    case "friendcircle":
                        addPlatformButton(tr, SharePlatform.WEIXIN_CIRCL);
                        break;
                }

                // Collapsed view: after four platforms, show a "more" button instead of the rest
                if (!showAll && count > COUNT_ROW_MAX && i == COUNT_ROW_MAX - 2) {
                    addMoreButton();
                    // Returning here ends the build; the remaining channels are added only after
                    // onMoreClicked sets showAll.
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Dismisses itself automatically after 5 seconds unless the user interacts
    @Override
    public void show(FragmentManager manager, String tag) {
        // Posted before super.show so the five-second timer starts as showing begins;
        // dismissAllowingStateLoss lets it fire even after the host has saved its state.
        handler.postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 5 * 1000);
        super.show(manager, tag);
    }

    /**
     * Leaves back-key events with no action in this dialog.
     */
    @Override
    public void onKeyBackEvent() {
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Same five-second auto-dismiss as the FragmentManager overload, for callers that show
        // through a transaction.
        handler.postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 5 * 1000);
        return super.show(transaction, tag);
    }

    /**
     * Builds one 34dp square icon with 10dp side and bottom margins; a platform outside the six
     * handled cases gets a clickable icon with no image.
     */
    public final void addPlatformButton(ViewGroup viewGroup, SharePlatform sharePlatform) {
        ImageView imageView = new GSImageView(getActivity());

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> {
            onPlatformClicked(sharePlatform, v);
        });

        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        // The params object is attached before its sizes are set; because it is the same instance,
        // the later edits still apply at layout.
        imageView.setLayoutParams(lp);
        lp.width = DensityUtil.dip2px(getActivity(), 34);
        lp.height = DensityUtil.dip2px(getActivity(), 34);
        lp.leftMargin = DensityUtil.dip2px(getActivity(), 10);
        lp.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 10);

        switch (sharePlatform) {
            case DYNAMIC:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_blbl"));
                break;
            case QQ:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_qq"));
                break;
            case WEIXIN:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_wechat"));
                break;
            case WEIXIN_CIRCL:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_circle"));
                break;
            case SINA:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_weibo"));
                break;
            case QQ_ZONE:
                imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_qzone"));
                break;
        }
        viewGroup.addView(imageView);
    }

    /**
     * Always appended to trTop after the four collapsed icons, with the same 34dp size and margins
     * as a platform icon.
     */
    public final void addMoreButton() {
        ImageView imageView = new GSImageView(getActivity());
        imageView.setImageResource(ResourceUtil.getDrawableId(getActivity(), "gsc_ic_share_more"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> {
            onMoreClicked(v);
        });

        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        imageView.setLayoutParams(lp);
        lp.width = DensityUtil.dip2px(getActivity(), 34);
        lp.height = DensityUtil.dip2px(getActivity(), 34);
        lp.leftMargin = DensityUtil.dip2px(getActivity(), 10);
        lp.rightMargin = DensityUtil.dip2px(getActivity(), 10);
        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 10);

        trTop.addView(imageView);
    }

    private void onPlatformClicked(SharePlatform sharePlatform, View v) {
        // Cancels the auto-dismiss before sharing, then closes the dialog without waiting for the
        // share result.
        handler.removeCallbacksAndMessages(null);
        sharePlatform(sharePlatform);
        dismissAllowingStateLoss();
    }

    public final void sharePlatform(SharePlatform sharePlatform) {
        String title = "";
        int type = 0;
        // Every share uses an empty title, 0L and type 0; only the image file varies.
        ShareParamImage param = new ShareParamImage(title, 0L, type);

        // imagePath must be non-null: new File(null) throws NullPointerException, and this line
        // sits outside the try below.
        File file = new File(imagePath);

        ShareImage shareImage = new ShareImage(file);
        param.setImage(shareImage);
        try {
            // The listener only prints the platform name on success, failure and cancel;
            // exceptions thrown by share itself are printed and not rethrown.
            shareService.share(getActivity(), sharePlatform, param, new ShareLisener() {
                @Override
                public void onSuccess(String platformName, int nevent) {
                    System.out.println(platformName);
                }

                @Override
                public void onFailure(String platformName, int nevent, String message) {
                    System.out.println(platformName);
                }

                @Override
                public void onCancel(String platformName, int nevent) {
                    System.out.println(platformName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMoreClicked(View v) {
        // Rebuilds both rows from scratch in expanded mode, since populateShareButtons clears them
        // first.
        showAll = true;
        handler.removeCallbacksAndMessages(null);
        populateShareButtons();
    }

    private void onCloseClicked(View v) {
        // Stops the timer so it cannot fire on a dialog that is already dismissed.
        handler.removeCallbacksAndMessages(null);
        dismissAllowingStateLoss();
    }
}
