/*
 * Fills its fields from the arguments' user_name and password, and swaps the inherited callback
 * for the login callback before building the view. On OK it checks the protocol box, then the user
 * name, then the password, stopping with a toast at the first failure, and signs up with the MD5
 * of the password. The login callback gets the server's code and data whatever the outcome. On
 * success the account is first stored with status 16, the float widget is shown and the container
 * closes.
 */
package com.selvalin.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.account.UserAction;
import com.selvalin.sdk.union.account.UserInfo;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.ui.res.UI;
import com.selvalin.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * Quick sign-up screen (17): shows the proposed user name and password, editable. OK with the game
 * protocol accepted signs the account up, which then counts as a login; back returns to the login
 * screen.
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener {

	private EditText etxUserName;
	private EditText etxPassword;
	private CheckBox cbxGameProtocol;
	private View btnBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The sign-up is a login, so it is reported to the login's callback.
		callback = ActivityContainer.getLoginCallback();
		View view = inflater.inflate(getResources().getIdentifier("jh_fragment_sign_up", "layout", packageName), container, false);
		etxUserName = (EditText) findView(view, UI.id.jh_sign_up_edit_text_user_name);
		etxPassword = (EditText) findView(view, UI.id.jh_sign_up_edit_text_password);
		cbxGameProtocol = (CheckBox) findView(view, UI.id.jh_sign_up_checkbox_game_protocol);
		btnBack = findView(view, UI.id.jh_sign_up_btn_back);
		btnBack.setOnClickListener(this);
		findView(view, UI.id.jh_sign_up_btn_ok).setOnClickListener(this);
		// The screen needs a non-null arguments Bundle, though a missing key only leaves that
		// field empty.
		etxUserName.setText(getArguments().getString("user_name"));
		etxPassword.setText(getArguments().getString("password"));
		return view;
	}

	@Override
	public void onClick(View v) {
		final String userName = etxUserName.getText().toString().trim();
		String password = etxPassword.getText().toString().trim();
		// Back is tested first, so it works even when the protocol box is unchecked.
		if (v == btnBack) {
			fragmentChange.onFragmentChange(33, null);
		} else if (!cbxGameProtocol.isChecked()) {
			Toast.makeText(activity, "请先同意游戏协议~", Toast.LENGTH_SHORT).show();
		} else if (!Validator.validateUserName(userName)) {
			Toast.makeText(activity, "用户名有误~", Toast.LENGTH_SHORT).show();
		} else if (!Validator.validatePassword(password)) {
			Toast.makeText(activity, "密码有误或包含非法字符~", Toast.LENGTH_SHORT).show();
		} else {
			// This is final so the callback stores the same hash that was sent.
			final String md5Password = UserAction.getInstance().generatePassword(password);
			UserAction.getInstance().signUp(userName, md5Password, new ICallback() {
				@Override
				public void onFinished(int retCode, JSONObject data) {
					Log.i("sign up, retCode=" + retCode + ", json=" + data);
					if (retCode == 0) {
						Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
						UserInfo userInfo = new UserInfo();
						userInfo.setUserName(userName);
						userInfo.setPassword(md5Password);
						userInfo.setStatus(16);
						// The account is stored before the login callback runs, so a listener that
						// reads UserManager already sees the new account.
						UserManager.getInstance().storeUserInfo(activity, userInfo);
						floatWidget.onShowFloatWidget();
						activity.finish();
					} else {
						toastMsg(data, "~注册异常~");
					}
					// This also runs on failure, so the game gets the server's code, or -1 with
					// null data when the request fails.
					callback.onFinished(retCode, data);
				}
			});
		}
	}
}
