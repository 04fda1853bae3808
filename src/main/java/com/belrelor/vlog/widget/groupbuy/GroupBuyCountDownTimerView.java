/*
 * Countdown display that inflates three number fields and rewrites them from a current and an end
 * timestamp in milliseconds, as remaining days, hours and minutes. The view runs no timer of its
 * own, so the displayed values change only when updateCountDownTime is called again.
 */
package com.belrelor.vlog.widget.groupbuy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrelor.vlog.R;

import java.util.Locale;

/**
 * 团购计时器
 */
public class GroupBuyCountDownTimerView extends LinearLayout {

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;

    public GroupBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public GroupBuyCountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupBuyCountDownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GroupBuyCountDownTimerView);

        inflate(context, R.layout.view_group_buy_count_down_timer, this);
        mTv1 = findViewById(R.id.tv_1);
        mTv2 = findViewById(R.id.tv_2);
        mTv3 = findViewById(R.id.tv_3);

        TextView tvTips1 = findViewById(R.id.tv_tips_1);
        TextView tvTips2 = findViewById(R.id.tv_tips_2);
        TextView tvTips3 = findViewById(R.id.tv_tips_3);

        // Styled attributes are recycled after inflation so the TypedArray goes back to the shared
        // pool.
        ta.recycle();
    }

    public void updateCountDownTime(long currentMillisecond, long endMillisecond) {
        // 距离团购结束相关时间的计算（天、时、分）
        int day = 0;
        int hour = 0;
        int minute = 0;
        // Once current reaches or passes end, all three values stay 0 and display as 00.
        if(currentMillisecond < endMillisecond) {
            long remaining = endMillisecond - currentMillisecond;
            // E.g. remaining 90,061,000 ms gives day 1, restOfDay 3,661,000, hour 1 and minute 1;
            // leftover seconds are dropped.
            day = (int) (remaining / (24 * 60 * 60 * 1000L));
            long restOfDay = remaining - day * (24 * 60 * 60 * 1000L);
            hour = (int) (restOfDay / (60 * 60 * 1000L));
            minute = (int) ((restOfDay - hour * (60 * 60 * 1000L)) / (60 * 1000L));
        }

        // %02d pads to at least two digits, so 7 shows 07 while 120 days still shows 120.
        mTv1.setText(String.format(Locale.getDefault(), "%02d", day));
        mTv2.setText(String.format(Locale.getDefault(), "%02d", hour));
        mTv3.setText(String.format(Locale.getDefault(), "%02d", minute));
    }
}
