/*
 * Drives billing end to end under Robolectric. The stub GameServer and Market play the remote
 * side, Engine.post feeds events in as the native engine would, and GlThread records every call
 * the engine receives. Each test relaunches the activity with the billing call it expects sign-in
 * to end in and reads the uid that sign-in stored. It then checks engine calls, the local
 * BillingDatabase and the server's totals. setUp installs a fresh Market and tearDown puts the
 * server back to state 1.
 */
package com.brisalin.dragontower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.database.Cursor;

import com.brisalin.async.event.EventCodes;
import com.brisalin.auth.AuthDatabase;
import com.brisalin.billing.BillingDatabase;
import com.brisalin.dragontower.googleplay.DragonTowerBilling;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Engine;
import stubs.GameServer;
import stubs.GlThread;
import stubs.Market;

/** Jobs 11 to 18: billing through the Market and the game server. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Market market;
    private GlThread gl;
    private int uid;

    @Before
    public void setUp() throws Exception {
        GameServer.start();
        market = Market.install(app);
        // The server outlives each test's device, so every test signs in with an account of its own.
        shadowOf(AccountManager.get(app)).addAccount(new Account("buyer" + System.nanoTime() + "@mail.example",
                "com.google"));
    }

    @After
    public void tearDown() {
        // Returns the server to state 1 after tests that switch it to 0.
        GameServer.setState(1);
        if (gl != null) {
            gl.destroy();
        }
    }

    private void relaunch(String billingCall) {
        gl = GlThread.relaunch(gl, billingCall);
        // The uid is read after every relaunch, since sign-in may store a new one.
        AuthDatabase db = new AuthDatabase(app, true);
        uid = db.getUserId();
        db.close();
    }

    /**
     * Counts the history rows of item use not yet sent to the server.
     */
    private int unsyncedUses() {
        BillingDatabase db = new BillingDatabase(app, true);
        Cursor cursor = db.getUnsyncedHistory();
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    private String dialogTitle() {
        // Waits until a dialog has been shown before reading its title.
        gl.until(() -> ShadowDialog.getLatestDialog() != null, "a dialog");
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void signedInBillingIsEnabledOrTheDialogsTellWhyNot() {
        relaunch("initBilling");
        // A supported Market ends sign-in in enableBilling and then cashItemPurchasable.
        gl.await("enableBilling");
        gl.await("cashItemPurchasable");

        market.setSupported(false);
        relaunch("initBilling");
        gl.await("disableBilling");
        assertEquals("Can't make purchases", dialogTitle());

        // Clearing the shadow's record makes dialogTitle wait for the next dialog instead of
        // reading the previous one.
        ShadowDialog.reset();
        // Robolectric now fails bindService for the Market action, so bindToBillingService reports
        // false.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.MarketBillingService.BIND");
        relaunch("initBilling");
        gl.await("disableBilling");
        assertEquals("Can't connect to Market", dialogTitle());
    }

    @Test
    public void coinsBoughtThroughTheMarketAreChargedOnceWhenPaid() throws Exception {
        relaunch("enableBilling");
        Engine.post(EventCodes.EVENT_STRING_F, "coin_52");
        // Before setPays(true), the purchase ends in eventFailed.
        assertEquals("eventFailed -16777210", gl.await("eventFailed"));

        // Coins charged elsewhere: the server's total is ahead of the local count.
        DragonTowerBilling.chargeCoins(String.valueOf(uid), "0002", "order-web");
        market.setPays(true);
        Engine.post(EventCodes.EVENT_STRING_F, "coin_52");
        // 52 coins are charged and the total is 74, so the web order accounts for the other 22.
        assertEquals("coinCharged 52 74", gl.await("coin"));
        assertEquals(1, market.confirmed.size());

        // The Market sends the same order again: the server charges nothing.
        String order = market.confirmed.get(0).substring("notify-".length());
        // The same order id is sent again, with a different product but still purchase state 0 for
        // this uid.
        app.sendBroadcast(Market.purchaseStateChanged(order, "0003", 0, String.valueOf(uid)));
        // Even a repeated order gets its notification confirmed.
        gl.until(() -> market.confirmed.size() == 2, "the repeated order's confirmation");
        Engine.post(EventCodes.EVENT_STRING_G, null);
        // The count stays at 74, both in the engine's answer and on the server.
        assertEquals("coinPossess 74", gl.await("coin"));
        assertEquals(74, GameServer.coins(uid));
    }

    @Test
    public void itemsBoughtWithCoinsSpendThemUntilTheServerRefuses() throws Exception {
        market.setPays(true);
        relaunch("enableBilling");
        Engine.post(EventCodes.EVENT_STRING_F, "coin_120");
        // The account is fresh, so the charge and the total are both 120.
        assertEquals("coinCharged 120 120", gl.await("coinCharged"));

        // The local count has drifted from the server's, whose total wins.
        BillingDatabase drifted = new BillingDatabase(app, false);
        drifted.setCoinage(500);
        drifted.close();
        // bomb[0] times bomb[1] is the cost of one purchase and bomb[1] the quantity it adds, as
        // the asserts below use them.
        int[] bomb = GameServer.PRICES.get("bomb");
        Engine.post(EventCodes.EVENT_STRING_C, "bomb");
        // The remaining coins are worked out from the server's 120, not from the drifted 500.
        assertEquals("purchased bomb " + (120 - bomb[0] * bomb[1]), gl.await("purchased"));
        BillingDatabase db = new BillingDatabase(app, true);
        assertEquals(bomb[1], db.getItemQuantity("bomb"));
        // The local count is overwritten with the server's result.
        assertEquals(120 - bomb[0] * bomb[1], db.getCoinage());
        db.close();

        Engine.post(EventCodes.EVENT_STRING_C, "bomb");
        // A second purchase fails, with a different code from the unknown-product failure.
        assertEquals("eventFailed -16777213", gl.await("eventFailed"));
    }

    @Test
    public void signedInItemUseIsSentToTheServer() {
        relaunch("enableBilling");
        BillingDatabase db = new BillingDatabase(app, false);
        db.buyItem("bomb", 3, "2026-12-01 10:00:00");
        db.close();
        // The value is the item, a bar, then the reason sent along with the use.
        Engine.post(EventCodes.EVENT_ARG_B, "bomb|why? stage=3");
        // Three bombs less the one used leaves 2.
        assertEquals("used bomb 2", gl.await("used"));
        assertTrue(GameServer.uses.stream().anyMatch(u -> u.startsWith(uid + " bomb ") && u.endsWith(" why? stage=3")));
        // Nothing is left unsynced, because the use went straight to the server.
        assertEquals(0, unsyncedUses());
    }

    @Test
    public void itemUseWhileSignedOutIsSyncedWhenBillingNextBecomesAvailable() {
        // State 0 keeps the account signed out, so billing is disabled.
        GameServer.setState(0);
        relaunch("disableBilling");
        Engine.post(EventCodes.EVENT_ARG_B, "potion|offline");
        // No potions are held; the engine is told -1, and the use is still kept locally as
        // unsynced.
        assertEquals("used potion -1", gl.await("used"));
        assertEquals(1, unsyncedUses());

        GameServer.setState(1);
        // Billing becoming available again sends the stored use, leaving none unsynced.
        relaunch("enableBilling");
        assertEquals(0, unsyncedUses());
        assertTrue(GameServer.uses.stream().anyMatch(u -> u.startsWith(uid + " potion ") && u.endsWith(" offline")));
    }

    @Test
    public void itemListReportsEachItemAndItsCount() {
        relaunch("enableBilling");
        BillingDatabase db = new BillingDatabase(app, false);
        db.buyItem("bomb", 3, "2026-12-01 10:00:00");
        db.buyItem("potion", 1, "2026-12-01 10:00:00");
        db.close();
        Engine.post(EventCodes.EVENT_ARG_E, null);
        String list = gl.await("billingList");
        // Item order is not fixed, so both orderings are accepted.
        assertTrue(list, list.equals("billingList [bomb,potion] [3,1]") || list.equals("billingList [potion,bomb] [1,3]"));
    }

    @Test
    public void coinSyncStoresTheCountThatTheNextCoinCountReports() {
        relaunch("enableBilling");
        // The value is the coin count to store.
        Engine.post(EventCodes.EVENT_INT_H, "120");
        // Polls the database, since the store is checked there rather than through an engine call.
        gl.until(() -> {
            BillingDatabase db = new BillingDatabase(app, true);
            int coins = db.getCoinage();
            db.close();
            return coins == 120;
        }, "the coin count to be stored");
        Engine.post(EventCodes.EVENT_STRING_G, null);
        assertEquals("coinPossess 120", gl.await("coinPossess"));
    }

    @Test
    public void stringAEventDoesNothing() {
        relaunch("enableBilling");
        // Calls made before this point are left out of the check below.
        int before = gl.calls.size();
        Engine.post(EventCodes.EVENT_STRING_A, "coin_10");
        Engine.post(EventCodes.EVENT_STRING_G, null);
        assertEquals("coinPossess 0", gl.await("coinPossess"));
        List<String> since = gl.calls.subList(before, gl.calls.size());
        // Only frame calls and the coin answer may follow, so the STRING_A event led to no engine
        // call.
        assertTrue(since.toString(), since.stream().allMatch(c -> c.matches("renderUpdate|pop(Event|ID|Value)|coinPossess 0")));
    }

    @Test
    public void unknownProductsCanceledOrdersAndSignedOutPurchasesChargeNothing() throws Exception {
        market.setPays(true);
        relaunch("enableBilling");
        // An unknown product fails with the same code as a purchase the Market didn't pay for.
        Engine.post(EventCodes.EVENT_STRING_F, "coin_999");
        assertEquals("eventFailed -16777210", gl.await("eventFailed"));

        // A purchase state 1 order is still confirmed to the Market, but it adds no coins.
        app.sendBroadcast(Market.purchaseStateChanged("order-canceled", "0004", 1, String.valueOf(uid)));
        gl.until(() -> market.confirmed.contains("notify-order-canceled"), "the canceled order's confirmation");
        assertEquals(0, GameServer.coins(uid));

        GameServer.setState(0);
        relaunch("disableBilling");
        // While signed out, buying an item with coins fails with the same code as running out of
        // coins.
        Engine.post(EventCodes.EVENT_STRING_C, "potion");
        assertEquals("eventFailed -16777213", gl.await("eventFailed"));
    }
}
