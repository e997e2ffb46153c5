/*
 * Binds each BillBookBean to an item_book_brief row: Glide loads the cover, and the title and
 * author go to their text views.
 */
package com.dorromex.reader.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.bumptech.glide.Glide
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.BillBookBean

/**
 * The books of a billboard or a book list: cover, title and author.
 */
class BillBookAdapter(context: Context) : EasyRecyclerAdapter<BillBookBean>(context) {

    /**
     * parent must not be null, since the !! throws otherwise; every view type gets the same
     * holder.
     */
    override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> =
            object : EasyViewHolder<BillBookBean>(parent!!, R.layout.item_book_brief) {
                override fun setData(data: BillBookBean) {
                    // Views are looked up again on each bind because the holder keeps no
                    // references to them; the default cover shows while the image loads.
                    Glide.with(itemView.context).load(data.cover).placeholder(R.drawable.ic_cover_default)
                            .into(itemView.findViewById<ImageView>(R.id.ivBook))
                    itemView.findViewById<TextView>(R.id.tvBook).text = data.title
                    itemView.findViewById<TextView>(R.id.tvAuthor).text = data.author
                }
            }
}
