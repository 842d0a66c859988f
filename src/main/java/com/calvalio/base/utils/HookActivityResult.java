/*
 * Declares a callback for activity results and permission results whose methods are empty by
 * default, so subclasses override only what they need.
 */
package com.calvalio.base.utils;

import android.content.Intent;

import com.base.autopathbase.ChangeQuickRedirect;

public class HookActivityResult {

    public abstract static class Callback {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void onActivityResult(int requestCode, Intent data) {
        }

        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {

        }

    }
}
