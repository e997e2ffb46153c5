/*
 * Binds a reading-history entry to the brief book layout. Glide loads the cover from its picture
 * URL with a default placeholder, and the name and author go into their text views.
 */
package com.dorromex.reader.shelf.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.ReadHistoryBean
import com.dorromex.reader.widget.BoldTextView
import com.bumptech.glide.Glide

class ReadHistoryHolder(
    parent: ViewGroup
) : EasyViewHolder<ReadHistoryBean>(parent, R.layout.item_book_brief){

    override fun setData(bookBean: ReadHistoryBean) {
        super.setData(bookBean)
        Glide.with(itemView.context)
            .load(bookBean.picUrl)
            .placeholder(R.drawable.ic_cover_default)
            .into(itemView.findViewById<ImageView>(R.id.ivBook))

        // The name view is the app's BoldTextView, so it is looked up by that type.
        itemView.findViewById<BoldTextView>(R.id.tvBook).text = bookBean.bookName

        itemView.findViewById<TextView>(R.id.tvAuthor).text = bookBean.author
    }


}
