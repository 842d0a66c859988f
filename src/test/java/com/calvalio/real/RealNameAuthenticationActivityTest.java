/*
 * Checks the real-name form the cashier sends an unverified player to before paying. A 17-digit ID
 * number is refused with a toast; the 18-digit one is verified, its birth date is stored at the
 * server, and closing the success screen opens the minor payment screen.
 */
package com.calvalio.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest extends AccountTestBase {

    @Test
    public void theFormRefusesAnIdNumberOfTheWrongLengthThenVerifiesTheRightOne() throws Exception {
        OrderReqModel order = new OrderReqModel();
        order.setOrigin_uid(user.uid);
        // An order of 600 passed with the player, as the cashier would send it.
        order.setMoney(600);
        // The cashier sends an unverified player here before paying.
        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthenticationActivity")
                .withParcelable("model", user).withParcelable("order", order).withString("key_from", "key_from_pay").navigation();
        RealNameAuthenticationActivity form = open(RealNameAuthenticationActivity.class);
        type(form, "et_gsc_real_name", "张三");
        // 17 digits, one short, so the form refuses it.
        type(form, "et_gsc_real_name_card", "11010119900101123");
        click(form, "tv_gsc_auth_confirm");
        // The refusal toast names the required length of 18.
        await("refusal", () -> String.valueOf(toast()).contains("18 位"));

        type(form, "et_gsc_real_name_card", "110101199001011234");
        // The confirm button takes one tap a second.
        Thread.sleep(1100);
        click(form, "tv_gsc_auth_confirm");
        RealNameAuthSuccessActivity done = open(RealNameAuthSuccessActivity.class);
        // The birth date is digits 7 to 14 of the ID number: 110101 then 19900101.
        assertEquals("19900101", AccountPaths.BIRTH_DATES.get(user.uid));
        click(done, "tv_gsc_auth_success_know");
        nextStarted("com.calvalio.minor_anti_pay.MinorAntiPayActivity");
    }
}
