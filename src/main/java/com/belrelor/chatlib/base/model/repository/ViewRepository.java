/*
 * Singleton that forwards navigation and dialog requests from chat screens to an
 * IViewRepositoryStrategy chosen by whoever calls getInstance first. Each public method is a
 * direct pass-through, so all behaviour lives in that strategy.
 */
package com.belrelor.chatlib.base.model.repository;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * UI界面内跳转到不同组件的简单实现<br>
 * 单例模式实现, 需要先使用{@link #getInstance(IViewRepositoryStrategy strategy)}进行初始化
 */
public class ViewRepository {
    /**
     * volatile, so an instance published inside the lock is seen fully constructed by readers
     * outside the lock.
     */
    private static volatile ViewRepository instance;

    private IViewRepositoryStrategy strategy;

    /**
     * Only the first call's strategy is kept; later calls return the existing instance and ignore
     * their argument. If the first call passes null, every later method throws
     * NullPointerException.
     */
    public static ViewRepository getInstance(IViewRepositoryStrategy strategy) {
        if (instance == null) {
            synchronized (ViewRepository.class) {
                if (instance == null) {
                    instance = new ViewRepository(strategy);
                }
            }
        }
        return instance;
    }

    private ViewRepository(IViewRepositoryStrategy strategy) {
        this.strategy = strategy;
    }

    public void startBusinessActivity(Context context, long userId) {
        strategy.startBusinessActivity(context, userId);
    }

    public void startGroupByActivity(Context context,long userId) {
        strategy.startGroupBuyActivity(context,userId);
    }

    /**
     * Returns the strategy's answer unchanged.
     */
    public boolean checkLogin(Activity activity) {
        return strategy.checkLogin(activity);
    }

    public void startUserInfoActivity(Context context, long userId) {
        strategy.startUserInfoActivity(context, userId);
    }

    public void startCreateGroupNoticeActivity(Activity context, int postId, int groupId, int requestCode) {
        strategy.startCreateGroupNoticeActivity(context, postId, groupId, requestCode);
    }

    public void startComplainActivity(Context context, String targetUserId) {
        strategy.startComplainActivity(context, targetUserId);
    }

    public void startBusinessVideoActivity(Context context, String targetUserId){
        strategy.startBusinessVideoActivity(context, targetUserId);
    }

    /**
     * Calls the strategy's startCommonAlertDialog with the arguments in the same order.
     */
    public void showCommonAlertDialog(String tips, String title, View.OnClickListener ensureClickListener, FragmentManager fragmentManager){
        strategy.startCommonAlertDialog(tips,title,ensureClickListener,fragmentManager);
    }
}
