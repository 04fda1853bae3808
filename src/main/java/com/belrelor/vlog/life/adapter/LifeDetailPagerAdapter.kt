/*
 * Shows one full-size page per URL in a ViewPager, building each page from a data-bound layout.
 * Assigning urlList triggers notifyDataSetChanged. Because getItemPosition reports POSITION_NONE,
 * the pager then discards and re-instantiates every page against the new list.
 */
package com.belrelor.vlog.life.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.belrelor.vlog.databinding.ItemLifeDetailPagerBinding

class LifeDetailPagerAdapter : PagerAdapter() {

    /**
     * Only assigning a new list goes through this setter and refreshes the pager; changes inside
     * the same list object do not.
     */
    var urlList: List<String> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * instantiateItem returns the page root view as the key, so comparing it directly to the view
     * identifies the page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        ItemLifeDetailPagerBinding.inflate(LayoutInflater.from(container.context), container, false)
            .let {
                it.url = urlList[position]
                it.iv.setupViewListDetail(urlList)
                it.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                container.addView(it.root)
                return it.root
            }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = urlList.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
