/*
 * Base activity offering typed view lookups that can also attach a click listener, one back path
 * where both the back key and goBack end in the overridable backEvent, and one reusable blocking
 * progress dialog. showProgressDialog and dismissProgressDialog share mIsShowPD under the
 * activity's lock, and onDestroy dismisses the dialog.
 */
package com.britetix.util.base;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.Utils;
import com.britetix.util.DialogUtils;

public abstract class BaseLibActivity extends AppCompatActivity {

	private Dialog mProgressDialog;// 获取信息时的等待对话框
	/**
	 * Set when a show is requested and cleared by dismiss; the posted UI task rechecks it, so a
	 * dismiss that arrives first cancels the pending show.
	 */
	private boolean mIsShowPD = false;

	/**
	 * <pre>
	 * 使用这个方法对findViewById进行简化。
	 * 
	 * 注意：
	 * 1:在Activity设置代码内容之后来调用
	 * 
	 * </pre>
	 * 
	 * @param id
	 * @return
	 */
	protected <T extends View> T v(int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException at the
		// caller's assignment.
		return (T) super.findViewById(id);
	}

	protected <T extends View> T v( int id, final View.OnClickListener clickListener) {
		View childView = (T) super.findViewById(id);
		if (childView != null) {
			childView.setOnClickListener(clickListener);
		}
		return (T) childView;
	}

	protected <T extends View> T v(View parentView, int id) {
		return (T) parentView.findViewById(id);
	}

	protected <T extends View> T v(View parentView, int id, final View.OnClickListener clickListner) {
		View childView = (T) parentView.findViewById(id);
		if (childView != null) {
			childView.setOnClickListener(clickListner);
		}
		return (T) childView;
	}

	public void goBack(View view) {
		backEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backEvent();
			// Returning true consumes the key so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出事件，用户按返回键时触发
	 */
	public void backEvent() {
		finish();
	}

	/**
	 * 显示等待框
	 */
	public synchronized void showProgressDialog() {
		// Repeated calls while a show is pending or visible do nothing.
		if (mIsShowPD)
			return;

		mIsShowPD = true;
		com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (BaseLibActivity.this) {
					if (!mIsShowPD)
						return;
					if (mProgressDialog == null) {
						// Built lazily once and reused; it is not cancelable, so only
						// dismissProgressDialog closes it.
						mProgressDialog = DialogUtils.getCommonDialog(BaseLibActivity.this);
						mProgressDialog.setContentView(new ProgressBar(BaseLibActivity.this));
						mProgressDialog.setCancelable(false);
					}
					mProgressDialog.show();
				}
			}
		});
	}

	public synchronized void dismissProgressDialog() {
		mIsShowPD = false;
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
}
