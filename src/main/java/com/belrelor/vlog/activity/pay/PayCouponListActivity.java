/*
 * Shows the coupons handed in by the caller, sorted into those usable for this business and amount
 * and those that are not, and returns the id of the one picked. refreshData sorts the parcelled
 * list on a background thread, preselects the caller's coupon by id and posts the finished list to
 * the adapter on the main thread. Item taps go to the adapter's choose method, and backEvent reads
 * the adapter's selected index to build the result.
 */
package com.belrelor.vlog.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrelor.common.adapter.CommonLinearItemDecoration;
import com.belrelor.common.helper.RecyclerViewHelper;
import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.PayCouponListAdapter;
import com.belrelor.vlog.base.BaseActivity;
import com.belrelor.vlog.entity.CouponType;
import com.belrelor.vlog.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PayCouponListActivity extends BaseActivity {

    public static final int REQUEST_CODE_COUPON = 10260;

    private RecyclerView mRecyclerView;
    private PayCouponListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_coupon_list);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = v(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same pixel size is used for the outer margin on all four sides and for the gap
        // between items.
        int line = getResources().getDimensionPixelSize(R.dimen.xxhdpi_10dp);
        mRecyclerView.addItemDecoration(CommonLinearItemDecoration.create()
                .setTop(line).setLeft(line)
                .setRight(line).setSpacing(line)
                .setBottom(line));
        RecyclerViewHelper.disableAnimator(mRecyclerView);
    }

    private void initData() {
        // The adapter starts with no data, so the empty view stays until refreshData posts the
        // sorted list.
        mAdapter = new PayCouponListAdapter(null);
        mAdapter.setEmptyView(ViewHelper.EmptyViewHelper.build(this)
                .setImgRes(R.mipmap.ic_empty_coupon)
                .setTxt(getString(R.string.tips_pay_coupon_list_empty))
                .create());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.choose(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        refreshData();
    }

    private void refreshData() {
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                // id is the coupon to preselect, businessId the business being paid, and consume
                // the amount checked against coupon thresholds; each is 0 when the extra is
                // absent.
                long id = getIntent().getLongExtra("id", 0);
                long businessId = getIntent().getLongExtra("businessId", 0);
                double consume = getIntent().getDoubleExtra("consume", 0);

                List<CouponType> unSortedList = getIntent().getParcelableArrayListExtra("couponTypeList");
                final List<CouponType> usableList = new ArrayList<>();
                final List<CouponType> unusableList = new ArrayList<>();
                for (CouponType bean : unSortedList) {
                    // A coupon with business id 0 skips this check. Any other value must equal
                    // businessId, or the coupon goes to the unusable list.
                    if (bean.getBusinessId() != 0 && businessId != bean.getBusinessId()) {
                        // 对非该商家的优惠券设为不可用
                        bean.setItemType(CouponType.DISABLE);
                        bean.setDisableType(CouponType.DISABLE_TYPE_BUSINESS_NOT_MATCH);
                        unusableList.add(bean);
                    } else {
                        // A type 1 coupon whose threshold flag is 1 needs consume of at least
                        // rule0, so rule0 100 rejects consume 80 and accepts 100. Otherwise it
                        // falls through to case 2 and counts as usable. Coupons of any other type
                        // go to neither list and are not shown.
                        switch (bean.getType()) {
                            case 1:
                                if (bean.getBmsFullCoupon().getIsThhold() == 1) {
                                    if (consume < bean.getRule0()) {
                                        bean.setItemType(CouponType.DISABLE);
                                        bean.setDisableType(CouponType.DISABLE_TYPE_THRESHOLD);
                                        unusableList.add(bean);
                                        // This break leaves the switch, which stops the
                                        // fall-through into case 2.
                                        break;
                                    }
                                }
                            case 2:
                                usableList.add(bean);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The final order is the usable coupons first, then one divider row and the
                // unusable coupons, added only when at least one coupon is unusable.
                final List<CouponType> list = new ArrayList<>();
                list.addAll(usableList);
                if (unusableList.size() > 0) {
                    // 添加分割模块
                    CouponType dividerBean = new CouponType();
                    dividerBean.setItemType(CouponType.DIVIDER);
                    list.add(dividerBean);
                    // 添加不可用的优惠券
                    list.addAll(unusableList);
                }
                // 预选值
                for (int i = 0; i < list.size(); i++) {
                    // The match is a position in the combined list, divider included, and the
                    // first matching id wins. With no match the adapter's selection is left as it
                    // was. The index is set on this thread, before the list reaches the adapter.
                    if (id == list.get(i).getId()) {
                        mAdapter.setSelectedIndex(i);
                        break;
                    }
                }
                // Only the data swap runs on the main thread.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setNewData(list);
                    }
                });
            }
        });
    }

    @Override
    public void backEvent() {
        Intent intent = new Intent();
        // With a selection, the chosen item's id is returned; otherwise the negative index itself
        // is sent as the id.
        long selectedId = mAdapter.getSelectedIndex() >= 0 ? mAdapter.getItem(mAdapter.getSelectedIndex()).getId() : mAdapter.getSelectedIndex();
        intent.putExtra("id", selectedId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens for a result under REQUEST_CODE_COUPON; couponTypeList is parcelled into the intent
     * and read back in refreshData.
     */
    public static void start(Activity activity, long id, long businessId, double consume, ArrayList<CouponType> couponTypeList) {
        Intent intent = new Intent(activity, PayCouponListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("businessId", businessId);
        intent.putExtra("consume", consume);
        intent.putParcelableArrayListExtra("couponTypeList", couponTypeList);
        activity.startActivityForResult(intent, REQUEST_CODE_COUPON);
    }
}
