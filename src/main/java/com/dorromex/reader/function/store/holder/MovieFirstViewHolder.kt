/*
 * Binds a Book into a larger card with cover, name, author and introduction. The cover width is
 * fixed to a third of the screen width minus 60 dp, and it is worked out once per holder.
 */
package com.dorromex.reader.function.store.holder

import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.widget.DensityUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_bq_month.view.*

class MovieFirstViewHolder(group: ViewGroup?) : BaseViewHolder<Book>(group, R.layout.item_bq_month) {

    // Cover width in pixels, cached after the first bind. Example: a screen width of 1080 and
    // dp2px(60f) of 180 give (1080 - 180) / 3 = 300.
    var mViewWidth: Int = 0

    override fun setData(data: Book) {
        super.setData(data)
        itemView.run {
            if (mViewWidth == 0) {
                mViewWidth = (DensityUtils.getScreenWidth(ivBook.context) - DensityUtils.dp2px(60f)) / 3
            }
            var params = ivBook.layoutParams
            params.width = mViewWidth
            ivBook.layoutParams = params
            Glide.with(context).load(data.picUrl)
                    .placeholder(R.mipmap.ic_place_holder)
                    .into(ivBook)
            tvBook.text = data.bookName
            tvAuthor.text = data.authorNickName
            tvDescribe.text = data.introduce
        }
    }
}
