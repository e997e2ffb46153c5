/*
 * Binds a Book into a search result row, loading the cover with Glide and filling the name, author
 * and introduction texts.
 */
package com.dorromex.reader.function.listData.holder

import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.store.bean.Book
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_search_book.view.*

class SearchBookViewHolder(parent: ViewGroup) : BaseViewHolder<Book>(parent, R.layout.item_search_book) {
    override fun setData(book: Book) {
        super.setData(book)
        with(itemView) {

            Glide.with(context)
                    .load(book.picUrl)
                    .placeholder(R.mipmap.default2)
                    .into(ivBook)
            tvBook.text = book.bookName
            tvAuthor.text = book.authorNickName
            // The full introduction is set as is; any shortening depends on the layout.
            tvDescribe.text = book.introduce


        }
    }
}
