/*
 * A serializable set of scan screen options: the hint text, the corner color and the scan line
 * color. Instances come only from Builder, whose fields start with a Chinese hint, white corners
 * and a fixed ARGB scan line color. Its setters chain, and build copies the three values into a
 * new QrConfig.
 */
package com.base.qrcodeinterface;

import android.graphics.Color;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class QrConfig implements Serializable {
    /**
     * 扫码界面下方的提示文字
     */
    public String tipsText;
    /**
     * 扫码界面扫描框边角颜色
     */
    public int cornerColor;
    /**
     * 扫码界面扫描线颜色
     */
    public int scanLineColor;

    /**
     * Private, so that Builder.build is the only way to create an instance.
     */
    private QrConfig() {
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 扫描界面下方的提示文字
         */
        public String tipsText = "将二维码放入框内，即可自动扫描";
        /**
         * 扫描框边角的颜色
         */
        public int cornerColor = Color.WHITE;
        /**
         * 扫描线颜色
         */
        public int scanLineColor = Color.parseColor("#FF00AEEC");

        /**
         * When PatchProxy reports the call as supported, its result is returned instead of a new
         * config.
         */
        public QrConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2682, new Class[0], QrConfig.class);
            if (proxyResult.isSupported) {
                return (QrConfig) proxyResult.result;
            }
            // Each build returns a new object, so later setter calls do not change configs already
            // built.
            QrConfig config = new QrConfig();
            config.tipsText = tipsText;
            config.cornerColor = cornerColor;
            config.scanLineColor = scanLineColor;
            return config;
        }

        public Builder setCornerColor(int cornerColor) {
            this.cornerColor = cornerColor;
            return this;
        }

        public Builder setScanLineColor(int scanLineColor) {
            this.scanLineColor = scanLineColor;
            return this;
        }

        public Builder setTipsText(String tipsText) {
            this.tipsText = tipsText;
            return this;
        }
    }
}
