// Stand-in for the Alipay SDK's PayTask (not served by any registry). No payment can be made here: it
// answers what Alipay answers when the user cancels. Only tests may set the answer (same package).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // 支付宝的回答，默认为用户取消；只有测试可以改
    static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    // 回答拆成 resultStatus、memo、result
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        for (String part : answer.split(";")) {
            int eq = part.indexOf("={");
            result.put(part.substring(0, eq), part.substring(eq + 2, part.lastIndexOf("}")));
        }
        return result;
    }
}
