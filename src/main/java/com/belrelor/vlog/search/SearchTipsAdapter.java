/*
 * Binds search suggestion rows of the single registered view type 4, showing a fixed icon, title,
 * address and distance. The title highlights every case-insensitive occurrence of the search text
 * set through setSearchText before the rows are bound.
 */
package com.belrelor.vlog.search;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.SearchTipsItem;

import java.util.List;

public class SearchTipsAdapter extends BaseMultiItemQuickAdapter<SearchTipsItem, BaseViewHolder> {
    /**
     * Empty by default, which turns highlighting off.
     */
    private String searchText = "";

    public SearchTipsAdapter(List<SearchTipsItem> data) {
        super(data);
        // Only type 4 has a layout; convert binds nothing for other types.
        addItemType(4, R.layout.item_search_tips_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTipsItem item) {
        switch (item.getItemType()) {
            case 4:
                SpannableStringBuilder sbd = new SpannableStringBuilder(item.getName());
                int ii = 0;
                int fromIndex = 0;
                // highlight every occurrence of the search text, ignoring case
                do {
                    // An empty search text gives -1 at once and ends the loop. Each match moves
                    // fromIndex past itself, so matches never overlap: "tea" in "Tea Tea" marks 0
                    // to 3 and 4 to 7.
                    ii = searchText.isEmpty() ? -1 : item.getName().toLowerCase().indexOf(searchText.toLowerCase(), fromIndex);
                    if (ii != -1) {
                        fromIndex = ii + searchText.length();
                        // A new span is created per match because setting the same span object
                        // again would only move it.
                        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryDark));
                        sbd.setSpan(span, ii, ii + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } while (ii != -1);

                helper.setImageResource(R.id.iv_leading, R.mipmap.ic_business)
                        .setText(R.id.tv_title, sbd)
                        .setText(R.id.tv_address, item.getAddressStr())
                        .setText(R.id.tv_distance, item.getDistanceStr());
                break;
        }
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Rows already on screen keep their old highlighting until they are bound again.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
