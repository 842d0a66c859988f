/*
 * Carries UI settings built through the nested Builder: a default back image resource, a default
 * activity theme and an isOpen flag. The Builder's setters return the builder for chaining, and
 * Build copies the three values into a new ViewConfig. url is set only through setUrl, not the
 * builder. getContext reads the application context from the Jigsaw singleton, so it needs
 * Jigsaw.init to have stored a context.
 */
package com.base.jigsaw.config;

import android.content.Context;

import com.base.jigsaw.Jigsaw;

public class ViewConfig {

    public static class Builder {

        public int mDefaultBackImage;

        public int mDefaultTheme;

        public boolean isOpen = false;

        public Builder defaultBackImage(int defaultBackImage) {
            this.mDefaultBackImage = defaultBackImage;
            return this;
        }

        public Builder defaultActivityTheme(int resid) {
            this.mDefaultTheme = resid;
            return this;
        }

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public ViewConfig Build() {
            return new ViewConfig(this);
        }
    }

    public boolean isOpen = false;

    public int mDefaultBackImage;

    public int mDefaultTheme;

    /**
     * Values are copied once, so later changes to the builder do not affect this instance.
     */
    public ViewConfig(Builder builder) {
        this.mDefaultBackImage = builder.mDefaultBackImage;
        this.mDefaultTheme = builder.mDefaultTheme;
        this.isOpen = builder.isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getDefaultBackImage() {
        return mDefaultBackImage;
    }

    public void setDefaultBackImage(int defaultBackImage) {
        mDefaultBackImage = defaultBackImage;
    }

    public int getDefaultTheme() {
        return mDefaultTheme;
    }

    public void setDefaultTheme(int defaultTheme) {
        mDefaultTheme = defaultTheme;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Context getContext() {
        return Jigsaw.getInstance().getGlobalContext();
    }

    public String url;
}
