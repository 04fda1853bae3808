/*
 * Navigation and dialog hooks that ViewRepository forwards to; an implementation decides which
 * screen or dialog each call opens.
 */
package com.belrelor.chatlib.base.model.repository;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * UI界面内跳转到不同组件的接口<br>
 * 使用{@link ViewRepository#getInstance(IViewRepositoryStrategy)}进行初始化
 */
public interface IViewRepositoryStrategy {
    void startBusinessActivity(Context context, long userId);

    void startGroupBuyActivity(Context context, long userId);

    /**
     * Returns a boolean that ViewRepository.checkLogin passes straight back to its caller.
     */
    boolean checkLogin(Activity activity);

    void startUserInfoActivity(Context context, long userId);

    /**
     * Takes an Activity rather than a Context, unlike most other methods here.
     */
    void startCreateGroupNoticeActivity(Activity activity, int groupId, int isTop, int notificationId);

    void startComplainActivity(Context context, String inviteCode);

    void startBusinessVideoActivity(Context context, String sellerId);

    void startCommonAlertDialog(String contentTx, String title, View.OnClickListener onClickListener, FragmentManager fragmentManager);
}
