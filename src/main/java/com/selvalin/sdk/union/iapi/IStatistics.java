/*
 * Statistics calls a game makes, with gender passed as an int. One initRoleInfo overload has no
 * roleName. The deprecated charge overloads lack fields that the current ones carry, such as
 * count, productName or payType.
 */
package com.selvalin.sdk.union.iapi;

import android.app.Activity;

public interface IStatistics {
    void init(Activity context, String appID, String channel);

    void onResume(Activity context);

    void onPause(Activity context);

    void initRoleInfo(String uid, String roleID, int roleLevel, String serverID, int gender, int age);

    void initRoleInfo(String uid, String roleID, String roleName, int roleLevel, String serverID, int gender, int age);

    void updateRoleInfo(String roleID, String roleName, int roleLevel, String serverID);

    /**
     * This overload carries no count and no product name.
     */
    @Deprecated
    void onChargeRequest(String orderID, String productID, int realMoney, String payType);

    @Deprecated
    void onChargeRequest(String orderID, String productID, int count, int realMoney, String payType);

    void onChargeRequest(String orderID, String productID, String productName, int count, int amount, String payType);

    @Deprecated
    void onChargeSuccess(String orderID, String productName, int count, int amount, String payType);

    void onChargeSuccess(String orderID);

    void onBuyItem(String itemName, int count, double virtualCurrency);

    void missionBegin(String missionName);

    void missionFail(String missionName);

    void missionSucceeded(String missionName);
}
