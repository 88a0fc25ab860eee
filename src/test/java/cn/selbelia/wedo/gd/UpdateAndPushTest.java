/*
 * Runs the update check and push notifications against PlatformStandIn, which serves the apk files
 * that startWith writes to a temporary folder. Update tests write files named
 * name_vs_code_vs_version, start the app, and register package archive info at the download path.
 * They then wait for UpDateDialog. The newest matching file is offered, downloaded to APKPATH and
 * handed to the installer only when the package name matches. The push test logs a user in and
 * checks that each announcement becomes a notification whose intent, given back to the app, jumps
 * to its page.
 */
package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.update.UpDateDialog;
import cn.selbelia.wedo.gd.tools.WKFileStaticData;
import standin.PlatformStandIn;

/** The update check and the push announcements, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPushTest {
    @Rule
    public TemporaryFolder apks = new TemporaryFolder();
    /**
     * Every test must call startWith, since stopPlatform stops this field without a null check.
     */
    private PlatformStandIn platform;

    @After
    public void stopPlatform() throws InterruptedException {
        platform.stop();
    }

    private WKActivity startWith(String... apkNames) throws Exception {
        for (String name : apkNames) {
            // Each file holds apk followed by its own name, so the downloaded bytes show which
            // file was served.
            Files.write(new File(apks.getRoot(), name).toPath(), ("apk " + name).getBytes());
        }
        platform = new PlatformStandIn(App.PORT, apks.getRoot());
        platform.start();
        return App.start();
    }

    private static Signature[] signatures() {
        // The installed app and the archive get the same signature, so only the package name
        // decides whether the check passes.
        return new Signature[]{new Signature("3082016a")};
    }

    /** Waits out the check that WKActivity starts 5 s after its start. */
    private static Dialog updateDialog() {
        // Afterwards the loop polls for up to 3000 ms of wall time, since the check goes to the
        // platform over the network. It returns null when no UpDateDialog appeared.
        App.idleFor(5000);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && !(ShadowDialog.getLatestDialog() instanceof UpDateDialog)) {
            App.idleFor(100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof UpDateDialog ? dialog : null;
    }

    private static void archive(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package is given signatures to compare against. The archive info sits at
        // the exact path the download is saved to, so the app reads it when it checks that file.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures();
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = signatures();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                WKFileStaticData.APKPATH + app.getString(R.string.apkname), archive);
    }

    @Test
    public void newerApkIsDownloadedAndInstalled() throws Exception {
        // Files are written out of order; 1.2 with code 3 is offered because it is the highest,
        // not the last written.
        WKActivity activity = startWith("dianluban_vs_1_vs_1.0.apk", "dianluban_vs_3_vs_1.2.apk", "dianluban_vs_2_vs_1.1.apk");
        archive(activity.getPackageName());
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前版本:1.0", ((TextView) dialog.findViewById(R.id.tv_version_now)).getText().toString());
        assertEquals("最新版本：1.2", ((TextView) dialog.findViewById(R.id.tv_version_new)).getText().toString());

        dialog.findViewById(R.id.btn_update).performClick();
        // Update opens a separate download dialog. It reads 100 % and is closed by the time the
        // installer intent appears.
        Dialog download = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, download);
        Intent install = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(WKFileStaticData.APKPATH + activity.getString(R.string.apkname));
        // The install intent points at the saved file itself, whose bytes are those of the 1.2
        // file.
        assertEquals(saved.getPath(), install.getData().getPath());
        assertEquals("apk dianluban_vs_3_vs_1.2.apk", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("100 %", ((TextView) download.findViewById(R.id.tv_download)).getText().toString());
        assertFalse(download.isShowing());
    }

    private static Intent waitForStartedActivity() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it took, since
        // getNextStartedActivity removes it from the list.
        App.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void archiveOfAnotherPackageIsRefused() throws Exception {
        startWith("dianluban_vs_2_vs_1.1.apk");
        // An archive naming another package is refused with a toast in the app's own toast layout,
        // and no installer starts.
        archive("cn.other.app");
        updateDialog().findViewById(R.id.btn_update).performClick();
        App.waitFor(() -> "安装包校验失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("安装包校验失败!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noDialogForOlderOrForeignApk() throws Exception {
        // Only an older apk and one with another base name exist, so nothing is offered.
        startWith("dianluban_vs_1_vs_1.0.apk", "other_vs_9_vs_9.0.apk");
        assertNull(updateDialog());
    }

    @Test
    public void pushAnnouncementsBecomeNotificationsThatOpenTheirPages() throws Exception {
        App.reset();
        // After command 18 marks the login done, the app registers the last user with the
        // platform; the test waits until the platform has that user.
        App.prefs().login.setLastuser("ann");
        WKActivity activity = startWith();
        App.page(activity, 18, "");
        App.waitFor(() -> platform.registered("ann"));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        platform.announce("ann", PlatformStandIn.EVENT, "变压器过温", "1号变压器 95℃");
        Notification event = posted(notifications, "变压器过温");
        assertEquals("1号变压器 95℃", event.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(event.contentIntent).getSavedIntent();
        assertEquals(WKActivity.class.getName(), open.getComponent().getClassName());
        // The notification's intent reopens WKActivity with a tag extra naming the page, and
        // newIntent on the running activity jumps to that page.
        assertEquals("events", open.getStringExtra("tag"));
        // the running app, given the notification's intent, opens the page it announces
        App.controller.newIntent(open);
        App.idle();
        assertEquals("jump('/events.jsp')", App.lastJs(activity));

        platform.announce("ann", PlatformStandIn.WORK_ORDER, "新工单", "巡检 3 号线");
        Intent workorder = shadowOf(posted(notifications, "新工单").contentIntent).getSavedIntent();
        assertEquals("workorder", workorder.getStringExtra("tag"));
        App.controller.newIntent(workorder);
        App.idle();
        assertEquals("jump('/workorder.jsp')", App.lastJs(activity));

        // An alarm is posted with the fixed title 事件告警: and opens the events page like an event
        // announcement.
        platform.alarm("ann", "断路器跳闸");
        assertEquals("events", shadowOf(posted(notifications, "事件告警:").contentIntent).getSavedIntent().getStringExtra("tag"));
    }

    /**
     * Waits for the notification of the given title. BackService gives each a random id below 1000,
     * so a later one may take an earlier one's place; counting them would fail now and then.
     */
    private static Notification posted(NotificationManager manager, String title) {
        // Scans every posted notification on each poll and keeps the last match for the title, so
        // several with the same title are not an error.
        Notification[] found = new Notification[1];
        App.waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
