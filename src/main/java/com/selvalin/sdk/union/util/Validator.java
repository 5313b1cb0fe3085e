package com.selvalin.sdk.union.util;

/**
 * Input rules: a user name is 6-20 letters, digits or '_'; a password is 6-20 characters without
 * white space.
 */
public class Validator {
    public static boolean validateUserName(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9_]{6,20}");
    }

    public static boolean validatePassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }
}
