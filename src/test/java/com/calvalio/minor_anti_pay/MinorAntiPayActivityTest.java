/*
 * Checks the pay check for minors. The test pays through the facade, opens the check screen, and
 * sees whether the order goes on to the cashier or is stopped. The birth date stored for the user
 * in AccountPaths.BIRTH_DATES decides the outcome. The order listener keeps the error of a failed
 * or erroring order in refused.
 */
package com.calvalio.minor_anti_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.paths.AccountPaths;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinorAntiPayActivityTest extends AccountTestBase {
    private ObraTixError refused;

    private void pay(int amount) {
        // The amount also gives the second figure and the order id; 10000 gives 1000 and "T10000".
        GSCPubCommon.getInstance().pay(user.uid, "player", "Hero", "p1", amount, amount / 10, "T" + amount,
                "60 gems", "gems", "gem", "", "sign", new OrderCallbackListener() {
                    @Override
                    public void onSuccess(String outTradeNo, String bsTradeNo) {
                    }

                    @Override
                    public void onFailed(String outTradeNo, ObraTixError error) {
                        refused = error;
                    }

                    @Override
                    public void onError(String outTradeNo, ObraTixError error) {
                        refused = error;
                    }
                });
    }

    @Test
    public void anAllowedOrderGoesOnToTheCashier() {
        // With no birth date stored for the user, the check lets the order through.
        AccountPaths.BIRTH_DATES.remove(user.uid);
        pay(10000);
        open(MinorAntiPayActivity.class);
        // The amount reaches can_pay unchanged as the money parameter.
        assertEquals("10000", awaitRequest("/api/client/can_pay").param("money"));
        nextStarted("com.calvalio.cashier_h5.CashierH5Activity");
    }

    @Test
    public void aMinorAboveTheLimitIsStoppedAndTheGameHearsThePaymentClosed() {
        // The stand-in verified the player's ID number: born ten years ago.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10;
        // The date is built as year followed by "0101", for example ten years before the current
        // year and then 0101.
        AccountPaths.BIRTH_DATES.put(user.uid, year + "0101");
        pay(10000);
        MinorAntiPayActivity check = open(MinorAntiPayActivity.class);
        // The limit panel becomes visible only after can_pay has answered.
        await("limit shown", () -> view(check, "ll_gsc_anti_pay_root").getVisibility() == View.VISIBLE);
        assertTrue(text(check, "tv_gsc_health_pay").contains("50"));
        click(check, "tv_gsc_health_pay_submit");
        // Submitting the limit notice ends the order with error code 1000 to the game's listener.
        assertEquals(1000, refused.getErrorCode());
    }
}
