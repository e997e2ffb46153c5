/*
 * Binds a Book into a list row of cover, name, author and introduction, with no width or padding
 * logic; Glide shows the placeholder until the cover URL loads.
 */
package com.dorromex.reader.function.store.holder

import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_bq_store_new_book.view.*

class NewBookViewHolder(group: ViewGroup?) : BaseViewHolder<Book>(group, R.layout.item_bq_store_new_book) {

    override fun setData(data: Book) {
        super.setData(data)
        itemView.run {
            Glide.with(context).load(data.picUrl)
                    .placeholder(R.mipmap.ic_place_holder)
                    .into(ivBook)
            tvBook.text = data.bookName
            tvAuthor.text = data.authorNickName
            tvDescribe.text = data.introduce
        }
    }

}
