// Stand-in for the Alipay SDK's PayTask: no Alipay runs here, so every payment answers unpaid
// (resultStatus "6001", cancelled by the user) unless a test has set the next answer itself. A paid
// answer ("9000") first sends Alipay's asynchronous notice to the order string's notify_url, as Alipay's
// servers would: a form POST of the order string's fields (out_trade_no, ...) with trade_status TRADE_SUCCESS.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextAnswer;
            nextAnswer = null;
        }
        if (answer != null) {
            if ("9000".equals(answer.get("resultStatus"))) {
                notifyPaid(orderInfo);
            }
            return answer;
        }
        answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }

    /** Posts the order string's fields but notify_url, with the trade's status, to its notify_url. */
    private static void notifyPaid(String orderInfo) {
        StringBuilder body = new StringBuilder("notify_type=trade_status_sync&trade_status=TRADE_SUCCESS");
        String notifyUrl = null;
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("notify_url=")) {
                notifyUrl = pair.substring("notify_url=".length());
            } else {
                body.append('&').append(pair);
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URLDecoder.decode(String.valueOf(notifyUrl), "UTF-8")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.i("PayTask", "notice to " + notifyUrl + ": " + c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            Log.e("PayTask", "notice to " + notifyUrl + " failed", e);
        }
    }
}
