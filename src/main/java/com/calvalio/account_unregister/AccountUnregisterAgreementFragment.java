/*
 * Shows the account-unregister agreement as a dialog and leads on to the game-record step. Its
 * fields are injected from the routing arguments. initFragmentView binds the views from the
 * inflated root and wires both buttons to one listener. initEvent fills the title and the HTML
 * content, turning every link in the content into a span that opens the web container. Refusing
 * only dismisses; agreeing dismisses and opens the next dialog with the same three arguments, and
 * a configuration change re-inflates the matching layout and repeats binding and filling.
 */
package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.account_unregister.model.AccountUnregisterInitResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;

@Route(path = "/gsc_account_unregister_library/AccountUnregisterAgreementFragment")
public class AccountUnregisterAgreementFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Injected fields, filled from the fragment arguments by the generated Autowired injector.
     * gameRole, infoModel and initResModel are passed on unchanged to the next step.
     */
    @Autowired
    public String gameRole;

    @Autowired
    public UserInfoModel infoModel;

    @Autowired
    public AccountUnregisterInitResModel initResModel;

    @Autowired
    public RouteProcessService routeProcessService;
    public ScrollView scrollView;
    public TextView titleContent;
    public TextView titleTv;
    public TextView agreeTv = null;
    public TextView refuseTv = null;
    /**
     * Compares ids with the current refuseTv and agreeTv, which initFragmentView rebinds after
     * each re-inflation. A view matching neither button is ignored.
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCustomClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11168, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v.getId() == AccountUnregisterAgreementFragment.this.refuseTv.getId()) {
                    AccountUnregisterAgreementFragment.this.dismissAllowingStateLoss();
                } else if (v.getId() == AccountUnregisterAgreementFragment.this.agreeTv.getId()) {
                    AccountUnregisterAgreementFragment.this.dismissAllowingStateLoss();
                    // The next dialog receives the same keys this fragment was built with, so it
                    // sees the same user, init model and role.
                    DialogFragment dialog = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterGameRecordFragment").withParcelable("model", AccountUnregisterAgreementFragment.this.infoModel).withParcelable("account_unregister_init_model", AccountUnregisterAgreementFragment.this.initResModel).withString("game_role", AccountUnregisterAgreementFragment.this.gameRole).navigation();
                    // With no current activity there is no FragmentManager to show in, and the
                    // built dialog is dropped.
                    if (CommonUtils.getCurrentActivity() != null) {
                        dialog.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterGameRecordFragment");
                    }
                }
            }
        }
    };
    private CharSequence getClickableHtml(String html) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 11164, new Class[]{String.class}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        // Parses the HTML once, then replaces each URLSpan in the copy with a clickable span.
        // getSpans returns an array, so removing spans from the builder inside the loop does not
        // disturb the iteration.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urlSpans = (URLSpan[]) clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            setLinkClickable(clickableHtmlBuilder, urlSpan);
        }
        return clickableHtmlBuilder;
    }

    private void initEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11163, new Class[0], Void.TYPE).isSupported) {
            AccountUnregisterInitResModel accountUnregisterInitResModel = this.initResModel;
            // Each level is null-checked, so missing init data leaves the layout's own texts in
            // place.
            if (accountUnregisterInitResModel != null && accountUnregisterInitResModel.data != null && this.initResModel.data.agreement_info != null) {
                if (!TextUtils.isEmpty(this.initResModel.data.agreement_info.agreement_title)) {
                    this.titleTv.setText(Html.fromHtml(this.initResModel.data.agreement_info.agreement_title));
                }
                if (!TextUtils.isEmpty(this.initResModel.data.agreement_info.agreement_content)) {
                    this.titleContent.setText(getClickableHtml(this.initResModel.data.agreement_info.agreement_content));
                }
                // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so
                // the links would not react.
                this.titleContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        if (!PatchProxy.proxy(new Object[]{clickableHtmlBuilder, urlSpan}, this, changeQuickRedirect, false, 11165, new Class[]{SpannableStringBuilder.class, URLSpan.class}, Void.TYPE).isSupported) {
            // Start, end and flags are read before removeSpan, because once a span is detached its
            // start and end are reported as -1. The new span reuses them so it covers exactly the
            // same text.
            int start = clickableHtmlBuilder.getSpanStart(urlSpan);
            int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
            int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 11169, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Opens the link's URL in the web container with closing enabled and size
                        // model 1.
                        WebContainerEntrance.open(urlSpan.getURL(), new WebContainerConfig() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean enableClose() {
                                return true;
                            }

                            @Override
                            public int sizeModel() {
                                return 1;
                            }
                        });
                    }
                }
            };
            clickableHtmlBuilder.removeSpan(urlSpan);
            clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        }
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11160, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        setNeedAttchBall(true);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which picks the _land layout; any
        // other value uses the portrait one.
        if (getResources().getConfiguration().orientation == 2) {
            return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_agreement_land"), container, false);
        }
        return inflater.inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_agreement"), container, false);
    }

    @Override
    public void initFragmentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11161, new Class[0], Void.TYPE).isSupported) {
            // Ids are resolved by name at runtime, so both the portrait and landscape layouts must
            // define all five. A missing button id gives null, and the listener calls below throw.
            this.titleTv = (TextView) this.rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_agreement_title"));
            this.titleContent = (TextView) this.rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_agreement_content"));
            this.refuseTv = (TextView) this.rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_agreement_refuse"));
            this.agreeTv = (TextView) this.rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "tv_gsc_account_unregister_agreement_agree"));
            this.scrollView = (ScrollView) this.rootView.findViewById(ResourceUtil.getId(getDialog().getContext(), "sc_gsc_account_unregister_layout"));
            this.refuseTv.setOnClickListener(this.clickListener);
            this.agreeTv.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 11166, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            // The new layout replaces the dialog's content. initFragmentView must run before
            // initEvent, because initEvent writes into titleTv and titleContent, and the old
            // references point at the discarded views.
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == 2) {
                this.rootView = LayoutInflater.from(getDialog().getContext()).inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_agreement_land"), (ViewGroup) null, false);
            } else {
                this.rootView = LayoutInflater.from(getDialog().getContext()).inflate(ResourceUtil.getLayoutId(getDialog().getContext(), "gsc_activity_account_unregister_agreement"), (ViewGroup) null, false);
            }
            getDialog().setContentView(this.rootView);
            initFragmentView();
            initEvent();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11162, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            super.onViewCreated(view, savedInstanceState);
            // initEvent writes into titleTv and titleContent, so initFragmentView must already
            // have bound them when this runs.
            initEvent();
        }
    }

    /**
     * Left empty, so this fragment adds no back-key handling of its own.
     */
    @Override
    public void onKeyBackEvent() {
    }
}
