// Stand-in for the WeChat SDK's BaseResp (not served by any registry): the answer WeChat gives back to the app.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    // 0 成功，-1 错误，-2 用户取消
    public int errCode;

    public int getType() {
        return 5; // 微信支付
    }
}
