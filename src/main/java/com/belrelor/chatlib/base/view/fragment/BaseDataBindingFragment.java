/*
 * Base fragment that inflates a data-binding layout named by the subclass and fetches a ViewModel
 * scoped to the host activity. It calls the subclass hooks in a fixed order: initStaticData in
 * onCreate, then initStaticView and initTrendsView in onCreateView, once mBinding and mViewModel
 * are set. Subscriptions registered through addDisposable are disposed in onPause. The nested
 * StatusViewHelper switches a MultipleStatusView between loading, content and error states and
 * runs a retry action.
 */
package com.belrelor.chatlib.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.britetix.util.widget.impl.OnDelayClickListener;
import com.classic.common.MultipleStatusView;
import com.belrelor.chatlib.base.viewmodel.BaseViewModel;
import com.belrelor.common.util.CommonDialogUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 有数据双向绑定
 *
 **/
public abstract class BaseDataBindingFragment<D extends ViewDataBinding, V extends BaseViewModel> extends Fragment {
    /**
     * Null until onCreateView runs, so initStaticData, which is called earlier from onCreate, must
     * not touch mBinding or mViewModel.
     */
    protected D mBinding;
    protected V mViewModel;
    /**
     * Holds every subscription passed to addDisposable; onPause disposes them but never removes
     * them from the list.
     */
    List<Disposable> disposableList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStaticData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container,
                false);
        // The activity is the ViewModelStoreOwner, so fragments of the same activity that ask for
        // the same class get the same instance, and it outlives this fragment's view. The fragment
        // must be attached, because getActivity() is dereferenced here.
        mViewModel = new ViewModelProvider(getActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(getViewModelClass());
        // Both view hooks run only after the binding and the view model exist, so subclasses can
        // use both.
        initStaticView(savedInstanceState);

        initTrendsView();
        return mBinding.getRoot();
    }

    protected void showErrorDialog(String text) {
        CommonDialogUtil.showFailInfoDialog(getChildFragmentManager(), text);
    }

    protected void showErrorDialog(String text, int newDuration) {
        CommonDialogUtil.showFailInfoDialog(getChildFragmentManager(), text, newDuration);
    }

    /**
     * The initializer runs before any constructor body, so the default is this instance's
     * Object.toString() value until setMTAG replaces it.
     */
    private String MTAG = toString();


    /**
     * 设置TAG
     */
    public void setMTAG(String MTAG) {
        this.MTAG = MTAG;
    }

    public String getMTAG() {
        return this.MTAG;
    }

    /**
     * 暂停时释放所有订阅
     */
    @Override
    public void onPause() {
        super.onPause();
        // Disposes every subscription collected so far, including ones added before an earlier
        // pause.
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
    }

    protected void addDisposable(Disposable disposable) {
        disposableList.add(disposable);
    }



    public Fragment getFragment() {
        return this;
    }

    /**
     * 视图资源
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * ViewModel
     *
     * @return
     */
    protected abstract Class<V> getViewModelClass();


    /**
     * 初始化静态数据
     */
    protected abstract void initStaticData();

    /**
     * 初始化静态视图
     */
    protected abstract void initStaticView(@Nullable Bundle savedInstanceState);

    /**
     * 初始化动态视图
     */
    protected abstract void initTrendsView();


    /**
     * 重试加载数据
     */
    public static class StatusViewHelper {

        private MultipleStatusView mMultipleStatusView;

        /**
         * A retry click first switches the view to loading and then runs retryRunnable; a null
         * runnable only shows loading.
         */
        public StatusViewHelper(@NonNull MultipleStatusView multipleStatusView, Runnable retryRunnable) {
            this.mMultipleStatusView = multipleStatusView;
            mMultipleStatusView.setOnRetryClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View view) {
                    mMultipleStatusView.showLoading();
                    if (retryRunnable != null) {
                        retryRunnable.run();
                    }
                }
            });
        }

        public void showLoading() {
            mMultipleStatusView.showLoading();
        }

        public void showContent() {
            // 0: content status
            if (mMultipleStatusView.getViewStatus() != 0) {
                mMultipleStatusView.showContent();
            }
        }

        public void showError() {
            // 3: error status
            if (mMultipleStatusView.getViewStatus() != 3) {
                mMultipleStatusView.showError();
            }
        }

    }

}
