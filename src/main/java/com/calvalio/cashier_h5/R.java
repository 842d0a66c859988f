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

        public static final int gsc_web_container_loading = com.calvalio.pub.R.drawable.gsc_web_container_loading;
        public static final int gsc_web_container_view_back = com.calvalio.pub.R.drawable.gsc_web_container_view_back;
        public static final int gsc_web_container_view_close = com.calvalio.pub.R.drawable.gsc_web_container_view_close;
        public static final int gsc_web_container_view_forward = com.calvalio.pub.R.drawable.gsc_web_container_view_forward;
        public static final int gsc_web_container_view_refresh = com.calvalio.pub.R.drawable.gsc_web_container_view_refresh;
        public static final int sharejoy_logo = com.calvalio.pub.R.drawable.sharejoy_logo;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = com.calvalio.pub.R.dimen.activity_vertical_margin;
        public static final int activity_horizontal_margin = com.calvalio.pub.R.dimen.activity_horizontal_margin;

        /**
         * Bsgame default text size
         */
        public static final int obratix_text_size = com.calvalio.pub.R.dimen.obratix_text_size;

        /**
         * Bsgame edittext default text size
         */
        public static final int obratix_input_text_size = com.calvalio.pub.R.dimen.obratix_input_text_size;

        public static final int gsc_dimen_dp_line = com.calvalio.pub.R.dimen.gsc_dimen_dp_line;

        public static final int gsc_dimen_dp_line_su = com.calvalio.pub.R.dimen.gsc_dimen_dp_line_su;
        /**
         * 2dp
         */
        public static final int gsc_dimen_dp_2 = com.calvalio.pub.R.dimen.gsc_dimen_dp_2;

        /**
         * 3dp
         */
        public static final int gsc_dimen_dp_3 = com.calvalio.pub.R.dimen.gsc_dimen_dp_3;
        /**
         * 4dp
         */
        public static final int gsc_dimen_dp_4 = com.calvalio.pub.R.dimen.gsc_dimen_dp_4;
        /**
         * 5dp
         */
        public static final int gsc_dimen_dp_5 = com.calvalio.pub.R.dimen.gsc_dimen_dp_5;
        /**
         * 6dp
         */
        public static final int gsc_dimen_dp_6 = com.calvalio.pub.R.dimen.gsc_dimen_dp_6;
        /**
         * 8dp
         */
        public static final int gsc_dimen_dp_8 = com.calvalio.pub.R.dimen.gsc_dimen_dp_8;
        /**
         * 10dp
         */
        public static final int gsc_dimen_dp_10 = com.calvalio.pub.R.dimen.gsc_dimen_dp_10;
        /**
         * 11dp
         */
        public static final int gsc_dimen_dp_11 = com.calvalio.pub.R.dimen.gsc_dimen_dp_11;
        /**
         * 12dp
         */
        public static final int gsc_dimen_dp_12 = com.calvalio.pub.R.dimen.gsc_dimen_dp_12;
        /**
         * 14dp
         */
        public static final int gsc_dimen_dp_14 = com.calvalio.pub.R.dimen.gsc_dimen_dp_14;
        /**
         * 15dp
         */
        public static final int gsc_dimen_dp_15 = com.calvalio.pub.R.dimen.gsc_dimen_dp_15;
        /**
         * 16dp
         */
        public static final int gsc_dimen_dp_16 = com.calvalio.pub.R.dimen.gsc_dimen_dp_16;
        /**
         * 17dp
         */
        public static final int gsc_dimen_dp_17 = com.calvalio.pub.R.dimen.gsc_dimen_dp_17;
        /**
         * 18dp
         */
        public static final int gsc_dimen_dp_18 = com.calvalio.pub.R.dimen.gsc_dimen_dp_18;
        /**
         * 20dp
         */
        public static final int gsc_dimen_dp_20 = com.calvalio.pub.R.dimen.gsc_dimen_dp_20;
        /**
         * 22dp
         */
        public static final int gsc_dimen_dp_22 = com.calvalio.pub.R.dimen.gsc_dimen_dp_22;
        /**
         * 23dp
         */
        public static final int gsc_dimen_dp_23 = com.calvalio.pub.R.dimen.gsc_dimen_dp_23;
        /**
         * 24dp
         */
        public static final int gsc_dimen_dp_24 = com.calvalio.pub.R.dimen.gsc_dimen_dp_24;

        /**
         * 26dp
         */
        public static final int gsc_dimen_dp_26 = com.calvalio.pub.R.dimen.gsc_dimen_dp_26;
        /**
         * 27dp
         */
        public static final int gsc_dimen_dp_27 = com.calvalio.pub.R.dimen.gsc_dimen_dp_27;
        /**
         * 28dp
         */
        public static final int gsc_dimen_dp_28 = com.calvalio.pub.R.dimen.gsc_dimen_dp_28;
        /**
         * 30dp
         */
        public static final int gsc_dimen_dp_30 = com.calvalio.pub.R.dimen.gsc_dimen_dp_30;
        /**
         * 33dp
         */
        public static final int gsc_dimen_dp_33 = com.calvalio.pub.R.dimen.gsc_dimen_dp_33;
        /**
         * 34dp
         */
        public static final int gsc_dimen_dp_34 = com.calvalio.pub.R.dimen.gsc_dimen_dp_34;
        /**
         * 35dp
         */
        public static final int gsc_dimen_dp_35 = com.calvalio.pub.R.dimen.gsc_dimen_dp_35;
        /**
         * 36dp
         */
        public static final int gsc_dimen_dp_36 = com.calvalio.pub.R.dimen.gsc_dimen_dp_36;

        /**
         * 38dp
         */
        public static final int gsc_dimen_dp_38 = com.calvalio.pub.R.dimen.gsc_dimen_dp_38;
        /**
         * 40dp
         */
        public static final int gsc_dimen_dp_40 = com.calvalio.pub.R.dimen.gsc_dimen_dp_40;
        /**
         * 42dp
         */
        public static final int gsc_dimen_dp_42 = com.calvalio.pub.R.dimen.gsc_dimen_dp_42;

        /**
         * 43dp
         */
        public static final int gsc_dimen_dp_43 = com.calvalio.pub.R.dimen.gsc_dimen_dp_43;
        /**
         * 44dp
         */
        public static final int gsc_dimen_dp_44 = com.calvalio.pub.R.dimen.gsc_dimen_dp_44;

        /**
         * 45dp
         */
        public static final int gsc_dimen_dp_45 = com.calvalio.pub.R.dimen.gsc_dimen_dp_45;
        /**
         * 46dp
         */
        public static final int gsc_dimen_dp_46 = com.calvalio.pub.R.dimen.gsc_dimen_dp_46;
        /**
         * 48dp
         */
        public static final int gsc_dimen_dp_48 = com.calvalio.pub.R.dimen.gsc_dimen_dp_48;
        /**
         * 50dp
         */
        public static final int gsc_dimen_dp_50 = com.calvalio.pub.R.dimen.gsc_dimen_dp_50;
        /**
         * 52dp
         */
        public static final int gsc_dimen_dp_52 = com.calvalio.pub.R.dimen.gsc_dimen_dp_52;
        /**
         * 54dp
         */
        public static final int gsc_dimen_dp_54 = com.calvalio.pub.R.dimen.gsc_dimen_dp_54;

        /**
         * 56dp
         */
        public static final int gsc_dimen_dp_56 = com.calvalio.pub.R.dimen.gsc_dimen_dp_56;
        /**
         * 58dp
         */
        public static final int gsc_dimen_dp_58 = com.calvalio.pub.R.dimen.gsc_dimen_dp_58;
        /**
         * 60dp
         */
        public static final int gsc_dimen_dp_60 = com.calvalio.pub.R.dimen.gsc_dimen_dp_60;
        /**
         * 62dp
         */
        public static final int gsc_dimen_dp_62 = com.calvalio.pub.R.dimen.gsc_dimen_dp_62;
        /**
         * 64dp
         */
        public static final int gsc_dimen_dp_64 = com.calvalio.pub.R.dimen.gsc_dimen_dp_64;
        /**
         * 67dp
         */
        public static final int gsc_dimen_dp_67 = com.calvalio.pub.R.dimen.gsc_dimen_dp_67;
        /**
         * 69dp
         */
        public static final int gsc_dimen_dp_69 = com.calvalio.pub.R.dimen.gsc_dimen_dp_69;
        /**
         * 70dp
         */
        public static final int gsc_dimen_dp_70 = com.calvalio.pub.R.dimen.gsc_dimen_dp_70;
        /**
         * 73dp
         */
        public static final int gsc_dimen_dp_73 = com.calvalio.pub.R.dimen.gsc_dimen_dp_73;
        /**
         * 77dp
         */
        public static final int gsc_dimen_dp_77 = com.calvalio.pub.R.dimen.gsc_dimen_dp_77;
        /**
         * 80dp
         */
        public static final int gsc_dimen_dp_80 = com.calvalio.pub.R.dimen.gsc_dimen_dp_80;
        /**
         * 82dp
         */
        public static final int gsc_dimen_dp_82 = com.calvalio.pub.R.dimen.gsc_dimen_dp_82;
        /**
         * 84dp
         */
        public static final int gsc_dimen_dp_84 = com.calvalio.pub.R.dimen.gsc_dimen_dp_84;
        /**
         * 86dp
         */
        public static final int gsc_dimen_dp_86 = com.calvalio.pub.R.dimen.gsc_dimen_dp_86;
        /**
         * 88dp
         */
        public static final int gsc_dimen_dp_88 = com.calvalio.pub.R.dimen.gsc_dimen_dp_88;
        /**
         * 90dp
         */
        public static final int gsc_dimen_dp_90 = com.calvalio.pub.R.dimen.gsc_dimen_dp_90;

        /**
         * 96dp
         */
        public static final int gsc_dimen_dp_96 = com.calvalio.pub.R.dimen.gsc_dimen_dp_96;
        /**
         * 100dp
         */
        public static final int gsc_dimen_dp_100 = com.calvalio.pub.R.dimen.gsc_dimen_dp_100;
        /**
         * 102dp
         */
        public static final int gsc_dimen_dp_102 = com.calvalio.pub.R.dimen.gsc_dimen_dp_102;

        /**
         * 105dp
         */
        public static final int gsc_dimen_dp_105 = com.calvalio.pub.R.dimen.gsc_dimen_dp_105;
        /**
         * 109dp
         */
        public static final int gsc_dimen_dp_109 = com.calvalio.pub.R.dimen.gsc_dimen_dp_109;
        /**
         * 110dp
         */
        public static final int gsc_dimen_dp_110 = com.calvalio.pub.R.dimen.gsc_dimen_dp_110;
        /**
         * 113dp
         */
        public static final int gsc_dimen_dp_113 = com.calvalio.pub.R.dimen.gsc_dimen_dp_113;
        /**
         * 116dp
         */
        public static final int gsc_dimen_dp_116 = com.calvalio.pub.R.dimen.gsc_dimen_dp_116;
        /**
         * 120dp
         */
        public static final int gsc_dimen_dp_120 = com.calvalio.pub.R.dimen.gsc_dimen_dp_120;
        /**
         * 122dp
         */
        public static final int gsc_dimen_dp_122 = com.calvalio.pub.R.dimen.gsc_dimen_dp_122;
        /**
         * 125dp
         */
        public static final int gsc_dimen_dp_125 = com.calvalio.pub.R.dimen.gsc_dimen_dp_125;
        /**
         * 128dp
         */
        public static final int gsc_dimen_dp_128 = com.calvalio.pub.R.dimen.gsc_dimen_dp_128;

        /**
         * 140dp
         */
        public static final int gsc_dimen_dp_140 = com.calvalio.pub.R.dimen.gsc_dimen_dp_140;
        /**
         * 144dp
         */
        public static final int gsc_dimen_dp_144 = com.calvalio.pub.R.dimen.gsc_dimen_dp_144;
        /**
         * 150dp
         */
        public static final int gsc_dimen_dp_150 = com.calvalio.pub.R.dimen.gsc_dimen_dp_150;
        /**
         * 154dp
         */
        public static final int gsc_dimen_dp_154 = com.calvalio.pub.R.dimen.gsc_dimen_dp_154;
        /**
         * 160dp
         */
        public static final int gsc_dimen_dp_160 = com.calvalio.pub.R.dimen.gsc_dimen_dp_160;
        /**
         * 173dp
         */
        public static final int gsc_dimen_dp_173 = com.calvalio.pub.R.dimen.gsc_dimen_dp_173;

        /**
         * 177dp
         */
        public static final int gsc_dimen_dp_177 = com.calvalio.pub.R.dimen.gsc_dimen_dp_177;
        /**
         * 178dp
         */
        public static final int gsc_dimen_dp_178 = com.calvalio.pub.R.dimen.gsc_dimen_dp_178;
        /**
         * 180dp
         */
        public static final int gsc_dimen_dp_180 = com.calvalio.pub.R.dimen.gsc_dimen_dp_180;

        /**
         * 184dp
         */
        public static final int gsc_dimen_dp_184 = com.calvalio.pub.R.dimen.gsc_dimen_dp_184;
        /**
         * 200dp
         */
        public static final int gsc_dimen_dp_200 = com.calvalio.pub.R.dimen.gsc_dimen_dp_200;
        /**
         * 210dp
         */
        public static final int gsc_dimen_dp_210 = com.calvalio.pub.R.dimen.gsc_dimen_dp_210;
        /**
         * 212dp
         */
        public static final int gsc_dimen_dp_212 = com.calvalio.pub.R.dimen.gsc_dimen_dp_212;
        /**
         * 218dp
         */
        public static final int gsc_dimen_dp_218 = com.calvalio.pub.R.dimen.gsc_dimen_dp_218;
        /**
         * 220dp
         */
        public static final int gsc_dimen_dp_220 = com.calvalio.pub.R.dimen.gsc_dimen_dp_220;
        /**
         * 225dp
         */
        public static final int gsc_dimen_dp_225 = com.calvalio.pub.R.dimen.gsc_dimen_dp_225;
        /**
         * 230dp
         */
        public static final int gsc_dimen_dp_230 = com.calvalio.pub.R.dimen.gsc_dimen_dp_230;

        /**
         * 250dp
         */
        public static final int gsc_dimen_dp_250 = com.calvalio.pub.R.dimen.gsc_dimen_dp_250;
        /**
         * 252dp
         */
        public static final int gsc_dimen_dp_252 = com.calvalio.pub.R.dimen.gsc_dimen_dp_252;

        /**
         * 248dp
         */
        public static final int gsc_dimen_dp_248 = com.calvalio.pub.R.dimen.gsc_dimen_dp_248;
        /**
         * 258dp
         */
        public static final int gsc_dimen_dp_258 = com.calvalio.pub.R.dimen.gsc_dimen_dp_258;
        /**
         * 260dp
         */
        public static final int gsc_dimen_dp_260 = com.calvalio.pub.R.dimen.gsc_dimen_dp_260;
        /**
         * 272dp
         */
        public static final int gsc_dimen_dp_272 = com.calvalio.pub.R.dimen.gsc_dimen_dp_272;
        /**
         * 280dp
         */
        public static final int gsc_dimen_dp_280 = com.calvalio.pub.R.dimen.gsc_dimen_dp_280;

        /**
         * 312dp
         */
        public static final int gsc_dimen_dp_312 = com.calvalio.pub.R.dimen.gsc_dimen_dp_312;
        /**
         * 320dp
         */
        public static final int gsc_dimen_dp_320 = com.calvalio.pub.R.dimen.gsc_dimen_dp_320;

        /**
         * 345dp
         */
        public static final int gsc_dimen_dp_345 = com.calvalio.pub.R.dimen.gsc_dimen_dp_345;

        /**
         * 355dp
         */
        public static final int gsc_dimen_dp_355 = com.calvalio.pub.R.dimen.gsc_dimen_dp_355;
        /**
         * 360dp
         */
        public static final int gsc_dimen_dp_360 = com.calvalio.pub.R.dimen.gsc_dimen_dp_360;

        /**
         * 370dp
         */
        public static final int gsc_dimen_dp_370 = com.calvalio.pub.R.dimen.gsc_dimen_dp_370;

        /**
         * 450dp
         */
        public static final int gsc_dimen_dp_450 = com.calvalio.pub.R.dimen.gsc_dimen_dp_450;
        /**
         * 486dp
         */
        public static final int gsc_dimen_dp_486 = com.calvalio.pub.R.dimen.gsc_dimen_dp_486;
        /**
         * 516dp
         */
        public static final int gsc_dimen_dp_516 = com.calvalio.pub.R.dimen.gsc_dimen_dp_516;
        /**
         * 576dp
         */
        public static final int gsc_dimen_dp_576 = com.calvalio.pub.R.dimen.gsc_dimen_dp_576;

        /**
         * 10sp
         */
        public static final int gsc_dimen_sp_10 = com.calvalio.pub.R.dimen.gsc_dimen_sp_10;
        /**
         * 11sp
         */
        public static final int gsc_dimen_sp_11 = com.calvalio.pub.R.dimen.gsc_dimen_sp_11;
        /**
         * 12sp
         */
        public static final int gsc_dimen_sp_12 = com.calvalio.pub.R.dimen.gsc_dimen_sp_12;

        /**
         * 14sp
         */
        public static final int gsc_dimen_sp_14 = com.calvalio.pub.R.dimen.gsc_dimen_sp_14;

        /**
         * 16sp
         */
        public static final int gsc_dimen_sp_16 = com.calvalio.pub.R.dimen.gsc_dimen_sp_16;

        /**
         * 18sp
         */
        public static final int gsc_dimen_sp_18 = com.calvalio.pub.R.dimen.gsc_dimen_sp_18;
        /**
         * 24sp
         */
        public static final int gsc_dimen_sp_24 = com.calvalio.pub.R.dimen.gsc_dimen_sp_24;

        /**
         * 36sp
         */
        public static final int gsc_dimen_sp_36 = com.calvalio.pub.R.dimen.gsc_dimen_sp_36;
        /**
         * 48sp
         */
        public static final int gsc_dimen_sp_48 = com.calvalio.pub.R.dimen.gsc_dimen_sp_48;

        /**
         * 16dp
         */
        public static final int jig_dimen_dp_16 = com.calvalio.pub.R.dimen.jig_dimen_dp_16;
        /**
         * 20dp
         */
        public static final int jig_dimen_dp_20 = com.calvalio.pub.R.dimen.jig_dimen_dp_20;
        /**
         * 30dp
         */
        public static final int jig_dimen_dp_30 = com.calvalio.pub.R.dimen.jig_dimen_dp_30;
        /**
         * 36dp
         */
        public static final int jig_dimen_dp_36 = com.calvalio.pub.R.dimen.jig_dimen_dp_36;

        /**
         * 48dp
         */
        public static final int jig_dimen_dp_48 = com.calvalio.pub.R.dimen.jig_dimen_dp_48;
        /**
         * 60dp
         */
        public static final int jig_dimen_dp_60 = com.calvalio.pub.R.dimen.jig_dimen_dp_60;
        /**
         * 80dp
         */
        public static final int jig_dimen_dp_80 = com.calvalio.pub.R.dimen.jig_dimen_dp_80;

        /**
         * 280dp
         */
        public static final int jig_dimen_dp_280 = com.calvalio.pub.R.dimen.jig_dimen_dp_280;

        /**
         * 14sp
         */
        public static final int jig_dimen_sp_14 = com.calvalio.pub.R.dimen.jig_dimen_sp_14;
        /**
         * 16sp
         */
        public static final int jig_dimen_sp_16 = com.calvalio.pub.R.dimen.jig_dimen_sp_16;
    }

    public static final class anim {
        public static final int obratix_animate_progress = com.calvalio.pub.R.anim.obratix_animate_progress;
        public static final int obratix_from_left = com.calvalio.pub.R.anim.obratix_from_left;
        public static final int obratix_from_right = com.calvalio.pub.R.anim.obratix_from_right;
        public static final int obratix_from_top = com.calvalio.pub.R.anim.obratix_from_top;
        public static final int obratix_loading = com.calvalio.pub.R.anim.obratix_loading;
        public static final int obratix_to_left = com.calvalio.pub.R.anim.obratix_to_left;
        public static final int obratix_to_right = com.calvalio.pub.R.anim.obratix_to_right;
        public static final int obratix_to_top = com.calvalio.pub.R.anim.obratix_to_top;
        public static final int gsc_anim_fade_in = com.calvalio.pub.R.anim.gsc_anim_fade_in;
        public static final int gsc_anim_fade_out = com.calvalio.pub.R.anim.gsc_anim_fade_out;
        public static final int gsc_anim_pop_enter = com.calvalio.pub.R.anim.gsc_anim_pop_enter;
        public static final int gsc_anim_pop_exit = com.calvalio.pub.R.anim.gsc_anim_pop_exit;
        public static final int gsc_from_top = com.calvalio.pub.R.anim.gsc_from_top;
        public static final int gsc_no = com.calvalio.pub.R.anim.gsc_no;
        public static final int gsc_slide_in_left = com.calvalio.pub.R.anim.gsc_slide_in_left;
        public static final int gsc_slide_in_right = com.calvalio.pub.R.anim.gsc_slide_in_right;
        public static final int gsc_slide_out_left = com.calvalio.pub.R.anim.gsc_slide_out_left;
        public static final int gsc_slide_out_right = com.calvalio.pub.R.anim.gsc_slide_out_right;
        public static final int gsc_to_top = com.calvalio.pub.R.anim.gsc_to_top;
    }

    public static final class attr {
        public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;
        public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;
        public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;
        public static final int font = com.calvalio.pub.R.attr.font;
        public static final int gs_corner = com.calvalio.pub.R.attr.gs_corner;
        public static final int gs_isChecked = com.calvalio.pub.R.attr.gs_isChecked;
        public static final int gs_pressBgc = com.calvalio.pub.R.attr.gs_pressBgc;
        public static final int gs_text = com.calvalio.pub.R.attr.gs_text;
        public static final int obratix_dc_themetwo_info_text_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_info_text_style;
        public static final int obratix_item_user_text_style = com.calvalio.pub.R.attr.obratix_item_user_text_style;
        public static final int obratix_switch_img_launch_rev = com.calvalio.pub.R.attr.obratix_switch_img_launch_rev;
        public static final int obratix_switch_img_hide = com.calvalio.pub.R.attr.obratix_switch_img_hide;
        public static final int obratix_basic_editText_style = com.calvalio.pub.R.attr.obratix_basic_editText_style;
        public static final int obratix_switchButton_thumb_normal = com.calvalio.pub.R.attr.obratix_switchButton_thumb_normal;
        public static final int obratix_info_text_style = com.calvalio.pub.R.attr.obratix_info_text_style;
        public static final int obratix_switchButton_frame = com.calvalio.pub.R.attr.obratix_switchButton_frame;
        public static final int obratix_text_image_style = com.calvalio.pub.R.attr.obratix_text_image_style;
        public static final int obratix_welcome_change_style = com.calvalio.pub.R.attr.obratix_welcome_change_style;
        public static final int obratix_passwordLayout_edit_text = com.calvalio.pub.R.attr.obratix_passwordLayout_edit_text;
        public static final int obratix_dc_themeone_close_button_style = com.calvalio.pub.R.attr.obratix_dc_themeone_close_button_style;
        public static final int obratix_close_button_style = com.calvalio.pub.R.attr.obratix_close_button_style;
        public static final int obratix_switchButton_mask = com.calvalio.pub.R.attr.obratix_switchButton_mask;
        public static final int obratix_main_background = com.calvalio.pub.R.attr.obratix_main_background;
        public static final int obratix_roundImageView_type = com.calvalio.pub.R.attr.obratix_roundImageView_type;
        public static final int obratix_confirm_button_style = com.calvalio.pub.R.attr.obratix_confirm_button_style;
        public static final int obratix_info_name_style = com.calvalio.pub.R.attr.obratix_info_name_style;
        public static final int obratix_switch_frame = com.calvalio.pub.R.attr.obratix_switch_frame;
        public static final int obratix_reg_button_style = com.calvalio.pub.R.attr.obratix_reg_button_style;
        public static final int obratix_dc_themeone_back_button_style = com.calvalio.pub.R.attr.obratix_dc_themeone_back_button_style;
        public static final int obratix_switch_img_launch = com.calvalio.pub.R.attr.obratix_switch_img_launch;
        public static final int obratix_basic_text_style = com.calvalio.pub.R.attr.obratix_basic_text_style;
        public static final int obratix_dc_themeone_confirm_button_style = com.calvalio.pub.R.attr.obratix_dc_themeone_confirm_button_style;
        public static final int obratix_agree_text_style = com.calvalio.pub.R.attr.obratix_agree_text_style;
        public static final int obratix_switch_img_show = com.calvalio.pub.R.attr.obratix_switch_img_show;
        public static final int obratix_dc_themetwo_close_button_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_close_button_style;
        public static final int obratix_editText_style = com.calvalio.pub.R.attr.obratix_editText_style;
        public static final int obratix_dc_themeone_basic_text_style = com.calvalio.pub.R.attr.obratix_dc_themeone_basic_text_style;
        public static final int obratix_img_user = com.calvalio.pub.R.attr.obratix_img_user;
        public static final int obratix_switch_background = com.calvalio.pub.R.attr.obratix_switch_background;
        public static final int obratix_welcome_head_image_style = com.calvalio.pub.R.attr.obratix_welcome_head_image_style;
        public static final int obratix_dc_themetwo_title_text_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_title_text_style;
        public static final int obratix_dc_themetwo_confirm_button_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_confirm_button_style;
        public static final int obratix_dc_themetwo_title_logo_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_title_logo_style;
        public static final int obratix_text_no_image_style = com.calvalio.pub.R.attr.obratix_text_no_image_style;
        public static final int obratix_switchButton_thumb_highlight = com.calvalio.pub.R.attr.obratix_switchButton_thumb_highlight;
        public static final int obratix_switch_thumb_heightlight = com.calvalio.pub.R.attr.obratix_switch_thumb_heightlight;
        public static final int obratix_title_text_style = com.calvalio.pub.R.attr.obratix_title_text_style;
        public static final int obratix_switch_mask = com.calvalio.pub.R.attr.obratix_switch_mask;
        public static final int obratix_roundImageView_borderRadius = com.calvalio.pub.R.attr.obratix_roundImageView_borderRadius;
        public static final int obratix_switchButton_background = com.calvalio.pub.R.attr.obratix_switchButton_background;
        public static final int obratix_basic_checkbox_style = com.calvalio.pub.R.attr.obratix_basic_checkbox_style;
        public static final int obratix_dc_themeone_main_background = com.calvalio.pub.R.attr.obratix_dc_themeone_main_background;
        public static final int obratix_basic_editText_nobackground_style = com.calvalio.pub.R.attr.obratix_basic_editText_nobackground_style;
        public static final int obratix_img_password = com.calvalio.pub.R.attr.obratix_img_password;
        public static final int obratix_switchImage_img_hide = com.calvalio.pub.R.attr.obratix_switchImage_img_hide;
        public static final int obratix_title_logo_style = com.calvalio.pub.R.attr.obratix_title_logo_style;
        public static final int obratix_switchImage_img_show = com.calvalio.pub.R.attr.obratix_switchImage_img_show;
        public static final int obratix_checkbox_style = com.calvalio.pub.R.attr.obratix_checkbox_style;
        public static final int obratix_dc_themetwo_main_background = com.calvalio.pub.R.attr.obratix_dc_themetwo_main_background;
        public static final int obratix_dc_themetwo_back_button_style = com.calvalio.pub.R.attr.obratix_dc_themetwo_back_button_style;
        public static final int obratix_dc_themeone_title_logo_style = com.calvalio.pub.R.attr.obratix_dc_themeone_title_logo_style;
        public static final int obratix_alignTextView_align = com.calvalio.pub.R.attr.obratix_alignTextView_align;
        public static final int obratix_back_button_style = com.calvalio.pub.R.attr.obratix_back_button_style;
        public static final int obratix_checkBoxAgreeLayout_checkbox = com.calvalio.pub.R.attr.obratix_checkBoxAgreeLayout_checkbox;
        public static final int obratix_checkBoxAgreeLayout_text = com.calvalio.pub.R.attr.obratix_checkBoxAgreeLayout_text;
        public static final int obratix_dc_themeone_title_text_style = com.calvalio.pub.R.attr.obratix_dc_themeone_title_text_style;
        public static final int obratix_img_email = com.calvalio.pub.R.attr.obratix_img_email;
        public static final int obratix_switch_thumb_normal = com.calvalio.pub.R.attr.obratix_switch_thumb_normal;
    }

    public static final class color {
        public static final int obratix_BgColor = com.calvalio.pub.R.color.obratix_BgColor;
        public static final int ToastBgColor = com.calvalio.pub.R.color.ToastBgColor;
        public static final int obratix_ToastBgColor = com.calvalio.pub.R.color.obratix_ToastBgColor;
        public static final int obratix_text_23ADE5 = com.calvalio.pub.R.color.obratix_text_23ADE5;
        public static final int obratix_text_agree_color = com.calvalio.pub.R.color.obratix_text_agree_color;
        public static final int obratix_text_auth_first = com.calvalio.pub.R.color.obratix_text_auth_first;
        public static final int obratix_text_auth_second = com.calvalio.pub.R.color.obratix_text_auth_second;
        public static final int obratix_text_666666 = com.calvalio.pub.R.color.obratix_text_666666;
        public static final int obratix_text_F2F2F2 = com.calvalio.pub.R.color.obratix_text_F2F2F2;
        public static final int obratix_text_99A2AA = com.calvalio.pub.R.color.obratix_text_99A2AA;
        public static final int obratix_text_999999 = com.calvalio.pub.R.color.obratix_text_999999;
        public static final int obratix_TextColorBlack = com.calvalio.pub.R.color.obratix_TextColorBlack;
        public static final int obratix_TextColorWhite = com.calvalio.pub.R.color.obratix_TextColorWhite;
        public static final int obratix_TextColorGray = com.calvalio.pub.R.color.obratix_TextColorGray;
        public static final int obratix_ToastTextColorWhite = com.calvalio.pub.R.color.obratix_ToastTextColorWhite;
        public static final int obratix_title_bar = com.calvalio.pub.R.color.obratix_title_bar;
        public static final int obratix_text_color = com.calvalio.pub.R.color.obratix_text_color;
        public static final int obratix_thin_color = com.calvalio.pub.R.color.obratix_thin_color;
        public static final int obratix_main_bg = com.calvalio.pub.R.color.obratix_main_bg;
        public static final int obratix_dc_main_bg = com.calvalio.pub.R.color.obratix_dc_main_bg;
        public static final int obratix_dc_btn_color = com.calvalio.pub.R.color.obratix_dc_btn_color;
        public static final int obratix_text_title_color = com.calvalio.pub.R.color.obratix_text_title_color;
        public static final int obratix_dc_text_title_color = com.calvalio.pub.R.color.obratix_dc_text_title_color;
        public static final int obratix_dc_themeone_text_title_color = com.calvalio.pub.R.color.obratix_dc_themeone_text_title_color;
        public static final int obratix_dc_thin_color = com.calvalio.pub.R.color.obratix_dc_thin_color;
        public static final int obratix_dc_text_anti_color = com.calvalio.pub.R.color.obratix_dc_text_anti_color;
        public static final int obratix_dc_text_info_color = com.calvalio.pub.R.color.obratix_dc_text_info_color;
        public static final int obratix_dc_text_color = com.calvalio.pub.R.color.obratix_dc_text_color;
        public static final int obratix_dc_transparent = com.calvalio.pub.R.color.obratix_dc_transparent;
        public static final int obratix_dcn_transparent = com.calvalio.pub.R.color.obratix_dcn_transparent;
        public static final int obratix_text_info_color = com.calvalio.pub.R.color.obratix_text_info_color;
        public static final int obratix_text_reg_color = com.calvalio.pub.R.color.obratix_text_reg_color;
        public static final int obratix_text_name_color = com.calvalio.pub.R.color.obratix_text_name_color;
        public static final int obratix_service_text_color = com.calvalio.pub.R.color.obratix_service_text_color;
        public static final int obratix_screen_bg_color = com.calvalio.pub.R.color.obratix_screen_bg_color;
        public static final int obratix_white = com.calvalio.pub.R.color.obratix_white;
        public static final int obratix_gray = com.calvalio.pub.R.color.obratix_gray;
        public static final int obratix_trans_color = com.calvalio.pub.R.color.obratix_trans_color;
        public static final int obratix_transparent = com.calvalio.pub.R.color.obratix_transparent;
        public static final int obratix_custom_dialog_bg = com.calvalio.pub.R.color.obratix_custom_dialog_bg;
        public static final int obratix_btn_color = com.calvalio.pub.R.color.obratix_btn_color;
        public static final int obratix_test_color = com.calvalio.pub.R.color.obratix_test_color;
        public static final int cs_blue = com.calvalio.pub.R.color.cs_blue;
        public static final int cs_gray = com.calvalio.pub.R.color.cs_gray;
        public static final int cs_light_blue = com.calvalio.pub.R.color.cs_light_blue;
        public static final int cs_light_gray = com.calvalio.pub.R.color.cs_light_gray;
        public static final int cs_text_primary = com.calvalio.pub.R.color.cs_text_primary;
        public static final int cs_text_secondary = com.calvalio.pub.R.color.cs_text_secondary;
        public static final int cs_translucent_gray = com.calvalio.pub.R.color.cs_translucent_gray;
        public static final int pay_TextColorWhite = com.calvalio.pub.R.color.pay_TextColorWhite;
        public static final int pay_TextColorBlack = com.calvalio.pub.R.color.pay_TextColorBlack;
        public static final int level_best_color = com.calvalio.pub.R.color.level_best_color;
        public static final int level_high_color = com.calvalio.pub.R.color.level_high_color;
        public static final int level_middle_color = com.calvalio.pub.R.color.level_middle_color;
        public static final int level_normal_color = com.calvalio.pub.R.color.level_normal_color;
        public static final int level_frozen_color = com.calvalio.pub.R.color.level_frozen_color;
        public static final int pay_dialog_tiltle_blue = com.calvalio.pub.R.color.pay_dialog_tiltle_blue;
        public static final int gsc_color_00000000 = com.calvalio.pub.R.color.gsc_color_00000000;
        public static final int gsc_color_ff202125 = com.calvalio.pub.R.color.gsc_color_ff202125;
        public static final int gsc_color_1E4FBDEA = com.calvalio.pub.R.color.gsc_color_1E4FBDEA;
        public static final int gsc_color_FFEFEFEF = com.calvalio.pub.R.color.gsc_color_FFEFEFEF;
        public static final int gsc_color_FFBEC5D3 = com.calvalio.pub.R.color.gsc_color_FFBEC5D3;
        public static final int gsc_color_FF23ADE5 = com.calvalio.pub.R.color.gsc_color_FF23ADE5;
        public static final int gsc_color_FF20AAE2 = com.calvalio.pub.R.color.gsc_color_FF20AAE2;
        public static final int gsc_color_FFFE8E3F = com.calvalio.pub.R.color.gsc_color_FFFE8E3F;
        public static final int gsc_color_FFF04C49 = com.calvalio.pub.R.color.gsc_color_FFF04C49;
        public static final int gsc_color_FF333333 = com.calvalio.pub.R.color.gsc_color_FF333333;
        public static final int gsc_color_FFC0C0C0 = com.calvalio.pub.R.color.gsc_color_FFC0C0C0;
        public static final int gsc_color_FF3F3F3F = com.calvalio.pub.R.color.gsc_color_FF3F3F3F;
        public static final int gsc_color_FF212121 = com.calvalio.pub.R.color.gsc_color_FF212121;
        public static final int gsc_color_FF505050 = com.calvalio.pub.R.color.gsc_color_FF505050;
        public static final int gsc_color_FF99A2AA = com.calvalio.pub.R.color.gsc_color_FF99A2AA;
        public static final int gsc_color_FFF2F4F6 = com.calvalio.pub.R.color.gsc_color_FFF2F4F6;
        public static final int gsc_color_FFFFFFFF = com.calvalio.pub.R.color.gsc_color_FFFFFFFF;
        public static final int gsc_color_FF8D97AD = com.calvalio.pub.R.color.gsc_color_FF8D97AD;
        public static final int gsc_color_FFCCCCCC = com.calvalio.pub.R.color.gsc_color_FFCCCCCC;
        public static final int gsc_color_FF666666 = com.calvalio.pub.R.color.gsc_color_FF666666;
        public static final int gsc_color_FF999999 = com.calvalio.pub.R.color.gsc_color_FF999999;
        public static final int gsc_color_FFE7E7E7 = com.calvalio.pub.R.color.gsc_color_FFE7E7E7;
        public static final int gsc_color_FFDDDDDD = com.calvalio.pub.R.color.gsc_color_FFDDDDDD;
        public static final int gsc_color_FFF6FBFD = com.calvalio.pub.R.color.gsc_color_FFF6FBFD;
        public static final int gsc_color_FFDEF2FB = com.calvalio.pub.R.color.gsc_color_FFDEF2FB;
        public static final int gsc_color_FFEBEBEB = com.calvalio.pub.R.color.gsc_color_FFEBEBEB;
        public static final int gsc_color_FFAEB7C9 = com.calvalio.pub.R.color.gsc_color_FFAEB7C9;
        public static final int gsc_color_FF4FBDEA = com.calvalio.pub.R.color.gsc_color_FF4FBDEA;
        public static final int jig_FF20AAE2 = com.calvalio.pub.R.color.jig_FF20AAE2;
        public static final int jig_FF212121 = com.calvalio.pub.R.color.jig_FF212121;
        public static final int gsc_color_FF0F0F0F = com.calvalio.pub.R.color.gsc_color_FF0F0F0F;
        public static final int dark_text = com.calvalio.pub.R.color.dark_text;
    }

}
