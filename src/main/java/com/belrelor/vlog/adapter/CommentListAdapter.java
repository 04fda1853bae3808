/*
 * Renders a flat list of comments in which each entry declares its own view type: 1 is a top-level
 * comment, 2 is a reply, and 3 is an expand/collapse row under a reply thread. convert reads the
 * holder's type and fills the matching layout. Types 1 and 2 load the avatar, name, time and a
 * business or author badge. Type 2 also prefixes the body with a tappable reply link that opens a
 * user or business page. The avatar and name are registered as clickable children, so a
 * child-click listener set on the adapter elsewhere can react to them.
 */
package com.belrelor.vlog.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belrelor.vlog.R;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.UserInfoActivity;
import com.belrelor.vlog.entity.Comment;
import com.belrelor.vlog.helper.BeanHelper;
import com.belrelor.vlog.util.DataUtil;
import com.belrelor.vlog.widget.LinkTextView;

import java.util.List;
import java.util.Locale;

public class CommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentListAdapter(List<Comment> data) {
        super(data);
        // The view type is taken straight from each Comment's getItemType(), and only types 1, 2
        // and 3 have layouts registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<Comment>() {
            @Override
            protected int getItemType(Comment entity) {
                return entity.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_list_comment)
                .registerItemType(2, R.layout.item_list_comment_answer)
                .registerItemType(3, R.layout.item_list_comment_expand);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {

        // The type is read back for the bound position, so it follows the delegate mapping
        // registered in the constructor.
        final int itemViewType = getItemViewType(helper.getAdapterPosition());

        // Looked up before the switch for every type, but the type 3 branch never uses it.
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        // Every branch sets each optional view on every bind, whether it is shown or hidden,
        // because recycled holders still carry the previous comment's state.
        switch (itemViewType) {
            case 1:
                //头像
                if (item.getIsBussiness() == 1) {
                    // Business accounts load their head image URL unchanged, with the default
                    // business image as placeholder. Other users first pass the URL through
                    // DataUtil.getProfilesPicResUrl and get no placeholder.
                    Glide.with(mContext)
                            .load(item.getHeadImgUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                            .into(ivAvatar);
                } else {
                    Glide.with(mContext)
                            .load(DataUtil.getProfilesPicResUrl(item.getHeadImgUrl()))
                            .into(ivAvatar);
                }

                //UID、内容、时间
                helper.addOnClickListener(R.id.iv_avatar)
                        .setText(R.id.tv_name, String.format(Locale.getDefault(), "@%s", BeanHelper.getUserName(item.getNickName())))
                        .addOnClickListener(R.id.tv_name)
                        .setText(R.id.tv_comment, item.getContent())
                        .setText(R.id.tv_time, BeanHelper.handleTime(item.getNewTime()));

                //作者、商家标记
                if (item.getIsBussiness() == 1) {
                    // Business takes precedence over author, so a comment with both flags set to 1
                    // shows only the business badge with the darker background.
                    helper.setText(R.id.tv_sign, mContext.getString(R.string.bussiness))
                            .setBackgroundRes(R.id.tv_sign, R.drawable.bg_primarydark_corners_2dp)
                            .setGone(R.id.tv_sign, true);
                } else if (item.getIsAuthor() == 1) {
                    helper.setText(R.id.tv_sign, mContext.getString(R.string.author))
                            .setBackgroundRes(R.id.tv_sign, R.drawable.bg_primary_corners_2dp)
                            .setGone(R.id.tv_sign, true);
                } else {
                    // Hiding the badge here matters because a recycled view may still show a badge
                    // from an earlier comment.
                    helper.setGone(R.id.tv_sign, false);
                }
                break;

            // Replies fill the same avatar, name, time and badge views as type 1 and differ only
            // in how the body text is built.
            case 2:
                //头像
                if (item.getIsBussiness() == 1) {
                    Glide.with(mContext)
                            .load(item.getHeadImgUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.ic_business_default))
                            .into(ivAvatar);
                } else {
                    Glide.with(mContext)
                            .load(DataUtil.getProfilesPicResUrl(item.getHeadImgUrl()))
                            .into(ivAvatar);
                }

                //UID
                helper.addOnClickListener(R.id.iv_avatar)
                        .setText(R.id.tv_name, String.format(Locale.getDefault(), "@%s", BeanHelper.getUserName(item.getNickName())))
                        .addOnClickListener(R.id.tv_name);

                //时间
                helper.setText(R.id.tv_time, BeanHelper.handleTime(item.getNewTime()));

                //作者、商家标记
                if (item.getIsBussiness() == 1) {
                    helper.setText(R.id.tv_sign, mContext.getString(R.string.bussiness))
                            .setBackgroundRes(R.id.tv_sign, R.drawable.bg_primarydark_corners_2dp)
                            .setGone(R.id.tv_sign, true);
                } else if (item.getIsAuthor() == 1) {
                    helper.setText(R.id.tv_sign, mContext.getString(R.string.author))
                            .setBackgroundRes(R.id.tv_sign, R.drawable.bg_primary_corners_2dp)
                            .setGone(R.id.tv_sign, true);
                } else {
                    helper.setGone(R.id.tv_sign, false);
                }

                //内容
                TextView tvComment = helper.getView(R.id.tv_comment);
                // With no reply target the body is the plain content. Otherwise it becomes the
                // reply label, a space, the target's nickname, a space and the content, and only
                // the nickname is clickable. For example, nickname "Ann" and content "hi" give the
                // reply label followed by " Ann hi", with a span over the three letters of "Ann".
                if (TextUtils.isEmpty(item.getAnswerNickName())) {
                    tvComment.setText(item.getContent());
                } else {
                    String strSrc = "";
                    SpannableStringBuilder ssb = new SpannableStringBuilder(strSrc);
                    ssb.append(mContext.getString(R.string.reply));
                    ssb.append(" ");
                    SpannableString spannableString = new SpannableString(item.getAnswerNickName());
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // A target id of 0 means there is no profile to open, so the tap does
                            // nothing. Role 1 opens a user page, role 2 opens a business page, and
                            // any other role is ignored.
                            if (item.getAnswerToUserId() != 0) {
                                switch (item.getAnswerUserRole()) {
                                    case 1://用户
                                        UserInfoActivity.start(mContext, item.getAnswerToUserId());

                                        break;

                                    case 2://商家
                                        BusinessActivity.start(mContext, item.getAnswerToUserId());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint p) {
                            // Draws the nickname in the primary colour and drops the shadow layer,
                            // so it looks like a coloured name rather than a default link.
                            p.setColor(mContext.getResources().getColor(R.color.colorPrimary));
                            p.setUnderlineText(false); // 去掉下划线
                            p.clearShadowLayer();

                        }

                    };
                    // The span runs from 0 to the nickname's length. EXCLUSIVE_EXCLUSIVE keeps
                    // text appended at either edge, such as the following space, out of the
                    // clickable range.
                    spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                    ssb.append(" ");
                    ssb.append(item.getContent());
                    // A TextView delivers taps to a ClickableSpan's onClick only when a movement
                    // method is set, which is why it is set before the spanned text.
                    tvComment.setMovementMethod(LinkTextView.LocalLinkMovementMethod.getInstance());
                    tvComment.setText(ssb);
                }
                break;

            case 3:

                TextView tvTips = helper.getView(R.id.tv_tips);
                ImageView ivArrow = helper.getView(R.id.iv_arrow);
                // Collapsed rows show the expand format filled with the reply count and a down
                // arrow. Expanded rows show the shrink label and an up arrow. The state is read
                // from the item, so whatever toggles isExpand must also rebind this row for the
                // change to show.
                if (!item.isExpand()) {
                    tvTips.setText(String.format(Locale.getDefault(), mContext.getString(R.string.label_comment_dialog_answer_expand_format), item.getAnswerNum()));
                    ivArrow.setImageResource(R.mipmap.ic_comment_arrow_down);
                } else {
                    tvTips.setText(mContext.getString(R.string.label_comment_dialog_answer_shrink));
                    ivArrow.setImageResource(R.mipmap.ic_comment_arrow_up);
                }

                break;

        }
    }

}
