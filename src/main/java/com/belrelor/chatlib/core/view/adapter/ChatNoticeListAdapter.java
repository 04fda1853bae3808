/*
 * Binds announcements to notice rows: type 1 shows a grid of up to four images, type 2 shows a
 * coupon icon, and a year header appears on a row whose year differs from the previous item's.
 * Image URLs are gathered by index and the matching image views are shown or hidden. The visible
 * views are then filled in child order with the gathered URLs.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.Announs;
import com.belrelor.chatlib.databinding.ItemChatNoticeBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatNoticeListAdapter extends BaseBindingAdapter<Announs> {

    public ChatNoticeListAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void convert(BaseBindingViewHolder helper, Announs item) {
        ItemChatNoticeBinding binding = (ItemChatNoticeBinding) helper.getBinding();
        // Keeps only non-empty URLs, in index order, so the list can be shorter than four.
        List<String> iconUrls = new ArrayList<>(4);
        if (!TextUtils.isEmpty(item.getImgByIndex(0))) {
            iconUrls.add(item.getImgByIndex(0));
        }
        if (!TextUtils.isEmpty(item.getImgByIndex(1))) {
            iconUrls.add(item.getImgByIndex(1));
        }
        if (!TextUtils.isEmpty(item.getImgByIndex(2))) {
            iconUrls.add(item.getImgByIndex(2));
        }
        if (!TextUtils.isEmpty(item.getImgByIndex(3))) {
            iconUrls.add(item.getImgByIndex(3));
        }
        // Each view's visibility follows the same index test, so the number of visible views
        // equals the list size.
        binding.layoutNoticeIcon.iv3.setVisibility(TextUtils.isEmpty(item.getImgByIndex(3)) ? View.GONE : View.VISIBLE);
        binding.layoutNoticeIcon.iv2.setVisibility(TextUtils.isEmpty(item.getImgByIndex(2)) ? View.GONE : View.VISIBLE);
        binding.layoutNoticeIcon.iv1.setVisibility(TextUtils.isEmpty(item.getImgByIndex(1)) ? View.GONE : View.VISIBLE);
        binding.layoutNoticeIcon.iv0.setVisibility(TextUtils.isEmpty(item.getImgByIndex(0)) ? View.GONE : View.VISIBLE);

        binding.ivCoupon.setVisibility(item.getAnnounType() == 2 ? View.VISIBLE : View.GONE);
        binding.layoutNoticeIcon.getRoot().setVisibility(item.getAnnounType() == 1 ? View.VISIBLE : View.GONE);

        binding.setData(item);
        // fill the visible image views in order with the non-empty urls
        int currentImgIndex = 0;
        // Walks the container's children and hands URLs out in order to visible ImageViews: with
        // images at indices 0 and 2, iconUrls is [a, c], so iv0 gets a and iv2 gets c. This relies
        // on the visible ImageView children being iv0 to iv3 in that order.
        for (int i = 0; i < binding.layoutNoticeIcon.consLayout.getChildCount(); i++) {
            if (binding.layoutNoticeIcon.consLayout.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) binding.layoutNoticeIcon.consLayout.getChildAt(i);
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setUrl(iconUrls.get(currentImgIndex++));
                }
            }
        }
        // indexOf finds the row's position by equality; an item that is not found hides the
        // header.
        int position = getData().indexOf(item);
        if (position == -1) {
            binding.tvYear.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                binding.tvYear.setVisibility(View.VISIBLE);
            } else {
                // The header shows only where the year changes: years "A", "A", "B" show it on
                // rows 0 and 2.
                String dayLast = getData().get(position - 1).getYearData();
                String dayThis = item.getYearData();
                if (dayLast.equals(dayThis)) {
                    binding.tvYear.setVisibility(View.GONE);
                } else {
                    binding.tvYear.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
