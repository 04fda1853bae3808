/*
 * Shows goods from LifeViewModel in a two-column grid that pages in more items. initView sets up
 * the RecyclerView's layout, adapter, spacing and a refresh/load-more listener, then starts the
 * first load. Each page request returns LiveData that is observed against the view lifecycle, and
 * its result goes to setPage. Tapping an item opens LifeDetailActivity with that Goods id. The
 * status view's retry button runs the same refresh again.
 */
package com.belrelor.vlog.life

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.belrelor.common.adapter.GridItemDecoration
import com.belrelor.vlog.R
import com.belrelor.vlog.base.BaseFragment
import com.belrelor.vlog.entity.Goods
import com.belrelor.vlog.ext.RefreshLoadMoreListener
import com.belrelor.vlog.ext.genViewModel
import com.belrelor.vlog.ext.refresh
import com.belrelor.vlog.ext.setListener
import com.belrelor.vlog.ext.setPage
import com.belrelor.vlog.life.adapter.LifeGridAdapter

class LifeFragment : BaseFragment() {

    /**
     * Created lazily on first access, so the view model is only obtained once initView's listeners
     * use it.
     */
    val mViewModel: LifeViewModel by lazy { genViewModel(LifeViewModel::class.java) }
    val mAdapter: LifeGridAdapter by lazy { LifeGridAdapter() }

    companion object {
        @JvmStatic
        fun newInstance() = LifeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_life, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs here rather than in onCreateView because initView reads the fragment's view
        // through view!!, which is only set after onCreateView has returned.
        initView()
    }

    fun initData() {

    }

    fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = mAdapter
            it.addItemDecoration(GridItemDecoration(it.resources.getDimensionPixelOffset(R.dimen.xxhdpi_6dp), true))
            it.setListener(object : RefreshLoadMoreListener(){
                override fun refresh() {
                    // A refresh always asks for page 1, while loadMore passes on whatever page
                    // number the listener supplies.
                    getPage(1)
                }

                override fun loadMore(pageNo: Int) {
                    getPage(pageNo)
                }

                private fun getPage(pageNo: Int) {
                    // Each call registers an observer on the LiveData returned for that page, tied
                    // to viewLifecycleOwner so it stops receiving once the view is destroyed.
                    mViewModel.getLifeGridPage(pageNo, it.context).observe(viewLifecycleOwner, Observer { page ->
                        it.setPage(page)
                    })
                }

            })
        }
        // Triggers the initial load right after the list is fully configured.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).refresh()
        mAdapter.setOnItemClickListener { _, _, position ->
            context?.let {
                // The clicked entry is cast to Goods and its id is passed on, and a null context
                // makes the click do nothing.
                LifeDetailActivity.start(it, (mAdapter.data[position] as Goods).id)
            }
        }

        // Retry repeats exactly the refresh used for the first load.
        view!!.findViewById<MultipleStatusView>(R.id.multipleStatusView).setOnRetryClickListener {
            view!!.findViewById<RecyclerView>(R.id.recyclerView).refresh()
        }
    }

}
