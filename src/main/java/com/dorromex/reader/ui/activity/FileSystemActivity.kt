/*
 * Lists the .txt files found on external storage and adds a tapped one to the shelf as a local
 * CollBookBean. onCreate sets up the toolbar, then walks the storage root and fills FileAdapter. A
 * tap builds the book from the file and hands it to BookRepository's async save, which returns at
 * once.
 */
package com.dorromex.reader.ui.activity

import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.adapter.EasyRecyclerAdapter
import com.base.library.easyrecyclerview.adapter.EasyViewHolder
import com.dorromex.reader.R
import com.dorromex.reader.model.bean.CollBookBean
import com.dorromex.reader.storage.BookRepository
import com.dorromex.reader.utils.HashUtils
import com.dorromex.reader.utils.StringUtils
import com.dorromex.reader.utils.ToastUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_file_system.*

/**
 * The .txt files on the device's storage; a tap puts one on the shelf as a local book, whose
 * bookId is the file's path.
 */
class FileSystemActivity : AppCompatActivity() {

    private val adapter by lazy { FileAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_system)
        toolbar.title = "本地书籍"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        file_system_rv.layoutManager = LinearLayoutManager(this)
        file_system_rv.adapter = adapter
        adapter.setOnItemClickListener { addToShelf(adapter.getItem(it)) }
        // The walk finishes inside onCreate; maxDepth(4) limits how far below the storage root it
        // goes, and the suffix match ignores case, so BOOK.TXT counts too.
        adapter.addAll(Environment.getExternalStorageDirectory().walkTopDown().maxDepth(4)
                .filter { it.isFile && it.name.endsWith(".txt", true) }.toList())
    }

    private fun addToShelf(file: File) {
        val book = CollBookBean()
        // _id is the hash of the path, so adding the same file again replaces its shelf row
        // instead of adding a second one.
        book._id = HashUtils.hash(file.absolutePath)
        book.bookId = file.absolutePath
        book.title = file.nameWithoutExtension
        book.author = "本地"
        book.isLocal = true
        // Setting lastRead to now puts the book first in getAllCollBooks, whose DESC order on this
        // string pattern matches time order.
        book.lastRead = StringUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        book.updateText = StringUtils.formatTimestamp(file.lastModified(), "yyyy-MM-dd HH:mm:ss")
        // The toast shows before the save finishes; a failed save is only printed.
        BookRepository.instance.saveCollBookAsync(book)
        ToastUtils.showToast("《${book.title}》已加入书架")
    }

    private inner class FileAdapter : EasyRecyclerAdapter<File>(this@FileSystemActivity) {
        override fun onCreateEasyViewHolder(parent: ViewGroup?, viewType: Int): EasyViewHolder<*> =
                object : EasyViewHolder<File>(parent!!, R.layout.item_file) {
                    override fun setData(data: File) {
                        itemView.findViewById<TextView>(R.id.file_tv_name).text = data.name
                        // data.parent is the path of the containing directory.
                        itemView.findViewById<TextView>(R.id.file_tv_path).text = data.parent
                    }
                }
    }
}
