/*
 * Configures the sharing library: a Builder collects platform keys, an image cache directory, a
 * default share image value and an image downloader, then build() checks them and copies them into
 * a SocializeConfig. Platform keys go into the builder's PlatformConfig, keyed by SocializeMedia
 * strings. Call build() after all setters, because checkFields fills defaults only at that moment.
 * Methods that consult PatchProxy return its result instead when isSupported is true.
 */
package com.base.socializelib.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.download.DefaultImageDownloader;
import com.base.socializelib.download.IImageDownloader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SocializeConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PlatformConfig mPlatformConfig;
    public Executor mTaskExecutor;
    public String mImageCachePath;
    public int mDefaultShareImage;
    public Context context;
    public IImageDownloader mImageDownloader;

    public SocializeConfig(Builder builder) {
        this.mPlatformConfig = builder.mPlatformConfig;
        // Each SocializeConfig creates its own cached thread pool, which reuses idle threads and
        // adds new ones on demand; the builder has no setting for it.
        this.mTaskExecutor = Executors.newCachedThreadPool();
        this.mImageCachePath = builder.mImageCachePath;
        this.mDefaultShareImage = builder.mDefaultShareImage;
        // When the config is built through build(), checkFields has already put a
        // DefaultImageDownloader here if none was set.
        this.mImageDownloader = builder.mImageLoader;
    }

    public String getImageCachePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10260,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fills an empty path lazily from the default location; with no external directory the
        // default is null, so the field stays empty and the lookup repeats on the next call.
        if (TextUtils.isEmpty(this.mImageCachePath)) {
            this.mImageCachePath = Builder.getDefaultImageCacheFile(context.getApplicationContext());
        }
        return this.mImageCachePath;
    }

    public IImageDownloader getImageDownloader() {
        return this.mImageDownloader;
    }

    /**
     * 获取 PlatformConfig
     */
    public PlatformConfig getPlatformConfig() {
        return this.mPlatformConfig;
    }

    /**
     * 获取 Executor，用于执行异步任务，使用缓存线程池
     */
    public Executor getTaskExecutor() {
        return this.mTaskExecutor;
    }

    /**
     * Collects settings through chained setters that each return this; the application context
     * taken in the constructor is used only to compute the default cache directory.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 默认的应用缓存图片目录名
         */
        public static final String IMAGE_CACHE_FILE_NAME = "shareImage";
        public String mImageCachePath;
        public Context mContext;
        /**
         * Stays -1 unless defaultShareImage is called, and is copied into the config unchanged.
         */
        public int mDefaultShareImage = -1;
        public PlatformConfig mPlatformConfig;
        public IImageDownloader mImageLoader;

        public Builder(Context context) {
            this.mPlatformConfig = new PlatformConfig();
            // Keeping the application context rather than the passed one avoids holding an
            // Activity for the builder's lifetime.
            this.mContext = context.getApplicationContext();
        }

        public SocializeConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10265,
                    new Class[0], SocializeConfig.class);
            if (result.isSupported) {
                return (SocializeConfig) result.result;
            }
            checkFields();
            SocializeConfig socializeConfig = new SocializeConfig(this);
            return socializeConfig;
        }

        private void checkFields() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10266, new Class[0],
                    void.class).isSupported) {
                return;
            }
            boolean useDefault = false;
            // An empty or unset path yields no File, which forces the default.
            File cacheFile = !TextUtils.isEmpty(this.mImageCachePath) ? new File(this.mImageCachePath) : null;
            // 指定目录不可用且无法创建时，回退到默认目录
            if (cacheFile == null || (!cacheFile.isDirectory() && !cacheFile.mkdirs())) {
                useDefault = true;
            }
            if (useDefault) {
                this.mImageCachePath = getDefaultImageCacheFile(this.mContext);
            }
            // A downloader supplied by the caller is kept; only a missing one is replaced.
            if (this.mImageLoader == null) {
                this.mImageLoader = new DefaultImageDownloader();
            }
        }

        public static String getDefaultImageCacheFile(Context context) {
            String path = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10267,
                    new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Prefers the app's external cache dir and falls back to its external Pictures files
            // dir; both can be null when external storage is unavailable, and then null is
            // returned.
            File cacheFile = context.getExternalCacheDir();
            if (cacheFile == null) {
                cacheFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            if (cacheFile != null) {
                // Example: a cache dir of /x/cache gives /x/cache/shareImage/ with a trailing
                // separator; the mkdirs result is not checked, so the path is returned even if
                // creation failed.
                path = cacheFile.getAbsolutePath() + File.separator + IMAGE_CACHE_FILE_NAME + File.separator;
                new File(path).mkdirs();
            }
            return path;
        }

        public Builder imageCachePath(String cachePath) {
            this.mImageCachePath = cachePath;
            return this;
        }

        public Builder weixin(String appid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appid}, this, changeQuickRedirect, false, 10264,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Stores a single app_id entry under WEIXIN; calling again replaces the earlier map.
            this.mPlatformConfig.addPlatformDevInfo(SocializeMedia.WEIXIN, PlatformConfig.APP_ID, appid);
            return this;
        }

        public Builder qq(String appid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appid}, this, changeQuickRedirect, false, 10263,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.mPlatformConfig.addPlatformDevInfo(SocializeMedia.QQ, PlatformConfig.APP_ID, appid);
            return this;
        }

        public Builder sina(String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 10261,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Delegates with a null redirect URL and scope, which are stored as null values.
            return sina(key, null, null);
        }

        public Builder sina(String key, String redirectUrl, String scope) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, redirectUrl, scope}, this, changeQuickRedirect,
                    false, 10262, new Class[]{String.class, String.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Three pairs make six arguments, so the even-length check in PlatformConfig passes.
            this.mPlatformConfig.addPlatformDevInfo(SocializeMedia.SINA, PlatformConfig.APP_KEY, key, PlatformConfig.REDIRECT_URL, redirectUrl, PlatformConfig.SCOPE, scope);
            return this;
        }

        public Builder defaultShareImage(int defShareImage) {
            this.mDefaultShareImage = defShareImage;
            return this;
        }

    }

}
