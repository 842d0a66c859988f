package app.net;

import com.base.redirect.RedirectModel;

/** Result of {@link RedirectManager#redirect}: which model was opened, or why none was. */
public interface RedirectCallback {

    /**
     * isBackup tells which of the models was opened.
     */
    void onSuccess(boolean isBackup, RedirectModel model);

    /**
     * Called instead of onSuccess when no model opened.
     */
    void redirectFailure(String code, String message);
}
