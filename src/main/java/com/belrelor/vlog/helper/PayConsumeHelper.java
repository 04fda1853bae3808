/*
 * Keeps the user's consumption card id and its balance, refreshes them from the server, and
 * derives the payable amount and the hint text used when paying. refreshConsume runs the request
 * on a cached background thread. On success it stores the id and total from the response's data
 * object, and in every case it then hands onFinally to ThreadUtils.post. Until a refresh or setter
 * runs, both the id and the total are 0.
 */
package com.belrelor.vlog.helper;

import android.content.Context;

import com.britetix.util.ThreadUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import org.json.JSONObject;

public class PayConsumeHelper {
    /**
     * filterName reads the value -1 as "no card chosen".
     */
    private int mCardId = 0;
    private double mTotal = 0d;

    /**
     * Caps the payable amount at the balance, so 50 with a balance of 30 gives 30.
     */
    public double filter(double total) {
        return total > mTotal ? mTotal : total;
    }

    /**
     * The checks run in order: a card id of -1 gives the "choose" hint even when there is a
     * balance, a zero balance gives the "none" hint, and otherwise the text is empty.
     */
    public String filterName(Context context) {
        if (mCardId == -1) {
            return context.getString(R.string.hint_pay_consume_choose);
        }
        if (mTotal == 0d) {
            return context.getString(R.string.hint_pay_consume_none);
        }
        return "";
    }

    /**
     * onFinally must be non-null; it runs after both success and failure, so callers can update
     * their UI from the getters there.
     */
    public void refreshConsume(Runnable onFinally) {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                NetUtil.handleResultWithException("https://api.example/MDD_API/DSP_API/backCard/getMyBackCard", null, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject dataObj = result.getJSONObject("data");
                        // A missing id or total throws inside onSuccess; when only total is
                        // missing, the new id is already stored and the old total is kept.
                        PayConsumeHelper.this.mCardId = dataObj.getInt("id");
                        PayConsumeHelper.this.mTotal = dataObj.getDouble("total");
                    }

                    @Override
                    public void onFinally() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFinally.run();
                            }
                        });
                    }
                });
            }
        });
    }

    public int getCardId() {
        return mCardId;
    }

    public void setCardId(int cardId) {
        mCardId = cardId;
    }

    public double getTotal() {
        return mTotal;
    }

    public void setTotal(double total) {
        mTotal = total;
    }
}
