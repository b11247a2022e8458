// Stand-in for the hyphenate chat SDK's EMClient (not served by any registry). The real client is native
// code and its chat server cannot be had: login and logout answer onSuccess on a background thread, as
// the real one answers, and keep the logged-in flag; nothing else.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile boolean loggedIn;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String userName, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loggedIn = true;
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                callback.onSuccess();
            }
        }).start();
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
