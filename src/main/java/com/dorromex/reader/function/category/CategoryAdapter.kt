/*
 * Grid adapter for Category items; every view type gets a CategoryViewHolder, which does the
 * binding.
 */
package com.dorromex.reader.function.category

import android.content.Context
import android.view.ViewGroup
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder

/**
 * 目录分类 tiles.
 */
class CategoryAdapter(context: Context?) : EasyRecyclerAdapter<Category>(context) {

    override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> = CategoryViewHolder(parent)
}
