package com.obvirio.liquidcinemasdk.vimeo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public final class AccountPreferences
{
    public static final String CACHED_CLIENT_CREDENTIALS_ACCOUNT_JSON = "CACHED_CLIENT_CREDENTIALS_ACCOUNT_JSON";

    /**
     * Key to store the preference for the current client account in json string form
     */
    public static final String CLIENT_ACCOUNT_JSON = "CLIENT_ACCOUNT_JSON";

    private static AccountPreferences instance;
    /**
     * This is static and set only by the constructor, so it stays null until init() has run.
     */
    private static SharedPreferences preferences;

    private AccountPreferences(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Initializes the account preferences
     *
     * @param context A context; its application context is used
     */
    public static synchronized void init(@NonNull Context context)
    {
        // init() is synchronized and null-checked, so repeated or concurrent calls create only one
        // instance.
        if(instance == null)
            instance = new AccountPreferences(context.getApplicationContext());
    }

    /**
     * Removes the previously stored client account
     *
     */
    public static void clearClientAccount()
    {
        // This throws NullPointerException if init() was never called. apply() updates memory at
        // once and writes to disk asynchronously.
        preferences.edit().remove(CLIENT_ACCOUNT_JSON).apply();
    }
}
