/*
 * Lists map points of interest, with each title character found in the search keyword highlighted,
 * plus an address and the straight-line distance from the device's last location. The highlighted
 * title and the distance are built on a cached background thread and the result is posted back to
 * the main thread. A per-holder token guards that post: a holder rebound before the work finishes
 * gets a newer token, so the stale result is dropped. setKeyword swaps in a new character set that
 * later binds read.
 */
package com.belrelor.vlog.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.service.LocationJobService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class PoiItemListAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * Replaced whole rather than edited, and volatile, so a background bind sees either the old
     * set or the new one, never one half built.
     */
    private volatile LinkedHashSet<String> mKeywordSet = new LinkedHashSet<>();
    // Latest bind token per holder; only touched on the main thread.
    private final Map<BaseViewHolder, Object> mBindTokens = new WeakHashMap<>();
    private String mKeyword = "";

    public PoiItemListAdapter(List<PoiItem> data) {
        super(R.layout.item_list_poiitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // A fresh token for each bind marks this bind as the holder's latest.
        final Object token = new Object();
        mBindTokens.put(helper, token);
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String titleText, distance;
                SpannableStringBuilder title;
                titleText = item.getTitle();
                title = new SpannableStringBuilder(item.getTitle());
                // Read once into a local, so a title is highlighted against one keyword set even
                // if setKeyword runs meanwhile.
                LinkedHashSet<String> keywordSet = mKeywordSet;
                for (int i = 0; i < titleText.length(); i++) {
                    // Matching is per character, not per substring: the keyword 火锅 highlights
                    // every 火 and every 锅 wherever they occur.
                    if (keywordSet.contains(String.valueOf(titleText.charAt(i)))) {
                        title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryDark)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // Without a known device location the distance stays empty.
                if (LocationJobService.hasBeenLocation()) {
                    // Straight-line distance in meters, cut to an int before BeanHelper formats
                    // it.
                    int dist = (int) AMapUtils.calculateLineDistance(LocationJobService.getLocLatLng(), new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    distance = BeanHelper.handleDistance(dist);
                } else {
                    distance = "";
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the holder was bound again after this work
                        // started.
                        if (mBindTokens.get(helper) != token) {
                            return;
                        }
                        // City, district and snippet are joined with no separator.
                        helper.setText(com.belrelor.chatlib.R.id.tv_title, title)
                                .setText(R.id.tv_address, String.format(Locale.getDefault(), "%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()))
                                .setText(R.id.tv_distance, distance)
                        ;
                    }
                });
            }
        });
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
        // An empty keyword gives an empty set, so nothing is highlighted; rows already shown are
        // not rebound here.
        LinkedHashSet<String> keywordSet = new LinkedHashSet<>();
        for (char c : mKeyword.toCharArray()) {
            keywordSet.add(String.valueOf(c));
        }
        mKeywordSet = keywordSet;
    }
}
