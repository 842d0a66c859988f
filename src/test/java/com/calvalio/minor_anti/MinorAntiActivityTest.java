/*
 * Exercises the minor-protection screens and the play-time guard. The activity tests route to the
 * screen with extras, open it, press its submit control and count the bundles collected under
 * key_exit, which is how ending the game shows. The fragment test hosts the dialog in a plain
 * activity and tears that activity down to see what is kept for later. The guard test drives the
 * budget and hit counting directly and records what each listener callback receives.
 */
package com.calvalio.minor_anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinorAntiActivityTest extends AccountTestBase {

    @Test
    public void aBanLogsTheMinorOutAndEndsTheGame() {
        List<Bundle> exit = listen("key_exit");
        Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                .withString("anti_msg", "未成年人当前时段无法进入游戏").withString("anti_type", "anti_ban").navigation();
        MinorAntiActivity ban = open(MinorAntiActivity.class);
        assertEquals("未成年人当前时段无法进入游戏", text(ban, "tv_gsc_minor_anti"));
        // A ban screen ignores the back key and keeps running, so the submit control is its only
        // way out.
        ban.onBackPressed();
        assertFalse(ban.isFinishing());
        click(ban, "tv_gsc_minor_anti_submit");
        // Submitting the ban ends the game exactly once and clears the login, so isLogin yields
        // null.
        assertEquals(1, exit.size());
        assertNull(UserInfoUtils.isLogin());
    }

    @Test
    public void aFatigueReminderShowsTheBlockingEventAndOnlyThatEndsTheGame() {
        List<Bundle> exit = listen("key_exit");
        // An ArrayList is used because heartEvents stores the list with putSerializable, and
        // ArrayList is Serializable.
        ArrayList<EventModel> events = new ArrayList<>();
        events.add(event(1, "已游戏 1 小时"));
        events.add(event(2, "今日游戏时间已用完"));
        Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").with(heartEvents(events)).navigation();
        MinorAntiActivity reminder = open(MinorAntiActivity.class);
        // Of the two events the screen shows the one with action 2 rather than the first in the
        // list, and pressing submit on it ends the game.
        assertEquals("今日游戏时间已用完", text(reminder, "tv_gsc_minor_anti"));
        click(reminder, "tv_gsc_minor_anti_submit");
        assertEquals(1, exit.size());

        // Removing that event leaves only action 1: submit now just finishes the screen and the
        // exit count stays at 1.
        events.remove(1);
        Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity").with(heartEvents(events)).navigation();
        MinorAntiActivity notice = open(MinorAntiActivity.class);
        click(notice, "tv_gsc_minor_anti_submit");
        assertTrue(notice.isFinishing());
        assertEquals(1, exit.size());
    }

    @Test
    public void aFatigueDialogClosedWithItsScreenKeepsTheBlockingEventForLater() {
        ArrayList<EventModel> events = new ArrayList<>();
        events.add(event(2, "今日游戏时间已用完"));
        MinorAntiFragment dialog = (MinorAntiFragment) Router.getInstance()
                .build("/gsc_minor_anti_library/MinorAntiFragment").with(heartEvents(events)).navigation();
        // A plain Activity hosts the dialog fragment; executePendingTransactions makes the show
        // take effect now, so contentView exists when it is read.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        dialog.show(host.get().getFragmentManager(), "anti");
        host.get().getFragmentManager().executePendingTransactions();
        assertEquals("今日游戏时间已用完", dialog.contentView.getText().toString());
        // Nothing is stored while the dialog is showing; the blocking event's text is expected to
        // be saved through TagUtils only once the host goes through pause, stop and destroy
        // without the button having been pressed.
        assertNull(TagUtils.getAntiMessage());
        // The game's screen goes away before the player pressed the button.
        host.pause().stop().destroy();
        assertEquals("今日游戏时间已用完", TagUtils.getAntiMessage().view);
    }

    @Test
    public void theGuardWarnsOnceThePlayTimeIsSpentAndEnoughHitsCame() {
        AntiAddictionGuardService guard = (AntiAddictionGuardService)
                Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
        List<Long> warnings = new ArrayList<>();
        List<Long> updates = new ArrayList<>();
        guard.clearAntiAddictionGuardListener();
        guard.addAntiAddictionGuardListener(new AntiAddictionGuardService.AntiAddictionGuardListener() {
            @Override
            public void onAntiAddictionWarning(long left, int hits) {
                warnings.add(left);
            }

            @Override
            public void onAntiAddictionReset(long left, int hits) {
                updates.add(left);
            }
        });
        // Two minutes left, and the limit needs three reports.
        guard.reset(120_000, 3);
        assertFalse(guard.hit(60_000));
        assertFalse(guard.hit(60_000));
        assertTrue(guard.hit(60_000));
        assertEquals(List.of(60_000L, 0L), updates);
        assertEquals(List.of(-60_000L), warnings);
        // Over budget but too few reports since the recharge: no warning yet.
        guard.recharge();
        assertFalse(guard.hit(60_000));
        // A stopped guard counts nothing.
        guard.stop();
        assertFalse(guard.hit(60_000));
        assertEquals(3, updates.size());
    }

    /** The heartbeat's events as the reminder screen is given them. */
    private static Bundle heartEvents(ArrayList<EventModel> events) {
        // The list goes under heart_event as a single Serializable extra, which the activity and
        // the fragment are both given through the router's with(bundle).
        Bundle extras = new Bundle();
        extras.putSerializable("heart_event", events);
        return extras;
    }

    /**
     * Builds an event from its action code and the text the screen shows; in these tests action 1
     * gives a screen that just closes and action 2 one that ends the game.
     */
    private static EventModel event(int action, String view) {
        EventModel event = new EventModel();
        event.action = action;
        event.view = view;
        return event;
    }
}
