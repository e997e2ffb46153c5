/*
 * Recycler adapter that binds every item through a CollBookHolder, whatever the view type; the
 * parent is asserted non-null before the holder is built.
 */
package com.dorromex.reader.adapter

import android.content.Context
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.dorromex.reader.shelf.holder.CollBookHolder

class BookManageAdapter (context: Context): EasyRecyclerAdapter<Any>(context) {
    override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> {
        return CollBookHolder(parent!!)
    }
}
