package com.belrelor.chatlib.base.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.common.util.CommonDialogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 有数据双向绑定的 Activity
 *
 * Activity twin of BaseDataBindingFragment: sets the layout through data binding, creates the
 * ViewModel, then runs initIntentData, initStaticView and initTrendsView in that order.
 **/
public abstract class BaseDataBindingActivity<D extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {
    protected D mBinding;
    protected V mViewModel;
    List<Disposable> disposableList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            // Content is drawn under a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // LiveData used in layout expressions needs an owner to be observed.
        mBinding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(getViewModelClass());
        // The intent is read first, so both view hooks can use what it carried.
        initIntentData(getIntent());
        initStaticView();
        initTrendsView();
    }

    protected void showErrorDialog(String text) {
        CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), text);
    }

    protected void showErrorDialog(String text, int newDuration) {
        CommonDialogUtil.showFailInfoDialog(getSupportFragmentManager(), text, newDuration);
    }

    /**
     * Subscriptions added here live as long as the activity and are disposed in onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        disposableList.add(disposable);
    }

    @Override
    protected void onDestroy() {
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
        disposableList.clear();
        super.onDestroy();
    }

    /**
     * The activity itself, as an Activity and a LifecycleOwner.
     */
    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * 是否全屏（内容延伸到状态栏下）
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 视图资源
     */
    protected abstract int getLayoutId();

    /**
     * ViewModel
     */
    protected abstract Class<V> getViewModelClass();

    /**
     * 读取 Intent 数据
     */
    protected abstract void initIntentData(Intent intent);

    /**
     * 初始化静态视图
     */
    protected abstract void initStaticView();

    /**
     * 初始化动态视图
     */
    protected abstract void initTrendsView();
}
