/*
 * Shows a business's name and its group-buys on sale. onCreate reads the Business extra, sets up a
 * buy-mode adapter, and calls load with the business id. load fetches the first page on a worker
 * thread, drops time-limited offers past the server's time, and posts the rest to the adapter on
 * the main thread.
 */
package com.belrelor.vlog.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.vlog.R;
import com.belrelor.vlog.adapter.GroupBuyListAdapter;
import com.belrelor.vlog.base.BaseDialogActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.order.GroupBuy;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.NetUtil;
import com.britetix.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A video's business and its group-buys on sale, in a dialog; a row opens the group-buy's detail. */
public class VideoGroupBuyListDialogActivity extends BaseDialogActivity {

    /**
     * Starts with no data and is filled once, when load finishes.
     */
    private GroupBuyListAdapter mAdapter;

    public static void start(Context context, Business business) {
        // The business travels as the "business" parcelable extra, the same key onCreate reads.
        context.startActivity(new Intent(context, VideoGroupBuyListDialogActivity.class).putExtra("business", business));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_video_group_buy_list);
        // The extra must be present; started without it, getParcelableExtra returns null and the
        // next line throws.
        Business business = getIntent().getParcelableExtra("business");
        ((TextView) findViewById(R.id.tv_title)).setText(business.getVendorName());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupBuyListAdapter(null);
        mAdapter.setType(GroupBuyListAdapter.ITEM_TYPE_BUY);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        load(business.getId());
    }

    private void load(long businessId) {
        // The request runs on a cached worker thread, off the main thread.
        ThreadUtils.executeCached(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("businessId", String.valueOf(businessId));
            // Only the first page of up to 10 group-buys is requested; no later page is fetched.
            params.put("pageNum", "1");
            params.put("pageSize", "10");
            NetUtil.handleResultWithException("https://w.groupbuy.example/MDD_API/DSP_API/dxGroupBuy/userGetBusinessGroupBuy", params, new SimpleHandleResultCallback(this) {
                @Override
                public void onSuccess(String message) throws Exception {
                    // The server's clock, not the device's, decides whether a limited offer has
                    // ended.
                    long serverTime = result.getJSONObject("userData").getLong("serverTime");
                    List<GroupBuy> onSale = new ArrayList<>();
                    for (GroupBuy groupBuy : NetUtil.analyzeList(result.getString("data"), GroupBuy.class)) {
                        // With serverTime 1000, a time-limited offer ending at 900 is dropped and
                        // one ending at 1200 is kept. Offers without a time limit are always kept.
                        if (!groupBuy.isTimeLimit() || groupBuy.getLimitBuyTime() > serverTime) {
                            onSale.add(groupBuy);
                        }
                    }
                    // Posted to the main thread, where setNewData replaces the whole list.
                    ThreadUtils.post(() -> mAdapter.setNewData(onSale));
                }
            });
        });
    }
}
