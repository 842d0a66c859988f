/*
 * Declares the two screen callbacks the account-protection presenter uses to show either the
 * fetched account info or an error.
 */
package com.calvalio.account_protect.mvp;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.mvp.BaseView2;

public interface AccountProtectView extends BaseView2 {
    void showAccountError(AccountProtectResModle accountProtectResModle);

    void showAccountInfo(AccountProtectResModle accountProtectResModle);
}
