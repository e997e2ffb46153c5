/*
 * Binds each BookListBean to an item_book_list_info row of three text views.
 */
package com.dorromex.reader.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.BookListBean

/**
 * Readers' book lists: title, author and description.
 */
class BookListAdapter(context: Context) : EasyRecyclerAdapter<BookListBean>(context) {

    /**
     * parent must not be null; every view type gets the same holder.
     */
    override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> =
            object : EasyViewHolder<BookListBean>(parent!!, R.layout.item_book_list_info) {
                override fun setData(data: BookListBean) {
                    itemView.findViewById<TextView>(R.id.book_list_info_tv_title).text = data.title
                    // Joins the author, book count and collector count into one line: author X
                    // with 12 books and 300 collectors shows as "X · 12本书 · 300人收藏".
                    itemView.findViewById<TextView>(R.id.book_list_info_tv_author).text = "${data.author} · ${data.bookCount}本书 · ${data.collectorCount}人收藏"
                    itemView.findViewById<TextView>(R.id.book_list_info_tv_brief).text = data.desc
                }
            }
}
