package com.calvalio.cashier_h5;

public final class R {
    public static final class id {

        public static final int tv_gsc_area_id = com.calvalio.pub.R.id.tv_gsc_area_id;
        public static final int tv_gsc_area_county = com.calvalio.pub.R.id.tv_gsc_area_county;
        public static final int rl_gsc_area_root = com.calvalio.pub.R.id.rl_gsc_area_root;
        public static final int lv_gsc_area = com.calvalio.pub.R.id.lv_gsc_area;
        public static final int tv_gsc_refresh = com.calvalio.pub.R.id.tv_gsc_refresh;
        public static final int tv_gsc_record_item_name = com.calvalio.pub.R.id.tv_gsc_record_item_name;
        public static final int tv_gsc_record_item_time = com.calvalio.pub.R.id.tv_gsc_record_item_time;
        public static final int rl_gs_record_item_delete = com.calvalio.pub.R.id.rl_gs_record_item_delete;
        public static final int iv_gsc_back = com.calvalio.pub.R.id.iv_gsc_back;
        public static final int iv_gsc_forward = com.calvalio.pub.R.id.iv_gsc_forward;
        public static final int iv_gsc_refresh = com.calvalio.pub.R.id.iv_gsc_refresh;
        public static final int iv_gsc_close = com.calvalio.pub.R.id.iv_gsc_close;
        public static final int tv_gs_title_logo_small = com.calvalio.pub.R.id.tv_gs_title_logo_small;
        public static final int iv_gs_title_logo_small = com.calvalio.pub.R.id.iv_gs_title_logo_small;
        public static final int ll_gs_title_logo_small = com.calvalio.pub.R.id.ll_gs_title_logo_small;

        public static final int iv_gs_title_logo = com.calvalio.pub.R.id.iv_gs_title_logo;
        public static final int iv_gs_title_back = com.calvalio.pub.R.id.iv_gs_title_back;
        public static final int iv_gs_title_close = com.calvalio.pub.R.id.iv_gs_title_close;

        public static final int iv_gs_cashier_h5_close = com.calvalio.pub.R.id.iv_gs_cashier_h5_close;

        public static final int tv_gsc_refresh_cashier_h5_submit = com.calvalio.pub.R.id.tv_gsc_refresh_cashier_h5_submit;
        public static final int web_gsc_web_view = com.calvalio.pub.R.id.web_gsc_web_view;
        public static final int iv_gsc_record_item_head = com.calvalio.pub.R.id.iv_gsc_record_item_head;
        public static final int rl_gsc_web_container = com.calvalio.pub.R.id.rl_gsc_web_container;
        public static final int iv_web_container_loading = com.calvalio.pub.R.id.iv_web_container_loading;
        public static final int ll_gsc_web_load_error = com.calvalio.pub.R.id.ll_gsc_web_load_error;
        public static final int pb_gsc_loading = com.calvalio.pub.R.id.pb_gsc_loading;
        public static final int gsc_activity_web_container_layout = com.calvalio.pub.R.id.gsc_activity_web_container_layout;
        public static final int gsc_activity_web_container_parent = com.calvalio.pub.R.id.gsc_activity_web_container_parent;
        public static final int tv_negative = com.calvalio.pub.R.id.tv_negative;
        public static final int tv_positive = com.calvalio.pub.R.id.tv_positive;


        public static final int circle = com.calvalio.pub.R.id.circle;
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int round = com.calvalio.pub.R.id.round;
        public static final int normal = com.calvalio.pub.R.id.normal;
        public static final int italic = com.calvalio.pub.R.id.italic;
        public static final int icon_activate = com.calvalio.pub.R.id.icon_activate;
        public static final int show = com.calvalio.pub.R.id.show;
        public static final int hide = com.calvalio.pub.R.id.hide;
        public static final int chart = com.calvalio.pub.R.id.chart;
        public static final int extra_info = com.calvalio.pub.R.id.extra_info;
        public static final int qi_wang_tv = com.calvalio.pub.R.id.qi_wang_tv;
        public static final int level_middle = com.calvalio.pub.R.id.level_middle;
        public static final int level_normal = com.calvalio.pub.R.id.level_normal;
        public static final int level_high = com.calvalio.pub.R.id.level_high;
        public static final int level_frozen = com.calvalio.pub.R.id.level_frozen;
        public static final int sum_qi_wang_tv = com.calvalio.pub.R.id.sum_qi_wang_tv;
        public static final int sum_level_middle = com.calvalio.pub.R.id.sum_level_middle;
        public static final int sum_level_normal = com.calvalio.pub.R.id.sum_level_normal;
        public static final int sum_level_high = com.calvalio.pub.R.id.sum_level_high;
        public static final int sum_level_frozen = com.calvalio.pub.R.id.sum_level_frozen;
        public static final int scene_view = com.calvalio.pub.R.id.scene_view;
        public static final int fps_view = com.calvalio.pub.R.id.fps_view;
        public static final int tv_btn = com.calvalio.pub.R.id.tv_btn;

        public static final int tv_title = com.calvalio.pub.R.id.tv_title;
        public static final int tv_msg2 = com.calvalio.pub.R.id.tv_msg2;
        public static final int tv_msg = com.calvalio.pub.R.id.tv_msg;
        public static final int tv_gs_dialog_cancel_cancel = com.calvalio.pub.R.id.tv_gs_dialog_cancel_cancel;
        public static final int tv_gs_dialog_cancel_submit = com.calvalio.pub.R.id.tv_gs_dialog_cancel_submit;

        public static final int tv_gs_dialog_qr_cancel = com.calvalio.pub.R.id.tv_gs_dialog_qr_cancel;
        public static final int tv_gs_dialog_qr_submit = com.calvalio.pub.R.id.tv_gs_dialog_qr_submit;
        public static final int tv_gs_dialog_record_cancel = com.calvalio.pub.R.id.tv_gs_dialog_record_cancel;
        public static final int tv_gs_dialog_record_submit = com.calvalio.pub.R.id.tv_gs_dialog_record_submit;

        public static final int tv_gs_dialog_network_submit = com.calvalio.pub.R.id.tv_gs_dialog_network_submit;

        public static final int tv_msg1 = com.calvalio.pub.R.id.tv_msg1;

        public static final int wb_gsc_cashier_h5 = com.calvalio.pub.R.id.wb_gsc_cashier_h5;
        public static final int rl_gsc_web_container_top = com.calvalio.pub.R.id.rl_gsc_web_container_top;

        public static final int gsc_ll_cashier_h5_load = com.calvalio.pub.R.id.gsc_ll_cashier_h5_load;
        public static final int gsc_ll_cashier_h5_error = com.calvalio.pub.R.id.gsc_ll_cashier_h5_error;

        public static final int obratix_linearLayoutLoad_ag = com.calvalio.pub.R.id.obratix_linearLayoutLoad_ag;
        public static final int obratix_linearLayoutError_ag = com.calvalio.pub.R.id.obratix_linearLayoutError_ag;

        public static final int obratix_tv_xy = com.calvalio.pub.R.id.obratix_tv_xy;
        public static final int obratix_tv_unpermitted = com.calvalio.pub.R.id.obratix_tv_unpermitted;
        public static final int obratix_tvloading = com.calvalio.pub.R.id.obratix_tvloading;
        public static final int obratix_touristWelLayout = com.calvalio.pub.R.id.obratix_touristWelLayout;

        public static final int obratix_registe_areaLayout = com.calvalio.pub.R.id.obratix_registe_areaLayout;
        public static final int obratix_tv_area = com.calvalio.pub.R.id.obratix_tv_area;

        public static final int obratix_touristMainLayout = com.calvalio.pub.R.id.obratix_touristMainLayout;
        public static final int obratix_registerLayout = com.calvalio.pub.R.id.obratix_registerLayout;
        public static final int obratix_tourist_name = com.calvalio.pub.R.id.obratix_tourist_name;
        public static final int obratix_titleLayout = com.calvalio.pub.R.id.obratix_titleLayout;


        public static final int lv_gsc_user = com.calvalio.pub.R.id.lv_gsc_user;

        public static final int obratix_loginLayout = com.calvalio.pub.R.id.obratix_loginLayout;
        public static final int obratix_tourist_pay_name = com.calvalio.pub.R.id.obratix_tourist_pay_name;

        public static final int obratix_touristPayLayout = com.calvalio.pub.R.id.obratix_touristPayLayout;

        public static final int obratix_pay_ll = com.calvalio.pub.R.id.obratix_pay_ll;
        public static final int obratix_space = com.calvalio.pub.R.id.obratix_space;

        public static final int obratix_space_tourist = com.calvalio.pub.R.id.obratix_space_tourist;

        public static final int obratix_title_back = com.calvalio.pub.R.id.obratix_title_back;
        public static final int obratix_title_close = com.calvalio.pub.R.id.obratix_title_close;
        public static final int obratix_title_logo = com.calvalio.pub.R.id.obratix_title_logo;
        public static final int obratix_title_logo_new = com.calvalio.pub.R.id.obratix_title_logo_new;
        public static final int obratix_title_content = com.calvalio.pub.R.id.obratix_title_content;

        public static final int obratix_touristAuthLayout = com.calvalio.pub.R.id.obratix_touristAuthLayout;
        public static final int obratix_touristBindLayout = com.calvalio.pub.R.id.obratix_touristBindLayout;

        public static final int obratix_license_title_bar = com.calvalio.pub.R.id.obratix_license_title_bar;
        public static final int obratix_license_content = com.calvalio.pub.R.id.obratix_license_content;
        public static final int obratix_license_bottom = com.calvalio.pub.R.id.obratix_license_bottom;
        public static final int obratix_license_agree = com.calvalio.pub.R.id.obratix_license_agree;
        public static final int obratix_license_disagree = com.calvalio.pub.R.id.obratix_license_disagree;


        public static final int obratix_unameRegisterLayout = com.calvalio.pub.R.id.obratix_unameRegisterLayout;
        public static final int obratix_register_ScrollView_uname = com.calvalio.pub.R.id.obratix_register_ScrollView_uname;
        public static final int obratix_register_usernameLayout_uname = com.calvalio.pub.R.id.obratix_register_usernameLayout_uname;
        public static final int obratix_register_passwordLayout_uname = com.calvalio.pub.R.id.obratix_register_passwordLayout_uname;

        public static final int obratix_secureBindingLayout = com.calvalio.pub.R.id.obratix_secureBindingLayout;

        public static final int obratix_resetPwdLayout = com.calvalio.pub.R.id.obratix_resetPwdLayout;

        public static final int obratix_register_usernameDel = com.calvalio.pub.R.id.obratix_register_usernameDel;

        public static final int obratix_register_usernameDel_uname = com.calvalio.pub.R.id.obratix_register_usernameDel_uname;

        public static final int obratix_register_ScrollView = com.calvalio.pub.R.id.obratix_register_ScrollView;

        public static final int obratix_tv_loading_web = com.calvalio.pub.R.id.obratix_tv_loading_web;
        public static final int obratix_tv_loading_web_ag = com.calvalio.pub.R.id.obratix_tv_loading_web_ag;
        public static final int obratix_web_title = com.calvalio.pub.R.id.obratix_web_title;
        public static final int obratix_web_root = com.calvalio.pub.R.id.obratix_web_root;
        public static final int obratix_webpage_content_titler_root = com.calvalio.pub.R.id.obratix_webpage_content_titler_root;
        public static final int obratix_linearLayoutLoad = com.calvalio.pub.R.id.obratix_linearLayoutLoad;
        public static final int obratix_layoutWeb = com.calvalio.pub.R.id.obratix_layoutWeb;
        public static final int obratix_web_webview_captch = com.calvalio.pub.R.id.obratix_web_webview_captch;
        public static final int obratix_web_webview_real_name = com.calvalio.pub.R.id.obratix_web_webview_real_name;
        public static final int obratix_web_webview = com.calvalio.pub.R.id.obratix_web_webview;
        public static final int obratix_webView = com.calvalio.pub.R.id.obratix_webView;
        public static final int obratix_layoutLoading_web = com.calvalio.pub.R.id.obratix_layoutLoading_web;

        public static final int obratix_register_usernameLayout = com.calvalio.pub.R.id.obratix_register_usernameLayout;

        public static final int obratix_register_submitLayout = com.calvalio.pub.R.id.obratix_register_submitLayout;
        public static final int obratix_register_captchaDel = com.calvalio.pub.R.id.obratix_register_captchaDel;
        public static final int obratix_pointLayout = com.calvalio.pub.R.id.obratix_pointLayout;
        public static final int obratix_touristLimitLayout = com.calvalio.pub.R.id.obratix_touristLimitLayout;
        public static final int obratix_register_get_captchaLayout = com.calvalio.pub.R.id.obratix_register_get_captchaLayout;

        public static final int obratix_textview_login_forgetPwd = com.calvalio.pub.R.id.obratix_textview_login_forgetPwd;
        public static final int obratix_login_point_determine = com.calvalio.pub.R.id.obratix_login_point_determine;

        public static final int obratix_permittedMinorLayout = com.calvalio.pub.R.id.obratix_permittedMinorLayout;
        public static final int obratix_unpermittedMinorLayout = com.calvalio.pub.R.id.obratix_unpermittedMinorLayout;

        public static final int obratix_textview_login_toursitLogin = com.calvalio.pub.R.id.obratix_textview_login_toursitLogin;

        public static final int obratix_ll_apple = com.calvalio.pub.R.id.obratix_ll_apple;
        public static final int obratix_login_main = com.calvalio.pub.R.id.obratix_login_main;
        public static final int obratix_tourist_limit_name = com.calvalio.pub.R.id.obratix_tourist_limit_name;
        public static final int obratix_tourist_limit_content = com.calvalio.pub.R.id.obratix_tourist_limit_content;
        public static final int obratix_loginTitlebar = com.calvalio.pub.R.id.obratix_loginTitlebar;

        public static final int obratix_tipPaidLayout =  com.calvalio.pub.R.id.obratix_tipPaidLayout;

        public static final int obratix_login_usernameDel =  com.calvalio.pub.R.id.obratix_login_usernameDel;
        public static final int obratix_login_pwdDel =  com.calvalio.pub.R.id.obratix_login_pwdDel;

        public static final int obratix_tv_apple_reg =  com.calvalio.pub.R.id.obratix_tv_apple_reg;
        public static final int obratix_tv_apple_bili =  com.calvalio.pub.R.id.obratix_tv_apple_bili;
        public static final int obratix_tv_apple_findpwd =  com.calvalio.pub.R.id.obratix_tv_apple_findpwd;

        public static final int obratix_oneClickLoginLayout =  com.calvalio.pub.R.id.obratix_oneClickLoginLayout;
        public static final int obratix_textview_oneClickLogin_Info =  com.calvalio.pub.R.id.obratix_textview_oneClickLogin_Info;
        public static final int obratix_textview_oneClickLogin_switchUser =  com.calvalio.pub.R.id.obratix_textview_oneClickLogin_switchUser;
        public static final int obratix_one_click_login_ScrollView =  com.calvalio.pub.R.id.obratix_one_click_login_ScrollView;

        public static final int obratix_touristCaptchaLayout =  com.calvalio.pub.R.id.obratix_touristCaptchaLayout;

        public static final int obratix_reset_pwd_captchaDel =  com.calvalio.pub.R.id.obratix_reset_pwd_captchaDel;
        public static final int obratix_reset_pwd_usernameDel =  com.calvalio.pub.R.id.obratix_reset_pwd_usernameDel;

        public static final int obratix_textview_coupon_item =  com.calvalio.pub.R.id.obratix_textview_coupon_item;
        public static final int obratix_textview_coupon_time =  com.calvalio.pub.R.id.obratix_textview_coupon_time;
        public static final int obratix_textview_coupon_title =  com.calvalio.pub.R.id.obratix_textview_coupon_title;
        public static final int obratix_textview_coupon_title2 =  com.calvalio.pub.R.id.obratix_textview_coupon_title2;
        public static final int obratix_textview_coupon_title3 =  com.calvalio.pub.R.id.obratix_textview_coupon_title3;
        public static final int obratix_textview_coupon_title4 =  com.calvalio.pub.R.id.obratix_textview_coupon_title4;

        public static final int obratix_textview_quickRegister = com.calvalio.pub.R.id.obratix_textview_quickRegister;

        public static final int gsc_announcement_web = com.calvalio.pub.R.id.gsc_announcement_web;

    }

    public static final class drawable {

        public static final int obratix_agreement_topbar =  com.calvalio.pub.R.drawable.obratix_agreement_topbar;
        public static final int obratix_animate_progress_captch =  com.calvalio.pub.R.drawable.obratix_animate_progress_captch;

        public static final int obratix_arrow_down =  com.calvalio.pub.R.drawable.obratix_arrow_down;
        public static final int obratix_arrow_up = com.calvalio.pub.R.drawable.obratix_arrow_up;

        public static final int obratix_back_topbar_btn =  com.calvalio.pub.R.drawable.obratix_back_topbar_btn;
        public static final int obratix_back_topbar_btn_nor =  com.calvalio.pub.R.drawable.obratix_back_topbar_btn_nor;
        public static final int obratix_back_topbar_btn_press =  com.calvalio.pub.R.drawable.obratix_back_topbar_btn_press;
        public static final int obratix_bg =  com.calvalio.pub.R.drawable.obratix_bg;
        public static final int obratix_bg_head =  com.calvalio.pub.R.drawable.obratix_bg_head;
        public static final int obratix_bg_input =  com.calvalio.pub.R.drawable.obratix_bg_input;
        public static final int obratix_bg_prompt =  com.calvalio.pub.R.drawable.obratix_bg_prompt;
        public static final int obratix_bg_input_normal =  com.calvalio.pub.R.drawable.obratix_bg_input_normal;
        public static final int obratix_bg_launch = com.calvalio.pub.R.drawable.obratix_bg_launch;
        public static final int obratix_bottom =  com.calvalio.pub.R.drawable.obratix_bottom;
        public static final int obratix_btn_back =  com.calvalio.pub.R.drawable.obratix_btn_back;

        public static final int obratix_btn_confirm_selector =  com.calvalio.pub.R.drawable.obratix_btn_confirm_selector;
        public static final int obratix_btn_confirm_highlight =  com.calvalio.pub.R.drawable.obratix_btn_confirm_highlight;
        public static final int obratix_btn_confirm =  com.calvalio.pub.R.drawable.obratix_btn_confirm;
        public static final int obratix_btn_login_press =  com.calvalio.pub.R.drawable.obratix_btn_login_press;
        public static final int obratix_btn_login_nor =  com.calvalio.pub.R.drawable.obratix_btn_login_nor;
        public static final int obratix_btn_reg =  com.calvalio.pub.R.drawable.obratix_btn_reg;
        public static final int obratix_btn_reg_selector =  com.calvalio.pub.R.drawable.obratix_btn_reg_selector;
        public static final int obratix_btn_reg_nor =  com.calvalio.pub.R.drawable.obratix_btn_reg_nor;
        public static final int obratix_btn_reg_press =  com.calvalio.pub.R.drawable.obratix_btn_reg_press;


        public static final int obratix_btn_pressed =  com.calvalio.pub.R.drawable.obratix_btn_pressed;
        public static final int obratix_btn_unpressed =  com.calvalio.pub.R.drawable.obratix_btn_unpressed;

        public static final int obratix_apple =  com.calvalio.pub.R.drawable.obratix_apple;

        public static final int bili_small_logo = com.calvalio.pub.R.drawable.bili_small_logo;

    }
}
