/*
 * Binds a Book into a grid cell: the cover is sized to a quarter of the screen width minus 80dp,
 * the cell gets side and bottom padding, then Glide loads the cover and the name is shown.
 */
package com.dorromex.reader.function.detail

import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.widget.DensityUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_book.view.*

class BookViewHolder(parent: ViewGroup) : BaseViewHolder<Book>(parent, R.layout.item_book) {
    private var coverWidth = 0
    override fun setData(book: Book) {
        super.setData(book)
        with(itemView) {

            // Width is computed only on the first bind and cached in the holder, so reused holders
            // skip it; e.g. a 1080px screen where dp2px(80f) is 240 gives (1080 - 240) / 4 =
            // 210px.
            if (coverWidth == 0) {
                coverWidth = (DensityUtils.getScreenWidth(ivCover.context) - DensityUtils.dp2px(80f)) / 4
            }
            val coverParams = ivCover.layoutParams
            coverParams.width = coverWidth
            // Reassigning layoutParams makes the view lay out again with the new width.
            ivCover.layoutParams = coverParams

            setPadding(DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(8f), DensityUtils.dp2px(10f))

            Glide.with(context)
                    .load(book.picUrl)
                    .placeholder(R.mipmap.default2)
                    .into(ivCover)

            tvName.text = book.bookName
        }
    }
}
