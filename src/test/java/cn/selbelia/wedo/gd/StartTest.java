package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;

/** The app's start: splash, server address, login screen and the address dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsVersionThenLogin() {
        WKActivity activity = App.start();
        TextView version = (TextView) activity.findViewById(R.id.tv_versionname);
        assertEquals("版本号:1.0", version.getText().toString());
        assertNull(activity.findViewById(R.id.et_user));
        App.idleFor(2000);
        assertNotNull(activity.findViewById(R.id.et_user));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_other).getVisibility());
        // the page of the default server is what the web content loads
        assertEquals(activity.getString(R.string.apipath), shadowOf(App.web(activity)).getLastLoadedUrl());
    }

    @Test
    public void savedAddressIsUsedAndMalformedOneReplaced() {
        App.reset();
        App.prefs().path.setAPIPath("http://localhost:9090");
        WKActivity activity = App.start();
        assertEquals("http://localhost:9090", WedoAPI.getPATH());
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
    }
}
