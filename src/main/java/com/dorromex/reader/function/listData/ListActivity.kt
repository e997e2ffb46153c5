/*
 * Lists one kind of books, picked by the category extra, which also titles the toolbar. The when
 * chooses the request, and requestBooks below runs it through a new HttpManager. It then appends
 * the converted list to ListDataAdapter or switches the list to its error view. CategoryActivity
 * and RankingFragment reuse requestBooks.
 */
package com.dorromex.reader.function.listData

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.base.callback.ResultCallback
import com.base.global.http.HttpManager
import com.base.global.http.api.ApiConfig
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.reader.R
import com.dorromex.reader.function.listData.api.CompleteApi
import com.dorromex.reader.function.listData.api.NewBookApi
import com.dorromex.reader.function.listData.api.SearchHotApi
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.function.store.bean.Response
import com.dorromex.reader.ui.activity.BookDetailActivity
import kotlinx.android.synthetic.main.activity_list.*

/**
 * The books of the "category" extra: "最新" (or the store's "最新上架" title) the newest, "完结"
 * the finished ones, any other (a store recommend title) the hot ones.
 */
class ListActivity : AppCompatActivity() {

    private val adapter by lazy { ListDataAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        val category = intent.getStringExtra("category")
        toolbar.title = category
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // Items are cast to Book, whose id is passed on as a string.
        adapter.setOnItemClickListener { BookDetailActivity.start(this, (adapter.getItem(it) as Book).id.toString()) }

        // For example "完结" picks CompleteApi, while a null extra or any unmatched title falls to
        // else.
        when (category) {
            "最新", "最新上架" -> NewBookApi().let { api -> HttpManager().requestBooks(api, rv, adapter) { api.convert(it) } }
            "完结" -> CompleteApi().let { api -> HttpManager().requestBooks(api, rv, adapter) { api.convert(it) } }
            else -> SearchHotApi().let { api -> HttpManager().requestBooks(api, rv, adapter) { api.convert(it) } }
        }
    }
}

/**
 * Lists the books a request answers; no books, or an error, show the list's error view.
 */
fun HttpManager.requestBooks(api: ApiConfig, rv: EasyRecyclerView, adapter: RecyclerArrayAdapter<Any>, convert: (String) -> Response?) {
    request(api, object : ResultCallback() {
        override fun onSuccess(response: String) {
            // A null Response, a null list and an empty list all end in the error view.
            val books = convert(response)?.list
            // addAll appends, so rows already in the adapter stay.
            if (books.isNullOrEmpty()) rv.showError() else adapter.addAll(books)
        }

        override fun onError(error: Throwable) {
            // Errors get the same error view as an empty answer.
            rv.showError()
        }
    })
}
