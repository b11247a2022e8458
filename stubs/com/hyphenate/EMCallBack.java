// Stand-in for the hyphenate chat SDK's EMCallBack (not served by any registry): the answer of a chat
// client call.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
