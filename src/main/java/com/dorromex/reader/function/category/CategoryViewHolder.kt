/*
 * Binds one Category to a grid cell, showing its name, description and picture, and makes the cell
 * open CategoryActivity for that category.
 */
package com.dorromex.reader.function.category

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R

/**
 * 目录分类Holder
 */
class CategoryViewHolder(parent: ViewGroup?) : BaseViewHolder<Category>(parent, R.layout.category_item) {
    override fun setData(category: Category) {
        super.setData(category)
        itemView.findViewById<TextView>(R.id.tvType).text = category.name
        itemView.findViewById<TextView>(R.id.tvDescribe).text = category.describe
        itemView.findViewById<ImageView>(R.id.ivCategory).setBackgroundResource(category.picRes)
        // The listener is replaced on every bind, so a recycled cell always opens the category it
        // currently shows.
        itemView.setOnClickListener {
            Intent(context, CategoryActivity::class.java).apply {
                // CategoryActivity receives the category's type under the key novelType and its
                // name under novelName.
                Bundle().apply {
                    putInt("novelType", category.type)
                    putString("novelName", category.name)
                }.also {
                    putExtras(it)
                }
            }.also {
                context.startActivity(it)
            }

        }
    }
}
