package com.selvalin.sdk.union.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Keeps the last account in SharedPreferences for the login screen's auto login.
 */
public class UserManager {
    private static final String PREFERENCES = "union_sdk_user";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /** A Bundle with user_name, password (absent when not kept) and status, or null when none is stored. */
    public Bundle getStoredUSerInfo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (!preferences.contains("user_name")) {
            return null;
        }
        Bundle userInfo = new Bundle();
        userInfo.putString("user_name", preferences.getString("user_name", null));
        userInfo.putString("password", preferences.getString("password", null));
        userInfo.putInt("status", preferences.getInt("status", 17));
        return userInfo;
    }

    /** Stores the account as given: a UserInfo without password removes the kept one. */
    public void storeUserInfo(Context context, UserInfo userInfo) {
        getPreferences(context).edit()
                .putString("user_name", userInfo.getUserName())
                .putString("password", userInfo.getPassword())
                .putInt("status", userInfo.getStatus())
                .apply();
    }

    public void clearPassword(Context context) {
        getPreferences(context).edit().remove("password").apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
