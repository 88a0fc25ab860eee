package cn.selbelia.wedointerfacelayer.view.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase
{
    /**
     * Set the Behind View Content from a layout resource. The resource will be
     * inflated, adding all top-level views to the activity.
     *
     * @param layoutResID Resource ID to be inflated.
     */
    void setBehindContentView(int layoutResID);

    /**
     * Set the Behind View Content to the specified View. The View will be added
     * to the Behind view.
     *
     * @param view      The desired content to display.
     */
    void setBehindContentView(View view);

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Gets the SlidingMenu associated with this activity.
     *
     * @return the SlidingMenu associated with this activity. Is only null when
     * onCreate has not been called
     */
    SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    void toggle();

    /**
     * Close the SlidingMenu and show the Above View.
     */
    void showContent();

    /**
     * Open the SlidingMenu and show the Behind (menu) View.
     */
    void showMenu();

    /**
     * Open the SlidingMenu and show the Secondary (right) Behind (menu) View.
     */
    void showSecondaryMenu();

    /**
     * Control whether the ActionBar slides along with the Above View. The
     * default is never to slide the ActionBar.
     *
     * @param slidingActionBarEnabled true if you wish the ActionBar to slide along with
     *                                the Above View.
     */
    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
