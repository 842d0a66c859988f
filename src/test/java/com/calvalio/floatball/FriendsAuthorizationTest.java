/*
 * Drives the friends-authorization flow end to end through the facade. A grant request opens the
 * authorization screen, and the test turns its switch on and confirms. A query, a cancel and a
 * second query then follow, and each appends one line to the shared results list. Every callback
 * records "ok " or "no " followed by its data, so the list's size tells which step has answered
 * and the prefix tells how it answered.
 */
package com.calvalio.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.calvalio.floatball.authorization.FriendsAuthorizationActivity;
import com.calvalio.pub.Callback;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.webcontainer.PayWebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsAuthorizationTest extends PayWebTestBase {
    private final List<String> results = new ArrayList<>();

    /**
     * Each call gets a new callback, but all of them write into the same list, so entries appear
     * in the order the answers arrive.
     */
    private Callback record() {
        return new Callback() {
            @Override
            public void onSuccess(String data) {
                results.add("ok " + data);
            }

            @Override
            public void onFailed(String data) {
                results.add("no " + data);
            }
        };
    }

    @Test
    public void thePlayerGrantsFriendsAccessThenTheGameQueriesAndRevokesIt() {
        GSCPubCommon.getInstance().biliAppFriendsAuth(record());
        FriendsAuthorizationActivity screen = open(FriendsAuthorizationActivity.class);
        ((Switch) view(screen, "gsc_float_friends_auth_switch")).setChecked(true);
        click(screen, "gsc_float_friends_auth_button");
        // The grant answers asynchronously, so waiting for size 1 first keeps results.get(0) from
        // failing on an empty list.
        await("grant", () -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("ok "));
        assertTrue(screen.isFinishing());
        // The grant request sent to the server must carry the uid of the user logged in by the
        // base class.
        assertEquals(user.uid, server.last("/game/sr/authority/grant").param("uid"));

        GSCPubCommon.getInstance().biliAppFriendsAuthQuery(record());
        await("query", () -> results.size() == 2);
        // The query's success data names the granted relation exactly.
        assertEquals("ok USER_RELATION", results.get(1));
        GSCPubCommon.getInstance().biliAppFriendsAuthCancel(record());
        await("revoke", () -> results.size() == 3);
        // Revoked: the query now finds no grant.
        GSCPubCommon.getInstance().biliAppFriendsAuthQuery(record());
        await("query again", () -> results.size() == 4);
        // Index 3 is the second query, which follows the cancel.
        assertTrue(results.get(3), results.get(3).startsWith("no "));
    }
}
