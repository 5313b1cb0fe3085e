/*
 * Acts as the single entry point a host game calls into. It initializes the SDK manager and the
 * statistics center once, forwards activity lifecycle events to the floating widget service and to
 * statistics, and passes pay, UI actions and statistics events through to their managers. Static
 * fields keep the first init activity and the activity and intent used to start and stop the float
 * service, shared by every call. The isFloatWidgetShowed flag pairs onShowFloatWidget with
 * destroyFloatWidget.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.IAppStatus;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.iapi.IStatistics;
import com.selvalin.sdk.union.pay.PayManager;
import com.selvalin.sdk.union.statistics.StatisticsCenter;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.floatwidget.FloatDialogService;

import java.util.HashMap;

public class UnionSDK implements IAppStatus
{
	/**
	 * Eagerly created singleton. Its constructor turns logging off, so nothing is logged until
	 * init applies the debug setting.
	 */
	private final static UnionSDK instance = new UnionSDK();
	/**
	 * Set by the first init call. Being non-null is what makes later init calls no-ops.
	 */
	private static Activity initContext;
	private static IStatistics statistics = StatisticsCenter.getInstance();
	private static Activity floatContext;
	private static Intent floatIntent;
	/**
	 * Stops repeated onShowFloatWidget calls from starting the service again. destroyFloatWidget
	 * clears it.
	 */
	private static boolean isFloatWidgetShowed = false;
	
	public static UnionSDK getInstance()
	{
		return instance;
	}
	
	private UnionSDK() 
	{
		Log.disableLog();
	}

	@Override
	public void init(Activity context, ICallback callback) 
	{
		// A repeated call only logs. It keeps the first activity, and the new callback is not
		// passed on.
		if (initContext == null)
		{
			Log.d("UnionSDK init");
			initContext = context;
			if(SDKManager.isDebugEnble(context))
			{
				Log.enableLog();
			}
			else
			{
				Log.disableLog();
			}
			// The SDK manager must be initialized first, because the next line reads the app id
			// and channel id from it.
			SDKManager.getInstance().init(context, callback);
			StatisticsCenter.getInstance().init(context, SDKManager.getInstance().getAppId(), SDKManager.getInstance().getChannelId());
		}
		else
		{
			Log.d("UnionSDK init， 忽略重复初始化");
		}
	}
	
	public Activity getInitContext()
	{
		return initContext;
	}

	@Override
	public void onPause(Activity context) 
	{
		Log.d("UnionSDK onPause");
		// Pausing hides only the detail view. The float view itself stays until onStop hides it.
		FloatDialogService.hideDetailView();
		StatisticsCenter.getInstance().onPause(context);
	}

	@Override
	public void onResume(Activity context)
	{
		Log.d("UnionSDK onResume");
		FloatDialogService.showFloatView();
		StatisticsCenter.getInstance().onResume(context);
	}

	@Override
	public void onDestroy(Activity context) 
	{
		Log.d("UnionSDK onDestroy");
		FloatDialogService.hideFloatView();
		// Stops the service and clears the showed flag, so a later onShowFloatWidget can start it
		// again.
		destroyFloatWidget();
		FloatDialogService.destroyFloatView();
	}

	@Override
	public void onStop(Activity context) 
	{
		Log.d("UnionSDK onStop");
		FloatDialogService.hideFloatView();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) 
	{
		Log.d("UnionSDK onActivityResult");
	}
	
	/*-----------------------------------------------pay-----------------------------------------------------------*/
	public void onPay(Activity context, HashMap<String, Object> params, ICallback callback)
	{
		Log.d("UnionSDK onPay");
		PayManager.getInstance().invokePay(context, params, callback);
	}
	
	/*-----------------------------------------------float-----------------------------------------------------------*/
	public void onShowFloatWidget(Activity context)
	{
		Log.i("onShowFloatWidget");
		if(isFloatWidgetShowed == false)
		{
			floatContext = context;
			// floatContext has just been replaced, so any earlier service is stopped through the
			// new activity with the old intent before the intent is rebuilt.
			destroyFloatWidget();
			floatIntent = new Intent();
			// The service is addressed by class name within the host's own package.
			floatIntent.setClassName(context.getPackageName(), "com.selvalin.sdk.union.ui.floatwidget.FloatDialogService");
			floatContext.startService(floatIntent);
			isFloatWidgetShowed = true;
		}
	}
	
	public void destroyFloatWidget()
	{
		isFloatWidgetShowed = false;
		// Both fields are null before the first show, so an earlier call only clears the flag.
		if (floatContext != null && floatIntent != null)
		{
			floatContext.stopService(floatIntent);
		}
	}
	
	/*--------------------------------------------invoke action------------------------------------------------------*/
	public void invokeAction(Activity context, int actionType, Bundle params ,ICallback callback)
	{
		// 33 is the login action
		if(actionType == 33)
		{
			Log.d("invoke Login");
			// Once the flag is set, further login requests are only logged and no second login UI
			// is opened.
			if(!ActivityContainer.isLoginUIShowed())
			{
				Log.d("invoke Login, show ui");
				ActivityContainer.invokeAction(context, actionType, params, callback);
				ActivityContainer.setLoginUIStatus(true);
			}
			else
			{
				Log.d("invoke Login, not show ui");
			}
		}
		else
		{
			ActivityContainer.invokeAction(context, actionType, params, callback);
		}
	}
	
	/*-----------------------------------------------statistics-----------------------------------------------------------*/
	public void initRoleInfo(String uid, String roleID, int roleLevel, String serverID, int gender, int age)
	{
		statistics.initRoleInfo(uid, roleID, roleLevel, serverID, gender, age);
	}
	
	public void initRoleInfo(String uid, String roleID, String roleName, int roleLevel, String serverID, int gender, int age)
	{
		statistics.initRoleInfo(uid, roleID, roleName, roleLevel, serverID, gender, age);
	}
	
	public void updateRoleInfo(String roleID, String roleName, int roleLevel, String serverID)
	{
		statistics.updateRoleInfo(roleID, roleName, roleLevel, serverID);
	}
	
	@Deprecated
	public void onChargeRequest(String orderID, String ware, int price, String payType)
	{
		statistics.onChargeRequest(orderID, ware, price, payType);
	}
	
	@Deprecated
	public void onChargeRequest(String orderID, String ware, int price, int al, String payType)
	{
		// The arguments are reordered for the interface, with al before price. For example, ("o1",
		// "sword", 600, 3, "CNY") is forwarded as ("o1", "sword", 3, 600, "CNY").
		statistics.onChargeRequest(orderID, ware, al, price, payType);
	}
	
	public void onChargeRequest(String orderId, String productId, String productName,int price, int amount, String currencyType)
	{
		// amount is forwarded ahead of price, the reverse of this method's own parameter order.
		statistics.onChargeRequest(orderId, productId, productName, amount, price, currencyType);
	}
	
	@Deprecated
	public void onChargeSuccess(String orderID, String productId, int price, int al, String currencyType)
	{
		// Same reordering as above: al goes before price.
		statistics.onChargeSuccess(orderID, productId, al, price, currencyType);
	}
	
	public void onChargeSuccess(String orderID)
	{
		statistics.onChargeSuccess(orderID);
	}
	
	public void onBuyItem(String itemID, int itemCount, double itemPrice)
	{
		statistics.onBuyItem(itemID, itemCount, itemPrice);
	}
	
	public void missionBegin(String missionId)
	{
		statistics.missionBegin(missionId);
	}
	
	public void missionSucceess(String missionId)
	{
		// The misspelled public name is kept and maps onto missionSucceeded.
		statistics.missionSucceeded(missionId);
	}
	
	public void missionFail(String missionId)
	{
		statistics.missionFail(missionId);
	}
}
