/*
 * Quit and Continue share one click handler, and any click that is not on Quit counts as Continue.
 * The container is finished first, and then the action's callback gets the result.
 */
package com.selvalin.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalin.sdk.union.ui.res.UI;

/**
 * Quit screen: Quit calls back 27, Continue 28; both close the container.
 */
public class QuitFragment extends BaseFragment implements View.OnClickListener {

	private View btnQuit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getResources().getIdentifier("jh_fragment_quit", "layout", packageName), container, false);
		btnQuit = findView(view, UI.id.jh_quit_btn_quit);
		btnQuit.setOnClickListener(this);
		findView(view, UI.id.jh_quit_btn_continue).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// callback is the non-login one that BaseFragment took from ActivityContainer on attach.
		callback.onFinished(v == btnQuit ? 27 : 28, null);
	}
}
