/*
 * Binds a row of three fixed entry images and ignores the bound data. Two of them open
 * ListActivity with a "category" extra, and one opens RankingActivity. Each launch uses the
 * context of the parent view passed to the constructor, and nothing starts if that parent or its
 * context is null.
 */
package com.dorromex.reader.function.store.holder

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.base.library.easyrecyclerview.adapter.BaseViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.function.listData.ListActivity
import com.dorromex.reader.function.ranking.RankingActivity
import kotlinx.android.synthetic.main.item_bq_store_category.view.*

class CategoryViewHolder(val parent: ViewGroup?) : BaseViewHolder<Any>(parent, R.layout.item_bq_store_category) {

    override fun setData(data: Any?) {
        super.setData(data)
        itemView.run {
            // The listeners are set again on every bind and replace the earlier ones, so a
            // recycled holder does not stack them.
            ivNewBook.setOnClickListener {
                this@CategoryViewHolder.parent?.context?.run {
                    val intent = Intent(this, ListActivity::class.java)
                    val bundle = Bundle()
                    // Here the category is a fixed string, while RecommendTitleViewHolder sends
                    // its bound title under the same key.
                    bundle.putString("category", "最新")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            ivRanking.setOnClickListener {
                this@CategoryViewHolder.parent?.context?.run {
                    startActivity(Intent(this, RankingActivity::class.java))
                }
            }
            ivComplete.setOnClickListener {
                this@CategoryViewHolder.parent?.context?.run {
                    val intent = Intent(this, ListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("category", "完结")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

}
