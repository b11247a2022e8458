// Stand-in for the hyphenate chat SDK's EMClient (not served by any registry). The real client is native
// code and its chat server cannot be had: login and logout answer onSuccess on a background thread, as
// the real one answers, and keep the logged-in flag with the app's own data (its SharedPreferences, via
// the Application that App hands to xUtils), so that it lasts into the next start of the app; nothing else.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

import org.xutils.x;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String userName, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                prefs().edit().putBoolean("loggedIn", true).commit();
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                prefs().edit().putBoolean("loggedIn", false).commit();
                callback.onSuccess();
            }
        }).start();
    }

    public boolean isLoggedInBefore() {
        return prefs().getBoolean("loggedIn", false);
    }

    private static SharedPreferences prefs() {
        return x.app().getSharedPreferences("em_client", Context.MODE_PRIVATE);
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
