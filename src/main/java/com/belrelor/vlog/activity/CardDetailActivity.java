/*
 * Shows the detail of a coupon or of a card, chosen by the "type" extra. onCreate reads the extras
 * in initPrepare, then initView inflates a type-specific layout into one or two view stubs and
 * fills them. For a coupon, the price, threshold tip, expiry date and store name come from the
 * parceled Coupon. An explanation text carries two links that open the business's coupon list or
 * group-buy list when that feature is turned on, and show a toast otherwise. The card branch
 * inflates its layout but fills nothing.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.SpanUtils;
import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.event.OldEventDialogActivity;
import com.belrelor.vlog.activity.pay.CouponListActivity;
import com.belrelor.vlog.activity.pay.GroupBuyListActivity;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.Card;
import com.belrelor.vlog.entity.Coupon;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardDetailActivity extends BaseActivity {
    /**
     * Values of the "type" extra; TYPE_CARD is also the default when the extra is absent.
     */
    public static final int TYPE_CARD = 1;
    public static final int TYPE_COUPON = 2;
    @IntDef(value = {TYPE_CARD, TYPE_COUPON})
    @Retention(RetentionPolicy.SOURCE)
    private @interface TYPE {
    }
    /**
     * Set once in initPrepare and read by initView to choose which layouts to inflate.
     */
    private int mType;
    private Card mCard;
    /**
     * Only set for TYPE_COUPON; every coupon view method reads it, so it must be set before
     * initView runs.
     */
    private Coupon mCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // initPrepare must run first, because initView branches on mType and the coupon views read
        // mCoupon.
        initPrepare();
        initView();
    }

    private void initPrepare() {
        // The keys "type" and "coupon" match the ones start writes.
        mType = getIntent().getIntExtra("type", TYPE_CARD);
        if (mType == TYPE_COUPON) {
            mCoupon = getIntent().getParcelableExtra("coupon");
        }
    }

    private void initView() {
        // stub_1 is inflated only in the coupon branch; for a card it stays an uninflated stub.
        ViewStub stub = v(R.id.stub);
        ViewStub stub1 = v(R.id.stub_1);
        // A type other than the two constants inflates nothing.
        switch (mType) {
            case TYPE_CARD:
                stub.setLayoutResource(R.layout.item_list_card);
                // The layout resource has to be set before inflate, because a stub can be inflated
                // only once.
                stub.inflate();
                initCardView();
                break;
            case TYPE_COUPON:
                stub.setLayoutResource(R.layout.item_list_card_coupon);
                stub.inflate();
                initCouponView();
                stub1.setLayoutResource(R.layout.view_card_detail_coupon_explain);
                stub1.inflate();
                initCouponExplain();
                break;
        }
    }

    private void initCardView() {

    }

    /**
     * The rule string is split in a task on the cached pool, and all view work happens inside the
     * runnable handed to ThreadUtils.post.
     */
    private void initCouponView() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                // The full rule is an underscore-separated pair: part 0 goes into the tips text
                // and part 1 is shown as the price, so "100_20" yields ¥20 and a tip built from
                // 100.
                final String[] rule = mCoupon.getFullRule().split("_");
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // In SpanUtils each setter styles the segment appended just before it, so
                        // only the number is enlarged to 43 sp while "¥" keeps the default size.
                        SpanUtils.with((TextView) v(R.id.tv_price))
                                .append("¥")
                                .append(rule[1])
                                .setFontSize(43, true)
                                .create();
                        final TextView tvTips = v(com.belrelor.chatlib.R.id.tv_tips);
                        // The tip row is visible only when getIsThhold() returns 1; its text is
                        // set either way.
                        tvTips.setVisibility(mCoupon.getIsThhold() == 1 ? View.VISIBLE : View.GONE);
                        tvTips.setText(getString(R.string.label_event_card_list_tips_format, rule[0]));
                        final TextView tvTime = v(R.id.tv_time);
                        // The end time is formatted with the pattern yyyy.MM.dd before it is put
                        // into the validity string.
                        tvTime.setText(getString(R.string.text_group_buy_order_detail_valid_date_format,
                                TimeUtils.millis2String(mCoupon.getEndTime(), "yyyy.MM.dd")));
                        final TextView tvStore = v(R.id.tv_store);
                        tvStore.setText(getString(R.string.text_group_buy_order_detail_store_format, mCoupon.getBmsBusiness().getVendorName()));
                    }
                });
            }
        });
    }

    /**
     * Same background-then-post pattern as initCouponView, although every step here runs inside
     * the posted runnable.
     */
    private void initCouponExplain() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        final TextView tvInfo = v(R.id.tv_info);
                        // The coupon's name is resolved through
                        // OldEventDialogActivity.getCouponNameByType, with this activity as
                        // context.
                        tvInfo.setText(getString(R.string.text_event_card_detail_info_format, OldEventDialogActivity.getCouponNameByType(CardDetailActivity.this, mCoupon)));
                        // Built from five strings; the click spans attach only to the second and
                        // fourth segments, which makes those two the links.
                        SpanUtils.with((TextView) v(R.id.tv_explain))
                                .append(getString(R.string.text_event_card_detail_use_1))
                                .append(getString(R.string.text_event_card_detail_use_2))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // The business flag must equal 1 to open its coupon list;
                                        // any other value only shows a toast.
                                        if (mCoupon.getBmsBusiness().getIsOpenCoupon() == 1) {
                                            CouponListActivity.start(CardDetailActivity.this,
                                                    mCoupon.getBusinessId(), mCoupon.getBmsBusiness().getVendorName());
                                        } else {
                                            CommonMsgToast.showShort(getString(R.string.tips_business_not_open_coupon));
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Colors the link text, underlines it and removes any
                                        // shadow; both links use this same style.
                                        ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                                        ds.setUnderlineText(true);
                                        ds.clearShadowLayer();
                                    }
                                })
                                .append(getString(R.string.text_event_card_detail_use_3))
                                .append(getString(R.string.text_event_card_detail_use_4))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Same rule for group buys: flag 1 opens the list,
                                        // otherwise a toast is shown.
                                        if (mCoupon.getBmsBusiness().getIsOpenGroupBuy() == 1) {
                                            GroupBuyListActivity.start(CardDetailActivity.this, mCoupon.getBusinessId());
                                        } else {
                                            CommonMsgToast.showShort(getString(R.string.tips_business_not_open_group_by));
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                                        ds.setUnderlineText(true);
                                        ds.clearShadowLayer();
                                    }
                                })
                                .append(getString(R.string.text_event_card_detail_use_5))
                                .create();
                    }
                });
            }
        });
    }

    /**
     * Only builds coupon intents; the card view is reached only when "type" is missing or equals
     * TYPE_CARD.
     */
    public static void start(Context context, Coupon coupon) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("type", TYPE_COUPON);
        intent.putExtra("coupon", coupon);
        context.startActivity(intent);
    }
}
