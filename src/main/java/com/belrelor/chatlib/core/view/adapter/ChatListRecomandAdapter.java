/*
 * Renders recommended group rows and passes taps to an optional handler. A tap on the join view
 * calls onClickJoin, and a tap elsewhere on the row calls onClickDetail, each with that row's
 * Group.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.view.View;

import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.view.adapter.BaseBindingAdapter;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.core.model.bean.Group;
import com.belrelor.chatlib.databinding.ItemChatRecomandBinding;

/**
 * 推荐列表
 */
public class ChatListRecomandAdapter extends BaseBindingAdapter<Group> {
    /**
     * Stays null until setChatClickHandler is called; until then, taps are ignored.
     */
    private OnChatClickHandler chatClickHandler;

    public void setChatClickHandler(OnChatClickHandler chatClickHandler) {
        this.chatClickHandler = chatClickHandler;
    }

    public ChatListRecomandAdapter() {
        super(R.layout.item_chat_recomand);
    }

    @Override
    protected void convert(BaseBindingViewHolder holder, final Group item) {
        final ItemChatRecomandBinding binding = (ItemChatRecomandBinding) holder.getBinding();

        binding.setData(item);

        // Because the join view has its own click listener, it takes taps on itself, so they do
        // not also trigger the row's detail listener.
        binding.tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is read at tap time, so one set after rows are bound still receives
                // their taps.
                if (null != chatClickHandler) chatClickHandler.onClickJoin(item);
            }
        });

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != chatClickHandler) chatClickHandler.onClickDetail(item);
            }
        });
    }

    public interface OnChatClickHandler {
        void onClickJoin(Group item);

        void onClickDetail(Group item);
    }
}
