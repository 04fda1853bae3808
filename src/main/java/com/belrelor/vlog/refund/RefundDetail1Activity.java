/*
 * Shows the progress of one refund as a header plus a timeline. onCreate shows the loading state
 * and fetches the detail in the background, sending orderId, groupById as groupBuyUseId, and
 * noticeId as newId only when that extra exists. On success the response data is parsed into a
 * RefundDetail, the account and status texts are derived from it, and configBean turns its status
 * fields into timeline rows. The views are then filled on the main thread and the content state is
 * shown. A failure switches to the error state, whose retry runnable calls refreshData again. The
 * start overloads build the intent, and a noticeId of 0 adds no extra.
 */
package com.belrelor.vlog.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.britetix.util.TimeUtils;
import com.belrelor.vlog.R;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.RefundDetail;
import com.belrelor.vlog.helper.ViewHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundDetail1Activity extends BaseActivity {

    /**
     * Switches the decor view between loading, content and error states.
     */
    private ViewHelper.StatusViewHelper mStatusViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail_1);
        // The runnable is the retry action, so a retry repeats the same request with the same
        // intent extras.
        mStatusViewHelper = new ViewHelper.StatusViewHelper(getWindow().getDecorView(),
                new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
        mStatusViewHelper.showLoading();
        refreshData();
    }

    private void refreshData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                final String url = "https://api.shop.example/MDD_API/DSP_API/v3/dxOrder/getRefundOrderDetail";
                Map<String, String> params = new HashMap<>();
                params.put("orderId", String.valueOf(getIntent().getLongExtra("orderId", 0)));
                params.put("groupBuyUseId", String.valueOf(getIntent().getLongExtra("groupById", 0)));
                // hasExtra tells a missing notice apart from one given as 0, because start omits
                // the extra when noticeId is 0.
                if (getIntent().hasExtra("noticeId")) {
                    params.put("newId", String.valueOf(getIntent().getLongExtra("noticeId", 0)));
                }
                NetUtil.handleResultWithException(url, params, new SimpleHandleResultCallback(null) {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        final RefundDetail refundDetail = NetUtil.analyzeObject(result.getString("data"),
                                RefundDetail.class);
                        String account = "";
                        // payWay 1 and 2 pick an account label; any other value leaves the account
                        // text empty.
                        switch (refundDetail.getPayWay()) {
                            case 1:
                                account = getString(R.string.text_refund_detail_account_1);
                                break;
                            case 2:
                                account = getString(R.string.text_refund_detail_account_2);
                                break;
                        }
                        // The status stays status_0 unless the audit, accept and refund statuses
                        // are all 1.
                        String status = getString(R.string.text_refund_detail_status_0);
                        if (refundDetail.getAuditStatus() == 1 && refundDetail.getAcceptStatus() == 1 &&
                                refundDetail.getRefundStatus() == 1) {
                            status = getString(R.string.text_refund_detail_status_1);
                        }
                        final List<RefundDetailListBean> beanList = configBean(refundDetail);
                        // Copied into final locals so the posted runnable can read them.
                        final String finalAccount = account;
                        final String finalStatus = status;
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) v(R.id.tv_price)).setText(getString(R.string.money_format,
                                        refundDetail.getRefundMoney()));
                                ((TextView) v(R.id.tv_account)).setText(finalAccount);
                                ((TextView) v(R.id.tv_count_up_status)).setText(finalStatus);
                                RecyclerView recyclerView = v(R.id.list);
                                // A non-scrolling layout manager with nested scrolling off makes
                                // the list lay out every timeline row rather than scroll by
                                // itself.
                                recyclerView.setLayoutManager(new LinearLayoutManager(RefundDetail1Activity.this) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                recyclerView.setNestedScrollingEnabled(false);
                                RefundDetailListAdapter adapter = new RefundDetailListAdapter(beanList);
                                recyclerView.setAdapter(adapter);
                                // Content is shown only after every view is filled, so a partly
                                // filled screen never appears.
                                mStatusViewHelper.showContent();
                            }
                        });
                    }

                    @Override
                    public void onFailOrCatchException() {
                        // The error state is posted to the main thread, like the success path.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mStatusViewHelper.showError();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the timeline rows in display order. The commit row always comes first and gets status
     * 2 only while auditStatus is 0. auditStatus 1 adds three rows: approval, acceptance and the
     * final refund. auditStatus 2 adds one rejection row. Any other value leaves the commit row
     * alone. For example, auditStatus 2 gives two rows, the second with status 3.
     */
    private List<RefundDetailListBean> configBean(RefundDetail refundDetail) {
        List<RefundDetailListBean> results = new ArrayList<>();
        RefundDetailListBean bean = new RefundDetailListBean();
        if (refundDetail.getAuditStatus() == 0) {
            bean.setStatus(2);
        }
        bean.setTitle(getString(R.string.label_refund_detail_timeline_1));
        bean.setDesc(getString(R.string.text_refund_detail_timeline_1));
        bean.setTime(TimeUtils.millis2String(refundDetail.getCommitTime(), "yyyy-MM-dd HH:mm:ss"));
        results.add(bean);
        if (refundDetail.getAuditStatus() == 1) {
            // The account name, serial-number text and contact are set for payWay 1 or 2; other
            // values leave all three empty.
            String account = "", contact = "", serialNumber = "";
            switch (refundDetail.getPayWay()) {
                case 1:
                    account = getString(R.string.alipay);
                    serialNumber = getString(R.string.text_refund_detail_timeline_4_number_alipay_format,
                            refundDetail.getSerialNumber());
                    contact = getString(R.string.alipay_contact);
                    break;
                case 2:
                    account = getString(R.string.wechat);
                    serialNumber = getString(R.string.text_refund_detail_timeline_4_number_wechat_format,
                            refundDetail.getSerialNumber());
                    contact = getString(R.string.wechat_contact);
                    break;
            }
            bean = new RefundDetailListBean();
            bean.setTitle(getString(R.string.label_refund_detail_timeline_2_1));
            bean.setDesc(getString(R.string.text_refund_detail_timeline_2_1, getString(R.string.money_format,
                    refundDetail.getRefundMoney()), account));
            bean.setTime(TimeUtils.millis2String(refundDetail.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
            results.add(bean);

            bean = new RefundDetailListBean();
            // The same account name appears in both the title and the description of this row.
            bean.setTitle(getString(R.string.label_refund_detail_timeline_3, account));
            bean.setDesc(getString(R.string.text_refund_detail_timeline_3, account));
            bean.setTime(TimeUtils.millis2String(refundDetail.getAcceptTime(), "yyyy-MM-dd HH:mm:ss"));
            results.add(bean);

            bean = new RefundDetailListBean();
            // Status 3 marks the last row of the approved path; the adapter maps it to its third
            // icon.
            bean.setStatus(3);
            bean.setTitle(getString(R.string.label_refund_detail_timeline_4));
            // Without a serial number the shorter text is used. With one, the longer text also
            // includes the formatted serial number and the contact.
            if (TextUtils.isEmpty(refundDetail.getSerialNumber())) {
                // The description uses a date-only pattern, while the row's time column below uses
                // the full date and time.
                bean.setDesc(getString(R.string.text_refund_detail_timeline_4_1, account, TimeUtils.millis2String(
                        refundDetail.getRefundTime(), "yyyy年MM月dd日"), getString(R.string.money_format,
                        refundDetail.getRefundMoney()), account));
            } else {
                bean.setDesc(getString(R.string.text_refund_detail_timeline_4_2, account, TimeUtils.millis2String(
                        refundDetail.getRefundTime(), "yyyy年MM月dd日"), getString(R.string.money_format,
                        refundDetail.getRefundMoney()), account, serialNumber, contact));
            }
            bean.setTime(TimeUtils.millis2String(refundDetail.getRefundTime(), "yyyy-MM-dd HH:mm:ss"));
            results.add(bean);
        } else if (refundDetail.getAuditStatus() == 2) {
            bean = new RefundDetailListBean();
            bean.setStatus(3);
            bean.setTitle(getString(R.string.label_refund_detail_timeline_2_2));
            bean.setDesc(getString(R.string.text_refund_detail_timeline_2_2));
            // A rejection uses the audit time, as the approval row does.
            bean.setTime(TimeUtils.millis2String(refundDetail.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
            results.add(bean);
        }
        return results;
    }

    public static void start(Context context, long groupById, long orderId) {
        // Passing 0 as noticeId means the intent carries no "noticeId" extra, so no newId is sent.
        start(context, groupById, orderId, 0L);
    }

    public static void start(Context context, long groupById, long orderId, long noticeId) {
        Intent intent = new Intent(context, RefundDetail1Activity.class);
        intent.putExtra("groupById", groupById);
        intent.putExtra("orderId", orderId);
        // Skips the extra for 0 so that hasExtra in refreshData stays false.
        if (noticeId != 0) {
            intent.putExtra("noticeId", noticeId);
        }
        context.startActivity(intent);
    }
}
