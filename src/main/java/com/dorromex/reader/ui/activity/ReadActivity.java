/*
 * Reads a book chapter by chapter in a PageView. The book comes from ObjectStack on a fresh start,
 * or from saved state. loadData gets the chapters through loadChapters, fills the catalogue and
 * the seek bar, and reopens the recorded chapter. Every kind of move (page turn past an edge,
 * catalogue, buttons, seek bar) goes through openChapter. openChapter updates the shared
 * chapters/chapter state and the saved record, then shows a local book's text from localTexts
 * (filled by splitLocalBook) or a text from chapterText. chapterText reads a kept file when one
 * exists and otherwise fetches from the source.
 */
package com.dorromex.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.dorromex.reader.R;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.event.ChangeSourceEvent;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;
import com.dorromex.reader.model.bean.BookChapterBean;
import com.dorromex.reader.model.bean.CollBookBean;
import com.dorromex.reader.model.remote.RemoteRepository;
import com.dorromex.reader.model.remotev2.RemoteBookRepository;
import com.dorromex.reader.storage.BookRepository;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.utils.HashUtils;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.RxTransformers;
import com.dorromex.reader.utils.SharedPrefs;
import com.dorromex.reader.utils.StringUtils;
import com.dorromex.reader.utils.ToastUtils;
import com.dorromex.reader.widget.page.PageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The reader: the book handed over through ObjectStack, its chapters (a local book's from its
 * file), one chapter at a time in the PageView, with the catalogue, previous / next chapter,
 * change of source, the book's detail, night colours, 缓存 (every chapter's text kept on the
 * device) and 更多设置. The chapter reached is kept as the book's record.
 */
public class ReadActivity extends BaseActivity {
    /**
     * SharedPrefs key toggled by the night button and applied again in onResume.
     */
    private static final String NIGHT_MODE = "night_mode";
    /**
     * MULTILINE lets ^ and $ match at each line. Group 1 starts at 第, after any leading blanks,
     * and takes a run of digits or Chinese numerals, then 章, 回 or 节, then the rest of the line.
     * For example, "  第十二章 归来" gives group 1 "第十二章 归来".
     */
    private static final Pattern CHAPTER_TITLE = Pattern.compile("(?m)^\\s*(第[0-9零一二三四五六七八九十百千]+[章回节].*)$");

    /**
     * View fields filled when BaseActivity binds the views in onCreate, before initParams runs.
     */
    DrawerLayout mDlSlide;
    AppBarLayout mAblTopMenu;
    TextView mTvBrief;
    TextView mTvCollect;
    TextView mTvHuanyuan;
    TextView mTvHuanyuan2;
    PageView mPvPage;
    ViewGroup bannerContainer;
    TextView mTvPageTip;
    LinearLayout mLlBottomMenu;
    TextView mTvPreChapter;
    SeekBar mSbChapterProgress;
    TextView mTvNextChapter;
    TextView mTvCategory;
    TextView mTvNightMode;
    TextView mTvDownload;
    TextView mTvSetting;
    ListView mLvCategory;
    LinearLayout mLeftView;
    TextView mTvCatalog;
    ListView lvBookMark;
    TextView tvBookMark;

    /**
     * Can be replaced by the stored copy in loadChapters. This object is the one written to saved
     * state.
     */
    private CollBookBean book;
    /**
     * Taken from the starting intent; when true, the add-to-shelf button is hidden.
     */
    private boolean isCollected;
    /**
     * Empty until loadData's result arrives. Until then openChapter(0, …) finds 0 >= size and only
     * shows the last-chapter toast.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    /**
     * A local book's chapter texts, by chapter.
     */
    private final List<String> localTexts = new ArrayList<>();
    /**
     * Index of the chapter shown; the buttons and the page listener step from it by ±1.
     */
    private int chapter;
    /**
     * The chapter text on its way, dropped when another chapter is opened first.
     */
    private Disposable chapterLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // A screen made anew (e.g. on rotation) finds the stack empty and takes the book it kept.
        book = (CollBookBean) (savedInstanceState == null ? ObjectStack.getInstance().pop() : savedInstanceState.getSerializable("book"));
        isCollected = getIntent().getBooleanExtra("extra_is_collected", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The book carries its chapter list once loadData has set it. After recreation,
        // loadChapters therefore takes its in-memory branch instead of loading again.
        outState.putSerializable("book", book);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // On a fresh start ObjectStack must have held a CollBookBean; a null book fails here.
        getActionBarCompat().setTitle(book.getTitle());
        mTvCollect.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        mPvPage.setOnPageListener(new PageView.OnPageListener() {
            @Override
            public void onPageChange(int page, int pageCount) {
                // page is zero-based, so page 0 of 12 reads "1/12".
                mTvPageTip.setText((page + 1) + "/" + pageCount);
            }

            @Override
            public void onNextChapter() {
                openChapter(chapter + 1, false);
            }

            @Override
            public void onPrevChapter() {
                // Going back by a page turn opens the previous chapter at its last page, so
                // reading continues backwards without a jump to its start.
                openChapter(chapter - 1, true);
            }

            @Override
            public void onCenterClick() {
                toggleMenu();
            }
        });
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mTvCategory.setOnClickListener(v -> mDlSlide.openDrawer(GravityCompat.START));
        // Catalogue rows are built from chapters in order, so a row's position is its chapter
        // index.
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            mDlSlide.closeDrawer(GravityCompat.START);
            openChapter(position, false);
        });
        // Unlike a page turn, the previous-chapter button opens the chapter at its first page.
        mTvPreChapter.setOnClickListener(v -> openChapter(chapter - 1, false));
        mTvNextChapter.setOnClickListener(v -> openChapter(chapter + 1, false));
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // A chapter opens only when the drag ends, so the chapters passed over on the way are
            // not each loaded.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is chapters.size() - 1, so progress is a chapter index.
                openChapter(seekBar.getProgress(), false);
            }
        });
        mTvHuanyuan.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)
                .putExtra("isShowHuanyuan", true)
                .putExtra("book", book.getTitle())));
        // The shelf save runs asynchronously while the button hides at once; isCollected is set
        // here so the state matches without waiting.
        mTvCollect.setOnClickListener(v -> {
            BookRepository.getInstance().saveCollBookAsync(book);
            isCollected = true;
            mTvCollect.setVisibility(View.GONE);
            ToastUtils.showToast("加入书架成功");
        });
        mTvBrief.setOnClickListener(v -> {
            // An own-server book by its id, a site's book as a search result hands it over.
            SearchByNameBean item = new SearchByNameBean();
            item.setSearchByNameBean(book.getSource() == 0 ? book.getBookId() : null, book.getShortIntro(), book.getTitle(),
                    book.getCover(), book.getSource(), book.getDetailUrl(), book.getAuthor());
            SearchActivity.onBookSelected(item);
            BookDetailActivity.start(this, item.getId());
        });
        mTvNightMode.setOnClickListener(v -> {
            boolean night = !SharedPrefs.getInstance().getBoolean(NIGHT_MODE);
            SharedPrefs.getInstance().putBoolean(NIGHT_MODE, night);
            mPvPage.setNight(night);
        });
        // A local book's text is on the device already.
        mTvDownload.setOnClickListener(v -> addSubscription(Observable.fromIterable(book.isLocal() ? new ArrayList<BookChapterBean>() : chapters)
                .concatMapSingle(chapterBean -> chapterText(chapterBean, true))
                .toList()
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(texts -> ToastUtils.showToast("缓存完成"), e -> {
                    LogUtils.logError(e);
                    ToastUtils.showToast("缓存失败");
                })));
        mTvSetting.setOnClickListener(v -> startActivity(new Intent(this, MoreSettingActivity.class)));
        // The book opened from another source replaces this reader.
        addSubscription(RxBus.getInstance().observe(ChangeSourceEvent.class).subscribe(event -> finish(), LogUtils::logError));
    }

    /**
     * Applies the night colours and 更多设置's full screen, also on coming back from 更多设置.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPvPage.setNight(SharedPrefs.getInstance().getBoolean(NIGHT_MODE));
        // The mask is FLAG_FULLSCREEN, so passing 0 clears the flag; switching the setting off in
        // 更多设置 takes effect on return.
        getWindow().setFlags(SharedPrefs.getInstance().getBoolean(MoreSettingActivity.FULL_SCREEN)
                ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * With 音量键翻页 on, volume-down turns to the next page and volume-up to the previous one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean volume = SharedPrefs.getInstance().getBoolean(MoreSettingActivity.VOLUME_TURN_PAGE);
        if (volume && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) mPvPage.nextPage();
        else if (volume && keyCode == KeyEvent.KEYCODE_VOLUME_UP) mPvPage.prevPage();
        else return super.onKeyDown(keyCode, event);
        // Returning true consumes the volume key, so the volume does not change while it turns
        // pages.
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A shelf book opened here is the shelf's last read.
        CollBookBean shelf = BookRepository.getInstance().findCollBookByBookId(book.getBookId());
        if (shelf != null) {
            // The time is stored as text in "yyyy-MM-dd HH:mm:ss" form; a book not on the shelf
            // gets no such mark.
            shelf.setLastRead(StringUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            BookRepository.getInstance().saveCollBookAsync(shelf);
        }
        addSubscription(loadChapters()
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(list -> {
                    chapters = list;
                    // Storing the list on the book lets saved state carry it (see
                    // onSaveInstanceState).
                    book.setBookChapters(list);
                    List<String> names = new ArrayList<>();
                    for (BookChapterBean c : list) names.add(c.getChapterName());
                    mLvCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    // Math.max keeps the max at 0 for an empty list instead of -1.
                    mSbChapterProgress.setMax(Math.max(0, list.size() - 1));
                    // The recorded index is clamped to the last chapter: a record of 57 in a
                    // 40-chapter list opens 39. With an empty list, min gives -1 and openChapter
                    // only toasts "已经是第一章了".
                    openChapter(Math.min(BookRepository.getInstance().getRecordChapter(book.getBookId()), list.size() - 1), false);
                }, e -> {
                    LogUtils.logError(e);
                    // A failed catalogue load is shown as page text under the book title.
                    mPvPage.setText(book.getTitle(), "目录加载失败", false);
                }));
    }

    /**
     * The chapters: a local book's from its file, else those the book carries or has stored, else
     * its source's.
     */
    private Single<List<BookChapterBean>> loadChapters() {
        if (book.isLocal()) {
            return Single.fromCallable(this::splitLocalBook);
        }
        if (book.getBookChapters() != null && !book.getBookChapters().isEmpty()) {
            return Single.just(book.getBookChapters());
        }
        // The shelf copy is preferred to the reading record's copy. Whichever is found replaces
        // book, so the later source and detail-url lookups use it. No chapters at all becomes an
        // empty list, which sends the flatMap to the remote source.
        return Single.fromCallable(() -> {
            CollBookBean stored = BookRepository.getInstance().findCollBookByBookId(book.getBookId());
            if (stored == null) stored = BookRepository.getInstance().getBookRecord(book.getBookId());
            if (stored != null) book = stored;
            return book.getBookChapters() == null ? new ArrayList<BookChapterBean>() : book.getBookChapters();
        }).flatMap(list -> {
            if (!list.isEmpty()) return Single.just(list);
            // Source 0 is fetched by book id; any other source by its detail url, taking the
            // chapters from the detail.
            if (book.getSource() == 0) return RemoteRepository.getInstance().getBookChapters(book.getBookId());
            return RemoteBookRepository.getInstance().getBookDetail(book.getSource(), book.getDetailUrl())
                    .map(detail -> detail.getChapters());
        });
    }

    /**
     * A local .txt split at its "第…章" lines (the whole file one chapter when it has none).
     */
    private List<BookChapterBean> splitLocalBook() throws Exception {
        // A local book's id is its file path; the file is read as UTF-8.
        String text = FileIOUtils.readFile2String(new File(book.getBookId()), "UTF-8");
        List<BookChapterBean> list = new ArrayList<>();
        Matcher matcher = CHAPTER_TITLE.matcher(text);
        List<Integer> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (matcher.find()) {
            // start(1) points at 第, past any leading blanks, so each slice begins with the heading
            // itself.
            starts.add(matcher.start(1));
            names.add(matcher.group(1).trim());
        }
        if (starts.isEmpty()) {
            // With no headings, one chapter named after the book covers the whole text.
            starts.add(0);
            names.add(book.getTitle());
        }
        // Cleared so that a second split does not append after the old texts; index i here must
        // match chapter i in the returned list.
        localTexts.clear();
        for (int i = 0; i < starts.size(); i++) {
            // Chapter i runs from its heading to the next heading or the end. Headings at 0 and
            // 120 in a 300-character text give [0,120) and [120,300). Text before the first
            // heading falls in no chapter.
            int end = i + 1 < starts.size() ? starts.get(i + 1) : text.length();
            String body = text.substring(starts.get(i), end);
            // The page shows the name separately, so the heading is cut from the body. The trimmed
            // name is a prefix of the body because both start at 第; for "第一章 开始 \n…" the body
            // keeps " \n…".
            localTexts.add(body.startsWith(names.get(i)) ? body.substring(names.get(i).length()) : body);
            BookChapterBean chapterBean = new BookChapterBean();
            chapterBean.setChapterName(names.get(i));
            list.add(chapterBean);
        }
        return list;
    }

    /**
     * Shows a chapter (from its last page when [fromEnd]); past the first or last chapter it only
     * says so.
     */
    private void openChapter(int index, boolean fromEnd) {
        if (index < 0 || index >= chapters.size()) {
            // Below 0 and at or past the end get different toasts; chapter and the record are left
            // as they were.
            ToastUtils.showToast(index < 0 ? "已经是第一章了" : "已经是最后一章了");
            return;
        }
        chapter = index;
        BookChapterBean chapterBean = chapters.get(index);
        mSbChapterProgress.setProgress(index);
        // The record is saved before the text arrives, so a chapter that fails to load is still
        // the one reopened next time.
        BookRepository.getInstance().saveBookRecord(book, index);
        if (book.isLocal()) {
            mPvPage.setText(chapterBean.getChapterName(), localTexts.get(index), fromEnd);
            return;
        }
        // The earlier request is disposed, so a slow response for the previous chapter cannot
        // overwrite the one just chosen.
        if (chapterLoad != null) chapterLoad.dispose();
        addSubscription(chapterLoad = chapterText(chapterBean, false)
                .compose(RxTransformers::applySingleSchedulers)
                .subscribe(body -> mPvPage.setText(chapterBean.getChapterName(), body, fromEnd), e -> {
                    LogUtils.logError(e);
                    // The failure text starts at the first page whatever direction was asked.
                    mPvPage.setText(chapterBean.getChapterName(), "本章加载失败，请稍后再试", false);
                }));
    }

    /**
     * A chapter's text: the copy kept on the device, else its source's (kept when [keep]).
     */
    private Single<String> chapterText(BookChapterBean chapterBean, boolean keep) {
        // The file name is a hash of the chapter url under filesDir/chapters. The download button
        // and normal reading therefore look for the same file.
        File kept = new File(getFilesDir(), "chapters/" + HashUtils.hashId(chapterBean.getChapterUrl()));
        if (kept.exists()) return Single.fromCallable(() -> FileIOUtils.readFile2String(kept));
        return RemoteBookRepository.getInstance()
                .getChapterInfo(book.getSource(), chapterBean.getChapterUrl(), chapterBean.getChapterName())
                .map(info -> {
                    // Only the download path (keep true) writes the file; reading a chapter alone
                    // leaves nothing kept.
                    if (keep) FileIOUtils.writeFileFromString(kept, info.getBody());
                    return info.getBody();
                });
    }

    private void toggleMenu() {
        // All three views take the top menu's new state, so they show and hide together.
        int visibility = mAblTopMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mAblTopMenu.setVisibility(visibility);
        mLlBottomMenu.setVisibility(visibility);
        mTvPageTip.setVisibility(visibility);
    }
}
