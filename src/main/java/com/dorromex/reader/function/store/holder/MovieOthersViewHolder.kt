/*
 * Binds a Book into a four-column cell of cover and name. The cover is sized to a quarter of the
 * screen width minus 75 dp, and cells at positions 18 to 21 are padded so they space out as one
 * row of four. The width is worked out once per holder.
 */
package com.dorromex.reader.function.store.holder

import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.widget.DensityUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_bq_month_others.view.*

class MovieOthersViewHolder(group: ViewGroup?) : BaseViewHolder<Book>(group, R.layout.item_bq_month_others) {

    // Cached cover width in pixels. Example: a screen width of 1080 and dp2px(75f) of 225 give
    // (1080 - 225) / 4 = 213 after integer division.
    private var mViewWidth: Int = 0

    override fun setData(data: Book) {
        super.setData(data)
        itemView.run {
            if (mViewWidth == 0) {
                mViewWidth = (DensityUtils.getScreenWidth(ivBook.context) - DensityUtils.dp2px(75f)) / 4
            }
            var params = ivBook.layoutParams
            params.width = mViewWidth
            ivBook.layoutParams = params
            //控制间距
            when (adapterPosition) {
                in 18..21 -> when (adapterPosition % 4) {
                    // The remainders run as follows: 18 pads right, 19 and 20 pad both sides
                    // evenly and 21 pads left. Other positions get no padding call here.
                    1 -> setPadding(DensityUtils.dp2px(10f), 0, 0, DensityUtils.dp2px(10f))
                    2 -> setPadding(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f))
                    else -> setPadding(DensityUtils.dp2px(5f), 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(10f))
                }
            }
            Glide.with(context).load(data.picUrl)
                    .placeholder(R.mipmap.ic_place_holder)
                    .into(ivBook)
            tvBook.text = data.bookName
        }
    }
}
