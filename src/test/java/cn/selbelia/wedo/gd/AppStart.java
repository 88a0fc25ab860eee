package cn.selbelia.wedo.gd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.selbelia.wedo.gd.activity.WKActivity;
import standin.PlatformStandIn;

/**
 * The app's start (mvn test -Papp), not part of the default test run: the platform stand-in on
 * apipath's port, offering the APKs of -Dstandin.apks (default target/apks), then the app as
 * Android starts it. Pictures of the splash and of the login screen are saved to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        File apks = new File(System.getProperty("standin.apks", "target/apks"));
        apks.mkdirs();
        PlatformStandIn platform = new PlatformStandIn(App.PORT, apks);
        platform.start();
        try {
            WKActivity activity = App.start();
            save(activity, "target/app-splash.png");
            App.idleFor(2000);
            save(activity, "target/app-login.png");
        } finally {
            platform.stop();
        }
    }

    private static void save(WKActivity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + new File(path).getAbsolutePath());
    }
}
