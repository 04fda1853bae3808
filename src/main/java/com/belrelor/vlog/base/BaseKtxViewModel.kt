/*
 * Holds a page status code and a progress-dialog flag as LiveData and binds them to views. The
 * show methods post values, so any thread can call them. The observe methods connect the values to
 * a MultipleStatusView or an activity's dialog for a lifecycle owner. The launch helpers run
 * blocks in viewModelScope, which cancels them when the view model is cleared.
 */
package com.belrelor.vlog.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.Utils
import com.britetix.util.base.BaseLibActivity
import com.classic.common.MultipleStatusView
import com.belrelor.chatlib.base.viewmodel.BaseViewModel
import com.belrelor.vlog.helper.ViewHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseKtxViewModel: BaseViewModel(Utils.getApp()) {
    // status codes: 0 = content, 1 = loading, 3 = error
    val multipleStatus by lazy {
        // Starts at 1, so a view that observes before any call shows loading.
        MutableLiveData(1)
    }

    val isShowProgressDialog by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * A null value yields false.
     */
    val isContentStatus
            get() = multipleStatus.value?.run {
                this == 0
            } ?: false

    /**
     * If posts follow each other before the main thread runs, only the last value is delivered.
     */
    fun showContentStatus() = multipleStatus.postValue(0)

    fun showLoadingStatus() = multipleStatus.postValue(1)

    fun showErrorStatus() = multipleStatus.postValue(3)

    fun observeMultipleStatus(owner: LifecycleOwner, multipleStatusView: MultipleStatusView,
                              observeBlock: (Int) -> Unit = {},
                              call: () -> Unit = {}) {
        val statusViewHelper =
            ViewHelper.StatusViewHelper(
                multipleStatusView,
                Runnable(call)
            )
        // Each call adds another observer. The helper handles the code before observeBlock runs.
        multipleStatus.observe(owner, Observer {
            statusViewHelper.observe(it)
            observeBlock(it)
        })
    }

    fun showProgressDialog() = isShowProgressDialog.postValue(true)

    fun dismissProgressDialog() = isShowProgressDialog.postValue(false)

    fun observeProgressDialog(activity: BaseLibActivity) {
        // Has no initial value, so nothing fires until a show or dismiss call is posted.
        isShowProgressDialog.observe(activity, Observer {
            if (it) {
                activity.showProgressDialog()
            } else {
                activity.dismissProgressDialog()
            }
        })
    }

    fun launchMain(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    fun launchIO(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }
}
