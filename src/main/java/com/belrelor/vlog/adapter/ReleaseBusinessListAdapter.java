/*
 * Lists businesses with the vendor-name characters found in the search keyword highlighted, a
 * joined address, and the distance from the device's last location. As in the point-of-interest
 * list, highlighting and distance are worked out on a cached background thread and posted back.
 * Here the stale-result check uses the bound item, stored as a tag on the row view. setKeyword
 * replaces the character set used for highlighting.
 */
package com.belrelor.vlog.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.service.LocationJobService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class ReleaseBusinessListAdapter extends BaseQuickAdapter<Business, BaseViewHolder> {
    private volatile LinkedHashSet<String> mKeywordSet = new LinkedHashSet<>();
    private String mKeyword;

    public ReleaseBusinessListAdapter(List<Business> data) {
        super(R.layout.item_list_release_business, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Business item) {
        // Marks the row with the item being bound; a later bind overwrites the tag, which lets the
        // posted result tell that it is stale.
        helper.itemView.setTag(R.id.tv_address, item);
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String vendorNameText, distance;
                SpannableStringBuilder vendorName;
                vendorNameText = item.getVendorName();
                vendorName = new SpannableStringBuilder(vendorNameText);
                for (int i = 0; i < vendorNameText.length(); i++) {
                    // Per-character match, so each name character found anywhere in the keyword is
                    // colored.
                    if (mKeywordSet.contains(String.valueOf(vendorNameText.charAt(i)))) {
                        vendorName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryDark)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Distance needs a device location and non-empty latitude and longitude strings,
                // which are parsed as doubles.
                if (LocationJobService.hasBeenLocation() && !TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())) {
                    int dist = (int) AMapUtils.calculateLineDistance(LocationJobService.getLocLatLng(), new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude())));
                    distance = BeanHelper.handleDistance(dist);
                } else {
                    distance = "";
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if the row now holds a different item, the computed text
                        // is discarded.
                        if (helper.itemView.getTag(R.id.tv_address) != item) {
                            return;
                        }
                        // The address joins city, district and details with no separator.
                        helper.setText(com.belrelor.chatlib.R.id.tv_title, vendorName)
                                .setText(R.id.tv_address, String.format(Locale.getDefault(), "%s%s%s", item.getAddrCity(), item.getAddrDistrict(), item.getAddrDetails()))
                                .setText(R.id.tv_distance, distance)
                        ;
                    }
                });
            }
        });
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
        // The whole set is built before the single volatile write, so background binds never see a
        // partly filled set.
        LinkedHashSet<String> keywordSet = new LinkedHashSet<>();
        for (char c : mKeyword.toCharArray()) {
            keywordSet.add(String.valueOf(c));
        }
        mKeywordSet = keywordSet;
    }
}
