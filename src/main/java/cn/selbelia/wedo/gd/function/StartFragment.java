/*
 * Splash screen shown as a WKFunction. When created it shows the app version, checks the stored
 * API address, fades in the start image over two seconds, and clears Glide's caches. An address
 * that fails the check is replaced by the default from resources. A valid one is applied and all
 * web cookies are cleared.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class StartFragment extends WKFunction {

	@ViewInject(R.id.tv_versionname)
	private TextView versionname;

	@ViewInject(R.id.iv_start)
	private ImageView mImageView;


	@Override
	public void functionClose(Activity activity) {
		activity.getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void functionRun(Activity activity, int place_holder_id) {
		activity.getFragmentManager().beginTransaction().replace(place_holder_id, this).commit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.a_startpage, container, false);

		ViewUtils.inject(this, view);
		
		setVersionName();
		
		setPath();
		
		setPic();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Glide requires disk-cache clearing off the main thread, so it runs on its own
				// thread; clearMemory below must run on the main thread.
				Glide.get(getActivity()).clearDiskCache();
			}
		}).start();
		Glide.get(getActivity()).clearMemory();
		
		return view;
	}



	/**
	 * 设置显示版本号
	 */
	private void setVersionName() {
		String verName;
		try {
			verName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the version name cannot be read, this fallback text is shown instead.
			verName = "获取异常";
			Log.e("TAG", "版本名获取异常" + e.getMessage());
		}
		versionname.setText("版本号:" + verName);
	}

	/**
	 * 配置接口地址信息
	 */
	private void setPath() {
		String path = WKSharedPreferences.getInstance(getActivity()).path.getAPIPath();
		if (path.length() == 0 || !path.startsWith("http://") || path.split(":").length != 3) {
			WKSharedPreferences.getInstance(getActivity()).path.setAPIPath(getString(R.string.apipath));
			WedoAPI.setPATH(getString(R.string.apipath));
		} else {
			// Only this branch clears cookies; the default branch leaves them as they are.
			WedoAPI.setPATH(path);
			// 清除web cookie
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie(WedoAPI.getPATH(), "");
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
		}
	}

	private void setPic() {
		// Fades the start image in to full opacity over 2000 ms.
		mImageView.animate().alpha(1).setDuration(2000).start();
	}

}
