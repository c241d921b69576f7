/*
 * Base game activity that builds and owns the services handed out through GameHost and drives them
 * through the Android lifecycle. onCreate sets up a fullscreen layout, starts the request thread
 * on the game view, creates audio, vibration and billing, starts authentication on its own thread,
 * builds the event factory and starts native code with storage paths and the language. onStart
 * gives billing to the surface view, and onResume takes a screen wake lock and resumes rendering.
 * onPause, onStop and onDestroy then release these in turn. Subclasses supply the authenticator
 * and the billing implementation.
 */
package com.brisalin.android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brisalin.async.RequestThread;
import com.brisalin.async.event.EventFactory;
import com.brisalin.audio.AudioSystem;
import com.brisalin.auth.Authenticator;
import com.brisalin.billing.WispBilling;
import com.brisalin.callback.CallbackQueue;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;
import com.brisalin.logging.Logger;
import com.brisalin.resources.ResourceId;
import com.brisalin.resources.ResourceLayout;
import com.brisalin.vibration.VibrationController;

import java.util.Locale;

public abstract class GameActivity extends Activity implements GameHost {
    private GameSurfaceView surfaceView;
    private AudioSystem audioSystem;
    /**
     * Held only between onResume and onPause, and null at other times.
     */
    private PowerManager.WakeLock wakeLock;

    private HttpRequester httpRequester = new HttpRequester();
    private TextInputEventDispatcher textInputDispatcher = new TextInputEventDispatcher();
    /**
     * Package-private so AuthTask can pass it to authenticate.
     */
    CallbackQueue callbackQueue = new CallbackQueue();
    private KeyEventManager keyEventManager = new KeyEventManager();

    private RequestThread requester;
    private EventFactory eventFactory;
    /**
     * Written by the AuthTask thread started in onCreate, so it may still be null for a while
     * after onCreate returns.
     */
    Authenticator authManager;

    private VibrationController vibrationController;
    /**
     * Created in onCreate before the AuthTask thread starts; that thread later sets its
     * authenticator.
     */
    WispBilling billing;

    // Volume and home keys are left to the system.
    private boolean isKeyAllowed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HOME:
                return false;
            default:
                return true;
        }
    }

    /**
     * Path of the installed APK, passed to native init as apkPath.
     */
    private String getSourceDir() {
        return getApplicationInfo().sourceDir;
    }

    private void initView() {
        setContentView(ResourceLayout.GAME);
        surfaceView = findViewById(ResourceId.GAME_SURFACE);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called on the AuthTask thread, not on the UI thread.
     */
    protected abstract Authenticator createAuthManager();

    /**
     * Called once in onCreate with this activity; the result is released in onDestroy.
     */
    protected abstract WispBilling createBilling(Activity ctx);

    @Override
    public RequestThread getRequester() {
        return requester;
    }

    @Override
    public EventFactory getEventFactory() {
        return eventFactory;
    }

    @Override
    public TextInputEventDispatcher getTextInputDispatcher() {
        return textInputDispatcher;
    }

    @Override
    public HttpRequester getHttpRequester() {
        return httpRequester;
    }

    @Override
    public WispBilling getBilling() {
        return billing;
    }

    @Override
    public CallbackQueue getCallbackQueue() {
        return callbackQueue;
    }

    @Override
    public KeyEventManager getKeyEventManager() {
        return keyEventManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        // Disable HTTP keep-alive on old platform versions
        if(Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        // setupWindow must run before initView, because window features have to be requested
        // before setContentView.
        setupWindow();
        initView();

        // The first child of the content frame is the root of the game layout set in initView; the
        // requester posts events to it, so they run on the UI thread.
        final ViewGroup vg = findViewById(android.R.id.content);
        final View glView = vg.getChildAt(0);
        requester = new RequestThread();
        requester.startWithView(glView);

        audioSystem = new AudioSystem();
        audioSystem.init();

        vibrationController = new VibrationController(this);
        // Billing must exist before AuthTask runs, since that task calls billing.setAuthenticator.
        billing = createBilling(this);

        // Authentication runs on a separate thread, so authManager is assigned asynchronously.
        new Thread(new AuthTask(this)).start();

        // Built after billing and vibrationController exist, because it keeps references to both.
        eventFactory = new EventFactory(this, billing, httpRequester, textInputDispatcher,
                vibrationController);

        // Locale.getLanguage gives a lowercase ISO code, such as "en", which is passed to native
        // init with the cache, files, external storage and APK paths.
        String language = Locale.getDefault().getLanguage();
        NativeGameActivity.initGame(getCacheDir().getAbsolutePath(), getFilesDir().getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath(), getSourceDir(), language);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        // The native game is released after the surface, and the request thread and billing are
        // shut down after that.
        surfaceView.destroy();

        NativeGameActivity.releaseGame();

        //Release audio
        audioSystem.release();

        //release request helper
        requester.shutdown();
        // shutdown has already blocked until the request thread ended; after this, getRequester
        // returns null.
        requester = null;

        billing.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isKeyAllowed(keyCode)) return false;
        // Long presses are consumed without being forwarded
        return event.isLongPress() || keyEventManager.onKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isKeyAllowed(keyCode)) return false;
        // Unlike onKeyDown, every allowed key-up is forwarded, including one that ends a long
        // press.
        return keyEventManager.onKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("onPause");
        // The null check covers a pause with no lock held; clearing the field stops a second
        // onPause from releasing it again.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        vibrationController.release();
        surfaceView.onPause();

        billing.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("onResume");
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new lock is made on each resume and released in onPause, so the screen stays bright
        // only while the game is in the foreground.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "brightlark.screen_bright_wake_lock");
        wakeLock.acquire();
        surfaceView.onResume();
        vibrationController.init();

        billing.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("onStart");

        // The renderer's frame loop calls billing.dispatchEvents, so billing has to be handed over
        // through this call.
        surfaceView.setBilling(billing);
        billing.onReady();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("onStop");
        surfaceView.stop();

        billing.onStop();
    }
}
