/*
 * Binds a Book into a grid cell of cover image and name. The cover is sized to a third of the
 * screen width minus 30 dp, and padding is set by adapter position so cells in two position ranges
 * space out as three-column rows. The width is worked out on the first bind and reused after that.
 */
package com.dorromex.reader.function.store.holder

import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.widget.DensityUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_bq_category.view.*

class BookViewHolder(group: ViewGroup?) : BaseViewHolder<Book>(group, R.layout.item_bq_category) {

    // Cached cover width in pixels, where 0 means not yet worked out. Example: a screen width of
    // 1080 and dp2px(30f) of 90 give (1080 - 90) / 3 = 330.
    private var mViewWidth: Int = 0

    override fun setData(data: Book) {
        super.setData(data)
        itemView.run {
            if (mViewWidth == 0) {
                mViewWidth = (DensityUtils.getScreenWidth(ivBook.context) - DensityUtils.dp2px(30f)) / 3
            }
            var params = ivBook.layoutParams
            params.width = mViewWidth
            ivBook.layoutParams = params
            //控制间距
            when (adapterPosition) {
                in 3..8 -> when (adapterPosition % 3) {
                    // In 3..8, remainder 0 pads right, remainder 2 pads left and remainder 1 pads
                    // both sides: position 3 pads right, 4 pads both sides and 5 pads left.
                    0 -> setPadding(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f))
                    2 -> setPadding(DensityUtils.dp2px(10f), 0, 0, DensityUtils.dp2px(10f))
                    else -> setPadding(DensityUtils.dp2px(5f), 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(10f))
                }
                in 10..15 -> when (adapterPosition % 3) {
                    // The range 10..15 starts at remainder 1, so the roles shift: 10 pads right,
                    // 11 pads both sides and 12 pads left. Positions outside both ranges get no
                    // padding call here.
                    0 -> setPadding(DensityUtils.dp2px(10f), 0, 0, DensityUtils.dp2px(10f))
                    1 -> setPadding(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f))
                    else -> setPadding(DensityUtils.dp2px(5f), 0, DensityUtils.dp2px(5f), DensityUtils.dp2px(10f))
                }
            }
            // Glide shows the placeholder until picUrl loads.
            Glide.with(context).load(data.picUrl)
                    .placeholder(R.mipmap.ic_place_holder)
                    .into(ivBook)
            tvBook.text = data.bookName
        }
    }
}
