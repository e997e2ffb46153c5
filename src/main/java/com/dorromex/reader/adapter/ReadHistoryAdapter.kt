/*
 * Hands every row, whatever its type, to ReadHistoryHolder, which does the binding; items are
 * untyped and parent must not be null.
 */
package com.dorromex.reader.adapter

import android.content.Context
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.dorromex.reader.shelf.holder.ReadHistoryHolder

/**
 * The read history's rows.
 */
class ReadHistoryAdapter(context: Context) : EasyRecyclerAdapter<Any>(context) {

    override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> = ReadHistoryHolder(parent!!)
}
