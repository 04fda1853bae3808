/*
 * Binds LifeBean posts into list rows. Each row shows the business avatar and name, content text
 * that collapses past 50 characters, one image or an image grid, a timestamp, and share/buy
 * buttons. Every regular row gets a nested three-column image grid built once in
 * onCreateViewHolder, and convert only swaps that grid's data. The more toggle, the single image,
 * share and buy are registered as child clicks for the adapter's owner to handle, while tapping a
 * grid image opens GalleryActivity. A partial rebind with the "expand" payload updates only the
 * content text and the toggle label.
 */
package com.belrelor.vlog.life

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.britetix.util.TimeUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelor.common.adapter.CommonGridItemDecoration
import com.belrelor.common.util.GlideLoad
import com.belrelor.vlog.R
import com.belrelor.vlog.entity.LifeBean
import com.belrelor.vlog.gallery.GalleryActivity
import com.belrelor.vlog.gallery.GalleryBean

class LifeListAdapter(data: List<LifeBean>?) : BaseQuickAdapter<LifeBean, BaseViewHolder>(R.layout.item_list_life, data) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Special view types are returned as super created them.
        val vh = super.onCreateViewHolder(parent, viewType)
        // header, loading, footer and empty views have no image grid
        if (viewType != BaseQuickAdapter.HEADER_VIEW
            && viewType != BaseQuickAdapter.LOADING_VIEW
            && viewType != BaseQuickAdapter.FOOTER_VIEW
            && viewType != BaseQuickAdapter.EMPTY_VIEW){
            val rv = vh.itemView.findViewById<RecyclerView>(R.id.rv_img)
            // Vertical scrolling is disabled so drags on the image grid are left to the outer
            // list.
            rv.layoutManager = object : GridLayoutManager(parent.context, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            rv.addItemDecoration(CommonGridItemDecoration.create()
                    .setSpacing(parent.context.resources.getDimensionPixelSize(R.dimen.xxhdpi_10dp)))

            // Nested scrolling is also turned off, so the inner grid does not pass scroll events
            // up to the parent list.
            rv.isNestedScrollingEnabled = false
            // Starts empty, and convert fills it with setNewData, so this one adapter instance is
            // reused each time the row is recycled.
            val adapter = LifeListImgGridAdapter(null)
            // Opens the gallery at the tapped index, using the grid's current image list.
            adapter.setOnItemClickListener { _, _, position: Int ->
                GalleryActivity.start(mContext, position, adapter.data as ArrayList<GalleryBean>)
            }
            rv.adapter = adapter
        }

        return vh
    }

    override fun convert(helper: BaseViewHolder, item: LifeBean) {
        GlideLoad.with(mContext)?.load(item.businessHeadImg)?.into(helper.getView(R.id.iv))
        helper.setText(R.id.tv_title, item.businessName)
        // For example, a 120-character text shows its first 50 characters plus "..." until
        // isExpand is true. A text of exactly 50 characters is shown whole, and its toggle is
        // hidden.
        val isMore = item.content.length > 50
        if (isMore) {
            helper.setGone(R.id.tv_more, true)
                    .setText(R.id.tv_more, if (item.isExpand) mContext.getString(R.string.text_shrink) else mContext.getString(R.string.text_expand))
                    .addOnClickListener(R.id.tv_more)
        } else {
            helper.setGone(R.id.tv_more, false)
        }
        helper.setText(R.id.tv_content, if (isMore && !item.isExpand) "${item.content.substring(0, 50)}..." else item.content)
        // The image area depends on the image count. With 0, both image views are hidden. With 1,
        // a single centre-cropped ImageView is shown. With 2 or more, the grid is shown.
        when (item.galleryBeanList.size) {
            0 -> helper.setGone(R.id.iv_img, false)
                    .setGone(R.id.rv_img, false)
            1 -> {
                helper.setGone(R.id.iv_img, true)
                        .addOnClickListener(R.id.iv_img)
                        .setGone(R.id.rv_img, false)
                GlideLoad.withNull(mContext)?.load(item.galleryBeanList[0].imgUrl)
                        ?.apply(RequestOptions().transforms(CenterCrop()))
                        ?.into(helper.getView(R.id.iv_img))
            }
            else -> {
                helper.setGone(R.id.iv_img, false)
                        .setGone(R.id.rv_img, true)
                // This cast holds because onCreateViewHolder installed a LifeListImgGridAdapter on
                // every regular row.
                val adapter = helper.getView<RecyclerView>(R.id.rv_img)
                        .adapter as LifeListImgGridAdapter
                adapter.setNewData(item.galleryBeanList)
            }
        }
        // The millisecond timestamp is formatted as year.month.day hour:minute. Share and buy are
        // visible only when isCanbuy equals 1.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd HH:mm"))
                .setGone(R.id.lyt_share, item.isCanbuy == 1).addOnClickListener(R.id.lyt_share)
                .setGone(R.id.lyt_buy, item.isCanbuy == 1).addOnClickListener(R.id.lyt_buy)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list means a full rebind through the normal path, which ends in
        // convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach {
                val payload = it.toString()
                // Only the "expand" payload is acted on, and any other payload is ignored.
                // Toggling therefore rewrites the two texts without reloading avatars or images.
                if ("expand" == payload) {
                    val item = getItem(position)!!
                    holder.getView<TextView>(R.id.tv_content).text = if (item.isExpand) item.content else "${item.content.substring(0, 50)}..."
                    holder.getView<TextView>(R.id.tv_more).text = if (item.isExpand) mContext.getString(R.string.text_shrink) else mContext.getString(R.string.text_expand)
                }
            }
        }
    }
}
