/*
 * Lists the user's shelf books so that several can be checked and deleted together, and also
 * reacts to single-book delete events posted on RxBus. onCreate wires up the adapter, the toolbar
 * and the bus subscription, and the first load goes through the presenter, which calls back
 * finishRefresh to fill the adapter. Item clicks toggle a book's isChecked flag and its membership
 * in chosenBooks, and the delete menu action then removes each chosen book's file, repository
 * entries and row. A successful bus event instead goes through presenter.removeCollBook, whose
 * finishDelete callback drops that row. Checked flags are cleared and the bus subscription is
 * disposed in onDestroy.
 */
package com.dorromex.reader.ui.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import com.base.library.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.dorromex.reader.R
import com.dorromex.reader.RxBus
import com.dorromex.reader.storage.BookRepository
import com.dorromex.reader.event.BookStatusEvent
import com.dorromex.reader.model.bean.CollBookBean
import com.dorromex.reader.presenter.CollBookPresenter
import com.dorromex.reader.presenter.contract.BookManageView
import com.dorromex.reader.adapter.BookManageAdapter
import com.dorromex.reader.utils.LogUtils
import com.dorromex.reader.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.activity_book_manage_list.*

class BookManageListActivity : AppCompatActivity(), RecyclerArrayAdapter.OnMoreListener, BookManageView {

    // LazyThreadSafetyMode.NONE skips synchronization, because the adapter and the presenter are
    // only reached from lifecycle and UI callbacks on the main thread.
    private val adapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        BookManageAdapter(this)
    }
    private val presenter by lazy(mode = LazyThreadSafetyMode.NONE) {
        CollBookPresenter(this)
    }
    // Holds the books the user has checked, kept in step with each book's isChecked flag so that
    // the adapter can draw the check state.
    private val chosenBooks = ArrayList<CollBookBean>()
    private var busSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_manage_list)

        adapter.setOnItemClickListener {
            // The lambda's argument is the clicked position, and membership in chosenBooks decides
            // the toggle, so two clicks on the same row leave the selection as it was.
            val book = adapter.allData[it] as CollBookBean

            if (getCheckedBooks().contains(book)) {
                book.isChecked = false
                getCheckedBooks().remove(book)
            } else {
                book.isChecked = true
                getCheckedBooks().add(book)
            }
            // A full refresh is used so the changed check mark is redrawn.
            adapter.notifyDataSetChanged()
        }

        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)
        // Tapping the error view retries the presenter load.
        rv.errorView.setOnClickListener {
            requestList()
        }

        toolbar.title = "书籍管理"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        subscribeDeleteEvent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        busSubscription?.dispose()
        // Resets the flags so that the chosen books no longer read as checked after this screen
        // closes.
        if (chosenBooks.size > 0) {
            for (book in chosenBooks) {
                book.isChecked = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_delete) {
            deleteChecked()
        }
        // The item is still passed to super, so other items get the default handling.
        return super.onOptionsItemSelected(item)
    }

    fun deleteChecked() {
        if (chosenBooks.size > 0) {
            ToastUtils.showToast("正在删除，请稍等")
            // Removing through the iterator empties chosenBooks while looping without a
            // ConcurrentModificationException, so the selection is empty afterwards.
            val iter = chosenBooks.iterator()
            while (iter.hasNext()) {
                //文件
                val book = iter.next()
                // The bookId is treated as a file path here, and the file is deleted only when it
                // exists.
                val file = File(book.bookId)
                if (file.exists()) file.delete()
                //删除书籍
                BookRepository.instance.deleteCollBook(book)
                //删除记录
                BookRepository.instance.deleteBookRecord(book.bookId)
                adapter.remove(book)
                iter.remove()
            }

            ToastUtils.showToast("删除成功")
            // For example, after deleting all three of three rows, allData is empty and the empty
            // layout replaces the list.
            if (adapter.allData == null || adapter.allData.size == 0) {
                showEmptyView()
            }
            adapter.notifyDataSetChanged()
        } else
            ToastUtils.showToast("请选择需要删除的数据")
    }

    // Returns the live list rather than a copy, so any change a caller makes alters the selection.
    fun getCheckedBooks() = chosenBooks

    // Called by the presenter after removeCollBook, and it drops only that one book's row.
    override fun finishDelete(collBookBean: CollBookBean) {
        adapter.remove(collBookBean)
        adapter.notifyDataSetChanged()
    }

    // The loaded shelf replaces what the adapter already holds, so a reload does not repeat it.
    override fun finishRefresh(collBookBeans: List<CollBookBean>?) {
        adapter.clear()
        adapter.addAll(collBookBeans)
    }

    private fun requestList() {
        presenter.loadCollBooks()
    }

    private fun subscribeDeleteEvent() {
        // The first load starts before subscribing, and its result arrives through finishRefresh.
        requestList()
        //注册Rxbus
        busSubscription = RxBus.instance
                .observe(BookStatusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful event removes that one book through the presenter; otherwise a
                    // dialog asks to pause the task before deleting.
                    if (it.success) {
                        ToastUtils.showToast("正在删除，请稍等")
                        presenter.removeCollBook(it.book)
                    } else {
                        val builder = AlertDialog.Builder(this@BookManageListActivity)
                        builder.setTitle("您的任务正在加载")
                        builder.setMessage("先请暂停任务再进行删除")
                        builder.setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                        }
                        builder.create().show()
                    }
                }, {
                    // In RxJava an error ends the subscription, so no later events are received.
                    LogUtils.error(it)
                })
    }

    override fun onMoreShow() {

    }

    override fun onMoreClick() {

    }

    private fun showEmptyView() {
        rv?.setEmptyView(R.layout.layout_empty_manage)
        rv?.showEmpty()
    }
}
