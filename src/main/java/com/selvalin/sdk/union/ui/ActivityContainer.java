package com.selvalin.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.selvalin.sdk.union.UnionSDK;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.ui.res.UI;

/**
 * The SDK's Activity. It shows the screen of the action it was opened for: 33 login (with its
 * screens 17 sign-up and 18 forgotten password) or 35 quit.
 */
public class ActivityContainer extends Activity implements BaseFragment.FragmentChange, BaseFragment.FloatWidget {

	private static final String ACTION_TYPE = "action_type";
	private static ICallback loginCallback;
	private static ICallback callback;
	private static boolean loginUIShowed = false;
	private int actionType;

	public static void invokeAction(Activity context, int actionType, Bundle params, ICallback callback) {
		if (actionType == 33) {
			loginCallback = callback;
		} else {
			ActivityContainer.callback = callback;
		}
		Intent intent = new Intent(context, ActivityContainer.class);
		intent.putExtra(ACTION_TYPE, actionType);
		context.startActivity(intent);
	}

	public static ICallback getLoginCallback() {
		return loginCallback;
	}

	/** The callback of the last action other than login. */
	static ICallback getCallback() {
		return callback;
	}

	public static boolean isLoginUIShowed() {
		return loginUIShowed;
	}

	public static void setLoginUIStatus(boolean showed) {
		loginUIShowed = showed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("jh_activity_container", "layout", getPackageName()));
		actionType = getIntent().getIntExtra(ACTION_TYPE, 33);
		if (savedInstanceState == null) {
			onFragmentChange(actionType, null);
		}
	}

	@Override
	public void onFragmentChange(int fragmentType, Bundle args) {
		Fragment fragment;
		switch (fragmentType) {
			case 17:
				fragment = new SignUpFragment();
				break;
			case 18:
				fragment = new ForgetPasswordFragment();
				break;
			case 35:
				fragment = new QuitFragment();
				break;
			default:
				fragment = new LoginFragment();
				break;
		}
		fragment.setArguments(args);
		getFragmentManager().beginTransaction()
				.replace(getResources().getIdentifier(UI.id.jh_container_layout_main_frame, "id", getPackageName()), fragment)
				.commit();
	}

	@Override
	public void onShowFloatWidget() {
		UnionSDK.getInstance().onShowFloatWidget(UnionSDK.getInstance().getInitContext());
	}

	@Override
	public void onBackPressed() {
		// The back key on the quit screen continues the game, as its Continue button does.
		if (actionType == 35) {
			callback.onFinished(28, null);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The login screen goes with the container, so the next login request may open it again.
		if (actionType == 33) {
			setLoginUIStatus(false);
		}
	}
}
