/*
 * Shows release labels in a grid and colours each character of a label that also occurs in the
 * current keyword. setKeyword splits the keyword into one-character strings and swaps in a whole
 * new set, and the span-building task in convert reads that set on a background thread. convert
 * marks the item view with a fresh token before the work starts. The result is applied on the main
 * thread only if the view still carries that token, so a recycled view never gets the text of an
 * earlier bind.
 */
package com.belrelor.vlog.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.britetix.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.vlog.R;
import com.belrelor.vlog.entity.ReleaseLabel;

import java.util.LinkedHashSet;
import java.util.List;

public class ReleaseLabelGridAdapter extends BaseQuickAdapter<ReleaseLabel, BaseViewHolder> {

    private String mKeyword;
    /**
     * The set is replaced whole, never changed in place. The volatile reference lets the
     * background task in convert see the latest set.
     */
    private volatile LinkedHashSet<String> mKeywordSet = new LinkedHashSet<>();

    public ReleaseLabelGridAdapter(List<ReleaseLabel> data) {
        super(R.layout.item_grid_release_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseLabel item) {
        // Each bind gets a new object, so an identity check can tell whether the view has been
        // bound again since this work began.
        final Object bindToken = new Object();
        helper.itemView.setTag(com.belrelor.chatlib.R.id.tv, bindToken);
        ThreadUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                String labelText = item.getLabelName();
                SpannableStringBuilder labelName = new SpannableStringBuilder(labelText);
                // Highlight every character that also occurs in the keyword
                for (int i = 0; i < labelText.length(); i++) {
                    // Characters are compared one at a time. With keyword "ab" the set is
                    // {"a","b"}, and label "cab" gets colour spans at indexes 1 and 2.
                    if (mKeywordSet.contains(String.valueOf(labelText.charAt(i)))) {
                        labelName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimaryDark)),
                                i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A mismatch means the holder was rebound meanwhile, so this result is
                        // dropped.
                        if (helper.itemView.getTag(com.belrelor.chatlib.R.id.tv) == bindToken) {
                            helper.setText(com.belrelor.chatlib.R.id.tv, labelName);
                        }
                    }
                });
            }
        });
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
        LinkedHashSet<String> keywordSet = new LinkedHashSet<>();
        // A null keyword throws NullPointerException here. An empty keyword yields an empty set,
        // so nothing is highlighted. Rows already bound keep their spans until they are bound
        // again.
        for (char c : mKeyword.toCharArray()) {
            keywordSet.add(String.valueOf(c));
        }
        mKeywordSet = keywordSet;
    }
}
