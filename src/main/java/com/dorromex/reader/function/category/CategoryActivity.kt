/*
 * Shows one novel type's books in a four-column grid: the novelName extra titles the toolbar,
 * novelType goes into CategoryApi, and requestBooks fills DetailAdapter or shows the error view.
 */
package com.dorromex.reader.function.category

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import com.base.global.http.HttpManager
import com.dorromex.reader.function.listData.requestBooks
import com.dorromex.reader.R
import com.dorromex.reader.function.detail.DetailAdapter
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.ui.activity.BookDetailActivity
import kotlinx.android.synthetic.main.activity_category.*

/**
 * The books of one NovelType (extras novelType and novelName), four covers a row.
 */
class CategoryActivity : AppCompatActivity() {

    private val adapter by lazy { DetailAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        toolbar.title = intent.getStringExtra("novelName")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rv.layoutManager = GridLayoutManager(this, 4)
        rv.adapter = adapter
        // Items are cast to Book, whose id is passed on as a string.
        adapter.setOnItemClickListener { BookDetailActivity.start(this, (adapter.getItem(it) as Book).id.toString()) }

        val api = CategoryApi()
        // A missing novelType extra gives 0.
        api.novelType = intent.getIntExtra("novelType", 0)
        // The request is sent each time the activity is created.
        HttpManager().requestBooks(api, rv, adapter) { api.convert(it) }
    }
}
