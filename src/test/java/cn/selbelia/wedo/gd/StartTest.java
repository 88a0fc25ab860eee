/*
 * Follows the app from launch: the splash with its version, the switch to the login screen after
 * 2000 ms, the URL the WebView loads, and the five-second page timeout. It also covers the server
 * address restored from preferences and the dialog that edits it. DebugSwitch records every value
 * passed to WebView.setWebContentsDebuggingEnabled so that the splash test can check it. Two tests
 * recreate the activity through App.controller to check that a dialog survives a state restore.
 */
package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.view.webfragment.WedoWebFragment;

/** The app's start: splash, server address, login screen and the address dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** WebView's debugging switch: each value the app set it to. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Static, so every call made before the test reads it is kept; being a set, it holds each
         * value once.
         */
        static final Set<Boolean> values = new HashSet<>();

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            values.add(enabled);
        }
    }

    @Test
    @Config(shadows = DebugSwitch.class)
    public void splashShowsVersionThenLogin() {
        WKActivity activity = App.start();
        TextView version = (TextView) activity.findViewById(R.id.tv_versionname);
        assertEquals("版本号:1.0", version.getText().toString());
        assertNull(activity.findViewById(R.id.et_user));
        // a build that isn't debuggable doesn't open its web content to a debugger
        assertEquals(Set.of(false), DebugSwitch.values);
        // turned during the splash, the same screen goes on to the login
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity object after the change shows the screen handles the turn itself
        // rather than being recreated, so the splash goes on to the login after the remaining
        // time.
        App.controller.configurationChange(turned);
        assertSame(activity, App.controller.get());
        App.idleFor(2000);
        assertNotNull(activity.findViewById(R.id.et_user));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        // the page of the default server is what the web content loads
        WebView web = App.web(activity);
        // The default server is the apipath string resource, loaded unchanged.
        assertEquals(activity.getString(R.string.apipath), shadowOf(web).getLastLoadedUrl());
        // a page that loads in time stays; one that stalls five seconds gives the failure screen
        WedoWebFragment page = (WedoWebFragment) activity.getFragmentManager().findFragmentById(R.id.fg_main);
        // Page events are driven by hand through the WebView client. A start followed by a finish
        // leaves the fragment normal after 5000 ms, while a start with no finish turns it to
        // TYPE_FAIL.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        App.idleFor(5000);
        assertTrue(page.isnomal());
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        App.idleFor(5000);
        assertEquals(WedoWebFragment.TYPE_FAIL, page.gettype());
    }

    @Test
    public void savedAddressIsUsedAndMalformedOneReplaced() {
        App.reset();
        // An address with a scheme is taken as it is. One without a scheme (localhost:9090) is
        // replaced by apipath both in WedoAPI and in the stored preference.
        App.prefs().path.setAPIPath("http://localhost:9090");
        WKActivity activity = App.start();
        assertEquals("http://localhost:9090", WedoAPI.getPATH());
        // Finished so that the next App.start begins with a new activity that reads the changed
        // preference.
        activity.finish();

        App.prefs().path.setAPIPath("localhost:9090");
        activity = App.start();
        String apipath = activity.getString(R.string.apipath);
        assertEquals(apipath, WedoAPI.getPATH());
        assertEquals(apipath, App.prefs().path.getAPIPath());
    }

    @Test
    public void addressDialogChangesServer() {
        WKActivity activity = App.start();
        App.idleFor(2000);
        activity.findViewById(R.id.apiselect).performClick();
        App.idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("APISelectDialog");
        View view = dialog.getView();
        EditText ip = (EditText) view.findViewById(R.id.path_ip);
        EditText port = (EditText) view.findViewById(R.id.path_dk);
        // The dialog splits the current address into host and port fields and keeps the socket
        // section hidden.
        assertEquals("localhost", ip.getText().toString());
        assertEquals(String.valueOf(App.PORT), port.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.ll_socket).getVisibility());

        port.setText("9191");
        view.findViewById(R.id.ok).performClick();
        App.idle();
        assertEquals("http://localhost:9191", App.prefs().path.getAPIPath());
        assertEquals("http://localhost:9191", WedoAPI.getPATH());
        assertFalse(App.prefs().login.getAutoLogin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        assertNotNull(activity.findViewById(R.id.et_user));
        assertNull(activity.getFragmentManager().findFragmentByTag("APISelectDialog"));

        // opened again, it is restored with the activity (a process restore) and closes
        activity.findViewById(R.id.apiselect).performClick();
        // After recreate, the restored dialog is found again by its tag, and its back button
        // closes it.
        App.idleFor(6000);
        App.controller.recreate();
        App.idle();
        activity = App.controller.get();
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("APISelectDialog");
        dialog.getView().findViewById(R.id.back).performClick();
        App.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("APISelectDialog"));
    }
}
