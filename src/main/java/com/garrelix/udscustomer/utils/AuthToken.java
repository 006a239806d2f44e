/*
 * Persists the login key, id and token in SharedPreferences and turns them into request headers.
 * Every save uses commit, which writes synchronously before returning. saveAllRequest and
 * getAllConstantRequest also copy the three values into the static Constants fields, so those
 * fields hold current values only after one of them has run.
 */
package com.garrelix.udscustomer.utils;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class AuthToken {

    public static final String LOGIN_KEY = "loginKey";
    public static final String LOGIN_ID = "loginId";
    public static final String LOGIN_TOKEN = "loginToken";

    public static void saveLoginKeyRequest(SharedPreferences preferences, String name) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_KEY, name);
        editor.commit();
    }

    public static String getLoginKeyRequest(SharedPreferences preferences) {

        return preferences.getString(LOGIN_KEY, "");
    }

    public static void saveLoginIDRequest(SharedPreferences preferences, String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_ID, name);
        editor.commit();

    }

    public static String getLoginIDRequest(SharedPreferences preferences) {

        return preferences.getString(LOGIN_ID, "");
    }

    public static void saveLoginTokenRequest(SharedPreferences preferences, String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_TOKEN, name);
        editor.commit();

    }

    public static String getLoginTokenRequest(SharedPreferences preferences) {

        return preferences.getString(LOGIN_TOKEN, "");
    }

    /**
     * Writes all three values through one editor and a single commit, and sets the Constants
     * copies in the same call.
     */
    public static void saveAllRequest(SharedPreferences preferences, String loginId, String loginKey, String loginToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_KEY, loginKey);
        editor.putString(LOGIN_ID, loginId);
        editor.putString(LOGIN_TOKEN, loginToken);
        Constants.LOGIN_ID=loginId;
        Constants.LOGIN_KEY=loginKey;
        Constants.LOGIN_TOKEN=loginToken;
        editor.commit();

    }
    /**
     * Reloads the Constants copies from storage, for example on startup when the static fields
     * start out unset.
     */
    public static void getAllConstantRequest(SharedPreferences preferences) {

        String loginToken=preferences.getString(AuthToken.LOGIN_TOKEN,"");
        String loginId=preferences.getString(AuthToken.LOGIN_ID,"");
        String loginKey=preferences.getString(AuthToken.LOGIN_KEY,"");
        Constants.LOGIN_ID=loginId;
        Constants.LOGIN_KEY=loginKey;
        Constants.LOGIN_TOKEN=loginToken;

    }
    /**
     * Builds a new map from storage on every call. The stored login key becomes the header name
     * and the login id its value, so key "k", id "7" and token "t" give {k: 7, X-Auth-Token: t}.
     * If the stored key were itself "X-Auth-Token", the second put would overwrite the id.
     */
    public static Map<String, String> getAllHeader(SharedPreferences preferences){
        String loginToken=preferences.getString(AuthToken.LOGIN_TOKEN,"");
        String loginId=preferences.getString(AuthToken.LOGIN_ID,"");
        String loginKey=preferences.getString(AuthToken.LOGIN_KEY,"");
        Map<String, String> headers = new HashMap<>();
        headers.put(loginKey, loginId);
        headers.put("X-Auth-Token", loginToken);
        return headers;
    }

}
