/*
 * Connects the chat library's navigation hooks to this app's screens. Each start method passes its
 * context and id, or id string, to the static start of the matching activity. The login check
 * delegates to BeanHelper, and the alert method shows an AlertDialogFragment through the supplied
 * FragmentManager.
 */
package com.belrelor.vlog.chat.model.repository;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrelor.chatlib.base.model.repository.IViewRepositoryStrategy;
import com.belrelor.vlog.activity.BusinessActivity;
import com.belrelor.vlog.activity.BusinessVideoActivity;
import com.belrelor.vlog.activity.ComplaintsActivity;
import com.belrelor.vlog.activity.UserInfoActivity;
import com.belrelor.vlog.activity.pay.GroupBuyListActivity;
import com.belrelor.vlog.fragment.dialog.AlertDialogFragment;
import com.belrelor.vlog.helper.BeanHelper;

public class UserViewStrategy implements IViewRepositoryStrategy {
    @Override
    public void startBusinessActivity(Context context, long businessId) {
        BusinessActivity.start(context, businessId);
    }

    @Override
    public void startGroupBuyActivity(Context context, long businessId) {
        GroupBuyListActivity.start(context, businessId);
    }

    @Override
    public boolean checkLogin(Activity activity) {
        return BeanHelper.checkIsLogin(activity);
    }

    @Override
    public void startUserInfoActivity(Context context, long userId) {
        UserInfoActivity.start(context, userId);
    }

    @Override
    public void startComplainActivity(Context context, String userIds) {
        ComplaintsActivity.start(context, userIds);
    }

    @Override
    public void startBusinessVideoActivity(Context context, String storyIds) {
        BusinessVideoActivity.start(context, storyIds);
    }

    @Override
    public void startCommonAlertDialog(String title, String content, View.OnClickListener confirm, FragmentManager manager) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(manager);
        // Only title, content and the confirm click are set on the builder, which was created with
        // the caller's FragmentManager.
        builder.setTitle(title)
                .setContent(content)
                .setOnConfirmClickListener(confirm)
                .show();
    }

    /**
     * Does nothing: maxCount, maxLine and chatId are ignored, so calls from the chat library have
     * no effect in this app.
     */
    @Override
    public void startCreateGroupNoticeActivity(Activity activity, int maxCount, int maxLine, int chatId) {
    }
}
