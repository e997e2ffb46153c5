/*
 * Shows the locally stored reading history as a list and opens a book when an entry is tapped.
 * onCreate sets up the adapter, layout manager, error-view retry and toolbar, then initData asks
 * LocalRepository for the history through SchedulerTransformer. A non-empty result goes to
 * finishHistory, which keeps one entry per book id before filling the adapter. A null or empty
 * result goes to showEmpty, and errors go to ErrorConsumer, which only logs them. A tap turns the
 * entry into a CollBookBean, pushes it onto ObjectStack and starts ReadActivity.
 */
package com.dorromex.reader.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.CollBookBean
import com.dorromex.reader.model.bean.ReadHistoryBean
import com.dorromex.reader.storage.local.LocalRepository
import com.dorromex.reader.storage.ObjectStack
import com.dorromex.reader.adapter.ReadHistoryAdapter
import com.dorromex.reader.utils.HashUtils

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_read_history.*

class ReadHistoryListActivity : AppCompatActivity(), RecyclerArrayAdapter.OnMoreListener {

    // NONE mode does no locking, so the adapter must be first reached from one thread only.
    private val adapter: ReadHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) { ReadHistoryAdapter(this@ReadHistoryListActivity) }
    private fun requestReadHistory() {
        val repository=LocalRepository.getInstance();
        repository.getReadHistory()
                .compose(SchedulerTransformer<List<ReadHistoryBean>>())
                .subscribe(object: Consumer<List<ReadHistoryBean>> {
                    override fun accept(history: List<ReadHistoryBean>?) {
                        // A null list and an empty list both count as no history.
                        if( history is List && history.isNotEmpty()){finishHistory(history) } else {showEmpty( )}
                    }
                },ErrorConsumer()
                )
    }

    private fun initData() {
        requestReadHistory();
    }

    fun finishHistory(history: List<ReadHistoryBean>?) {
            // Repeats the caller's check, so a direct call with null or an empty list still shows
            // the empty view.
            if (history is List && history.isNotEmpty()) {

                // keep only the first entry for each book
                var list = ArrayList<Any>();
                var bookList = ArrayList<ReadHistoryBean>();
                for (readHistoryBean: ReadHistoryBean in history){
                    // The lookup is a linear search, and the first bean for each id wins in
                    // repository order; ids 5, 7, 5 keep the beans for 5 and 7.
                    if (!list.contains(readHistoryBean.getBookId())){
                        list.add(readHistoryBean.getBookId())
                        bookList.add(readHistoryBean)
                    }
                }
                // Appends to whatever the adapter already holds.
                adapter.addAll(bookList)

            } else {

                // Unlike showEmpty, this does not set layout_empty_history first.
                rv?.showEmpty()
            }
    }


        protected override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_read_history)
            adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {

                override fun onItemClick(position: Int) {
                   var readHistoryBean: ReadHistoryBean = adapter.getAllData().get(position) as ReadHistoryBean;
                    var bookBean:CollBookBean = CollBookBean();
                    if (null != readHistoryBean){
                        bookBean.setBookId(readHistoryBean.getBookId().toString());
                        bookBean.setTitle(readHistoryBean.bookName);
                        // The _id is derived by hashing the book id string.
                        bookBean.set_id(HashUtils.hash(readHistoryBean.getBookId().toString()));
                        bookBean.setCover(readHistoryBean.picUrl)
                        bookBean.setAuthor(readHistoryBean.author);
                    }
                    // Pushed before startActivity, so the bean is on the stack when ReadActivity
                    // is launched.
                    ObjectStack.getInstance().push(bookBean);
                    startActivity(Intent(this@ReadHistoryListActivity, ReadActivity::class.java).putExtra("extra_is_collected",readHistoryBean.getIsCollected()))
                }

            })
            rv.setAdapter(adapter)
            rv.setLayoutManager(LinearLayoutManager(this@ReadHistoryListActivity))
            // Tapping the error view runs the history request again.
            rv.getErrorView().setOnClickListener( View.OnClickListener {
                initData()
            })
            toolbar.setTitle("书单")
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
            if (supportActionBar != null) {
                supportActionBar!!.setHomeButtonEnabled(true)
            }
            toolbar.setNavigationOnClickListener( View.OnClickListener { finish() })
            // Runs after the adapter and list are set up, so they are ready to receive the result.
            initData()
        }

     fun showEmpty() {
        rv?.setEmptyView(R.layout.layout_empty_history)
        rv?.showEmpty()
    }

    // The load-more callbacks do nothing here.
    override fun onMoreShow() {
    }

    override fun onMoreClick() {
    }

}
