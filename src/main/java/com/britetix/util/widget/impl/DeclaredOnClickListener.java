/*
 * Finds the target method lazily on the first click and caches both the method and the context it
 * was found on, so later clicks skip the search. The search starts at the host view's context,
 * moves through each ContextWrapper's base context and stops at the first unrestricted context
 * whose class has a matching public method.
 */
package com.britetix.util.widget.impl;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 与 android:onClick 相同: 点击时在宿主 View 的 Context (沿 ContextWrapper 向上) 上查找名为 methodName、
 * 参数为 View 的 public 方法并调用。
 */
public class DeclaredOnClickListener implements View.OnClickListener {

    private final View mHostView;
    private final String mMethodName;

    private Method mResolvedMethod;
    private Context mResolvedContext;

    public DeclaredOnClickListener(View hostView, String methodName) {
        mHostView = hostView;
        mMethodName = methodName;
    }

    @Override
    public void onClick(View v) {
        if (mResolvedMethod == null) {
            resolveMethod(mHostView.getContext());
        }
        try {
            // An exception thrown inside the called method arrives as InvocationTargetException
            // and is rethrown wrapped in IllegalStateException.
            mResolvedMethod.invoke(mResolvedContext, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non-public method for onClick", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute method for onClick", e);
        }
    }

    private void resolveMethod(Context context) {
        while (context != null) {
            try {
                if (!context.isRestricted()) {
                    // getMethod sees only public methods, inherited ones included; a miss falls
                    // through to the next base context.
                    Method method = context.getClass().getMethod(mMethodName, View.class);
                    mResolvedMethod = method;
                    mResolvedContext = context;
                    return;
                }
            } catch (NoSuchMethodException e) {
                // 继续在外层 Context 中查找
            }
            // A context that isn't a ContextWrapper ends the walk.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        int id = mHostView.getId();
        // The id's resource name appears in the message only when the view has an id.
        String idText = id == View.NO_ID ? "" : " with id '"
                + mHostView.getContext().getResources().getResourceEntryName(id) + "'";
        throw new IllegalStateException("Could not find method " + mMethodName
                + "(View) in a parent or ancestor Context for onClick attribute defined on view "
                + mHostView.getClass() + idText);
    }
}
