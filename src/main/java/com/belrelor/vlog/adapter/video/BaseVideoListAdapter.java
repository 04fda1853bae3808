/*
 * Binds each Video into a list row: publisher avatar, like, comment, share and group-buy icons,
 * business name, distance and description. The click listener set in the constructor sends each
 * known child id to a screen or to like(). Ids it does not handle are passed on to listeners added
 * through addOnItemChildClickListener. like() does not change the item; it posts the new like
 * state as an EventBus event tagged PAYLOAD_LIKE. The payload branch of onBindViewHolder then
 * refreshes only the like icon, with or without the burst animation. If a GestureDetector has been
 * set, it receives the touches on each row's click layer.
 */
package com.belrelor.vlog.adapter.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetix.util.ThreadUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrelor.common.util.GlideLoad;
import com.belrelor.common.widget.MarqueeTextView;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.MapActivity;
import com.belrelor.vlog.activity.UserInfoActivity;
import com.belrelor.vlog.activity.dialog.CommentDialogActivity;
import com.belrelor.vlog.activity.dialog.ShareDialogActivity;
import com.belrelor.vlog.activity.dialog.VideoGroupBuyListDialogActivity;
import com.belrelor.vlog.activity.pay.CouponListActivity;
import com.belrelor.vlog.activity.pay.GroupBuyListActivity;
import com.belrelor.vlog.entity.Business;
import com.belrelor.vlog.entity.MessageEvent;
import com.belrelor.vlog.entity.Video;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.impl.SimpleHandleResultCallback;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseVideoListAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    /**
     * Payload keys matched in onBindViewHolder against String.valueOf(payload); any other payload
     * value does nothing there.
     */
    public static final String PAYLOAD_LIKE = "like";
    public static final String PAYLOAD_LIKE_WITH_ANIM = "likeWithAnim";
    /**
     * Starts at -1 and is only read or written through getIndex and setIndex; nothing in this
     * adapter changes it on its own.
     */
    private int mIndex = -1;
    private GestureDetector mGestureDetector;
    /**
     * Extra handlers for child ids that the constructor's switch does not handle; they are called
     * in the order they were added.
     */
    private List<OnItemChildClickListener> mOnItemChildClickListenerList = new ArrayList<>();

    public BaseVideoListAdapter(int layoutResId, List<Video> data) {
        super(layoutResId, data);
        // This takes the adapter's single item-child click slot, so callers should use
        // addOnItemChildClickListener; calling setOnItemChildClickListener again would replace all
        // the routing below.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        // release role: 1 = user, 2 = business
                        switch (getItem(position).getReleaseRole()) {
                            case 1:
                                UserInfoActivity.start(mContext, getItem(position).getReleaseId());
                                break;
                            case 2:
                                BusinessActivity.start(mContext, getItem(position).getBmsId());
                                break;
                        }
                        break;
                    case R.id.iv_like:
                        like(getItem(position).getId());
                        break;
                    case R.id.iv_comment:
                        CommentDialogActivity.start(mContext, getItem(position).getId());
                        break;
                    case R.id.iv_share:
                        // The share data uses type 1, the video id, the vendor name as title and
                        // the snapshot URL as picture; ShareDialogActivity.start receives this map
                        // and no context.
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("id", getItem(position).getId());
                        map.put("title", getItem(position).getVendorName());
                        map.put("pic", getItem(position).getCloudFileSnapshot10Url());
                        ShareDialogActivity.start(map);
                        break;
                    case R.id.lyt_distance:
                        Business business = getItem(position).getBmsBusiness();
                        // A video without a business has no map target, so the tap is dropped.
                        if (business != null) {
                            // The cast requires the adapter's context to be an Activity.
                            MapActivity.start((Activity) mContext, business);
                        }
                        break;
                    case R.id.iv_groupbuy:
                        VideoGroupBuyListDialogActivity.start(mContext, getItem(position).getBmsBusiness());
                        break;
                    case com.belrelor.chatlib.R.id.tv_name:
                        BusinessActivity.start(mContext, getItem(position).getBmsId());
                        break;
                    case R.id.tv_sign_group_by:
                        GroupBuyListActivity.start(mContext, getItem(position).getBmsId());
                        break;
                    case R.id.tv_sign_pay:
                        CouponListActivity.start(mContext, getItem(position).getBmsId(), getItem(position).getVendorName());
                        break;
                    default:
                        // Only ids with no case above reach here, such as iv_right, which
                        // VideoListAdapter registers.
                        for (OnItemChildClickListener listener : mOnItemChildClickListenerList) {
                            listener.onItemChildClick(adapter, view, position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns at once unless the login check passes; that check also casts mContext to Activity.
     * On success it reads likeOrCanelLike and likeNum from the data object and posts an
     * EVENT_TYPE_UPDATE_VIDEO event. The event carries PAYLOAD_LIKE and a map of videoId,
     * isUserLike and likeTimes. This method neither edits the item nor notifies the adapter.
     */
    public void like(long videoId) {
        if (!BeanHelper.checkIsLogin((Activity) mContext)) {
            return;
        }
        NetUtil.like(videoId, new SimpleHandleResultCallback(mContext) {
            @Override
            public void onSuccess(final String response) throws Exception {
                // result comes from the callback base class; the raw response string is not parsed
                // here.
                JSONObject data = result.getJSONObject("data");
                final int isUserLike = data.getInt("likeOrCanelLike");
                final int likeTimes = data.getInt("likeNum");
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("videoId", videoId);
                        map.put("isUserLike", isUserLike);
                        map.put("likeTimes", likeTimes);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TYPE_UPDATE_VIDEO, PAYLOAD_LIKE, map));
                    }
                });
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // skip header, loading, footer and empty view types
        if (viewType != 273 && viewType != 546
                && viewType != 819 && viewType != 1365) {
            // mGestureDetector is read on every touch, so a detector set after the rows were
            // created still applies. With no detector, returning false leaves the touch
            // unconsumed.
            holder.getView(R.id.lyt_click).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mGestureDetector != null) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            });
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String url;
        // Role 1 loads the publisher image through DataUtil's profile URL mapping. Role 2 loads
        // the business logo, or an empty URL that leaves the placeholder when there is no
        // business. Any other role loads nothing, so a recycled row keeps its previous avatar.
        switch (item.getReleaseRole()) {
            case 1:
                url = item.getReleaseImg();
                GlideLoad.with(mContext).load(DataUtil.getProfilesPicResUrl(url)).into(ivAvatar);
                break;
            case 2:
                url = item.getBmsBusiness() != null ? item.getBmsBusiness().getLogoUrl() : "";
                GlideLoad.with(mContext).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_business_default)).into(ivAvatar);
                break;
        }
        helper.addOnClickListener(R.id.iv_avatar);
        // setGone takes a visible flag: the auth badge shows only for a business release whose
        // business has isAuth equal to 1.
        helper.setGone(R.id.iv_auth, item.getReleaseRole() == 2 && item.getBmsBusiness() != null && item.getBmsBusiness().getIsAuth() == 1);
        helper.getView(R.id.iv_like).setSelected(item.isUserLike());
        // setVisible is used for the group-buy icon, so a hidden icon keeps its space; its click
        // is registered whether it shows or not.
        helper.addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_comment).addOnClickListener(R.id.iv_like).setVisible(R.id.iv_groupbuy, item.getBmsBusiness() != null && item.getBmsBusiness().getIsOpenGroupBuy() == 1).addOnClickListener(R.id.iv_groupbuy);
        helper.setText(com.belrelor.chatlib.R.id.tv_name, item.getVendorName()).addOnClickListener(com.belrelor.chatlib.R.id.tv_name)
                .setGone(R.id.tv_sign_group_by, false).addOnClickListener(R.id.tv_sign_group_by)
                .setGone(R.id.tv_sign_pay, false).addOnClickListener(R.id.tv_sign_pay);
        int distance = BeanHelper.calculateDistance(item.getLatitude(), item.getLongitude());
        // A calculated distance of 0 hides the whole distance row and registers no click on it.
        if (distance == 0) {
            helper.setGone(R.id.lyt_distance, false);
        } else {
            helper.setGone(R.id.lyt_distance, true).addOnClickListener(R.id.lyt_distance).setText(R.id.tv_distance, BeanHelper.handleDistance(distance));
        }
        MarqueeTextView tvTips = helper.getView(com.belrelor.chatlib.R.id.tv_tips);
        // INVISIBLE rather than GONE keeps the marquee's space when there is no description.
        if (TextUtils.isEmpty(item.getVideoDescribe())) {
            tvTips.setVisibility(View.INVISIBLE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(item.getVideoDescribe());
        }
        // Every full bind resets the cover to the loading image, so a recycled row does not show
        // the previous video's cover.
        helper.setImageResource(R.id.iv_cover, R.mipmap.ic_video_loading);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payloads this falls back to the full bind through convert; otherwise only the
        // like views are changed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case PAYLOAD_LIKE:
                        // Both cases read isUserLike from the current item, so the item must
                        // already hold the new state when the payload arrives.
                        holder.getView(R.id.iv_like).setSelected(getItem(position).isUserLike());
                        break;
                    case PAYLOAD_LIKE_WITH_ANIM:
                        holder.getView(R.id.iv_like).setSelected(getItem(position).isUserLike());
                        final ImageView likeIv = holder.getView(R.id.iv_like_large);
                        // Over 500 ms the large heart grows from 1x to 2x on both axes while
                        // fading from opaque to clear. It is made visible when the animation
                        // starts and GONE when it ends, so it takes no space between likes.
                        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(likeIv, "scaleX", 1f, 2f);
                        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(likeIv, "scaleY", 1f, 2f);
                        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(likeIv, "alpha", 1f, 0f);
                        AnimatorSet likeAnimator = new AnimatorSet();
                        likeAnimator.play(objectAnimatorX)
                                .with(objectAnimatorY)
                                .with(objectAnimatorAlpha);
                        likeAnimator.setDuration(500);
                        likeAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                likeIv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                likeIv.setVisibility(View.GONE);
                            }
                        });
                        likeAnimator.start();
                        break;
                }
            }
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * The row touch listener from onCreateViewHolder reads this on each touch; null turns gesture
     * handling off.
     */
    public void setGestureDetector(GestureDetector detector) {
        mGestureDetector = detector;
    }

    public void addOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListenerList.add(onItemChildClickListener);
    }
}
