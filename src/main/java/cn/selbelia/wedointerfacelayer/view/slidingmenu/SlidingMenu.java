/*
 * Relative layout that adds nothing beyond a context-only constructor.
 */
package cn.selbelia.wedointerfacelayer.view.slidingmenu;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * SlidingActivityBase 的侧滑菜单视图
 */
public class SlidingMenu extends RelativeLayout
{
    public SlidingMenu(Context context)
    {
        super( context );
    }
}
