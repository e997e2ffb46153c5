/*
 * Shows a section title string and makes the whole row open ListActivity with that title as the
 * "category" extra.
 */
package com.dorromex.reader.function.store.holder

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.listData.ListActivity
import kotlinx.android.synthetic.main.item_bq_store_recommend_title.view.*

class RecommendTitleViewHolder(group: ViewGroup?) : BaseViewHolder<String>(group, R.layout.item_bq_store_recommend_title) {

    override fun setData(data: String?) {
        super.setData(data)
        itemView.run {
            tvRecommendTitle.text = data
        }
        // The listener captures this bind's data, so a recycled holder opens the list for its
        // current title. A null title is passed on as a null extra.
        itemView.setOnClickListener {
            val intent = Intent(context, ListActivity::class.java)
            val bundle = Bundle()
            bundle.putString("category", data)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
