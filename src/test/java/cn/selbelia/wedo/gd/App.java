package cn.selbelia.wedo.gd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.selbelia.wedo.gd.activity.BackService;
import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.LoadingDialogFragment;
import cn.selbelia.wedo.gd.function.WKInterface;
import cn.selbelia.wedo.gd.function.WedoToast;
import cn.selbelia.wedo.gd.tools.Temp;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.view.webfragment.WedoJSInterface;

/** Starts the app the way Android does, with Robolectric as the host, and drives its page. */
public final class App {
    /** The port of R.string.apipath, where the platform stand-in listens. */
    public static final int PORT = 18080;

    /** The controller of the activity that start() launched. */
    public static ActivityController<WKActivity> controller;

    private App() {
    }

    /** Clears the app's static state left by an earlier test in this JVM. */
    public static void reset() {
        setStatic(WKSharedPreferences.class, "sPref", null);
        setStatic(WKSharedPreferences.class, "mWkSharedPreferences", null);
        setStatic(WedoToast.class, "toast", null);
        setStatic(LoadingDialogFragment.class, "mDialogFragment", null);
        WKInterface.isReady = false;
        Temp.clear();
    }

    /** WKActivity launched, and the BackService it asks for created and started. */
    public static WKActivity start() {
        reset();
        // the splash's fade-in would otherwise run the looper's clock past the splash
        ValueAnimator.setDurationScale(0);
        controller = Robolectric.buildActivity(WKActivity.class).setup();
        WKActivity activity = controller.get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(BackService.class, service).create().startCommand(0, 1);
        idle();
        return activity;
    }

    public static WKSharedPreferences prefs() {
        return WKSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds, while other threads work for real. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static WebView web(WKActivity activity) {
        return (WebView) activity.findViewById(R.id.wv_nomal);
    }

    public static String lastJs(WKActivity activity) {
        return shadowOf(web(activity)).getLastEvaluatedJavascript();
    }

    /** The page calls window.WeDoMainInterface.tellAndroid(code, value). */
    public static void page(WKActivity activity, int code, String value) {
        WedoJSInterface bridge = (WedoJSInterface) shadowOf(web(activity)).getJavascriptInterface("WeDoMainInterface");
        bridge.tellAndroid(code, value);
        idle();
    }

    public static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field field = c.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
