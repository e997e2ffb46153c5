/*
 * Lays out the store tab as one 12-column grid whose rows live in two parallel lists,
 * StoreAdapter's items and its types, which getItemViewType and the span lookup read. initData
 * asks StoreApi; on success showRecommend adds the recommend rows, and only then does loadNewBooks
 * append the newest books, so the recommendations always come first. Each add to the adapter is
 * matched by as many types in the same order, since a position reads its type by index.
 */
package com.dorromex.reader.function.store

import android.support.v7.widget.GridLayoutManager
import android.view.ViewGroup
import com.base.callback.ResultCallback
import com.base.global.http.HttpManager
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.base.project.base.BaseFragment
import com.dorromex.reader.R
import com.dorromex.reader.function.listData.api.NewBookApi
import com.dorromex.reader.function.store.api.StoreApi
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.function.store.holder.BookViewHolder
import com.dorromex.reader.function.store.holder.CategoryViewHolder
import com.dorromex.reader.function.store.holder.MovieFirstViewHolder
import com.dorromex.reader.function.store.holder.MovieOthersViewHolder
import com.dorromex.reader.function.store.holder.NewBookViewHolder
import com.dorromex.reader.function.store.holder.RecommendTitleViewHolder
import com.dorromex.reader.ui.activity.BookDetailActivity

/**
 * 书城: the entry buttons, then the recommended books by RecommendType, then the newest books. On
 * a full page the rows sit where the holders' spacing expects them: 0 buttons, 1 title, 2 the
 * lead popular book, 3-8 popular grid, 9 title, 10-15 editor's grid, 16 title, 17 the lead movie
 * book, 18-21 movie row, 22 title, then new books.
 */
class StoreFragment : BaseFragment() {

    private lateinit var rv: EasyRecyclerView
    private val adapter by lazy { StoreAdapter() }

    override fun layoutId(): Int = R.layout.fragment_store

    override fun initView() {
        rv = view!!.findViewById(R.id.rv)
        // Twelve columns let GRID rows sit three to a line (span 4) and MOVIE_OTHERS rows four to
        // a line (span 3); all other types fill a whole line.
        val layoutManager = GridLayoutManager(context, 12)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = when (adapter.getItemViewType(position)) {
                GRID -> 4
                MOVIE_OTHERS -> 3
                else -> 12
            }
        }
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        // The as? cast gives null for the buttons row and the titles, so only Book rows open a
        // detail.
        adapter.setOnItemClickListener {
            (adapter.getItem(it) as? Book)?.let { book -> BookDetailActivity.start(requireContext(), book.id.toString()) }
        }
    }

    override fun initData() {
        val storeApi = StoreApi()
        HttpManager(this).request(storeApi, object : ResultCallback() {
            override fun onSuccess(response: String) {
                showRecommend(storeApi.convert(response))
                // Asked for only after the recommend rows are in, so the new books always follow
                // them.
                loadNewBooks()
            }

            override fun onError(error: Throwable) {
                // A failed store request shows the error view and never asks for the new books.
                rv.showError()
            }
        })
    }

    /**
     * For example, 10 popular, 3 editor and no movie books give 13 rows: 0 buttons, 1 title, 2
     * lead book, 3-8 grid, 9 title, 10-12 grid; the newest books' title then lands at 13.
     */
    private fun showRecommend(books: List<Book>) {
        val items = ArrayList<Any>()
        val types = ArrayList<Int>()
        fun add(item: Any, type: Int) {
            items.add(item)
            types.add(type)
        }
        add(Unit, CATEGORY)
        val popular = books.filter { it.recommendType == RecommendType.POPULAR }
        if (popular.isNotEmpty()) {
            add("热门推荐", TITLE)
            add(popular[0], MOVIE_FIRST)
            // Up to six more popular books, making two grid lines of three.
            popular.drop(1).take(6).forEach { add(it, GRID) }
        }
        val editor = books.filter { it.recommendType == RecommendType.EDITOR_CHOICE }
        if (editor.isNotEmpty()) {
            add("主编推荐", TITLE)
            editor.take(6).forEach { add(it, GRID) }
        }
        val movie = books.filter { it.recommendType == RecommendType.MOVIE }
        if (movie.isNotEmpty()) {
            add("影视原著", TITLE)
            add(movie[0], MOVIE_FIRST)
            movie.drop(1).take(4).forEach { add(it, MOVIE_OTHERS) }
        }
        // Types go in before items, so when addAll notifies the list, every new position already
        // has its type.
        adapter.types.addAll(types)
        adapter.addAll(items)
    }

    private fun loadNewBooks() {
        val newBookApi = NewBookApi()
        HttpManager(this).request(newBookApi, object : ResultCallback() {
            override fun onSuccess(response: String) {
                // A null answer or a null list adds nothing, not even the title.
                val books = newBookApi.convert(response)?.list ?: return
                adapter.types.add(TITLE)
                adapter.types.addAll(books.map { NEW_BOOK })
                // One title and then the books, matching the one TITLE and the NEW_BOOK types just
                // added.
                adapter.addAll(listOf("最新上架") + books)
            }

            override fun onError(error: Throwable) {}
        })
    }

    private inner class StoreAdapter : EasyRecyclerAdapter<Any>(context) {
        val types = ArrayList<Int>()

        override fun getItemViewType(position: Int) = types[position]

        /**
         * Anything not listed, which here is only NEW_BOOK, gets NewBookViewHolder.
         */
        override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> = when (viewType) {
            CATEGORY -> CategoryViewHolder(parent)
            TITLE -> RecommendTitleViewHolder(parent)
            GRID -> BookViewHolder(parent)
            MOVIE_FIRST -> MovieFirstViewHolder(parent)
            MOVIE_OTHERS -> MovieOthersViewHolder(parent)
            else -> NewBookViewHolder(parent)
        }
    }

    companion object {
        private const val CATEGORY = 0
        private const val TITLE = 1
        private const val GRID = 2
        private const val MOVIE_FIRST = 3
        private const val MOVIE_OTHERS = 4
        private const val NEW_BOOK = 5
    }
}
