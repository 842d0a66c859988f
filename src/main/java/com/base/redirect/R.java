package com.base.redirect;

public final class R {

    public static final class attr {
        public static final int font = com.calvalio.pub.R.attr.font;
        public static final int fontProviderAuthority = com.calvalio.pub.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = com.calvalio.pub.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = com.calvalio.pub.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = com.calvalio.pub.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = com.calvalio.pub.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = com.calvalio.pub.R.attr.fontProviderQuery;
        public static final int fontStyle = com.calvalio.pub.R.attr.fontStyle;
        public static final int fontWeight = com.calvalio.pub.R.attr.fontWeight;
    }

    public static final class drawable {
        public static final int gsc_anim_loading_web_container = com.calvalio.pub.R.drawable.gsc_anim_loading_web_container;
        public static final int gsc_web_container_corner12_full = com.calvalio.pub.R.drawable.gsc_web_container_corner12_full;
        public static final int gsc_web_container_error_web = com.calvalio.pub.R.drawable.gsc_web_container_error_web;
        public static final int gsc_web_container_loading = com.calvalio.pub.R.drawable.gsc_web_container_loading;
        public static final int gsc_web_container_view_back = com.calvalio.pub.R.drawable.gsc_web_container_view_back;
        public static final int gsc_web_container_view_close = com.calvalio.pub.R.drawable.gsc_web_container_view_close;
        public static final int gsc_web_container_view_forward = com.calvalio.pub.R.drawable.gsc_web_container_view_forward;
        public static final int gsc_web_container_view_refresh = com.calvalio.pub.R.drawable.gsc_web_container_view_refresh;
    }

    public static final class id {
        public static final int async = com.calvalio.pub.R.id.async;
        public static final int blocking = com.calvalio.pub.R.id.blocking;
        public static final int forever = com.calvalio.pub.R.id.forever;
        public static final int gsc_activity_web_container_layout = com.calvalio.pub.R.id.gsc_activity_web_container_layout;
        public static final int gsc_activity_web_container_parent = com.calvalio.pub.R.id.gsc_activity_web_container_parent;
        public static final int gsc_announcement_web = com.calvalio.pub.R.id.gsc_announcement_web;
        public static final int italic = com.calvalio.pub.R.id.italic;
        public static final int iv_gsc_back = com.calvalio.pub.R.id.iv_gsc_back;
        public static final int iv_gsc_close = com.calvalio.pub.R.id.iv_gsc_close;
        public static final int iv_gsc_forward = com.calvalio.pub.R.id.iv_gsc_forward;
        public static final int iv_gsc_refresh = com.calvalio.pub.R.id.iv_gsc_refresh;
        public static final int iv_web_container_loading = com.calvalio.pub.R.id.iv_web_container_loading;
        public static final int ll_gsc_web_load_error = com.calvalio.pub.R.id.ll_gsc_web_load_error;
        public static final int normal = com.calvalio.pub.R.id.normal;
        public static final int rl_gsc_web_container = com.calvalio.pub.R.id.rl_gsc_web_container;
        public static final int rl_gsc_web_container_top = com.calvalio.pub.R.id.rl_gsc_web_container_top;
        public static final int tv_gsc_refresh = com.calvalio.pub.R.id.tv_gsc_refresh;
        public static final int web_gsc_web_view = com.calvalio.pub.R.id.web_gsc_web_view;
    }

    public static final class layout {
        public static final int gsc_activity_web_container = com.calvalio.pub.R.layout.gsc_activity_web_container;
        public static final int gsc_common_web_view = com.calvalio.pub.R.layout.gsc_common_web_view;
    }

    public static final class styleable {
        public static final int[] FontFamily = com.calvalio.pub.R.styleable.FontFamily;
        public static final int FontFamily_fontProviderAuthority = com.calvalio.pub.R.styleable.FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts = com.calvalio.pub.R.styleable.FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout = com.calvalio.pub.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage = com.calvalio.pub.R.styleable.FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery = com.calvalio.pub.R.styleable.FontFamily_fontProviderQuery;
        public static final int[] FontFamilyFont = com.calvalio.pub.R.styleable.FontFamilyFont;
        public static final int FontFamilyFont_font = com.calvalio.pub.R.styleable.FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle = com.calvalio.pub.R.styleable.FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontWeight = com.calvalio.pub.R.styleable.FontFamilyFont_fontWeight;
    }
}
