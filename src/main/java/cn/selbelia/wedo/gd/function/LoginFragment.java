/*
 * Shows the login screen as a WKFunction. functionRun puts it into a container, and onCreateView
 * injects the fields and fills in the last user. The login button saves the user name and
 * password, passes them to the web layer's login, and one second later broadcasts a web reload.
 * functionClose asks the activity to hide the login screen.
 */
package cn.selbelia.wedo.gd.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.selbelia.wedo.gd.activity.WKActivity;
import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedo.gd.tools.WKContral;
import cn.selbelia.wedo.gd.tools.WKSharedPreferences;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginFragment extends WKFunction {

	@ViewInject(R.id.et_user)
	private EditText et_user;

	@ViewInject(R.id.et_password)
	private EditText et_password;

	/**
	 * 构造
	 */
	public LoginFragment() {
		// Writes the static name shared by every WKFunction, so getClassname reports
		// "LoginFragment" once any instance has been built.
		WKFunction.classname = "LoginFragment";
	}

	/**
	 * 改换api
	 */
	@OnClick(R.id.apiselect)
	public void apiChange(View v) {
		LocalFunction.doLocal(getActivity(), getActivity().getResources().getString(R.string.changeip));
	};

	@Override
	public void functionClose(Activity activity) {
		WKActivity.getInstance().showLogin(false);

	}

	@Override
	public void functionRun(Activity activity, int place_holder_id) {

		// Uses classname as the tag, so the fragment can be found under "LoginFragment".
		activity.getFragmentManager().beginTransaction().replace(place_holder_id, this, WKFunction.classname).commit();

	}

	/**
	 * 登录
	 */
	@OnClick(R.id.btn_login)
	public void login(View v) {
		WKSharedPreferences.getInstance(WedoApplication.getContext()).login.setLastuser(et_user.getText().toString());
		WKSharedPreferences.getInstance(WedoApplication.getContext()).login.setLastPSW(et_password.getText().toString());
		WKContral.Web.login(et_user.getText().toString(), et_password.getText().toString());

		// The reload broadcast fires 1000 ms after login is started.
		et_password.postDelayed(new Runnable() {

			@Override
			public void run() {
				MyBroadCast.send(getActivity(), "cn.selbelia.wedo.gd.action.web", "cn.selbelia.wedo.gd.wkaction.web.reload");
			}
		}, 1000);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.f_login, container, false);

		// Must run before et_user and et_password are used, because injection fills them.
		ViewUtils.inject(this, view);

		// The user field is filled in only when a last user name was saved.
		if (WKSharedPreferences.getInstance(getActivity()).login.getLastuser().length() > 0) {
			et_user.setText(WKSharedPreferences.getInstance(getActivity()).login.getLastuser());
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
