/*
 * Requests a book's detail through DetailApiService, parses the JSON array reply and fills the
 * shared collBookBean from its first element; createCollBookBean attaches chapters afterwards.
 */
package com.dorromex.reader.function.detail.api

import android.util.Log
import com.alibaba.fastjson.JSON
import com.base.library.rxRetrofit.http.api.BaseApi
import com.blankj.utilcode.util.TimeUtils
import com.dorromex.reader.function.store.bean.Book
import com.dorromex.reader.model.bean.BookChapterBean
import com.dorromex.reader.model.bean.CollBookBean
import com.dorromex.reader.utils.HashUtils
import io.reactivex.Observable

class DetailApi : BaseApi() {

    var id: String = ""//作品的id

    /**
     * Only element 0 is used; an empty array throws IndexOutOfBoundsException at the log line's
     * next access.
     */
    fun convert(result:String):Book{
        val data = JSON.parseArray(result, Book::class.java)
        Log.d("~~~",data.size.toString())
        // The id hashes name plus author, so the same title and author always give the same id.
        collBookBean._id=HashUtils.hash(data[0].bookName+data[0].authorNickName)
        collBookBean.shortIntro=data[0].introduce
        collBookBean.title=data[0].bookName
        collBookBean.author=data[0].authorNickName
        collBookBean.chaptersCount=data[0].chapterCount
        collBookBean.lastChapter=data[0].newChapter
        collBookBean.updateText= TimeUtils.getFriendlyTimeSpanByNow(data[0].updateDate)
        collBookBean.cover=data[0].picUrl
        collBookBean.bookId=data[0].id.toString()

        return data[0]
    }

    /**
     * Built once per DetailApi instance and filled in place by convert and createCollBookBean.
     */
    val collBookBean :CollBookBean=CollBookBean()


    fun createCollBookBean(list:List<BookChapterBean>){
        // An empty list leaves previously set chapters unchanged.
        if(list.isNotEmpty()){
            collBookBean.bookChapters=list
        }
    }

    override fun getObservable(): Observable<String> {
        // The Api object itself is handed to the service call.
        return getRetrofit().create(DetailApiService::class.java)
                .detail(this)
    }

}
