/*
 * Shows one book's details and lets the user add it to the shelf, remove it, or open the reader.
 * initParams picks the route: a book id from the parameters bundle, or from the intent when that
 * bundle is null, makes loadData fetch the detail and the chapter list with two direct HTTP
 * requests. With no id, a serialized search bean is taken from the intent, and the presenter loads
 * it and returns the result through showBookDetail. Both routes fill the same views and leave
 * collBook, either the stored shelf entry or a new bean, for the chase and read buttons wired in
 * bindEvent. mIsCollected holds the shelf state that the buttons, the history record and the
 * reader intent read.
 */
package com.dorromex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.global.http.HttpManager;
import com.base.callback.ResultCallback;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.R;
import com.dorromex.reader.event.ChangeSourceEvent;
import com.dorromex.reader.function.detail.api.ChapterApi;
import com.dorromex.reader.function.detail.api.DetailApi;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;
import com.dorromex.reader.function.store.bean.Book;
import com.dorromex.reader.function.store.bean.Chapters;
import com.dorromex.reader.presenter.BookDetailPresenter;
import com.dorromex.reader.presenter.contract.BookDetailContract;
import com.dorromex.reader.presenter.contract.BookDetailView;
import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.BookDetailBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.bean.ReadHistoryBean;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.storage.local.LocalRepository;
import com.dorromex.reader.ui.base.BasePresenterActivity;
import com.dorromex.reader.utils.RxTransformers;
import com.dorromex.reader.utils.StringUtils;
import com.dorromex.reader.utils.ToastUtils;
import com.dorromex.reader.utils.CommentManager;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.HashUtils;
import com.dorromex.reader.widget.RefreshLayout;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Implements BookDetailView so the presenter can report the detail, load errors and shelf-adding
 * results back to this screen.
 */
public class BookDetailActivity extends
        BasePresenterActivity<BookDetailContract> implements BookDetailView
{
    /**
     * The book in the form stored on the shelf; both click handlers return early while it is null,
     * so nothing can be added or read until a detail load has set it.
     */
    private CollBookBean collBook;
    /**
     * These three are created only on the book-id route in loadData and stay null on the search
     * route.
     */
    private HttpManager httpHelper;
    private DetailApi detailApi;
    private ChapterApi chapterApi;
    /**
     * The views are bound by BookDetailActivity_ViewBinding, whose unbind sets them back to null,
     * which is why several callbacks check them for null.
     */
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.tv_chase)
    CheckedTextView mTvChase;
    @BindView(R.id.tv_brief)
    TextView mTvBrief;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.srl_refresh)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.tv_copyright)
    TextView mTvCopyright;
    @BindView(R.id.tv_lately_update)
    TextView mTvLatelyUpdate;

    /**
     * Flipped by tapping the brief: false keeps it at 4 lines, true expands it to 8.
     */
    private boolean mBriefIsExpand = false;
    /**
     * True when collBook is on the shelf; the shelf lookups, the chase button, showChapters and
     * onActivityResult change it, and saveRecord and the reader intent read it.
     */
    private boolean mIsCollected = false;
    /**
     * When true, the read button also finishes this screen and posts a ChangeSourceEvent.
     */
    private boolean fromHuanyuan = false;
    /**
     * Set once the loaded detail has no title and never cleared; it hides the chase and read
     * buttons and skips the shelf lookup.
     */
    private boolean bookInfoEmpty = false;

    /**
     * Empty or null selects the search route both in loadData and when the chase button adds the
     * book.
     */
    private String bookId;

    /**
     * Read only when bookId is empty; it supplies the source type and URL for the presenter.
     */
    private SearchByNameBean searchBean = null;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initToolbar(Toolbar toolbar)
    {
        super.initToolbar(toolbar);
        getActionBarCompat().setTitle(StringUtils.convertChinese("书籍详情",this));
    }

    /**
     * Shows the loading state and then picks a route: a search bean without a book id goes to the
     * presenter, whose result arrives in showBookDetail, and a book id starts the chapter and
     * detail requests. With neither, nothing is requested and nothing here ends the loading state.
     */
    @Override
    protected void loadData()
    {
        super.loadData();
        //获取书籍信息
        mRefreshLayout.showLoading();
        if (searchBean != null && TextUtils.isEmpty(bookId)) {
            presenter.loadBookDetail(searchBean.getSourceType(),searchBean.getBookUrl());
        } else if (!TextUtils.isEmpty(bookId)){
            // Both APIs are keyed by the same book id; one chapter request with a page size of 20
            // is made.
            detailApi = new DetailApi();
            chapterApi = new ChapterApi();
            detailApi.setId(bookId);
            chapterApi.setNovelInfoId(bookId);
            chapterApi.setPageSize(20);
            httpHelper = new HttpManager();
            // loadChapters uses httpHelper and chapterApi, so it must run after they are set up
            // just above.
            loadChapters();
            httpHelper.request(detailApi, new ResultCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    // A response can arrive after the user has left; returning while finishing
                    // keeps a closing screen's views untouched.
                    if ( BookDetailActivity.this.isFinishing()) return;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.showFinish();
                    }

                    // With an empty body or a null book, the loading state ends but the detail
                    // frame is not made visible here.
                    if (!TextUtils.isEmpty(resultJson)) {
                        Book book = detailApi.convert(resultJson);
                        // Taken before the null check, so collBook can be set even when book is
                        // null; the shelf lookup below may replace it.
                        collBook = detailApi.getCollBookBean();
                        if (book != null) {
                            findViewById(R.id.fl_book_detail).setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(book.getBookName())) {
                                bookInfoEmpty = true;
                                if (mTvChase != null) {
                                    mTvChase.setVisibility(View.GONE);
                                }
                                if (mTvRead != null) {
                                    mTvRead.setVisibility(View.GONE);
                                }
                                if (mTvBrief != null) {
                                    mTvBrief.setVisibility(View.VISIBLE);
                                }
                                if (mTvCopyright != null) {
                                    mTvCopyright.setVisibility(View.VISIBLE);
                                }
                            }

                            // 封面
                            String cover = book.getPicUrl();
                            // Glide shows the default cover while loading and the error cover if
                            // the load fails, center-cropped into the cover view.
                            Glide.with(BookDetailActivity.this)
                                    .load(cover)
                                    .placeholder(R.drawable.ic_cover_default)
                                    .error(R.drawable.ic_cover_error)
                                    .centerCrop()
                                    .into(mIvCover);

                            if (mTvTitle != null) {
                                mTvTitle.setText(book.getBookName());
                            }
                            if (mTvAuthor != null) {
                                mTvAuthor.setText(book.getAuthorNickName());
                            }
                            if (mTvType != null) {
                                mTvType.setText(book.getNewChapter());
                            }

                            // The update date is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and
                            // shown relative to now.
                            mTvLatelyUpdate.setText("更新时间：" + StringUtils.formatRelativeTime(
                                    book.getUpdateDate(),
                                    "yyyy-MM-dd HH:mm:ss")
                            );
                            mTvBrief.setText(book.getIntroduce());

                            if (!bookInfoEmpty) {
                                // 通过检索数据库中小说是否已经被添加，判断收藏状态
                                CollBookBean collBook = BookRepository.getInstance()
                                        .findCollBookByBookId(book.getId()+"");
                                if (collBook != null) {
                                    BookDetailActivity.this.collBook = collBook;
                                    // The stored entry keeps its saved fields; only its chapter
                                    // count is refreshed from the server.
                                    BookDetailActivity.this.collBook.setChaptersCount(book.getChapterCount());
                                    mIsCollected = true;
                                    // Gives the button the remove text, background and trash icon,
                                    // and unchecks it, because checked means not collected.
                                    mTvChase.setText(getResources().getString(R.string.nb_book_detail_chase_remove));
                                    Drawable drawable = getResources().getDrawable(R.drawable.select_btn_remove_book_shelf);
                                    mTvChase.setBackground(drawable);
                                    mTvChase.setChecked(false);
                                    mTvChase.setCompoundDrawablesWithIntrinsicBounds(
                                            ContextCompat.getDrawable(BookDetailActivity.this,
                                                    R.drawable.selector_trash),
                                            null, null, null);
                                    mTvRead.setText("继续阅读");
                                } else {
                                    // Not on the shelf: use detailApi's own bean, as at the top of
                                    // this callback.
                                    BookDetailActivity.this.collBook = detailApi.getCollBookBean();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if ( BookDetailActivity.this.isFinishing()) return;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.showError();
                    }
                }
            });
        }
    }

    /**
     * Stamps each chapter's _Id with a hash of its chapter URL, so the same URL always yields the
     * same id, and its bookId with the book's id. It then hands the list to detailApi to build the
     * shelf bean. A failure is only logged, and the detail page still loads.
     */
    private void loadChapters() {
        httpHelper.request(chapterApi, new ResultCallback() {
            @Override
            public void onSuccess(String resultJson) {
                if (!TextUtils.isEmpty(resultJson)) {
                    Chapters chapters = chapterApi.convert(resultJson);
                    List<BookChapterBean> bookChapters = chapters != null ? chapters.getList() : null;
                    // A null or empty chapter list skips the loop, and createCollBookBean is not
                    // called.
                    if (chapters != null && bookChapters != null && bookChapters.size() > 0) {
                        for (BookChapterBean bookChapterBean: bookChapters) {
                            bookChapterBean.set_Id(HashUtils.hashId(bookChapterBean.getChapterUrl()));
                            // Every chapter gets this screen's book id, the same id the detail
                            // request uses.
                            bookChapterBean.setBookId(bookId);
                        }
                        detailApi.createCollBookBean(bookChapters);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.log("error = " + error.toString());
            }
        });
    }

    /**
     * Applies the remove text, background and trash icon and relabels the read button as continue;
     * unlike the detail callbacks it leaves the checked state unchanged.
     */
    private void resetChaseButton() {
        mTvChase.setText(getResources().getString(R.string.nb_book_detail_chase_remove));
        Drawable drawable = getResources().getDrawable(R.drawable.select_btn_remove_book_shelf);
        mTvChase.setBackground(drawable);
        mTvChase.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.selector_trash), null, null, null);
        mTvRead.setText("继续阅读");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and a null result leaves mIsCollected as it was. A false
        // flag updates mIsCollected but leaves the button's look as it is.
        if (requestCode == 1) {
            if (data == null) return;

            mIsCollected = data.getBooleanExtra("result_is_collected", false);
            if (mIsCollected) {
                resetChaseButton();
            }
        }
    }

    @Override
    protected BookDetailContract createPresenter()
    {
        return new BookDetailPresenter();
    }

    @Override
    protected void initParams(Bundle parameters) {
        super.initParams(parameters);
        // A non-null bundle is used in place of the intent for both the id and the flag, and the
        // flag defaults to false when it is absent.
        if (parameters != null) {
            bookId = parameters.getString("extra_book_id");
            fromHuanyuan = parameters.getBoolean("extra_is_huanyuan", false);
            parameters.getString("extra_book_name");
            parameters.getString("extra_book_author");
        } else {
            bookId = getIntent().getStringExtra("extra_book_id");
            fromHuanyuan = getIntent().getBooleanExtra("extra_is_huanyuan", false);
            getIntent().getStringExtra("extra_book_name");
            getIntent().getStringExtra("extra_book_author");
        }
        // The search bean is read only when there is no id; the cast fails for any other
        // serializable type.
        if (TextUtils.isEmpty(bookId)) {
            searchBean = (SearchByNameBean) getIntentSerializable();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Starts the CommentManager timer when the screen leaves the foreground; onResume stops it
        // again and then reports that the page was entered.
        CommentManager.getInstance().startTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommentManager.getInstance().stopTimer(this);
        CommentManager.getInstance().onPageEntered(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the book id is kept; a restored screen without one reads the search bean from the
        // intent again.
        outState.putString("extra_book_id",bookId);
    }

    @Override
    protected void bindEvent()
    {
        super.bindEvent();
        mTvBrief.setOnClickListener(v -> {
            if (mBriefIsExpand) {
                mTvBrief.setMaxLines(4);
                mBriefIsExpand = false;
            } else {
                mTvBrief.setMaxLines(8);
                mBriefIsExpand = true;
            }
        });
        mTvChase.setOnClickListener(v -> {
            // Nothing can be added or removed until a detail load has set collBook.
            if (collBook == null) return;

            // 加入书架 or 移除书架
            if (mIsCollected) {
                // The removal runs in the background and its result is ignored, with errors only
                // logged; the toast and the button change right away without waiting for it.
                addSubscription(BookRepository.getInstance()
                        .removeCollBookWithData(collBook)
                        .compose(RxTransformers::applySingleSchedulers)
                        .subscribe(result -> {}
                                , throwable -> LogUtils.logError(throwable)));
                ToastUtils.showToast("已从书架列表移除");
                mTvChase.setText(getResources().getString(R.string.nb_book_detail_chase_add));
                mIsCollected = false;
                // Checked means not collected, so a removed book leaves the button checked.
                mTvChase.setChecked(!mIsCollected);
            } else {
                // The time of adding is stored as the last-read time, formatted as yyyy-MM-dd
                // HH:mm:ss.
                collBook.setLastRead(StringUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                // Books on the search route go through the presenter, which reports back through
                // the BookDetailView methods below. Books with an id are saved here directly.
                if (searchBean != null || TextUtils.isEmpty(this.bookId)) {
                    presenter.loadChapters(collBook);
                } else {
                    // Chapters are saved only when present; the shelf entry is saved either way,
                    // and showChapters marks it collected at once.
                    if (collBook.getBookChapters() != null) {
                        BookRepository.getInstance().saveBookChapters(collBook.getBookChapters());
                    }
                    BookRepository.getInstance().saveCollBookAsync(collBook);
                    showChapters();
                }
            }
        });
        // The intent carries only the collected flag; saveRecord pushes the book itself onto
        // ObjectStack before the reader starts.
        mTvRead.setOnClickListener(v->{
            if (collBook == null) {
                return;
            }
            saveRecord(collBook);
            // With fromHuanyuan set, a ChangeSourceEvent is posted after finish is called, and the
            // reader is still started below.
            if (fromHuanyuan) {
                this.finish();
                RxBus.getInstance().post(new ChangeSourceEvent());
            }
            startActivity(new Intent(this,ReadActivity.class)
                    .putExtra("extra_is_collected",mIsCollected));
            finish();
        });

    }

    /**
     * Records the reading in the history, keeps the book as its reading record and hands it to
     * the reader.
     */
    private void saveRecord(CollBookBean collBook) {
        ReadHistoryBean history = new ReadHistoryBean();
        history.setBookId(collBook.getBookId());
        history.setBookName(collBook.getTitle());
        history.setPicUrl(collBook.getCover());
        history.setAuthor(collBook.getAuthor());
        history.setIsCollected(mIsCollected);
        LocalRepository.getInstance().saveReadHistory(history);
        // Saves collBook as the reading record, together with the chapter BookRepository currently
        // holds for this book id.
        BookRepository.getInstance().saveBookRecord(collBook, BookRepository.getInstance().getRecordChapter(collBook.getBookId()));
        ObjectStack.getInstance().push(collBook);
    }

    /**
     * Opens this screen on the book-id route; fromHuanyuan is then read as false.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("extra_book_id", bookId);
        context.startActivity(intent);
    }

    public static void start(Context context, String bookId, boolean fromHuanyuan) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("extra_book_id", bookId);
        intent.putExtra("extra_is_huanyuan", fromHuanyuan);
        context.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.showFinish();
    }

    /**
     * Presenter callback for the search route. It repeats the success branch of loadData, but it
     * keys the shelf entry by a hash of the detail URL and builds collBook itself.
     */
    @Override
    public void showBookDetail(BookDetailBean bookDetailBean) {
        if (isFinishing()) return;
        if (mRefreshLayout != null) {
            mRefreshLayout.showFinish();
        }

        // A null detail ends the loading state but does not reveal the detail frame and leaves
        // collBook unset.
        if (bookDetailBean == null) return;

        findViewById(R.id.fl_book_detail).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bookDetailBean.getTitle())) {
            bookInfoEmpty = true;
            if (mTvChase != null) {
                mTvChase.setVisibility(View.GONE);
            }
            if (mTvRead != null) {
                mTvRead.setVisibility(View.GONE);
            }
            if (mTvBrief != null) {
                mTvBrief.setVisibility(View.VISIBLE);
            }
            if (mTvCopyright != null) {
                mTvCopyright.setVisibility(View.VISIBLE);
            }
        }

        // 封面
        String cover = bookDetailBean.getCover();
        Glide.with(this)
                .load(cover)
                .placeholder(R.drawable.ic_cover_default)
                .error(R.drawable.ic_cover_error)
                .centerCrop()
                .into(mIvCover);

        if (mTvTitle != null) {
            mTvTitle.setText(bookDetailBean.getTitle());
        }
        if (mTvAuthor != null) {
            mTvAuthor.setText(bookDetailBean.getAuthor());
        }
        if (mTvType != null) {
            mTvType.setText(bookDetailBean.getLastChapter());
        }

        // updateTime keeps the absolute value that goes into collBook. The label prefers the
        // server's text. Otherwise it formats the timestamp as "yyyy-MM-dd HH:mm:ss" and shows it
        // relative to now.
        String updateTime;
        if (!TextUtils.isEmpty(bookDetailBean.getUpdateText())) {
            updateTime = bookDetailBean.getUpdateText();
            mTvLatelyUpdate.setText("更新时间：" + updateTime);
        } else {
            updateTime = StringUtils.formatTimestamp(bookDetailBean.getUpdated(), "yyyy-MM-dd HH:mm:ss");
            mTvLatelyUpdate.setText("更新时间：" + StringUtils.formatRelativeTime(updateTime, "yyyy-MM-dd HH:mm:ss"));
        }

        // Three fixed fragments are stripped before display; an empty intro leaves the brief text
        // as it was and is passed to fillCollBook unchanged.
        String longIntro = bookDetailBean.getLongIntro();
        if (!TextUtils.isEmpty(longIntro)) {
            longIntro = longIntro.replaceAll("https://www.xiashu.cc/", "");
            longIntro = longIntro.replaceAll("下书网", "");
            longIntro = longIntro.replaceAll("txt下载", "");
            mTvBrief.setText(longIntro);
        }


        // With an empty title collBook is not assigned here, so on a first load it stays null and
        // both buttons do nothing.
        if (!bookInfoEmpty) {
            // The lookup key is the detail URL hash, the same value fillCollBook writes to _id and
            // bookId, so a book saved from here is found here again.
            CollBookBean collBookBean = BookRepository.getInstance().findCollBookByBookId(HashUtils.hashId(bookDetailBean.getDetailUrl()));
            if (collBookBean != null) {
                this.collBook = collBookBean;
                // The stored entry is overwritten with the fresh server fields, including chapters
                // and count, before it is reused.
                fillCollBook(bookDetailBean, updateTime, longIntro);
                mIsCollected = true;
                mTvChase.setText(getResources().getString(R.string.nb_book_detail_chase_remove));
                Drawable drawable = getResources().getDrawable(R.drawable.select_btn_remove_book_shelf);
                mTvChase.setBackground(drawable);
                mTvChase.setChecked(false);
                mTvChase.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(BookDetailActivity.this,
                                R.drawable.selector_trash),
                        null, null, null);
                mTvRead.setText("继续阅读");
            } else {
                collBook = new CollBookBean();
                fillCollBook(bookDetailBean, updateTime, longIntro);
            }

        }
    }

    /**
     * Copies the detail into collBook, which must already be non-null; _id and bookId both get the
     * detail URL hash, and description is the cleaned intro passed in.
     */
    private void fillCollBook(BookDetailBean bookDetailBean, String updateTime, String description) {
        collBook.set_id(HashUtils.hashId(bookDetailBean.getDetailUrl()));
        collBook.setBookId(HashUtils.hashId(bookDetailBean.getDetailUrl()));
        collBook.setTitle(bookDetailBean.getTitle());
        collBook.setAuthor(bookDetailBean.getAuthor());
        collBook.setShortIntro(description);
        collBook.setCover(bookDetailBean.getCover());
        collBook.setLastChapter(bookDetailBean.getLastChapter());
        collBook.setUpdateText(updateTime);
        collBook.setSource(bookDetailBean.getSource());
        collBook.setBookChapters(bookDetailBean.getChapters());
        collBook.setChaptersCount(bookDetailBean.getChaptersCount());
        collBook.setDetailUrl(bookDetailBean.getDetailUrl());
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.showError();
    }

    @Override
    public void showLoading() {
        // Reports by toast that the book is being added to the shelf; the refresh layout is left
        // as it is.
        ToastUtils.showToast("正在加入书架，请稍等");
    }

    @Override
    public void showChapters() {
        ToastUtils.showToast("加入书架成功");
        if (mTvChase != null) {
            mTvChase.setText(getResources().getString(R.string.nb_book_detail_chase_remove));
            mTvChase.setChecked(false);
        }
        mTvRead.setText("开始阅读");
        mIsCollected = true;
        mTvChase.setChecked(!mIsCollected);
    }

    @Override
    public void showChaptersError() {
        // On failure the shelf state and the buttons stay unchanged.
        ToastUtils.showToast("加入书架失败，请检查网络");
    }
}
