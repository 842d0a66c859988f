package com.base.socializelib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int in = 0x7f010021;
        public static final int out = 0x7f010022;
        private anim() {}
    }

    public static final class color {
        public static final int bili_dynamic_main_color = 0x7f05001f;
        public static final int color_primary = 0x7f050054;
        public static final int color_primary_dark = 0x7f050055;
        public static final int share_item_text_color = 0x7f0500bb;
        public static final int share_line_color = 0x7f0500bc;
        public static final int share_title_text_color = 0x7f0500bd;
        public static final int socialize_FF20AAE2 = 0x7f0500be;
        public static final int socialize_FF212121 = 0x7f0500bf;
        public static final int socialize_FF505050 = 0x7f0500c0;
        public static final int socialize_FFC0C0C0 = 0x7f0500c1;
        public static final int socialize_gray = 0x7f0500c2;
        private color() {}
    }

    public static final class dimen {
        public static final int share_item_text_size = 0x7f0600e7;
        public static final int share_text_size = 0x7f0600e8;
        public static final int socialize_dimen_dp_16 = 0x7f0600e9;
        public static final int socialize_dimen_dp_20 = 0x7f0600ea;
        public static final int socialize_dimen_dp_280 = 0x7f0600eb;
        public static final int socialize_dimen_dp_30 = 0x7f0600ec;
        public static final int socialize_dimen_dp_36 = 0x7f0600ed;
        public static final int socialize_dimen_dp_48 = 0x7f0600ee;
        public static final int socialize_dimen_dp_60 = 0x7f0600ef;
        public static final int socialize_dimen_dp_80 = 0x7f0600f0;
        public static final int socialize_dimen_sp_14 = 0x7f0600f1;
        public static final int socialize_dimen_sp_16 = 0x7f0600f2;
        public static final int socialize_shareboard_size = 0x7f0600f3;
        private dimen() {}
    }

    public static final class drawable {
        public static final int bili_dynamic_ic_progress_bg = 0x7f070056;
        public static final int bili_dynamic_ic_progress_primary = 0x7f070057;
        public static final int bili_dynamic_ic_progress_secondary = 0x7f070058;
        public static final int bili_dynamic_layerlist_progress_horizontal = 0x7f070059;
        public static final int dt = 0x7f0700fe;
        public static final int qq = 0x7f070196;
        public static final int qzone = 0x7f070197;
        public static final int retry_btn_default = 0x7f070198;
        public static final int retry_btn_press = 0x7f070199;
        public static final int retry_btn_selector = 0x7f07019a;
        public static final int share_content_bg = 0x7f07019b;
        public static final int share_content_port_bg = 0x7f07019c;
        public static final int share_line_bg = 0x7f07019d;
        public static final int sina = 0x7f07019f;
        public static final int socialize_anim_loading = 0x7f0701a0;
        public static final int socialize_button_content_bg = 0x7f0701a1;
        public static final int socialize_close = 0x7f0701a2;
        public static final int socialize_dialog_loading = 0x7f0701a3;
        public static final int socialize_error_web = 0x7f0701a4;
        public static final int socialize_shadow = 0x7f0701a5;
        public static final int wechat = 0x7f0701aa;
        public static final int weibosdk_common_shadow_top = 0x7f0701ab;
        public static final int weibosdk_empty_failed = 0x7f0701ac;
        public static final int wxcircle = 0x7f0701ad;
        private drawable() {}
    }

    public static final class id {
        public static final int iv_socialize_apple_close = 0x7f0801da;
        public static final int socialize_bg = 0x7f080256;
        public static final int socialize_content_ll = 0x7f080257;
        public static final int socialize_dynamic_id = 0x7f080258;
        public static final int socialize_line = 0x7f080259;
        public static final int socialize_ll_error = 0x7f08025a;
        public static final int socialize_ll_load = 0x7f08025b;
        public static final int socialize_share_cancle = 0x7f08025c;
        public static final int socialize_share_hsv = 0x7f08025d;
        public static final int socialize_share_scorollView = 0x7f08025e;
        public static final int socialize_share_title = 0x7f08025f;
        public static final int socialize_shareboard_image = 0x7f080260;
        public static final int socialize_shareboard_pltform_name = 0x7f080261;
        public static final int tv_socialize_apple_title = 0x7f080346;
        public static final int tv_socialize_refresh_submit = 0x7f080347;
        public static final int wv_socialize_apple_login = 0x7f080366;
        private id() {}
    }

    public static final class layout {
        public static final int socialize_activity_apple_login = 0x7f0a00f1;
        public static final int socialize_share_item = 0x7f0a00f2;
        public static final int socialize_share_layout_l = 0x7f0a00f3;
        public static final int socialize_share_layout_p = 0x7f0a00f4;
        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0c0028;
        public static final int bili_dynamic_dialog_btn_i_know = 0x7f0c0029;
        public static final int bili_dynamic_dialog_btn_i_know_v2 = 0x7f0c002a;
        public static final int bili_dynamic_dialog_msg_request_storage_permissions = 0x7f0c002b;
        public static final int bili_dynamic_following_file_not_exit = 0x7f0c002c;
        public static final int bili_dynamic_following_version_not_support = 0x7f0c002d;
        public static final int bili_dynamic_no_support_type = 0x7f0c002e;
        public static final int bili_dynamic_not_support_type = 0x7f0c002f;
        public static final int bili_dynamic_upload_failure = 0x7f0c0030;
        public static final int login_failed = 0x7f0c0372;
        public static final int login_sdk_invalidParam = 0x7f0c0373;
        public static final int login_sdk_not_install = 0x7f0c0374;
        public static final int share_sdk_close = 0x7f0c037a;
        public static final int share_sdk_error = 0x7f0c037b;
        public static final int share_sdk_image_failed = 0x7f0c037c;
        public static final int share_sdk_invalidParam = 0x7f0c037d;
        public static final int share_sdk_not_install = 0x7f0c037e;
        public static final int share_sdk_success = 0x7f0c037f;
        public static final int share_text_cancle = 0x7f0c0380;
        public static final int share_text_dt = 0x7f0c0381;
        public static final int share_text_qq = 0x7f0c0382;
        public static final int share_text_qq_zone = 0x7f0c0383;
        public static final int share_text_sina = 0x7f0c0384;
        public static final int share_text_title = 0x7f0c0385;
        public static final int share_text_weixin = 0x7f0c0386;
        public static final int share_text_weixin_circle = 0x7f0c0387;
        public static final int socialize_refresh_ui = 0x7f0c0388;
        public static final int socialize_retry_net = 0x7f0c0389;
        private string() {}
    }

    public static final class style {
        public static final int BiliDynamic_AppTheme_NoActionBar = 0x7f0d00a5;
        public static final int BiliDynamic_FullScreen_Translucent = 0x7f0d00a6;
        public static final int Share_BottomDialogAnimation = 0x7f0d00c2;
        public static final int Share_BottomDialogStyle = 0x7f0d00c3;
        private style() {}
    }

    public static final class xml {
        public static final int filepaths = 0x7f0f0000;
        public static final int network_security_config = 0x7f0f0001;
        public static final int share_file_paths = 0x7f0f0002;
        private xml() {}
    }
}
