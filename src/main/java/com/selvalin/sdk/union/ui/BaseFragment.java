package com.selvalin.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import android.widget.Toast;

import com.selvalin.sdk.union.iapi.ICallback;

import org.json.JSONObject;

/**
 * A screen of ActivityContainer. On attach it gets the activity, its package (for resource
 * look-ups), the callback of the action that opened the container, and the container's hooks to
 * change screen and to show the float widget.
 */
public class BaseFragment extends Fragment {

	public interface FragmentChange {
		/** Shows screen 33 (login), 17 (sign-up) or 18 (forgotten password), with its arguments. */
		void onFragmentChange(int fragmentType, Bundle args);
	}

	public interface FloatWidget {
		void onShowFloatWidget();
	}

	protected Activity activity;
	protected String packageName;
	protected ICallback callback;
	protected FragmentChange fragmentChange;
	protected FloatWidget floatWidget;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		packageName = activity.getPackageName();
		callback = ActivityContainer.getCallback();
		fragmentChange = (FragmentChange) activity;
		floatWidget = (FloatWidget) activity;
	}

	/** The view of the given id name in this fragment's layout. */
	protected View findView(View layout, String idName) {
		return layout.findViewById(getResources().getIdentifier(idName, "id", packageName));
	}

	/** Shows the server's msg, or the fallback when the answer has none. */
	protected void toastMsg(JSONObject data, String fallback) {
		Toast.makeText(activity, data == null ? fallback : data.optString("msg", fallback), Toast.LENGTH_SHORT).show();
	}
}
