/*
 * Wraps GlideApp.with so callers can pass a null or unusable target. Each with overload uses the
 * given context, activity, fragment or view when it is non-null and still usable. Otherwise it
 * falls back to the application from Utils.getApp, which gives a RequestManager tied to the app
 * instead of to a screen. Each withNull overload makes the same checks but returns null, so
 * callers must test the result.
 */
package com.belrelor.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.RequestManager;
import com.belrelor.common.imageloader.glide.GlideApp;

public class GlideLoad {

    public static RequestManager with(Context context) {
        if (context != null) {
            return GlideApp.with(context);
        }
        return GlideApp.with(Utils.getApp());
    }

    /**
     * A destroyed activity is routed to the application context because Glide rejects loads for
     * destroyed activities.
     */
    public static RequestManager with(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            return GlideApp.with(activity);
        }
        return GlideApp.with(Utils.getApp());
    }

    /**
     * Chosen at compile time over the Activity and Context overloads when the argument's static
     * type is FragmentActivity; the checks are the same.
     */
    public static RequestManager with(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && !fragmentActivity.isDestroyed()) {
            return GlideApp.with(fragmentActivity);
        }
        return GlideApp.with(Utils.getApp());
    }

    /**
     * A null activity means the fragment is not attached, and Glide does not accept such a
     * fragment, so the application is used instead.
     */
    public static RequestManager with(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return GlideApp.with(fragment);
        }
        return GlideApp.with(Utils.getApp());
    }

    /**
     * Same check for the framework Fragment class, kept apart from the AndroidX overload.
     */
    public static RequestManager with(android.app.Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return GlideApp.with(fragment);
        }
        return GlideApp.with(Utils.getApp());
    }

    public static RequestManager with(View view) {
        if (view != null) {
            return GlideApp.with(view);
        }
        return GlideApp.with(Utils.getApp());
    }

    /**
     * Unlike with, this returns null instead of an application-scoped manager when the target is
     * null.
     */
    public static RequestManager withNull(Context context) {
        if (context != null) {
            return GlideApp.with(context);
        }
        return null;
    }

    public static RequestManager withNull(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            return GlideApp.with(activity);
        }
        return null;
    }

    public static RequestManager withNull(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && !fragmentActivity.isDestroyed()) {
            return GlideApp.with(fragmentActivity);
        }
        return null;
    }

    public static RequestManager withNull(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return GlideApp.with(fragment);
        }
        return null;
    }

    public static RequestManager withNull(android.app.Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            return GlideApp.with(fragment);
        }
        return null;
    }

    public static RequestManager withNull(View view) {
        if (view != null) {
            return GlideApp.with(view);
        }
        return null;
    }
}
