// Stand-in for the hyphenate chat SDK's EMOptions (not served by any registry): the chat client's
// options. No Mi push service exists here, so its settings are not used.
package com.hyphenate.chat;

public class EMOptions {

    public void setMipushConfig(String appId, String appKey) {
    }
}
