/*
 * Keeps activities in numbered groups through one eagerly created instance, so any caller can
 * later finish or forget them. Each group is a LinkedHashMap in insertion order, from an int key
 * (by default the activity's hashCode) to a WeakReference, so the map never keeps an activity
 * alive. Every add, remove and destroy call goes through getActivityLinkedMap, which creates
 * groups on first use; group 0 exists from construction. Destroying finishes the still-reachable
 * activities of a key or a group and then removes their entries.
 */
package com.belrelor.chatlib.base.utils;

import android.app.Activity;

import androidx.collection.SparseArrayCompat;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 能根据 自定义group区分activity管理器 并且内部使用弱引用方式管理
 */
public class ActivityStackHandler {

    private int initialCapacity = 10;
    private float loadFactor = (float) 0.75;
    private boolean accessOrder = false;// true表示按照访问顺序     false表示按照插入顺序

    public static final int DEFAULT_SPARSE_ARRAY = 0; // 默认SparseArray Key

    private static ActivityStackHandler INSTANCE = new ActivityStackHandler();

    public static ActivityStackHandler getInstance() {
        return INSTANCE;
    }

    // 按分组保存activity集合
    private SparseArrayCompat<LinkedHashMap<Integer, WeakReference<Activity>>> activitySSparseArray = new SparseArrayCompat(1);

    private ActivityStackHandler() {
        activitySSparseArray.put(DEFAULT_SPARSE_ARRAY, new LinkedHashMap<>(initialCapacity, loadFactor, accessOrder));
    }


    public void addActivity(Activity activity) {
        addActivity(DEFAULT_SPARSE_ARRAY, activity);
    }

    /**
     * Keys by hashCode, so removing by Activity later needs the same instance. Registering the
     * same key again replaces the reference but keeps the entry's first insertion position.
     */
    public void addActivity(int group, Activity activity) {
        addActivity(group, activity.hashCode(), activity);
    }

    public void addActivity(int group, int className, Activity activity) {
        getActivityLinkedMap(group).put(className, new WeakReference<>(activity));
    }

    /**
     * Never returns null: an unknown group gets a new empty map stored under it, so even a remove
     * or destroy on a fresh group number leaves an empty group behind.
     */
    public LinkedHashMap<Integer, WeakReference<Activity>> getActivityLinkedMap(int group) {
        LinkedHashMap<Integer, WeakReference<Activity>> linkedHashMap = activitySSparseArray.get(group);
        if (linkedHashMap != null) {
            return linkedHashMap;
        }

        linkedHashMap = new LinkedHashMap<>(initialCapacity, loadFactor, accessOrder);
        activitySSparseArray.put(group, linkedHashMap);

        return linkedHashMap;
    }

    public boolean removeActivity(int group, int className) {
        return getActivityLinkedMap(group).remove(className) != null;
    }

    public boolean removeActivity(int group, Activity activity) {
        return removeActivity(group, activity.hashCode());
    }

    public boolean removeActivity(Activity activity) {
        return removeActivity(DEFAULT_SPARSE_ARRAY, activity);
    }

    public boolean removeActivity(int group) {
        LinkedHashMap linkedHashMap = getActivityLinkedMap(group);
        // True when the group held any entry, counting entries whose activity has already been
        // collected.
        boolean removed = linkedHashMap.size() > 0;
        linkedHashMap.clear();
        return removed;
    }

    public boolean destroyActivity(int group, int className) {
        LinkedHashMap<Integer, WeakReference<Activity>> map = getActivityLinkedMap(group);
        WeakReference<Activity> mActivityWeakReference = map.get(className);
        finishActivity(mActivityWeakReference);
        return removeActivity(group, className);
    }

    public boolean destroyActivity(int group, Activity activity) {
        return destroyActivity(group, activity.hashCode());
    }

    public boolean destroyActivity(Activity activity) {
        return destroyActivity(DEFAULT_SPARSE_ARRAY, activity);
    }

    /**
     * Finishes every reachable activity first and clears the whole group only after the loop, so
     * the iterator walks an unchanged map.
     */
    public boolean destroyActivity(int group) {
        Iterator<Map.Entry<Integer, WeakReference<Activity>>> itor = getActivityLinkedMap(group).entrySet().iterator();
        while (itor.hasNext()) {
            finishActivity(itor.next().getValue());
        }
        return removeActivity(group);
    }

    private void finishActivity(WeakReference<Activity> mActivityWeakReference) {
        // Covers both a key with no entry (null reference) and an activity that was already
        // garbage collected; in either case nothing is finished.
        Activity activity = mActivityWeakReference == null ? null : mActivityWeakReference.get();
        if (activity != null) {
            activity.finish();
        }
    }
}
