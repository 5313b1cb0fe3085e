/*
 * One click handler drives the whole screen; it reads and trims all three fields on every click
 * and then branches on the clicked view. The verify-code button starts a 60-second countdown and
 * then sends its request. The OK button checks the fields locally and sends the MD5 of the new
 * password through UserAction. A successful reset and the back button both ask the container for
 * the login screen.
 */
package com.selvalin.sdk.union.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvalin.sdk.union.account.UserAction;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.ui.res.UI;
import com.selvalin.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * Forgotten-password screen (18): a verify code is sent to the phone number that names the
 * account, and with it the account gets a new password; then back to the login screen.
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

	private EditText etxTel;
	private EditText etxVerifyCode;
	private EditText etxNewPassword;
	private Button btnVerifyCode;
	private View btnOk;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getResources().getIdentifier("jh_fragment_forgetpwd", "layout", packageName), container, false);
		etxTel = (EditText) findView(view, UI.id.jh_forgetpwd_edit_text_tel);
		etxVerifyCode = (EditText) findView(view, UI.id.jh_forgetpwd_edit_text_verify_code);
		etxNewPassword = (EditText) findView(view, UI.id.jh_forgetpwd_edit_text_new_password);
		btnVerifyCode = (Button) findView(view, UI.id.jh_forgetpwd_btn_verify_code);
		btnOk = findView(view, UI.id.jh_forgetpwd_btn_ok);
		btnVerifyCode.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		findView(view, UI.id.jh_forgetpwd_btn_back).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String tel = etxTel.getText().toString().trim();
		String verifyCode = etxVerifyCode.getText().toString().trim();
		String password = etxNewPassword.getText().toString().trim();
		if (v == btnVerifyCode) {
			if (tel.isEmpty()) {
				Toast.makeText(activity, "手机号还木有填~", Toast.LENGTH_SHORT).show();
				return;
			}
			// The countdown starts before the request and is not stopped by a failed send, so the
			// button stays locked for the full minute either way.
			countDown();
			UserAction.getInstance().getVerifyCode(tel, new ICallback() {
				@Override
				public void onFinished(int retCode, JSONObject data) {
					// Only failures are shown, because on code 0 the countdown is already running.
					if (retCode != 0) {
						toastMsg(data, "~验证码发送异常~");
					}
				}
			});
		} else if (v == btnOk) {
			// All three fields must be non-empty after trimming, and this check runs before the
			// password rules.
			if (tel.isEmpty() || verifyCode.isEmpty() || password.isEmpty()) {
				Toast.makeText(activity, "手机号、验证码和新密码都要填~", Toast.LENGTH_SHORT).show();
			} else if (!Validator.validatePassword(password)) {
				Toast.makeText(activity, "密码有误或包含非法字符~", Toast.LENGTH_SHORT).show();
			} else {
				// Only the MD5 of the password is sent, and the account stored by UserManager is
				// left unchanged here.
				UserAction.getInstance().resetPassword(tel, verifyCode, UserAction.getInstance().generatePassword(password), new ICallback() {
					@Override
					public void onFinished(int retCode, JSONObject data) {
						if (retCode == 0) {
							Toast.makeText(activity, "密码已重置", Toast.LENGTH_SHORT).show();
							// The login screen is opened with null arguments.
							fragmentChange.onFragmentChange(33, null);
						} else {
							toastMsg(data, "~重置密码异常~");
						}
					}
				});
			}
		} else {
			// Any other clicked view, which here is the back button, returns to the login screen.
			fragmentChange.onFragmentChange(33, null);
		}
	}

	/** The verify code button stays off for 60 seconds, showing the seconds left. */
	private void countDown() {
		// The label is saved before the first tick overwrites it, so onFinish can restore it.
		final CharSequence label = btnVerifyCode.getText();
		btnVerifyCode.setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so just under 60000 ms left shows "59s".
				btnVerifyCode.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				btnVerifyCode.setText(label);
				btnVerifyCode.setEnabled(true);
			}
		}.start();
	}
}
