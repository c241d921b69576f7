/*
 * Checks sign-in against the stub game server. A first run registers the device account's email
 * and stores the uid. Later runs confirm or replace the stored uid depending on the server's
 * Result, and every other outcome leaves the engine not signed in. It also checks that engine HTTP
 * requests return the server's body verbatim, and that chargeCoins logs Success, Duplicated or
 * Error. No account exists unless a test adds one, and the server's state and down flag are put
 * back after each test.
 */
package com.brisalin.dragontower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.brisalin.async.event.EventCodes;
import com.brisalin.auth.AuthDatabase;
import com.brisalin.dragontower.googleplay.DragonTowerBilling;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.Engine;
import stubs.GameServer;
import stubs.GlThread;
import stubs.Market;

/** Job 10, sign-in; job 7, an HTTP request the server answers; job 19, chargeCoins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GlThread gl;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        Market.install(app);
    }

    @After
    public void tearDown() {
        GameServer.setState(1);
        GameServer.setDown(false);
        if (gl != null) {
            gl.destroy();
        }
    }

    private void addAccount(String email) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
    }

    private void relaunch(String billingCall) {
        gl = GlThread.relaunch(gl, billingCall);
    }

    /** The sign-in result reaches the engine on a frame, before or after billing hears of it. */
    private void assertReceived(String call) {
        gl.until(() -> gl.calls.contains(call), call);
    }

    private void assertNotSignedIn() {
        // One frame gives any pending result the chance to reach the engine before the check.
        gl.frame();
        // Neither an authed call of any kind nor initBilling may appear.
        assertFalse(gl.calls.stream().anyMatch(c -> c.startsWith("authed") || c.equals("initBilling")));
    }

    private int storedUid() {
        AuthDatabase db = new AuthDatabase(app, true);
        int uid = db.getUserId();
        db.close();
        return uid;
    }

    @Test
    public void firstRunRegistersTheAccountsEmail() {
        addAccount("first@mail.example");
        relaunch("initBilling");
        gl.await("enableBilling");
        int uid = storedUid();
        // The server hands out a new uid, which sign-in stores.
        assertTrue(uid > 0);
        assertReceived("authed true " + uid);
        AuthDatabase db = new AuthDatabase(app, true);
        assertEquals("first@mail.example", db.getEmail());
        db.close();
    }

    @Test
    public void laterRunsConfirmTheStoredAccountAndFollowTheServersCoins() throws Exception {
        addAccount("later@mail.example");
        relaunch("initBilling");
        int uid = storedUid();
        // Charges 120 coins to the uid, so the later coin count shows which uid is in use.
        DragonTowerBilling.chargeCoins(String.valueOf(uid), "0004", "order-later");

        // Result 2: the server knows the email under another uid, which replaces the stored one.
        AuthDatabase db = new AuthDatabase(app, false);
        db.updateUserId(999);
        db.close();
        relaunch("initBilling");
        assertReceived("authed true " + uid);
        // The stored uid is back to the server's, no longer 999.
        assertEquals(uid, storedUid());
        Engine.post(EventCodes.EVENT_STRING_G, null);
        // The coin count follows the restored uid's 120.
        assertEquals("coinPossess 120", gl.await("coinPossess"));

        // Result 1
        relaunch("initBilling");
        assertReceived("authed true " + uid);
    }

    @Test
    public void anyOtherStateAFailedAnswerOrAnUnknownAccountIsNotSignedIn() {
        // No Google account: the registration is sent without an email, still as a query.
        relaunch("disableBilling");
        // With no account, the engine gets authed false with uid 0.
        assertReceived("authed false 0");
        // The logged URL ends right after PLATFORM's value and its ampersand, so no email
        // parameter was sent.
        assertTrue(ShadowLog.getLogsForTag("Brisalin").stream()
                .anyMatch(l -> l.msg.matches("\\[\\d+\\] actual url : .*/auth_register\\.php\\?PLATFORM=\\d+&")));

        addAccount("unknown@mail.example");
        // State 2 and a server that is down both leave the engine without an authed call.
        GameServer.setState(2);
        relaunch("disableBilling");
        assertNotSignedIn();
        GameServer.setDown(true);
        relaunch("disableBilling");
        assertNotSignedIn();

        // The server is up and signs in, but knows no account with the stored email: Result 0.
        GameServer.setDown(false);
        GameServer.setState(1);
        AuthDatabase db = new AuthDatabase(app, false);
        // Stores a uid together with an email the server doesn't know.
        db.insertAccount(5, "stranger@mail.example");
        db.close();
        relaunch("disableBilling");
        // The account is not signed in, yet the engine still gets the stored uid 5, and that uid
        // stays stored.
        assertReceived("authed false 5");
        assertEquals(5, storedUid());
    }

    @Test
    public void httpRequestFromTheEngineGetsTheServersAnswer() {
        relaunch("disableBilling");
        Engine.post(EventCodes.EVENT_HTTP_REQUEST,
                "https://game-server.example/DT/rank_register.php?UID=77&MODE=challenge&SCORE=300&NAME=Blue Dragon@home");
        // The server's body, trailing newline included, reaches the engine after the response
        // prefix.
        assertEquals("response {\"Result\":1}\n", gl.await("response"));
        Engine.post(EventCodes.EVENT_HTTP_REQUEST, "http://game-server.example/DT/rank_challenge_my.php?UID=77&NAME=");
        // The score just registered for uid 77 is ranked first.
        assertEquals("response {\"Result\":1,\"Rank\":1,\"Score\":300}\n", gl.await("response"));
    }

    @Test
    public void chargeCoinsLogsSuccessThenDuplicatedAndErrorForAnUnknownAccount() throws Exception {
        addAccount("charge@mail.example");
        relaunch("initBilling");
        String uid = String.valueOf(storedUid());
        DragonTowerBilling.chargeCoins(uid, "0001", "order-charge");
        DragonTowerBilling.chargeCoins(uid, "0001", "order-charge");
        DragonTowerBilling.chargeCoins("424242", "0001", "order-stranger");
        // Keeps only the chargeCoins result lines and strips the thread prefix from them.
        List<String> logged = ShadowLog.getLogsForTag("Brisalin").stream().map(l -> l.msg)
                .filter(m -> m.matches("\\[\\d+\\] (Success|Duplicated|Error)")).map(m -> m.replaceAll(".* ", ""))
                .collect(Collectors.toList());
        // The same order sent twice is Duplicated; an unknown uid gives Error.
        assertEquals(List.of("Success", "Duplicated", "Error"), logged);
        // Only the first charge counted, with product 0001 adding 10 coins.
        assertEquals(10, GameServer.coins(Integer.parseInt(uid)));
    }
}
