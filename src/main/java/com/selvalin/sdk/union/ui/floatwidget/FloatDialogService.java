/*
 * Shows an overlay window with a button over the app while this service runs, and a tap on the
 * button shows or hides the panel inside the same layout. onCreate inflates the layout, finds the
 * button and the panel by resource name, and adds the view to the WindowManager. The static fields
 * hold these objects so the static calls can reach them. Each static call checks its view for null
 * first, so it does nothing before onCreate or after destroyFloatView.
 */
package com.selvalin.sdk.union.ui.floatwidget;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selvalin.sdk.union.ui.res.UI;

/**
 * Puts the float button over the game while it runs. Tapping the button shows or hides the
 * detail panel. The static calls are the game lifecycle's, and do nothing before the service runs.
 */
public class FloatDialogService extends Service {

	/**
	 * Static because the static calls have no service instance; they share the views that onCreate
	 * sets, and destroyFloatView sets them back to null.
	 */
	private static WindowManager windowManager;
	private static View floatView;
	private static View detailView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(getResources().getIdentifier("jh_float_widget", "layout", getPackageName()), null);
		// The panel is found inside floatView, so it belongs to the same overlay window and is
		// removed with it.
		detailView = floatView.findViewById(getResources().getIdentifier(UI.id.jh_widget_content_layout, "id", getPackageName()));
		floatView.findViewById(getResources().getIdentifier(UI.id.jh_widget_image_btn_float, "id", getPackageName()))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						detailView.setVisibility(detailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					}
				});
		// The window is only as large as its content and is pinned to the top start corner.
		// FLAG_NOT_FOCUSABLE leaves key input with the window below.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.START;
		windowManager.addView(floatView, params);
	}

	@Override
	public void onDestroy() {
		destroyFloatView();
		super.onDestroy();
	}

	public static void showFloatView() {
		if (floatView != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public static void hideFloatView() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
		}
	}

	public static void hideDetailView() {
		if (detailView != null) {
			detailView.setVisibility(View.GONE);
		}
	}

	public static void destroyFloatView() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
			detailView = null;
		}
	}
}
