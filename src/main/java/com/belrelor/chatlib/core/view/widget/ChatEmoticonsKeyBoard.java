/*
 * Builds its whole view tree in code. A vertical column holds the input bar and, below it, an
 * emoticon pager that starts hidden; a touch-blocking overlay is stacked on top of both in the
 * frame. The emoticon button toggles the pager, and each opening or closing is reported to the
 * registered function-keyboard listeners. The host sets the pager's adapter and the send action,
 * and reaches the text field, the picture button and the overlay through getters.
 */
package com.belrelor.chatlib.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * The chat input bar of ChatActivity on the XhsEmoticonsKeyboard pieces: an emoticon toggle, the
 * text field, a picture button and a send button over a pager of emoticon pages that the toggle
 * opens and closes; a view laid over it all blocks touches while the member is muted.
 */
public class ChatEmoticonsKeyBoard extends FrameLayout {
    private final EmoticonsEditText etChat;
    private final ImageView ivEmoticon;
    private final ImageView ivSendPic;
    private final Button btnSend;
    private final ViewPager emoticonPager;
    private final View disableTouchView;
    /**
     * Listeners are called in the order they were added. Duplicates are not filtered, so a
     * listener added twice hears each event twice.
     */
    private final List<FuncLayout.OnFuncKeyBoardListener> funcListeners = new ArrayList<>();

    public ChatEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public ChatEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ivEmoticon = new ImageView(context);
        ivEmoticon.setImageResource(android.R.drawable.ic_menu_add);
        etChat = new EmoticonsEditText(context);
        etChat.setHint("说点什么");
        ivSendPic = new ImageView(context);
        ivSendPic.setImageResource(android.R.drawable.ic_menu_gallery);
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(ivEmoticon);
        // Zero width with weight 1 lets the text field take all the bar width the three buttons
        // leave free.
        bar.addView(etChat, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ivSendPic);
        bar.addView(btnSend);
        emoticonPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state like any view that has an id.
        emoticonPager.setId(View.generateViewId());
        emoticonPager.setVisibility(GONE);
        column.addView(bar);
        column.addView(emoticonPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (220 * getResources().getDisplayMetrics().density)));
        addView(column);
        // Added after the column, so in the frame it lies above everything. Being clickable, it
        // consumes touches that would otherwise reach the bar, and its translucent white tints the
        // bar while shown. It starts hidden; its visibility is left to whoever gets it through
        // getDisableTouchView.
        disableTouchView = new View(context);
        disableTouchView.setBackgroundColor(0x66FFFFFF);
        disableTouchView.setClickable(true);
        disableTouchView.setVisibility(GONE);
        addView(disableTouchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivEmoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the pager is open closes it through reset. Otherwise the soft
                // keyboard is hidden first, then the pager is shown, and the listeners get the
                // pager's layout height in pixels rather than a measured height.
                if (emoticonPager.getVisibility() == VISIBLE) {
                    reset();
                } else {
                    hideSoftInput();
                    emoticonPager.setVisibility(VISIBLE);
                    for (FuncLayout.OnFuncKeyBoardListener l : funcListeners) {
                        l.OnFuncPop(emoticonPager.getLayoutParams().height);
                    }
                }
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public ImageView getIvSendPic() {
        return ivSendPic;
    }

    public View getDisableTouchView() {
        return disableTouchView;
    }

    public void setSendClick(OnClickListener listener) {
        btnSend.setOnClickListener(listener);
    }

    public void setAdapter(PageSetAdapter adapter) {
        emoticonPager.setAdapter(adapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcListeners.add(listener);
    }

    /** Closes the emoticon panel and the soft keyboard. */
    public void reset() {
        // The soft keyboard is hidden on every call, but OnFuncClose fires only if the pager was
        // open, so calling reset on a closed panel notifies no one.
        hideSoftInput();
        if (emoticonPager.getVisibility() == VISIBLE) {
            emoticonPager.setVisibility(GONE);
            for (FuncLayout.OnFuncKeyBoardListener l : funcListeners) {
                l.OnFuncClose();
            }
        }
    }

    private void hideSoftInput() {
        // If the service lookup returns null, nothing happens; the text field's window token ties
        // the request to the window this bar is in.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }
}
