// Stand-in for the Alipay SDK's PayTask: no Alipay runs here, so every payment answers unpaid
// (resultStatus "6001", cancelled by the user) unless a test has set the next answer itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers with these values, once. */
    public static synchronized void answerNextWith(String resultStatus, String result, String memo) {
        nextAnswer = new HashMap<>();
        nextAnswer.put("resultStatus", resultStatus);
        nextAnswer.put("result", result);
        nextAnswer.put("memo", memo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> answer = nextAnswer;
            nextAnswer = null;
            if (answer != null) {
                return answer;
            }
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }
}
