/*
 * Lists one ranking's books: initView sets up the RecyclerView, and initData sends RankingApi,
 * whose answer requestBooks adds to ListDataAdapter or turns into the error view. initView must
 * run first, since rv is lateinit and set only there.
 */
package com.dorromex.reader.function.ranking

import android.support.v7.widget.LinearLayoutManager
import com.base.global.http.HttpManager
import com.dorromex.reader.function.listData.requestBooks
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.project.base.BaseFragment
import com.dorromex.reader.R
import com.dorromex.reader.function.listData.ListDataAdapter
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.ui.activity.BookDetailActivity

/**
 * One ranking's books; the "position" argument (0-3) says which.
 */
class RankingFragment : BaseFragment() {

    /**
     * Built on first use, which needs the fragment attached to a context.
     */
    private val adapter by lazy { ListDataAdapter(requireContext()) }
    private lateinit var rv: EasyRecyclerView

    override fun layoutId(): Int = R.layout.fragment_ranking

    override fun initView() {
        rv = view!!.findViewById(R.id.rv)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        adapter.setOnItemClickListener { BookDetailActivity.start(requireContext(), (adapter.getItem(it) as Book).id.toString()) }
    }

    override fun initData() {
        val api = RankingApi()
        // No arguments or no position key gives 0.
        api.type = arguments?.getInt("position") ?: 0
        HttpManager(this).requestBooks(api, rv, adapter) { api.convert(it) }
    }
}
