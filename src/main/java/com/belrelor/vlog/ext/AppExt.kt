/*
 * Extension helpers that obtain ViewModels and data bindings for activities and fragments, pass a
 * network request from a ViewModel on to NetUtil, and start coroutines in a LifecycleOwner's
 * lifecycleScope, either on a chosen dispatcher or once the owner reaches STARTED.
 */
package com.belrelor.vlog.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * desc   : app相关的拓展
 */

fun <T : ViewModel> AppCompatActivity.genViewModel(modelClass: Class<T>): T {
    // NewInstanceFactory builds the ViewModel through its no-argument constructor, and the
    // activity's store returns the same instance for the same class on later calls.
    return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[modelClass]
}

/**
 * The store defaults to the fragment's own, so passing the activity's store lets several fragments
 * share one instance.
 */
fun <T : ViewModel> Fragment.genViewModel(
    modelClass: Class<T>,
    viewModelStore: ViewModelStore = getViewModelStore()
): T {
    return ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[modelClass]
}

fun <T : ViewDataBinding> AppCompatActivity.genDataBinding(layoutId: Int): T {
    // Making the activity the binding's lifecycleOwner lets LiveData bound in the layout update
    // the views.
    return DataBindingUtil.setContentView<T>(this, layoutId).apply { lifecycleOwner = this@genDataBinding }
}

/**
 * 请求，捕捉异常，分发结果
 */
suspend fun ViewModel.handleResultWithException(
    url: String,
    callback: SimpleHandleResultCallback,
    params: Map<String, String>? = null,
    headers: Map<String, String>? = null,
    isPost: Boolean = true
) {
    // Only reorders the arguments for NetUtil, and requests default to POST.
    NetUtil.handleResultWithException(isPost, url, params, headers, callback)

}

fun LifecycleOwner.launchWhenStarted(block: suspend () -> Unit) {
    lifecycleScope.launchWhenStarted {
        block()
    }
}

/**
 * Every launcher here runs its block in lifecycleScope, so the block is cancelled when the owner
 * is destroyed.
 */
fun LifecycleOwner.launchMain(block: suspend () -> Unit) {
    lifecycleScope.launch(Dispatchers.Main) {
        block()
    }
}

fun LifecycleOwner.launchIO(block: suspend () -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        block()
    }
}
