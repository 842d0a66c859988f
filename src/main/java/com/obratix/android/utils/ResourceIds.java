/*
 * Maps the names the screens use onto the generated R ids, grouped into nested classes by resource
 * kind, with separate small classes for the welcome bar. Several names are aliases of one
 * resource. A screen that looks up either name gets the same view or file, and a change to that
 * resource reaches every alias.
 */
package com.obratix.android.utils;

import com.obratix.android.R;

/**
 * Resource ids of the screens of this package, under the names the screens use.
 */
public class ResourceIds {

    /**
     * Two pairs of entries share a file: agreementActivity with webPage, and loadingLayout with
     * wxEntryActivity. Editing either file changes both screens of the pair.
     */
    public static class LayoutIds {
        public static final int touristActivity = R.layout.obratix_activity_tourist;
        public static final int payment = R.layout.obratix_activity_payment;
        public static final int prePayActivity = R.layout.obratix_activity_prepay;
        public static final int exitLayout = R.layout.obratix_activity_exit;
        public static final int licenseLayout = R.layout.obratix_activity_license;
        public static final int loadingLayout = R.layout.obratix_activity_loading;
        public static final int noticeLayout = R.layout.obratix_activity_notice;
        public static final int pointLayout = R.layout.obratix_activity_point;
        public static final int activityRegister = R.layout.obratix_activity_register;
        public static final int agreementActivity = R.layout.obratix_activity_agreement;
        /** The agreement page's web layout also serves the Apple sign-in page. */
        public static final int webPage = R.layout.obratix_activity_agreement;
        /**
         * The only entry here that is not an obratix_activity layout.
         */
        public static final int areaListPopup = R.layout.obratix_area;
        /** The WeChat entry shows nothing, like the loading screen. */
        public static final int wxEntryActivity = R.layout.obratix_activity_loading;
    }

    public static class ViewIds {
        // title bar
        public static final int titleText = R.id.obratix_title_content;
        /**
         * titleText and titleView are the same view, so text set through one is seen through the
         * other.
         */
        public static final int titleView = R.id.obratix_title_content;
        public static final int titleBack = R.id.obratix_title_back;
        public static final int titleClose = R.id.obratix_title_close;
        /**
         * titleClose, closeButton and cancelLayout all resolve to obratix_title_close, and
         * titleBack and backLayout resolve to obratix_title_back. A screen may find the close or
         * back control under any of those names.
         */
        public static final int closeButton = R.id.obratix_title_close;
        public static final int backLayout = R.id.obratix_title_back;
        public static final int cancelLayout = R.id.obratix_title_close;
        // web pages
        public static final int webView = R.id.obratix_agreement_webView;
        public static final int agreementWebView = R.id.obratix_agreement_webView;
        public static final int agreementTitle = R.id.obratix_agreement_titler_title;
        public static final int title = R.id.obratix_web_title;
        public static final int loading = R.id.obratix_layoutLoading;
        public static final int error = R.id.obratix_errorLinearLayout;
        public static final int errorTop = R.id.obratix_id_top;
        public static final int reload = R.id.obratix_id_ErrorRetry;
        public static final int loginHint = R.id.obratix_pay_ll;
        // exit, point, license, notice
        public static final int exitRootLayout = R.id.obratix_id_exit_root;
        public static final int exitConfirmButton = R.id.obratix_id_gameout_comfirm;
        public static final int exitCancelButton = R.id.obratix_id_gameout_cancel;
        public static final int pointCloseButton = R.id.obratix_id_point_determine;
        public static final int licenseText = R.id.obratix_license_content;
        public static final int agreeButton = R.id.obratix_license_agree;
        public static final int disagreeButton = R.id.obratix_license_disagree;
        public static final int noticeContainer = R.id.obratix_id_noticeLayout;
        public static final int noticeText = R.id.obratix_id_notice_content;
        public static final int noticeImage = R.id.obratix_id_notice_img;
        public static final int noticeCloseButton = R.id.obratix_id_notice_btn;
        // pre-pay check
        public static final int mainLayout = R.id.obratix_id_prePayLayout;
        public static final int limitLayout = R.id.obratix_permittedMinorLayout;
        public static final int parentLimitLayout = R.id.obratix_unpermittedMinorLayout;
        public static final int contentLayout = R.id.obratix_id_prepay_content;
        public static final int limitConfirmButton = R.id.obratix_btn_tip_unpermittedMinor_comfirm;
        // tourist screen
        public static final int captchaHolder = R.id.obratix_touristMainLayout;
        public static final int container = R.id.obratix_id_tourist_container;
        public static final int content = R.id.obratix_touristBindLayout;
        public static final int stepOne = R.id.obratix_touristWelLayout;
        public static final int inputPanel = R.id.obratix_id_regInputLayout;
        public static final int stepTwo = R.id.obratix_touristCaptchaLayout;
        public static final int touristPanel = R.id.obratix_touristPayLayout;
        public static final int errorPanel = R.id.obratix_touristAuthLayout;
        /**
         * mainPanel, overlay and realNameConfirm use ids without the obratix_ prefix; they resolve
         * only if the inflated layout declares those exact names.
         */
        public static final int mainPanel = R.id.auth_firstLayout;
        public static final int overlay = R.id.auth_successLayout;
        public static final int realNameEdit = R.id.obratix_edit_auth_name;
        public static final int idCardEdit = R.id.obratix_edit_auth_id_number;
        public static final int realNameSubmit = R.id.obratix_auth_submit;
        public static final int realNameClear = R.id.obratix_auth_nameDel;
        public static final int idCardClear = R.id.obratix_auth_id_numberDel;
        public static final int realNameConfirm = R.id.bagamesdk_auth_success_comfirm;
        /**
         * The tourist form uses areaLayout, areaText and areaList, while the registration screen
         * has its own regionLayout and regionText ids.
         */
        public static final int areaLayout = R.id.obratix_registe_areaLayout;
        public static final int areaText = R.id.obratix_tv_area;
        public static final int areaList = R.id.obratix_id_area_list;
        public static final int touristSwitch = R.id.obratix_id_tourist_switch;
        public static final int touristNickname = R.id.obratix_tourist_name;
        public static final int touristClose = R.id.obratix_id_tourist_enter;
        public static final int touristContinue = R.id.obratix_id_tourist_wel_up;
        public static final int touristPayName = R.id.obratix_tourist_pay_name;
        public static final int touristPayBind = R.id.obratix_id_tourist_pay_up;
        public static final int phoneEdit = R.id.obratix_edit_username_bind;
        public static final int smsCodeEdit = R.id.obratix_edit_captcha_bind;
        public static final int passwordEdit = R.id.obratix_edit_password_bind;
        public static final int phoneClear = R.id.obratix_bind_usernameDel;
        public static final int smsCodeClear = R.id.obratix_bind_captchaDel;
        public static final int agreeLayout = R.id.obratix_id_checkboxAgreeLayout_tourist_bind;
        public static final int bindSubmit = R.id.obratix_Submit_bind;
        public static final int smsSend = R.id.obratix_id_bind_obtain;
        /**
         * captchaEdit and captchaSubmit are the same ids as captchaInput and sendCaptchaButton
         * under the registration heading, so both screens look up the image captcha views through
         * one pair of ids.
         */
        public static final int captchaEdit = R.id.obratix_captcha_edit;
        public static final int captchaImage = R.id.obratix_captcha_img;
        public static final int captchaSubmit = R.id.obratix_captcha_login;
        // registration screen
        public static final int registerPanel = R.id.obratix_registerLayout;
        public static final int rootPanel = R.id.obratix_activity_registerLayout;
        public static final int helperView = R.id.obratix_space;
        public static final int captchaPanel = R.id.obratix_captchaLayout;
        public static final int secondaryPanel = R.id.obratix_register_submitLayout;
        public static final int verifyStep = R.id.obratix_register_get_captchaLayout;
        public static final int resultPanel = R.id.obratix_id_reg_secondLayout;
        /**
         * Several registration names differ from their resource names. messageText maps to
         * obratix_id_txt_tel_reg, confirmInput to obratix_edit_nicename_reg and
         * clearPasswordButton to obratix_register_captchaDel. Go by the resource when editing a
         * layout.
         */
        public static final int messageText = R.id.obratix_id_txt_tel_reg;
        public static final int regionLayout = R.id.obratix_id_reg_area_rl;
        public static final int regionText = R.id.obratix_id_reg_area_name;
        public static final int usernameInput = R.id.obratix_edit_username_reg;
        public static final int resendCodeButton = R.id.obratix_id_register_obtain;
        public static final int phoneLabel = R.id.obratix_id_type;
        public static final int clearUsernameButton = R.id.obratix_register_usernameDel;
        public static final int codeInput = R.id.obratix_edit_captcha;
        public static final int passwordInput = R.id.obratix_edit_password_reg;
        public static final int confirmInput = R.id.obratix_edit_nicename_reg;
        /**
         * sendCodeButton is obratix_id_reg_btn_next and resendCodeButton is
         * obratix_id_register_obtain, which are two separate views.
         */
        public static final int sendCodeButton = R.id.obratix_id_reg_btn_next;
        public static final int repeatTitle = R.id.obratix_id_name;
        public static final int clearPasswordButton = R.id.obratix_register_captchaDel;
        public static final int registerButton = R.id.obratix_Submit_reg;
        public static final int captchaInput = R.id.obratix_captcha_edit;
        public static final int sendCaptchaButton = R.id.obratix_captcha_login;
    }

    /**
     * forwardEnter and slideInRight are the same animation, as are forwardExit and slideOutLeft.
     * backEnter and backExit use the opposite directions, from the left and to the right.
     */
    public static class AnimIds {
        public static final int forwardEnter = R.anim.obratix_from_right;
        public static final int forwardExit = R.anim.obratix_to_left;
        public static final int backEnter = R.anim.obratix_from_left;
        public static final int backExit = R.anim.obratix_to_right;
        public static final int slideInRight = R.anim.obratix_from_right;
        public static final int slideOutLeft = R.anim.obratix_to_left;
    }

    /**
     * dialogIcon is the info icon. defaultIcon and alternateIcon are the two logos, and
     * GameConfig.isAlternateStyle chooses the second of them.
     */
    public static class DrawableIds {
        public static final int dialogIcon = R.drawable.obratix_icon_info;
        public static final int defaultIcon = R.drawable.obratix_logo;
        public static final int alternateIcon = R.drawable.sharejoy_logo;
    }

    /**
     * These are string ids only; resolve them with getString on a Context to get the text for the
     * current locale.
     */
    public static class StringIds {
        public static final int networkErrorTitle = R.string.obratix_network_error;
        public static final int networkErrorMessage = R.string.obratix_text_error_web;
        public static final int retry = R.string.obratix_retry;
        public static final int close = R.string.obratix_closetitle;
    }

    // names used by the welcome bar

    public static class Layout {
        /**
         * The welcome bar uses its own nested Layout, Id and Drawable classes, separate from the
         * screens' LayoutIds and ViewIds above.
         */
        public static final int activityWelcome = R.layout.obratix_activity_welcome;
    }

    public static class Id {
        public static final int logout = R.id.obratix_id_welcome_change;
        public static final int nickname = R.id.obratix_id_welcome_name;
        public static final int avatar = R.id.obratix_id_welcome_avatar;
    }

    public static class Drawable {
        public static final int defaultAvatar = R.drawable.obratix_default_head;
    }
}
