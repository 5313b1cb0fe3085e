package com.selvalin.sdk.union.account;

/**
 * The account that UserManager stores: user name, MD5 password (may be null) and login status.
 */
public class UserInfo {
    private String userName;
    private String password;
    private int status;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
