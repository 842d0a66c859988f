/*
 * Builds three dialogs on ImmersiveDialog with the "gs_dialog_common" style: a loading spinner, a
 * two-button prompt and a one-button notice. Styles, layouts, view ids and default texts are
 * looked up by name through ResourceUtil, so each name must exist as a resource reachable from the
 * given context. Each dialog is returned without being shown, and the back key and outside touches
 * cannot close it. Button clicks go to an optional listener that receives the dialog, and closing
 * the dialog is left to that listener when one is given.
 */
package com.gs.base.utils;

import com.calvalio.webcontainer.util.ResourceUtil;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gs.base.view.widget.ImmersiveDialog;

public class DialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_loading_dialog"));
        // Neither back press nor outside touch dismisses it, so the caller must dismiss it in
        // code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createPromptDialog(Context context, String title, String positiveHint,
                                            String negativeHint, String positiveText,
                                            String negativeText, PromptDialogClickListener listener) {
        Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_prompt_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvTip1 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg1"));
        TextView tvTip2 = dialog.findViewById(ResourceUtil.getId(context, "tv_msg2"));
        TextView tvPositive = dialog.findViewById(ResourceUtil.getId(context, "tv_positive"));
        TextView tvNegative = dialog.findViewById(ResourceUtil.getId(context, "tv_negative"));

        // An empty title uses INVISIBLE, which keeps its space in the layout, while empty hints
        // below use GONE and collapse.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(positiveHint)) {
            tvTip1.setText(positiveHint);
            tvTip1.setVisibility(View.VISIBLE);
        } else {
            tvTip1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeHint)) {
            tvTip2.setText(negativeHint);
            tvTip2.setVisibility(View.VISIBLE);
        } else {
            tvTip2.setVisibility(View.GONE);
        }

        // Empty button texts fall back to the "gs_confirm" and "gs_cancel" strings; setText with
        // an int id loads that string resource.
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
        } else {
            tvPositive.setText(ResourceUtil.getStringId(context, "gs_confirm"));
        }

        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setText(negativeText);
        } else {
            tvNegative.setText(ResourceUtil.getStringId(context, "gs_cancel"));
        }

        // When a listener is given, the click only calls it and does not dismiss the dialog; the
        // listener must do that.
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClicked(dialog);
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the negative button simply dismisses the dialog.
                if (listener != null) {
                    listener.onNegativeClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }


    /**
     * Follows the same pattern as the prompt dialog, but with one caption and a single button.
     */
    public static Dialog createNotifyDialog(final Context context, String title,
                                            String caption, String confirm, final NotifyDialogClickListener listener) {
        Dialog dialog = new ImmersiveDialog(context, ResourceUtil.getStyleId(context, "gs_dialog_common"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "cs_layout_notify_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = dialog.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tvCaption = dialog.findViewById(ResourceUtil.getId(context, "tv_msg"));
        TextView tvConfirm = dialog.findViewById(ResourceUtil.getId(context, "tv_btn"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(caption)) {
            tvCaption.setText(caption);
            tvCaption.setVisibility(View.VISIBLE);
        } else {
            tvCaption.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        } else {
            // The fallback label comes from the "cs_confirm" string resource.
            tvConfirm.setText(ResourceUtil.getStringId(context, "cs_confirm"));
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open until the listener dismisses it; without
                // one, the click dismisses it.
                if (listener != null) {
                    listener.onConfirmClicked(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Callbacks receive the dialog itself, so the handler can dismiss it or read its views.
     */
    public interface PromptDialogClickListener {
        void onPositiveClicked(Dialog dialog);

        void onNegativeClicked(Dialog dialog);
    }

    public interface NotifyDialogClickListener {
        void onConfirmClicked(Dialog dialog);
    }
}
