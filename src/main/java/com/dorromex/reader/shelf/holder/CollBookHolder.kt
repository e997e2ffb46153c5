/*
 * Binds one bookshelf entry to the grid item layout. Glide loads the cover, using placeholder and
 * error images. Text views show the title, update text and last chapter. Two flags drive the red
 * update dot and the selection icon. Each flag sets its view on both branches, so a recycled item
 * never keeps the dot or the check mark from an earlier book.
 */
package com.dorromex.reader.shelf.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.CollBookBean
import com.bumptech.glide.Glide

/**
 * 书架书籍条目
 */
class CollBookHolder (
    parent: ViewGroup
) : EasyViewHolder<CollBookBean>(parent, R.layout.item_coll_book_gv){

    override fun setData(bookBean: CollBookBean) {
        super.setData(bookBean)
        // 书籍封面
        Glide.with(itemView.context)
            .load(bookBean.cover)
            .placeholder(R.drawable.ic_cover_default)
            .error(R.drawable.ic_load_error)
            .into(itemView.findViewById<ImageView>(R.id.coll_book_iv_cover))

        // 书籍名字
        itemView.findViewById<TextView>(R.id.coll_book_tv_name).text = bookBean.title

        // 最后更新
        itemView.findViewById<TextView>(R.id.coll_book_tv_lately_update).text = bookBean.updateText

        // 最后章节
        itemView.findViewById<TextView>(R.id.coll_book_tv_chapter).text = bookBean.lastChapter

        // 更新状态
        if (bookBean.isUpdate) {
            itemView.findViewById<ImageView>(R.id.coll_book_iv_red_rot).visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the dot takes no layout space when the book has no
            // update.
            itemView.findViewById<ImageView>(R.id.coll_book_iv_red_rot).visibility = View.GONE
        }

        // 选中状态
        if (bookBean.isChecked) {
            // The check state is shown as the view's background, not its image source.
            itemView.findViewById<ImageView>(R.id.iv_choose_item).setBackgroundResource(R.drawable.ic_choose_checked)
        } else {
            itemView.findViewById<ImageView>(R.id.iv_choose_item).setBackgroundResource(R.drawable.ic_choose_unchecked)

        }
    }
}
