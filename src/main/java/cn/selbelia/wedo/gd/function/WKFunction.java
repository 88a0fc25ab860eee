/*
 * Base for the screens the activity swaps in: functionRun places the fragment into a container id,
 * and functionClose takes it away; view holds the inflated layout, and classname is one static
 * shared by all subclasses.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

public abstract class WKFunction extends Fragment {

	protected View view;

	protected static String classname = "";

	public abstract void functionClose(Activity activity);

	public abstract void functionRun(Activity activity, int id);

	public static String getClassname() {
		return classname;
	}

}
