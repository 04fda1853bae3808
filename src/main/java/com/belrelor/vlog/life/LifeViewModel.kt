/*
 * Loads life-section content in two paged ways over HTTP POST. refreshData runs on the IO
 * dispatcher, asks for 20 items per page and posts a PageBean into mPageBean. The page number it
 * requests comes from the PageBean last posted there. getLifeGridPage asks a second endpoint for
 * 10 items per page and maps the repository's LiveData response into a Page of Goods. The
 * companion keeps one remark LiveData for the whole process.
 */
package com.belrelor.vlog.life

import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.belrelor.chatlib.base.model.bean.CountUserData
import com.belrelor.chatlib.base.model.bean.ResponseUserData
import com.belrelor.chatlib.base.model.repository.NetOptions
import com.belrelor.vlog.base.BaseKtxViewModel
import com.belrelor.vlog.entity.Goods
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.entity.PageBean
import com.belrelor.vlog.entity.RemarkCache
import com.belrelor.vlog.ext.Page
import com.belrelor.vlog.impl.SimpleHandleResultCallback
import com.belrelor.vlog.util.NetUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 生活
 */
class LifeViewModel : BaseKtxViewModel() {

    /**
     * Both the list UI and refreshData read this, because the page number of the last posted
     * value, failed pages included, sets which page loads next.
     */
    val mPageBean = MutableLiveData<PageBean<LifeBean>>()

    fun refreshData(isRefresh: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            // The elvis applies only inside the else branch. After page 3 a load-more asks for 4,
            // and with nothing posted yet it asks for 1.
            val localPage = if (isRefresh) 1 else mPageBean.value?.page?.plus(1) ?: 1
            val param = HashMap<String, String>()
            param["page_num"] = localPage.toString()
            param["page_size"] = "20"
            NetUtil.handleResultWithException(
                "https://api.vlogshop.example/MDD_API/DSP_API/life/getLifeList",
                param, object : SimpleHandleResultCallback() {
                    override fun onSuccess(msg: String) {
                        val dataList = NetUtil.analyzeList(result.getString("data"), LifeBean::class.java)
                        // A page shorter than 20 marks the end. A full page of exactly 20 lets one
                        // more request go out, which may come back empty.
                        val isLastPage = dataList.size < 20
                        mPageBean.postValue(PageBean(localPage, dataList, isLastPage))
                        showContentStatus()
                    }

                    // A failed load-more posts a failed PageBean at the page it tried, so only the
                    // list shows the error. A failed refresh switches the whole screen to its
                    // error status instead.
                    override fun onFailOrCatchException() {
                        if (!isRefresh) {
                            mPageBean.postValue(PageBean.genFail(localPage))
                        } else {
                            showErrorStatus()
                        }
                    }
                })
        }

    }

    companion object {
        /**
         * It sits in the companion, so every LifeViewModel instance and any other reader share
         * this one LiveData.
         */
        val remarkLiveData = MutableLiveData<RemarkCache>()
    }

    fun getLifeGridPage(pageNo: Int, context: Context): LiveData<Page<Goods>> {
        val param = HashMap<String, String>()
        param["page_num"] = "" + pageNo
        param["page_size"] = "" + 10

        val netOptope =
            NetOptions.Builder()
                .setBody(param)
                .setDataType(object : TypeToken<ResponseUserData<List<Goods>, CountUserData>>() {}.type)
                .setUrl("https://api.vlogshop.example/MDD_API/DSP_API/life/v2/getLifeList")
                .build()
        val liveData = dataRepository.doPost<ResponseUserData<List<Goods>, CountUserData>?>(netOptope, context)
        // A null response or one not marked success becomes a failed Page for pageNo. Otherwise
        // the items and the count from userData go into a successful Page.
        return Transformations.map<ResponseUserData<List<Goods>, CountUserData>?, Page<Goods>>(liveData, Function<ResponseUserData<List<Goods>, CountUserData>?, Page<Goods>> { data ->
            when {
                data == null -> Page.failed(pageNo, "")
                else ->
                    if (data.isSuccess)
                        Page.success(pageNo, data.data, data.userData.count)
                    else Page.failed(pageNo, "")
            }
        })
    }
}
