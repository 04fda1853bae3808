/*
 * Binds chat messages to one of seven data-binding layouts chosen by item type: sender and
 * receiver variants of image, text and coupon rows, plus system notices. For every row, convert
 * starts an asynchronous user-info lookup that sets the message's muted flag for the current
 * group. It also fills in a nickname from the shared username map and reads the avatar, role and a
 * numeric user id from the sender's profile. It then wires avatar click and long-click handlers
 * and runs a type-specific section before setting the item as the BR.data variable. The nickname
 * map and group id are supplied from outside, and the group id is read when each lookup result
 * arrives, so it must be set before then for the muted flag to match that group.
 */
package com.belrelor.chatlib.core.view.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draggable.library.core.DraggableImageViewerHelper;
import com.belrelor.chatlib.BR;
import com.belrelor.chatlib.ChatLib;
import com.belrelor.chatlib.R;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.chatlib.base.model.repository.ViewRepository;
import com.belrelor.chatlib.base.utils.OnClickHandler;
import com.belrelor.chatlib.base.view.adapter.BaseBindingViewHolder;
import com.belrelor.chatlib.base.view.adapter.BaseMultiItemBindingAdapter;
import com.belrelor.chatlib.base.view.widget.ImageView;
import com.belrelor.chatlib.core.model.bean.MessageVO;
import com.belrelor.chatlib.core.utils.ResponseObserverHandler;
import com.belrelor.chatlib.core.view.fragment.ChatUserLongClickFuncDialogFragment;
import com.belrelor.chatlib.core.viewmodel.ChatViewModel;
import com.belrelor.chatlib.databinding.ItemReceiverCouponBinding;
import com.belrelor.chatlib.databinding.ItemReceiverImgBinding;
import com.belrelor.chatlib.databinding.ItemReceiverTextBinding;
import com.belrelor.chatlib.databinding.ItemSenderCouponBinding;
import com.belrelor.chatlib.databinding.ItemSenderImgBinding;
import com.belrelor.chatlib.databinding.ItemSenderTextBinding;
import com.belrelor.chatlib.databinding.ItemSysMsgBinding;
import com.belrelor.common.base.BaseApplication;
import com.belrelor.common.util.CommonDialogUtil;

import java.util.List;
import java.util.Map;

/**
 * Each row's layout is picked by the number MessageVO.getItemType returns, registered in the
 * constructor; convert switches on the same numbers to cast the binding to the matching generated
 * class.
 */
public class ChatMsgBindingAdapter extends BaseMultiItemBindingAdapter<MessageVO> {

    /**
     * Username-to-nickname lookup shared by every row, used for display names and for system
     * notice text; while it is null, display names are left untouched.
     */
    private Map<String, String> usernameNicknameMap;

    private ChatViewModel viewModel;

    /**
     * Activity used as the lifecycle owner for coupon LiveData and as the source of the fragment
     * manager for dialogs.
     */
    private AppCompatActivity owner;

    /**
     * Key under which a user's profile extras hold the time until which they are muted in this
     * group.
     */
    private String groupId;

    public ChatMsgBindingAdapter(List<MessageVO> data, ChatViewModel viewModel, AppCompatActivity owner) {
        super(data);
        this.viewModel = viewModel;
        this.owner = owner;
        // The numbers must match the values MessageVO.getItemType returns and the case labels in
        // convert; a type with no registration here has no layout to inflate.
        addItemType(5, R.layout.item_receiver_img);
        addItemType(1, R.layout.item_receiver_text);
        addItemType(9, R.layout.item_receiver_coupon);
        addItemType(4, R.layout.item_sender_img);
        addItemType(0, R.layout.item_sender_text);
        addItemType(8, R.layout.item_sender_coupon);
        addItemType(17, R.layout.item_sys_msg);
    }

    @Override
    protected void convert(BaseBindingViewHolder holder, MessageVO item) {
        UserInfo userInfo = item.getOriginalMsg().getFromUser();
        // The result arrives after binding, so setForbidden only updates the item; the long-click
        // handler reads isForbidden when pressed, so it sees the fresh value without a rebind.
        JMessageClient.getUserInfo(userInfo.getUserName(), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (userInfo == null) return;
                // the group extra holds the time until which the user is muted
                String forbiddenTime = userInfo.getExtra(getGroupId());
                if (forbiddenTime != null) {
                    long currentTime = System.currentTimeMillis();
                    // A stored value 5000 ms ahead of now gives diff 5000 and marks the user
                    // muted; a value at or before now gives a diff of zero or less and clears the
                    // flag.
                    long diff = Long.valueOf(forbiddenTime) - currentTime;
                    item.setForbidden(diff > 0);
                } else {
                    item.setForbidden(false);
                }
            }
        });
        // A username absent from the map yields null from get, and that null is then set as the
        // item's name.
        if (usernameNicknameMap != null && userInfo != null) {
            item.setUserName(usernameNicknameMap.get(userInfo.getUserName()));
        }
        // A missing sender gives an empty string and a missing extra gives null, which is replaced
        // below; only values beginning with "http" make http true, so every other value falls back
        // to the item's avatar drawable.
        String iconUrl = userInfo != null ? userInfo.getExtra("icon") : "";
        // Only ever compared through equals on a string literal, so a null extra just matches no
        // role.
        final String roleId = userInfo != null ? userInfo.getExtra("roleId") : "";
        boolean http = false;
        if (iconUrl != null) {
            http = iconUrl.startsWith("http");
        } else {
            iconUrl = "00";
        }

        // The id is the text after the first underscore: "abc_123" gives indexOf 3 and
        // substring(4) "123", so 123; with no underscore indexOf is -1 and the whole name is
        // parsed; non-numeric text leaves userId at 0.
        String username = item.getOriginalMsg().getFromUser().getUserName();
        Long userId = 0L;
        try {
            userId = Long.valueOf(username.substring(username.indexOf("_") + 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the click handlers below can capture it.
        final Long finalUserid = userId;

        // Messages from the business app leave the avatar click inert; others open the profile
        // screen for the parsed user id through the view strategy held by the application.
        holder.getBinding().setVariable(BR.onAvatarClickHandler, new OnClickHandler() {

            @Override
            public void onClick() {
                super.onClick();
                if (item.isFromBusinessApp()) return;

                ViewRepository.getInstance((IViewRepositoryStrategy) ((BaseApplication) mContext.getApplicationContext()).getViewStrategy())
                        .startUserInfoActivity(mContext, finalUserid);

            }
        });
        // Acts only in a business build and only for senders whose role extra is "1"; the dialog
        // gets "0" when the user is currently muted and "1" otherwise. Returning true consumes the
        // press in every case, so no click follows it.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ChatLib.isBusiness()) {
                    if ("1".equals(roleId)) {
                        ChatUserLongClickFuncDialogFragment.getInstance(String.valueOf(finalUserid), item.isForbidden() ? "0" : "1").show(owner.getSupportFragmentManager(), "userLongClick");
                    }
                }
                return true;
            }
        };

        // Each case casts the shared binding to the class generated for the layout registered
        // under the same number.
        switch (item.getItemType()) {
            case 5:
                ItemReceiverImgBinding receiverImg = (ItemReceiverImgBinding) holder.getBinding();
                if (http) {
                    receiverImg.ivAvatar.setUrl(iconUrl);
                } else {
                    receiverImg.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                setupOwnerTag(item, receiverImg.tvUsername, false, roleId);
                receiverImg.ivAvatar.setOnLongClickListener(onLongClickListener);

                // Sizes the view from the local thumbnail before the click target is chosen.
                ImageView ivContent = receiverImg.ivContent;
                setupImageContentSize(item, ivContent);
                // A fully received image opens from its local path. Until then, the thumbnail path
                // is used for both arguments, and the progress callback switches to the full path
                // once complete.
                if (item.getOriginalMsg().getStatus() == MessageStatus.receive_success) {
                    setupImageContentClick(((ImageContent) item.getOriginalMsg().getContent()).getLocalPath(), ((ImageContent) item.getOriginalMsg().getContent()).getLocalThumbnailPath(), ivContent);
                } else {
                    setupImageContentClick(((ImageContent) item.getOriginalMsg().getContent()).getLocalThumbnailPath(), ((ImageContent) item.getOriginalMsg().getContent()).getLocalThumbnailPath(), ivContent);
                    // switch to the full image once its download is complete
                    item.getOriginalMsg().setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                        @Override
                        public void onProgressUpdate(double v) {
                            if (v >= 1) {
                                setupImageContentClick(((ImageContent) item.getOriginalMsg().getContent()).getLocalPath(), ((ImageContent) item.getOriginalMsg().getContent()).getLocalThumbnailPath(), ivContent);
                            }
                        }
                    });
                }
                break;

            case 4:
                ItemSenderImgBinding senderImg = (ItemSenderImgBinding) holder.getBinding();
                setupOwnerTag(item, senderImg.tvUsername, true, roleId);
                if (http) {
                    senderImg.ivAvatar.setUrl(iconUrl);
                } else {
                    senderImg.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                // INVISIBLE rather than GONE keeps the icon's space reserved while the message is
                // pending or already sent.
                if (item.getOriginalMsg().getStatus() == MessageStatus.send_fail) {
                    senderImg.ivSendErrorIcon.setVisibility(View.VISIBLE);
                } else {
                    senderImg.ivSendErrorIcon.setVisibility(View.INVISIBLE);
                }
                // Tagging the icon with this item lets the send callback tell whether the recycled
                // view still shows the same message.
                senderImg.ivSendErrorIcon.setTag(item);
                senderImg.ivAvatar.setOnLongClickListener(onLongClickListener);

                ImageView ivContent1 = senderImg.ivContent;
                setupImageContentSize(item, ivContent1);
                setupImageContentClick(((ImageContent) item.getOriginalMsg().getContent()).getLocalPath(), ((ImageContent) item.getOriginalMsg().getContent()).getLocalThumbnailPath(), ivContent1);

                item.getOriginalMsg().setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // If the view has since been rebound to another message, its tag differs
                        // and the late result is ignored.
                        if (senderImg.ivSendErrorIcon.getTag() != item) return;
                        // Code 0 means the send succeeded and the icon is removed; any other code
                        // shows it.
                        senderImg.ivSendErrorIcon.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                    }
                });
                break;

            case 1:
                ItemReceiverTextBinding receiverText = (ItemReceiverTextBinding) holder.getBinding();
                if (http) {
                    receiverText.ivAvatar.setUrl(iconUrl);
                } else {
                    receiverText.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                setupOwnerTag(item, receiverText.tvUsername, false, roleId);
                receiverText.ivAvatar.setOnLongClickListener(onLongClickListener);
                break;

            case 0:
                ItemSenderTextBinding senderText = (ItemSenderTextBinding) holder.getBinding();
                setupOwnerTag(item, senderText.tvUsername, true, roleId);
                if (http) {
                    senderText.ivAvatar.setUrl(iconUrl);
                } else {
                    senderText.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                senderText.ivAvatar.setOnLongClickListener(onLongClickListener);

                // Same failure-icon rule as image rows, but no send-complete callback is attached
                // here, so the icon changes only on the next bind.
                if (item.getOriginalMsg().getStatus() == MessageStatus.send_fail) {
                    senderText.ivSendErrorIcon.setVisibility(View.VISIBLE);
                } else {
                    senderText.ivSendErrorIcon.setVisibility(View.INVISIBLE);
                }
                break;

            case 8:
                ItemSenderCouponBinding senderCoupon = (ItemSenderCouponBinding) holder.getBinding();
                setupOwnerTag(item, senderCoupon.tvUsername, true, roleId);
                if (http) {
                    senderCoupon.ivAvatar.setUrl(iconUrl);
                } else {
                    senderCoupon.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                // shrink the amount text as it gets longer
                int len1 = item.getCoupon().getAmountStr().length();
                // The index is the amount's length: "5" keeps 30 sp, "10" gives 30 - 4 = 26, "100"
                // gives 30 - 12 = 18, and four or more characters give 30 - 16 = 14; an empty
                // string uses index 0 and stays at 30.
                int[] offsets1 = new int[]{0, 0, 4, 12};
                senderCoupon.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30 - (len1 < 4 ? offsets1[len1] : 16));
                senderCoupon.ivAvatar.setOnLongClickListener(onLongClickListener);
                break;

            case 9:
                ItemReceiverCouponBinding receiverCoupon = (ItemReceiverCouponBinding) holder.getBinding();
                setupOwnerTag(item, receiverCoupon.tvUsername, false, roleId);
                if (http) {
                    receiverCoupon.ivAvatar.setUrl(iconUrl);
                } else {
                    receiverCoupon.ivAvatar.setImageRes(item.getAvatraDrawableRes());
                }
                // OR-ing the flag keeps the paint's existing flags while adding strike-through to
                // the original price.
                receiverCoupon.tvOriginalPrice.getPaint().setFlags(receiverCoupon.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Each tap starts a fresh receiveCoupon request for this coupon and observes it
                // with the activity, so a success dialog follows every successful response;
                // without a view model the tap does nothing.
                receiverCoupon.tvCollectCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewModel == null) {
                            return;
                        }
                        viewModel.receiveCoupon(1, item.getCoupon().getId(), mContext)
                                .observe(owner, new Observer<Response>() {
                                    @Override
                                    public void onChanged(Response resp) {
                                        if (ResponseObserverHandler.isSuccess(resp, owner.getSupportFragmentManager())) {
                                            CommonDialogUtil.showSuccessInfoDialog(owner.getSupportFragmentManager(), "领取成功");
                                        }
                                    }
                                });
                    }
                });
                int len = item.getCoupon().getAmountStr().length();
                int[] offsets = new int[]{0, 0, 4, 12};
                // Same length-to-size table as the sender coupon, here in dip units: a
                // three-character amount gets 18.
                receiverCoupon.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 - (len < 4 ? offsets[len] : 16));
                receiverCoupon.ivAvatar.setOnLongClickListener(onLongClickListener);
                break;
            case 17:
                ItemSysMsgBinding sysMsg = (ItemSysMsgBinding) holder.getBinding();
                // The notice text is built with the current nickname map, which may still be null.
                sysMsg.tvSysMsg.setText(item.getSysContentText(usernameNicknameMap));
                break;
        }
        // Set after every type-specific step, so layout expressions bound to data see the item
        // with its nickname and muted flag as they stand now.
        holder.getBinding().setVariable(BR.data, item);
    }

    /**
     * Loads the thumbnail as a bitmap and, once it is ready, sizes the view to it, clamping each
     * side on its own between the 50dp and 200dp dimensions; no thumbnail leaves the view's size
     * as it is. If those resolve to 150 and 600 px, a 1000×100 bitmap becomes 600×150, so the
     * aspect ratio is not kept at the extremes.
     */
    private void setupImageContentSize(MessageVO messageVO, final ImageView imageView) {
        if (messageVO.getLocalThumbnail() == null) return;
        Glide.with(mContext).asBitmap().load(messageVO.getLocalThumbnail()).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                int maxOffset = mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_200dp);
                int minOffset = mContext.getResources().getDimensionPixelSize(R.dimen.xxhdpi_50dp);

                w = w > maxOffset ? maxOffset : (w < minOffset ? minOffset : w);
                h = h > maxOffset ? maxOffset : (h < minOffset ? minOffset : h);

                // New LinearLayout params replace any previous ones, so a recycled view takes the
                // size of its new image.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                imageView.requestLayout();
                // The superclass call puts the bitmap into the view after the size is applied.
                super.onResourceReady(bitmap, transition);
            }
        });
    }

    /**
     * Opens the draggable viewer on a click, debounced to one tap per 1000 ms; if both paths are
     * blank, no listener is set.
     */
    private void setupImageContentClick(String thumbUrl, String url, ImageView imageView) {
        if (StringUtils.isTrimEmpty(thumbUrl) && StringUtils.isTrimEmpty(url)) {
            return;
        }
        imageView.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 1000L) {
            @Override
            public void onDebouncingClick(View v) {
                // An empty argument falls back to the other one, so a message with only one path
                // still opens, with that path used for both.
                DraggableImageViewerHelper.INSTANCE.showSimpleImage(mContext, StringUtils.isEmpty(url) ? thumbUrl : url, StringUtils.isEmpty(thumbUrl) ? url : thumbUrl, null, true);
            }
        });
    }

    /**
     * Puts a role tag beside the name for business-app messages, before the name for the sender
     * and after it for the receiver; other messages have every compound drawable cleared, so a
     * recycled view loses an earlier tag.
     */
    private void setupOwnerTag(MessageVO messageVO, TextView tvUsername, boolean isSender, String roleId) {
        if (!messageVO.isFromBusinessApp()) {
            tvUsername.setCompoundDrawables(null, null, null, null);
            return;
        }
        // Role "3" picks the staff tag; every other value, "2" included, picks the owner tag.
        Drawable drawable = mContext.getResources().getDrawable("2".equals(roleId) ? R.mipmap.icon_owner_user_tag : (!"3".equals(roleId) ? R.mipmap.icon_owner_user_tag : R.mipmap.icon_stuff_user_tag));
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.xxhdpi_17dp);
        // The multiply happens before the division. With a height of 17 px, a 60×20 drawable
        // gives 1020 / 20 = 51, and a 50×20 drawable gives 850 / 20 = 42.
        int width = drawable.getMinimumWidth() * height / drawable.getMinimumHeight();
        // setCompoundDrawables uses the drawable's bounds as given, so they are set before the
        // drawable is attached.
        drawable.setBounds(0, 0, width, height);
        tvUsername.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.xxhdpi_4dp));
        tvUsername.setCompoundDrawables(isSender ? drawable : null, null, isSender ? null : drawable, null);
    }

    public Map<String, String> getUsernameNicknameMap() {
        return usernameNicknameMap;
    }

    /**
     * A new map rebinds every row so names and notice text refresh; with no data yet there is
     * nothing to redraw.
     */
    public void setUsernameNicknameMap(Map<String, String> usernameNicknameMap) {
        this.usernameNicknameMap = usernameNicknameMap;
        if (!getData().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * No rebind follows; the new id is used by lookups started on later binds.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
