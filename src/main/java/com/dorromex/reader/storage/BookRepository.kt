/*
 * Keeps shelf books, their chapters and the reading record of each book in the app's SQLite
 * database, through ReaderDbHelper.db() and one shared instance. A shelf book is a coll_book row
 * plus book_chapter rows whose link column holds the book's bookId and whose position column keeps
 * chapter order, and readCollBook rebuilds both into a CollBookBean. A reading record is a
 * book_record row keyed by bookId that holds the whole book as Gson JSON next to the chapter
 * index. saveCollBook and saveBookChapters each run inside one transaction, so a thrown error
 * leaves none of their rows.
 */
package com.dorromex.reader.storage

import android.content.ContentValues
import android.database.Cursor
import com.dorromex.reader.model.bean.BookChapterBean
import com.dorromex.reader.model.bean.CollBookBean
import com.dorromex.reader.storage.local.ReaderDbHelper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The shelf: books with their chapters, and the reading record of each book read.
 */
class BookRepository private constructor() {

    private fun db() = ReaderDbHelper.db()

    /**
     * Stores chapters by their id, each on its own.
     */
    fun saveBookChapters(chapters: List<BookChapterBean>) {
        val db = db()
        // If setTransactionSuccessful is never reached, the endTransaction in finally rolls back
        // every insert of the batch.
        db.beginTransaction()
        try {
            for (chapter in chapters) {
                // CONFLICT_IGNORE leaves any row already stored under this _id as it is, so a
                // repeated call adds only chapters not yet present.
                db.insertWithOnConflict("book_chapter", null, chapterValues(chapter), android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Puts the book on the shelf, with its chapters in order, on the io scheduler.
     */
    fun saveCollBookAsync(book: CollBookBean) {
        // The write runs on an io thread and the caller gets nothing back; an error is only
        // printed.
        Completable.fromAction { saveCollBook(book) }.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
    }

    fun saveCollBook(book: CollBookBean) {
        val db = db()
        db.beginTransaction()
        try {
            val values = ContentValues()
            // _id is the coll_book primary key, so replace() overwrites the earlier row of the
            // same book instead of adding a second one.
            values.put("_id", book._id)
            values.put("book_id", book.bookId)
            values.put("title", book.title)
            values.put("author", book.author)
            values.put("short_intro", book.shortIntro)
            values.put("cover", book.cover)
            values.put("last_chapter", book.lastChapter)
            values.put("update_text", book.updateText)
            values.put("last_read", book.lastRead)
            values.put("source", book.source)
            values.put("chapters_count", book.chaptersCount)
            values.put("detail_url", book.detailUrl)
            // SQLite has no boolean column, so the flag is stored as 1 or 0 and readCollBook turns
            // it back by comparing with 1.
            values.put("is_local", if (book.isLocal) 1 else 0)
            db.replace("coll_book", null, values)
            // The book's old chapters are dropped first, so a shorter new list leaves no stale
            // rows behind; a null bookChapters leaves the book with no chapters at all.
            db.delete("book_chapter", "link = ?", arrayOf(book.bookId))
            book.bookChapters?.forEachIndexed { position, chapter ->
                val chapterValues = chapterValues(chapter)
                chapterValues.put("link", book.bookId)
                // position is the list index that readCollBook sorts by; for example, the third
                // chapter gets 2.
                chapterValues.put("position", position)
                // Replace rather than insert: a chapter whose _id is already stored is overwritten
                // and given this book's link.
                db.replace("book_chapter", null, chapterValues)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The shelf book with this id, with its chapters, or null.
     */
    fun findCollBookByBookId(bookId: String?): CollBookBean? {
        // Only the first matching row is read, and use closes the cursor even when readCollBook
        // throws.
        db().query("coll_book", null, "book_id = ?", arrayOf(bookId), null, null, null).use {
            return if (it.moveToFirst()) readCollBook(it) else null
        }
    }

    /**
     * The books on the shelf, the last read first.
     */
    fun getAllCollBooks(): List<CollBookBean> {
        val books = ArrayList<CollBookBean>()
        // last_read is TEXT, so DESC sorts by string; the yyyy-MM-dd HH:mm:ss form that
        // FileSystemActivity writes sorts the same way as time.
        db().query("coll_book", null, null, null, null, null, "last_read DESC").use {
            while (it.moveToNext()) books.add(readCollBook(it))
        }
        return books
    }

    /**
     * Removes the book and its chapters but keeps its book_record; it runs at once on the calling
     * thread, with no transaction.
     */
    fun deleteCollBook(book: CollBookBean) {
        val db = db()
        db.delete("coll_book", "book_id = ?", arrayOf(book.bookId))
        db.delete("book_chapter", "link = ?", arrayOf(book.bookId))
    }

    /**
     * Takes the book off the shelf with its chapters and reading record.
     */
    fun removeCollBookWithData(book: CollBookBean): Single<DbResult> = Single.fromCallable {
        // The body runs only when the Single is subscribed, on whatever scheduler the subscriber
        // picks; no transaction spans the three deletes.
        val db = db()
        var rows = db.delete("coll_book", "book_id = ?", arrayOf(book.bookId))
        // The count adds up rows from all three tables; for example, a book with 10 chapters and a
        // record gives 1 + 10 + 1 = 12.
        rows += db.delete("book_chapter", "link = ?", arrayOf(book.bookId))
        rows += db.delete("book_record", "book_id = ?", arrayOf(book.bookId))
        DbResult(rows)
    }

    /**
     * Keeps the book being read, with its chapters, and the chapter reached.
     */
    fun saveBookRecord(book: CollBookBean, chapter: Int) {
        val values = ContentValues()
        values.put("book_id", book.bookId)
        // The whole bean, chapters included, is stored as JSON, so the record still holds the book
        // after deleteCollBook takes it off the shelf.
        values.put("book", Gson().toJson(book))
        values.put("chapter", chapter)
        // book_id is the primary key of book_record, so each book keeps one record and a later
        // save replaces it.
        db().replace("book_record", null, values)
    }

    /**
     * The book last read under this id, or null.
     */
    fun getBookRecord(bookId: String?): CollBookBean? {
        db().query("book_record", arrayOf("book"), "book_id = ?", arrayOf(bookId), null, null, null).use {
            // Rebuilt from the JSON that saveBookRecord wrote, not from the coll_book row.
            return if (it.moveToFirst()) Gson().fromJson(it.getString(0), CollBookBean::class.java) else null
        }
    }

    /**
     * The chapter the book was left at, 0 when it has no record.
     */
    fun getRecordChapter(bookId: String?): Int {
        db().query("book_record", arrayOf("chapter"), "book_id = ?", arrayOf(bookId), null, null, null).use {
            return if (it.moveToFirst()) it.getInt(0) else 0
        }
    }

    fun deleteBookRecord(bookId: String?) {
        db().delete("book_record", "book_id = ?", arrayOf(bookId))
    }

    /**
     * Holds the fields both chapter writes share; only saveCollBook adds link and position.
     */
    private fun chapterValues(chapter: BookChapterBean): ContentValues {
        val values = ContentValues()
        values.put("_id", chapter._Id)
        values.put("book_id", chapter.bookId)
        values.put("name", chapter.chapterName)
        values.put("url", chapter.chapterUrl)
        return values
    }

    private fun readCollBook(cursor: Cursor): CollBookBean {
        val book = CollBookBean()
        // Columns are found by name, so a missing column throws IllegalArgumentException instead
        // of reading the wrong index.
        book._id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
        book.bookId = cursor.getString(cursor.getColumnIndexOrThrow("book_id"))
        book.title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
        book.author = cursor.getString(cursor.getColumnIndexOrThrow("author"))
        book.shortIntro = cursor.getString(cursor.getColumnIndexOrThrow("short_intro"))
        book.cover = cursor.getString(cursor.getColumnIndexOrThrow("cover"))
        book.lastChapter = cursor.getString(cursor.getColumnIndexOrThrow("last_chapter"))
        book.updateText = cursor.getString(cursor.getColumnIndexOrThrow("update_text"))
        book.lastRead = cursor.getString(cursor.getColumnIndexOrThrow("last_read"))
        book.source = cursor.getInt(cursor.getColumnIndexOrThrow("source"))
        book.chaptersCount = cursor.getInt(cursor.getColumnIndexOrThrow("chapters_count"))
        book.detailUrl = cursor.getString(cursor.getColumnIndexOrThrow("detail_url"))
        book.isLocal = cursor.getInt(cursor.getColumnIndexOrThrow("is_local")) == 1
        val chapters = ArrayList<BookChapterBean>()
        // A second query for each book, sorted by position to restore the saved order;
        // getAllCollBooks therefore runs one chapter query per shelf book.
        db().query("book_chapter", null, "link = ?", arrayOf(book.bookId), null, null, "position").use {
            while (it.moveToNext()) {
                val chapter = BookChapterBean()
                chapter._Id = it.getString(it.getColumnIndexOrThrow("_id"))
                chapter.bookId = it.getString(it.getColumnIndexOrThrow("book_id"))
                chapter.chapterName = it.getString(it.getColumnIndexOrThrow("name"))
                chapter.chapterUrl = it.getString(it.getColumnIndexOrThrow("url"))
                chapters.add(chapter)
            }
        }
        book.bookChapters = chapters
        return book
    }

    companion object {
        @JvmStatic
        val instance: BookRepository by lazy { BookRepository() }
    }
}
