/*
 * A multi-type message list adapter that links each MessageVO item type to a sender or receiver
 * layout for text, image and coupon messages. convert only logs the item type.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.core.model.bean.MessageVO;

import java.util.List;

public class ChatMsgAdapter extends BaseMultiItemQuickAdapter<MessageVO, BaseViewHolder> {
    public ChatMsgAdapter(List<MessageVO> data) {
        super(data);
        // For example, type 5 inflates item_receiver_img and type 0 inflates item_sender_text.
        // Each sender type is one less than its receiver type.
        addItemType(5, R.layout.item_receiver_img);
        addItemType(1, R.layout.item_receiver_text);
        addItemType(9, R.layout.item_receiver_coupon);
        addItemType(4, R.layout.item_sender_img);
        addItemType(0, R.layout.item_sender_text);
        addItemType(8, R.layout.item_sender_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageVO item) {
        // TAG is inherited from the base adapter.
        Log.d(TAG, "convert: " + item.getItemType());
    }
}
