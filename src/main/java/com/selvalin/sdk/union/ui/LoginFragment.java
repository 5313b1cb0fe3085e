/*
 * Drives the login screen through a few static flags shared by its listeners. onCreateView fills
 * the form from the bundle UserManager returns. A stored status of 16 puts a placeholder in the
 * password field and turns auto login on, so the stored hash is sent unchanged unless a field is
 * edited. Text watchers mark a field as edited only while it has focus, and the flag is reset
 * after the prefill, so only the user's typing counts. The login button or the keyboard's done
 * action runs validateInput and then login, whose result is stored back through UserManager and
 * passed to the callback from ActivityContainer.
 */
package com.selvalin.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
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
 * Login screen. It fills in stored credentials, validates input, logs in through UserAction and
 * records the outcome with UserManager. The flags are static, so they are shared by every
 * instance.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	private EditText etxUserName;
    private EditText etxPassword;
    private CheckBox cbxKeepPwd;
	private Button btnQuickLogin;
	private Button btnQuickSignUp;
    private TextView txvKeepPwd;
    private TextView txvForgetPwd;

	private static boolean keepPwd = true;
	/**
	 * Static, so it outlives a single instance; onCreateView resets it after the prefill, and
	 * after that only edits in a focused field set it.
	 */
	private static boolean isEditTextModified = false;
	private String userName;
	/**
	 * Set by login and read by its callback, so they hold the values of the latest attempt;
	 * md5Password is either the stored hash or a fresh generatePassword result.
	 */
	private String md5Password;

    private String userNameStored;
    /**
     * Read from the stored bundle; a non-blank passwordStored is sent as the hash when no field
     * has been edited.
     */
    private String passwordStored;
	/**
	 * Status 16 is stored after a successful login that keeps the password, 17 after one that does
	 * not and 18 after a failure. 17 is also the default when the stored bundle has no status.
	 */
	private static int status = 18;
	/**
	 * Set to true in onCreateView and then switched off by setAutoLoginInfo unless the stored
	 * status is 16.
	 */
	private static boolean isAutoLogin = true;
	/**
	 * Only makes the field look filled in; in auto login with a stored password, its text is not
	 * what gets sent.
	 */
	private static final String PASSWORD_PLACE_HOLDER = "@@@@@@";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// for press back button when login UI is shown
		ActivityContainer.setLoginUIStatus(true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("onCreateView, " + getClass().getSimpleName());
		Log.i("savedInstanceState: " + savedInstanceState);

		// Receives the final login result and any sign-up failure; it is fetched again each time
		// the view is created.
		callback = ActivityContainer.getLoginCallback();

		// Layout and view IDs are looked up by name in packageName at run time, so these names
		// must exist in that package's resources.
		View view = inflater.inflate(getResources().getIdentifier("jh_fragment_login", "layout", packageName), container, false);
        etxUserName = view.findViewById(getResources().getIdentifier(UI.id.jh_login_edit_text_user_name, "id", packageName));
        etxPassword = view.findViewById(getResources().getIdentifier(UI.id.jh_login_edit_text_password, "id", packageName));
        cbxKeepPwd = view.findViewById(getResources().getIdentifier(UI.id.jh_login_checkbox_keep_pwd, "id", packageName));
        txvKeepPwd = view.findViewById(getResources().getIdentifier(UI.id.jh_login_text_view_keep_pwd, "id", packageName));
        txvForgetPwd = view.findViewById(getResources().getIdentifier(UI.id.jh_login_text_view_forget_pwd, "id", packageName));
        btnQuickLogin = view.findViewById(getResources().getIdentifier(UI.id.jh_login_btn_quick_login, "id", packageName));
        btnQuickSignUp = view.findViewById(getResources().getIdentifier(UI.id.jh_login_btn_quick_sign_up, "id", packageName));

		initListener();

		cbxKeepPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				keepPwd = isChecked;
			}
		}
		);

		etxPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The done key runs the same path as the login button; returning false leaves the
				// event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					Log.i("actionDone click");
					if(validateInput()){
						login();
					}
				}
				return false;
			}
		});

		isAutoLogin = true;

		// restore the last stored login info for auto login
		setAutoLoginInfo(UserManager.getInstance().getStoredUSerInfo(activity));

		// Reset after the prefill above, so appended stored text never counts as a user edit, even
		// if a field had focus.
		isEditTextModified = false;
		return view;
	}

	/**
	 * Trace: a bundle with status 16 fills in the name and the placeholder and keeps auto login
	 * on. Status 18, or no status (read as 17), fills in only the name, clears the password and
	 * turns auto login off. A null bundle leaves the form empty and auto login off.
	 */
	private void setAutoLoginInfo(Bundle loginInfo){
		if(loginInfo != null){
			userNameStored = loginInfo.getString("user_name");
			passwordStored = loginInfo.getString("password");
			status = loginInfo.getInt("status", 17);

			etxUserName.append(userNameStored);
			if(status != 16){ //fail logout, not login success before
				Log.i("setAutoLoginInfo, status is not login ");
				etxPassword.getText().clear();
				isAutoLogin = false;
			}else{ //login success before
				isAutoLogin = true;
				etxPassword.append(PASSWORD_PLACE_HOLDER);
			}
		}else{
			isAutoLogin = false;
		}
	}

	private void initListener() {
        txvKeepPwd.setOnClickListener(this);
        txvForgetPwd.setOnClickListener(this);
        btnQuickLogin.setOnClickListener(this);
        btnQuickSignUp.setOnClickListener(this);
		etxUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The guard ignores text set from code, such as the prefill, while the field is
				// not focused.
				if(isUserNameFocus){
					isEditTextModified = true;
				}
				Log.i("isUserNameFocus: " + isUserNameFocus);
			}
		});

		etxPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(isPasswordFocus){
					isEditTextModified = true;
				}
			}
		});

		etxPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isPasswordFocus = hasFocus;
				Log.i("isPasswordFocus: " + isPasswordFocus);
			}
		});

		etxUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isUserNameFocus = hasFocus;
				Log.i("isUserNameFocus: " + isUserNameFocus);
			}
		});
	}

	/**
	 * These are instance fields, unlike the static flags; the focus listeners keep them current
	 * and the text watchers read them.
	 */
	boolean isUserNameFocus = false;
	boolean isPasswordFocus = false;

	private boolean isKeepPassword() {
		return cbxKeepPwd.isChecked();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == etxUserName.getId()){

		}else if(id == etxPassword.getId()) {
			Log.d("keep password checkbox click");
		}else if(id == txvKeepPwd.getId()){
			// Tapping the label toggles the checkbox, whose listener then updates keepPwd.
			cbxKeepPwd.setChecked(!cbxKeepPwd.isChecked());
		}else if(id == txvForgetPwd.getId()){
			Log.d("forget password click");
			// Passes 18 with no bundle to fragmentChange.
			fragmentChange.onFragmentChange(18, null);
		}else if(id == btnQuickLogin.getId()) {
			Log.d("btnQuickLogin click");
			if(validateInput()){
				login();
			}
		}else if(id == btnQuickSignUp.getId()) {
			Log.d("btnQuickSignUp click");
			getQuickSignUpInfo();
		}

	}

	/**
	 * Auto login with no edits passes without reading the fields. Otherwise both fields must be
	 * non-blank, and the Validator rules apply only after an edit. For example, with status 18
	 * stored and a password typed in, the prefilled name is also checked by validateUserName. With
	 * no edits and auto login off, any non-blank pair passes.
	 */
	private boolean validateInput(){
		boolean isValidate = true;
		Log.i("validateInput");
		Log.i("isAutoLogin: " + isAutoLogin);
		Log.i("isEditTextModified: " + isEditTextModified);
		Log.i("isAutoLogin && !isEditTextModified: " + (isAutoLogin && !isEditTextModified));
		if(isAutoLogin && !isEditTextModified){ //auto login with the stored credentials
			Log.i("isAutoLogin && !isEditTextModified: " + (isAutoLogin && !isEditTextModified));
			isAutoLogin = true;
		}else{
			String userName = etxUserName.getText().toString();
			String password = etxPassword.getText().toString();
			if(userName == null || userName.trim().isEmpty()){
				Toast.makeText(activity, "用户名是空滴~", Toast.LENGTH_SHORT).show();
				isValidate = false;
			}else if(password == null || password.trim().isEmpty()){
				Toast.makeText(activity, "密码还木有填~", Toast.LENGTH_SHORT).show();
				isValidate = false;
			}else if(isEditTextModified){
				if(!Validator.validateUserName(userName)) {
					Toast.makeText(activity, "用户名有误~", Toast.LENGTH_SHORT).show();
					isValidate = false;
				}else if(!Validator.validatePassword(password)) {
					Toast.makeText(activity, "密码有误或包含非法字符~", Toast.LENGTH_SHORT).show();
					isValidate = false;
				}
			}else{
				isValidate = true;
			}
		}
		return isValidate;
	}

	/**
	 * Code 10 passes the returned name and password to fragmentChange as 17; any other code shows
	 * the reply's msg, or a default message, and reports the code to callback.
	 */
	private void getQuickSignUpInfo() {
		UserAction.getInstance().getQuickSignUpInfo(new ICallback() {
			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i("retCode=" + retCode + ", json=" + data);
				if (retCode == 10) {
					Log.i("get sign up user name, password success");
					Bundle bundle = new Bundle();
					bundle.putString("user_name", data.optString("user_name"));
					bundle.putString("password", data.optString("password"));
					fragmentChange.onFragmentChange(17, bundle);
				}else{
					Log.i("get sign up user name, password fail");

					String msg = "~注册异常~";
					if(data != null){
						msg = data.optString("msg", msg);
					}
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					callback.onFinished(retCode, data);
				}
			}
		});
	}

	/**
	 * Chooses the hash to send: the stored one is reused unless it is blank or a field was edited,
	 * in which case the trimmed password text is hashed with generatePassword. Example: with
	 * status 16 stored and nothing touched, passwordStored is sent as is; retyping the password
	 * sends a new hash.
	 */
	private void login(){
		Log.i("cbxKeepPwd.isChecked(): " + cbxKeepPwd.isChecked());
		userName = etxUserName.getText().toString().trim();
		md5Password = passwordStored;

		if(passwordStored == null || passwordStored.isEmpty() || passwordStored.trim().isEmpty() || isEditTextModified){
			md5Password = UserAction.getInstance().generatePassword(etxPassword.getText().toString().trim());
		}

		// Blocks repeat taps for up to five seconds; the callback re-enables the button sooner
		// when the reply arrives.
		disableLoginButton();

		UserAction.getInstance().login(userName, md5Password, new ICallback() {
			@Override
			public void onFinished(int retCode, JSONObject data) {
				btnQuickLogin.setClickable(true);
				if (retCode == 0) {
					Log.d("login success");
					Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
					// store user info
					UserInfo userInfo = new UserInfo();
					userInfo.setUserName(userName);

					// When checked, the sent hash is stored for the next auto login; when
					// unchecked, UserManager is asked to clear the stored password before the new
					// record is saved.
					if(cbxKeepPwd.isChecked()){
						userInfo.setPassword(md5Password);
					}else{
						clearPassword();
					}
					// Status 16, stored only with the password, is what setAutoLoginInfo reads back
					// to enable auto login on the next visit.
					userInfo.setStatus(cbxKeepPwd.isChecked() ? 16 : 17);
					storeUserInfo(userInfo);

					// The game callback comes last, after the float widget is shown and the
					// activity is finished.
					floatWidget.onShowFloatWidget();

					activity.finish();
					// callback to game
					callback.onFinished(retCode, data);
				} else {
					Log.d("login fail");
					String msg = "~登录异常~";
					if(data != null){
						msg = data.optString("msg", msg);
					}
					Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
					// A failure stores the name with status 18, so the next visit fills in only
					// the name and turns auto login off.
					UserInfo userInfo = new UserInfo();
					userInfo.setUserName(userName);
					userInfo.setStatus(18);
					storeUserInfo(userInfo);
					callback.onFinished(retCode, data);
				}
			}
		});
	}

	private void clearPassword(){
		Log.i("clear password");
		UserManager.getInstance().clearPassword(activity);
	}

	private void storeUserInfo(UserInfo userInfo){
		UserManager.getInstance().storeUserInfo(activity, userInfo);
	}

	private void disableLoginButton(){
		btnQuickLogin.setClickable(false);
		// Runs five seconds in one-second ticks; only onFinish acts, by re-enabling the button.
		new CountDownTimer(5000, 1000){

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				btnQuickLogin.setClickable(true);
			}
		}.start();
	}

	/**
	 * Nothing extra is saved, because onCreateView reloads the stored credentials from
	 * UserManager.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
}
