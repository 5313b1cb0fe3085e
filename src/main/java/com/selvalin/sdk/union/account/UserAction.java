package com.selvalin.sdk.union.account;

import com.loopj.android.http.RequestParams;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The account requests to the union server. Each callback gets the server's code and JSON, or -1
 * and null when the request fails. Passwords travel as generatePassword gives them.
 */
public class UserAction {
    private static final String USER_URL = "https://union.sdk.example/user/";
    private static final UserAction instance = new UserAction();

    public static UserAction getInstance() {
        return instance;
    }

    /** Success is code 0 with user_name and authorize_code. */
    public void login(String userName, String md5Password, ICallback callback) {
        post("login", callback, "user_name", userName, "password", md5Password);
    }

    /** Success is code 0 with user_name and authorize_code, as for login. */
    public void signUp(String userName, String md5Password, ICallback callback) {
        post("sign_up", callback, "user_name", userName, "password", md5Password);
    }

    /** Success is code 10 with a free user_name and a password. */
    public void getQuickSignUpInfo(ICallback callback) {
        post("quick_sign_up_info", callback);
    }

    /** The server sends a verify code to the phone number; success is code 0. */
    public void getVerifyCode(String tel, ICallback callback) {
        post("verify_code", callback, "tel", tel);
    }

    /** Sets the password of the account named by the phone number; success is code 0. */
    public void resetPassword(String tel, String verifyCode, String md5Password, ICallback callback) {
        post("reset_password", callback, "tel", tel, "verify_code", verifyCode, "password", md5Password);
    }

    /** The lower-case hex MD5 of the password. */
    public String generatePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(String path, ICallback callback, String... keysAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        AsyncHttpClientInstance.post(USER_URL + path, params, callback);
    }
}
