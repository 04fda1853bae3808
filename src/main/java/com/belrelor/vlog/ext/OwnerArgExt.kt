/*
 * Plain-argument helpers that take the owner, view model or view as a parameter. genViewModel and
 * genDataBinding call the lifecycle and data-binding libraries directly.
 * handleResultWithException, setVisible and setGone forward to the extension functions of the same
 * name. The two launch helpers start coroutines in the owner's lifecycleScope, so the coroutines
 * are cancelled when that lifecycle is destroyed.
 */
package com.belrelor.vlog.ext

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * desc   : 把接收者作为第一个参数传入的写法, 与 AppExt.kt / ViewExt.kt 中的同名扩展函数作用相同
 */

fun <T : ViewModel> genViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>, viewModelStore: ViewModelStore = owner.viewModelStore): T {
    // NewInstanceFactory needs modelClass to have a public no-argument constructor. The store
    // defaults to the owner's, and passing another store shares instances with whatever else uses
    // that store.
    return ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[modelClass]
}

fun <T : ViewDataBinding> genDataBinding(activity: AppCompatActivity, layoutId: Int): T {
    // Setting lifecycleOwner lets LiveData used in layout expressions refresh the views while the
    // activity is active.
    return DataBindingUtil.setContentView<T>(activity, layoutId).apply { lifecycleOwner = activity }
}

suspend fun handleResultWithException(viewModel: ViewModel, url: String, callback: SimpleHandleResultCallback, params: Map<String, String>? = null) {
    // params defaults to null; the call suspends until the forwarded extension returns.
    viewModel.handleResultWithException(url, callback, params)
}

fun launchWhenStarted(owner: LifecycleOwner, block: suspend () -> Unit) {
    // The block suspends whenever the owner's lifecycle drops below STARTED, and it is cancelled
    // on destroy.
    owner.lifecycleScope.launchWhenStarted {
        block()
    }
}

fun launchIO(owner: LifecycleOwner, block: suspend () -> Unit) {
    // Runs at once on the IO dispatcher without waiting for STARTED, so the block must switch to
    // the main thread before it touches views.
    owner.lifecycleScope.launch(Dispatchers.IO) {
        block()
    }
}

fun setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

fun setGone(view: View, visible: Boolean) {
    view.setGone(visible)
}
