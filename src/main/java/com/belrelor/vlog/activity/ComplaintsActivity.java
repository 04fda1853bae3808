/*
 * Lets the user file a report against a business: pick a category from a radio group, type text,
 * and submit. The business id comes from the intent, and the text lives in a ComplaintsVO bound to
 * the layout. The submit button maps the checked radio button to a category code, then calls
 * SysViewModel.commitComplain. On success a toast is shown and the screen closes half a second
 * later; on failure only a toast is shown.
 */
package com.belrelor.vlog.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belrelor.chatlib.base.model.bean.Response;
import com.belrelor.chatlib.base.view.activity.BaseDataBindingActivity;
import com.belrelor.common.util.CommonMsgToast;
import com.belrelor.vlog.R;
import com.belrelor.vlog.databinding.ActivityComplaintsBinding;
import com.belrelor.vlog.viewmodel.SysViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ComplaintsActivity extends BaseDataBindingActivity<ActivityComplaintsBinding, SysViewModel> {
    /**
     * Intent key shared by initIntentData and start.
     */
    public static final String EXTRA_BUSINESS_ID = "businessid";
    private String businessId;

    /**
     * Binding data object; its content is what gets submitted.
     */
    private ComplaintsVO data;

    @Override
    protected Class<SysViewModel> getViewModelClass() {
        return SysViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    protected void initIntentData(Intent intent) {
        businessId = intent.getStringExtra(EXTRA_BUSINESS_ID);
    }

    @Override
    protected void initTrendsView() {

    }

    @Override
    protected void initStaticView() {
        // Only direct children of the group that are RadioButtons are styled; any other child is
        // skipped.
        for (int i = 0; i < mBinding.rgType.getChildCount(); ++i) {
            View child = mBinding.rgType.getChildAt(i);
            if (child instanceof RadioButton) {
                setupRadioButton((RadioButton) child);
            }
        }
        // The color applies only to the asterisk appended just before it, so the title text keeps
        // its normal color.
        SpanUtils.with(mBinding.tvComplaintsTypeTitle)
                .append("*")
                .setForegroundColor(Color.parseColor("#F31717"))
                .append("举报类型")
                .create();
        // Content starts as an empty string rather than null.
        data = new ComplaintsVO("");
        mBinding.setData(data);
        // Clicks within 500 ms of the previous one are ignored, so one tap sends one request; the
        // false argument keeps the debounce local to this listener.
        mBinding.tvSubmit.setOnClickListener(new ClickUtils.OnDebouncingClickListener(false, 500L) {
            @Override
            public void onDebouncingClick(View v) {
                // Stays empty when no button is checked, because getCheckedRadioButtonId then
                // matches no case.
                String type = "";
                switch (mBinding.rgType.getCheckedRadioButtonId()) {
                    case R.id.rb_talk_not_right:
                        type = "1";
                        break;
                    case R.id.rb_forbidden_words:
                        type = "2";
                        break;
                    case R.id.rb_not_use_discount:
                        type = "3";
                        break;
                    case R.id.rb_molest:
                        type = "4";
                        break;
                    // The "other" choice is code 0, while the named categories are codes 1 to 4.
                    case R.id.rb_other:
                        type = "0";
                        break;
                }
                // Each tap observes a new LiveData for that submission.
                mViewModel.commitComplain(ComplaintsActivity.this, type, businessId, data.getContent())
                        .observe(ComplaintsActivity.this, new Observer<Response<Object>>() {
                            @Override
                            public void onChanged(Response<Object> response) {
                                if (response.isSuccess()) {
                                    CommonMsgToast.showShort("提交成功～");
                                    // A 500 ms timer, delivered on the main thread, calls finish,
                                    // so the screen closes after the toast appears rather than at
                                    // once.
                                    Disposable d = Observable.timer(500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    finish();
                                                }
                                            });
                                    // Handed to addDisposable, so the pending timer is tracked
                                    // with the activity's other subscriptions.
                                    addDisposable(d);
                                } else {
                                    CommonMsgToast.showShort("提交异常～");
                                }
                            }
                        });
            }
        });
    }

    private void setupRadioButton(RadioButton rb) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a 15 dp square
        // first; without them the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_radio);
        drawable.setBounds(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.xxhdpi_15dp),
                getResources().getDimensionPixelOffset(R.dimen.xxhdpi_15dp));
        rb.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.xxhdpi_4dp));
        rb.setCompoundDrawables(drawable, null, null, null);
    }

    public static void start(Context context, String businessId) {
        Intent intent = new Intent(context, ComplaintsActivity.class);
        intent.putExtra(EXTRA_BUSINESS_ID, businessId);
        context.startActivity(intent);
    }

    /**
     * Holds the report text that the submit handler reads; setContent is the write path exposed to
     * the binding.
     */
    public static class ComplaintsVO {
        private String content;

        public ComplaintsVO(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
