// Stand-in for the JPush SDK's JPushInterface (not served by any registry). No push service exists here:
// nothing registers, so the registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }
}
