// Stand-in for umeng social share's UMShareAPI (not served by any registry). No share app exists here:
// the platforms count as installed and ShareAction answers the share itself.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    // 分享应用返回的结果：这里没有分享应用
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
