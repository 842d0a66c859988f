package com.bilibili.bplus.followingshare;

public final class R {

    public static final class style {
        public static final int BiliDynamic_AppTheme_NoActionBar = com.base.socializelib.R.style.BiliDynamic_AppTheme_NoActionBar;
        public static final int BiliDynamic_FullScreen_Translucent = com.base.socializelib.R.style.BiliDynamic_FullScreen_Translucent;
    }

    public static final class color {
        public static final int bili_dynamic_main_color = com.base.socializelib.R.color.bili_dynamic_main_color;
    }

    public static final class drawable {
        public static final int bili_dynamic_ic_progress_bg = com.base.socializelib.R.drawable.bili_dynamic_ic_progress_bg;
        public static final int bili_dynamic_ic_progress_primary = com.base.socializelib.R.drawable.bili_dynamic_ic_progress_primary;
        public static final int bili_dynamic_ic_progress_secondary = com.base.socializelib.R.drawable.bili_dynamic_ic_progress_secondary;
        public static final int bili_dynamic_layerlist_progress_horizontal = com.base.socializelib.R.drawable.bili_dynamic_layerlist_progress_horizontal;
    }

    public static final class string {
        public static final int app_name = com.base.socializelib.R.string.app_name;
        public static final int bili_dynamic_dialog_btn_i_know = com.base.socializelib.R.string.bili_dynamic_dialog_btn_i_know;
        public static final int bili_dynamic_dialog_btn_i_know_v2 = com.base.socializelib.R.string.bili_dynamic_dialog_btn_i_know_v2;
        public static final int bili_dynamic_dialog_msg_request_storage_permissions = com.base.socializelib.R.string.bili_dynamic_dialog_msg_request_storage_permissions;
        public static final int bili_dynamic_following_file_not_exit = com.base.socializelib.R.string.bili_dynamic_following_file_not_exit;
        public static final int bili_dynamic_following_version_not_support = com.base.socializelib.R.string.bili_dynamic_following_version_not_support;
        public static final int bili_dynamic_no_support_type = com.base.socializelib.R.string.bili_dynamic_no_support_type;
        public static final int bili_dynamic_not_support_type = com.base.socializelib.R.string.bili_dynamic_not_support_type;
        public static final int bili_dynamic_upload_failure = com.base.socializelib.R.string.bili_dynamic_upload_failure;
    }

    public static final class xml {
        public static final int network_security_config = com.base.socializelib.R.xml.network_security_config;
        public static final int share_file_paths = com.base.socializelib.R.xml.share_file_paths;
    }
}
