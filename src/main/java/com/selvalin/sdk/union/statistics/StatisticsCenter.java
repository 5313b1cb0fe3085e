/*
 * Adapts IStatistics calls to DatumInterface: each method ends in a call to its DatumInterface
 * counterpart, and only the role methods reshape their arguments first. A single instance is built
 * eagerly in a static initializer and handed out by getInstance.
 */
package com.selvalin.sdk.union.statistics;

import android.app.Activity;

import com.selvalin.sdk.datum.DatumInterface;
import com.selvalin.sdk.datum.GamePlayer;
import com.selvalin.sdk.union.iapi.IStatistics;

public class StatisticsCenter implements IStatistics {

    private static StatisticsCenter instance;

    static {
        // Built when the class loads, so getInstance never returns null and needs no locking.
        instance = new StatisticsCenter();
    }

    public static StatisticsCenter getInstance(){
        return instance;
    }

    @Override
    public void init(Activity context, String appID, String channel) {
        DatumInterface.init(context, appID, channel);
    }

    @Override
    public void onResume(Activity context) {
        DatumInterface.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        DatumInterface.onPause(context);
    }

    @Override
    public void initRoleInfo(String uid, String roleID, int roleLevel, String serverID, int gender, int age) {
        // With no name given, the role ID is used as the role name as well.
        initRoleInfo(uid, roleID, roleID, roleLevel, serverID, gender, age);
    }

    @Override
    public void initRoleInfo(String uid, String roleID, String roleName, int roleLevel, String serverID, int gender, int age) {
        // Gender codes: 0 becomes FEMALE and 1 becomes MALE, while any other value such as 2 or -1
        // stays UNKNOWN.
        GamePlayer.Gender playerGender = GamePlayer.Gender.UNKNOWN;
        if(gender == 0){
            playerGender = GamePlayer.Gender.FEMALE;
        }else if(gender == 1){
            playerGender = GamePlayer.Gender.MALE;
        }

        DatumInterface.setPlayer(new GamePlayer(uid, roleID, roleLevel, roleName, serverID, playerGender, age));
    }

    @Override
    public void updateRoleInfo(String roleID, String roleName, int roleLevel, String serverID) {
        // Updates use the four-argument GamePlayer, which takes no uid, gender or age.
        DatumInterface.updatePlayer(new GamePlayer(roleID, roleLevel, roleName, serverID));
    }

    @Override
    @Deprecated
    public void onChargeRequest(String orderID, String productID, int realMoney, String payType) {
        // This older form has no count, so a count of 1 is sent.
        DatumInterface.onChargeRequest(orderID,productID, 1,realMoney, payType);
    }

    @Override
    @Deprecated
    public void onChargeRequest(String orderID, String productID, int count, int realMoney, String payType) {
        DatumInterface.onChargeRequest(orderID,productID,count,realMoney,payType);
    }

    @Override
    public void onChargeRequest(String orderID, String productID, String productName, int count, int amount, String payType) {
        // This is the only charge request form that is not deprecated, and it also passes the
        // product name.
        DatumInterface.onChargeRequest(orderID, productID, productName, count, amount, payType);
    }

    @Override
    @Deprecated
    public void onChargeSuccess(String orderID, String productName, int count, int amount, String payType) {
        DatumInterface.onChargeSuccess(orderID, productName, count, amount, payType);
    }

    @Override
    public void onChargeSuccess(String orderID){
        // This form takes only the order ID, unlike the deprecated overload above.
        DatumInterface.onChargeSuccess(orderID);
    }

    @Override
    public void onBuyItem(String itemName, int count, double virtualCurrency) {
        DatumInterface.onBuyItem(itemName, count, virtualCurrency);
    }

    @Override
    public void missionBegin(String missionName) {
        DatumInterface.missionBegin(missionName);
    }

    @Override
    public void missionFail(String missionName) {
        DatumInterface.missionFail(missionName);
    }

    @Override
    public void missionSucceeded(String missionName) {
        DatumInterface.missionSucceeded(missionName);
    }

}
