// Stand-in for umeng social share's ShareAction (not served by any registry). No share app exists here:
// share() answers the listener's onResult(platform) on the main thread, as a finished share would.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(platform);
                }
            }
        });
    }
}
