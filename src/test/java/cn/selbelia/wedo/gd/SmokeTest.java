package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.selbelia.wedo.gd.activity.WKActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        WKActivity a = Robolectric.buildActivity(WKActivity.class).setup().get();
        assertNotNull(a);
    }
}
