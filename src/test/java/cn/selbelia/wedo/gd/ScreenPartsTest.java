/*
 * Checks three screen pieces on their own in bare Robolectric activities: WedoToast dropping a
 * repeated text, MenuAdapter's row count and recycled row views, and SelectPictureActivity
 * inflating its picture grid.
 */
package cn.selbelia.wedo.gd;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.selbelia.wedo.gd.adapter.MenuAdapter;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.function.WedoToast;
import cn.selbelia.wedointerfacelayer.tools.img.SelectPictureActivity;

/** The toast rule, the menu rows and the picture screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    @Test
    public void sameToastIsNotRepeatedWithinTwoSeconds() {
        // WedoToast remembers the last text it showed, so state is reset first. The second
        // identical call within two seconds is dropped, while a different text shows at once.
        App.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WedoToast.show(activity, "已保存");
        WedoToast.show(activity, "已保存");
        assertEquals(1, ShadowToast.shownToastCount());
        WedoToast.show(activity, "已删除");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRowsShowItemNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray items = JSONArray.parseArray("[{\"menuname\":\"告警\",\"icon\":\"/a.png\"},{\"menuname\":\"工单\",\"icon\":\"/b.png\"}]");
        // Row labels come from each JSON object's menuname; icon paths are not checked here.
        MenuAdapter adapter = new MenuAdapter(items, activity);
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(2, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_menu);
        assertEquals("告警", first.getText().toString());
        // a recycled row shows the new item
        TextView second = (TextView) adapter.getView(1, (android.view.View) first.getParent(), parent).findViewById(R.id.tv_menu);
        assertSame(first, second);
        assertEquals("工单", second.getText().toString());
        // A null list counts as empty rather than throwing.
        assertEquals(0, new MenuAdapter(null, activity).getCount());
    }

    @Test
    public void selectPictureScreenOpens() {
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.gv_pic) instanceof GridView);
    }
}
