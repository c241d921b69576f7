/*
 * Runs the game once as a scripted session. After sign-in settles on enabled or disabled billing,
 * it posts the events read from the file, plays frames, ends the activity and prints the engine's
 * calls. Idle frames are folded into counts, so the printed log shows mainly the calls that events
 * caused.
 */
package com.brisalin.dragontower;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Engine;
import stubs.GameServer;
import stubs.GlThread;
import stubs.Market;

/**
 * The start: launches Game on the host with the game server and the Market on the device, plays
 * the GL thread, posts the engine events of -Devents=FILE (one "CODE VALUE" a line, the value
 * absent for none), prints every call the engine receives, then finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() throws Exception {
        GameServer.start();
        Market.install(RuntimeEnvironment.getApplication());
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@mail.example", "com.google"));

        GlThread gl = GlThread.launch();
        // Events are posted only after sign-in has reached billing one way or the other.
        gl.until(() -> gl.calls.contains("enableBilling") || gl.calls.contains("disableBilling"),
                "sign-in to reach billing");
        String events = System.getProperty("events");
        if (events != null && !events.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(events))) {
                // Splits at the first space, so a value may hold spaces; a line with only a code
                // posts a null value.
                String[] event = line.trim().split(" ", 2);
                // A blank line trims to one empty part and is skipped; a code that isn't a number
                // throws from parseInt.
                if (!event[0].isEmpty()) {
                    Engine.post(Integer.parseInt(event[0]), event.length > 1 ? event[1] : null);
                }
            }
        }
        gl.play(2000);
        // The activity is finished before its GL thread is destroyed.
        gl.game.finish();
        gl.destroy();
        // Frames in which the engine received nothing else are printed as one line a run.
        int frames = 0;
        for (int i = 0; i < gl.calls.size(); i++) {
            // A frame is idle when renderUpdate is followed by popEvent with no popID. For
            // example, renderUpdate, popEvent, renderUpdate, popEvent, popID counts the first pair
            // and prints the second frame's calls.
            boolean idle = gl.calls.get(i).equals("renderUpdate") && i + 1 < gl.calls.size()
                    && gl.calls.get(i + 1).equals("popEvent")
                    && (i + 2 == gl.calls.size() || !gl.calls.get(i + 2).equals("popID"));
            if (idle) {
                frames++;
                // Skips the popEvent that belongs to the idle frame.
                i++;
                continue;
            }
            // A pending run is printed before the first call that breaks it.
            if (frames > 0) {
                System.out.println("renderUpdate, popEvent: " + frames + (frames == 1 ? " frame" : " frames"));
                frames = 0;
            }
            System.out.println(gl.calls.get(i));
        }
    }
}
