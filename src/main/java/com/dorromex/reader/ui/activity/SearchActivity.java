/*
 * Implements a book search screen. Typing drives keyword suggestions from the presenter
 * (finishKeyWords), while the enter key, a suggestion tap, a hot or history tag tap, or picking a
 * source starts a real book search. Source 0 is queried directly over HTTP through searchBook;
 * other sources go through presenter.loadBooksPage and come back in finishBooks. One RecyclerView
 * swaps between the suggestion adapter and the book adapter. Hot words come from SearchHotApi, and
 * history is saved in ReaderRepository and reloaded (limit 10) into finishHistory. A slide-down
 * source panel with a dim cover is animated, and sourceToggleEnabled blocks taps until an
 * animation ends.
 */
package com.dorromex.reader.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.global.http.HttpManager;
import com.base.callback.ResultCallback;
import com.dorromex.reader.R;
import com.dorromex.reader.storage.ObjectStack;
import com.dorromex.reader.storage.SearchSource;
import com.dorromex.reader.storage.ReaderRepository;
import com.dorromex.reader.function.serach.api.SearchByNameApi;
import com.dorromex.reader.function.serach.api.SearchHotApi;
import com.dorromex.reader.function.serach.bean.SearchByNameBean;
import com.dorromex.reader.function.serach.bean.SearchHotBean;
import com.dorromex.reader.function.serach.bean.SearchHotResponse;
import com.dorromex.reader.presenter.SearchPresenter;
import com.dorromex.reader.presenter.contract.SearchContractPresenter;
import com.dorromex.reader.presenter.contract.SearchContractView;
import com.dorromex.reader.adapter.SearchWordAdapter;
import com.dorromex.reader.adapter.SearchBookAdapter;
import com.dorromex.reader.model.bean.packages.SearchBookPackage;
import com.dorromex.reader.ui.base.BasePresenterActivity;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.widget.RefreshLayout;
import com.dorromex.reader.widget.decoration.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * Implements AnimationListener itself so that the four panel and cover animations all report back
 * to onAnimationEnd, which both re-enables taps and hides views.
 */
public class SearchActivity extends BasePresenterActivity<SearchContractPresenter> implements
        SearchContractView, Animation.AnimationListener {

    @BindView(R.id.rec_search)
    RecyclerView mRvSearch;
    @BindView(R.id.search_et_input)
    EditText mEtInput;
    @BindView(R.id.search_rl_refresh)
    RefreshLayout mRlRefresh;
    @BindView(R.id.search_mv_source)
    LinearLayout mSourceMv;
    @BindView(R.id.search_iv_back)
    ImageView mIvBack;
    @BindView(R.id.search_iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.search_bg_cover_v)
    FrameLayout mBgCoverV;
    @BindView(R.id.search_tv_refresh_hot)
    TextView mTvRefreshHot;
    @BindView(R.id.rl_hot)
    RelativeLayout rlHot;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.search_task_history)
    TagGroup searchTagHistory;
    @BindView(R.id.search_tg_hot)
    TagGroup mTgHot;
    @BindView(R.id.search_title_tv)
    TextView mTitleTv;
    @BindView(R.id.search_tv_source)
    TextView mTvSource;
    @BindView(R.id.tv_source_0)
    TextView mSourceTv0;
    @BindView(R.id.tv_source_1)
    TextView mSourceTv1;
    @BindView(R.id.tv_source_2)
    TextView mSourceTv2;
    @BindView(R.id.tv_source_3)
    TextView mSourceTv3;
    @BindView(R.id.tv_source_4)
    TextView mSourceTv4;
    @BindView(R.id.tv_source_5)
    TextView mSourceTv5;
    @BindView(R.id.tv_source_6)
    TextView mSourceTv6;

    // searchWords: 搜索关键字
    private SearchWordAdapter searchWordAdapter;
    /**
     * Shares mRvSearch with searchWordAdapter; whichever adapter is attached decides whether the
     * list shows suggestions or books.
     */
    private SearchBookAdapter searchBookAdapter;

    /**
     * Last hot-word list received; showHotTags pushes it into mTgHot.
     */
    private List<String> hotWords;
    /**
     * Raw history as delivered, possibly with repeats; duplicates are removed only for display in
     * showHistory.
     */
    private List<String> historyWords;

    /**
     * Slide in/out for the source panel and fade in/out for the cover, loaded once in
     * initAnimations.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation showCoverAnimation;
    private Animation hideCoverAnimation;

    /**
     * Set by a hot or history tag tap just before setText, so the next onTextChanged runs a full
     * search and saves history instead of only fetching suggestions.
     */
    private boolean pendingTagSearch;

    /**
     * Snapshot of the stored source taken in initWidget only to pick the initial title and
     * highlight; later changes are read from SearchSource directly.
     */
    private Integer sourceId;

    /**
     * One HTTP helper serves both the name search and the hot-word request.
     */
    private HttpManager httpHelper = new HttpManager();
    /**
     * A single instance whose book name is set just before each request, so concurrent searches
     * share this state.
     */
    private SearchByNameApi searchByNameApi = new SearchByNameApi();
    /**
     * Kept for the activity's lifetime so its page position advances with each nextPage call in
     * loadHotWords.
     */
    private SearchHotApi searchHotApi = new SearchHotApi();

    /**
     * 点击关键字后忽略下一次输入变化的标志
     */
    private boolean ignoreTextChange = false;
    /**
     * 判断是否显示换源
     */
    private boolean showHuanyuan = false;

    /**
     * False while a panel animation runs; onAnimationEnd sets it back. Every source, title and
     * cover click returns early while it is false, so the panel cannot be toggled mid-animation.
     */
    private boolean sourceToggleEnabled = true;

    /**
     * Nothing in this class changes it, so every presenter page request asks for page 0.
     */
    private Integer page = 0;//小说页数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Reads searchWordAdapter, searchBookAdapter and showHuanyuan, so initRecycler (called from
     * initWidget) and initParams must already have run.
     */
    @Override
    protected void bindEvent() {
        super.bindEvent();


        // 返回
        mIvBack.setOnClickListener(v -> onBackPressed());

        // 搜索框输入监听
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A suggestion tap sets this before calling setText; consuming it here once stops
                // the suggestion lookup from replacing the book results that tap just requested.
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }

                // The delete icon's visibility tracks whether the box held text, so the clearing
                // below runs only on the change from text to blank, not on every blank edit.
                if (s.toString().trim().equals("")) {
                    if (mIvDelete.getVisibility() == View.VISIBLE) {
                        mIvDelete.setVisibility(View.INVISIBLE);
                        mRlRefresh.setVisibility(View.INVISIBLE);
                        searchWordAdapter.clear();
                        searchBookAdapter.clear();
                        mRvSearch.removeAllViews();
                    }
                } else {
                    // On the change from blank to text, the results area is shown in its finished
                    // state; later keystrokes skip this.
                    if (mIvDelete.getVisibility() == View.INVISIBLE) {
                        mIvDelete.setVisibility(View.VISIBLE);
                        mRlRefresh.setVisibility(View.VISIBLE);
                        mRlRefresh.showFinish();
                    }

                    String bookName = s.toString().trim();
                    // Tag path: e.g. tapping hot tag "abc" sets the flag, setText fires this
                    // method, "abc" is saved to history, history is reloaded, and the search runs
                    // on the current source.
                    if (pendingTagSearch) {
                        if (!TextUtils.isEmpty(bookName)) {
                            ReaderRepository.getInstance().saveSearchHistory(bookName);
                            presenter.loadSearchHistory(10);
                        }
                        mRlRefresh.showLoading();
                        // Source 0 is searched directly through SearchByNameApi; any other id goes
                        // to the presenter with that id.
                        if (SearchSource.getInstance().getSourceId()==0) {
                            searchBook(bookName);
                        } else {
                            presenter.loadBooksPage(SearchSource.getInstance().getSourceId(), bookName,page);
                        }
                        pendingTagSearch = false;
                    } else {
                        // Plain typing only asks for keyword suggestions, which arrive in
                        // finishKeyWords.
                        presenter.searchBooks(bookName);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the ACTION_UP of Enter triggers search, so one key press starts one search;
        // returning true consumes the key.
        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //键盘点击搜索事件
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // 换源
        mTvSource.setOnClickListener((v) -> {
            // Same toggle as the title: start the hide animations if the panel is visible,
            // otherwise make the panel and cover visible and slide or fade them in.
            if (!sourceToggleEnabled) {
                return;
            }
            if (mSourceMv.getVisibility() == View.VISIBLE) {
                mSourceMv.startAnimation(hideAnimation);
                mBgCoverV.startAnimation(hideCoverAnimation);
            } else {
                mSourceMv.startAnimation(showAnimation);
                mSourceMv.setVisibility(View.VISIBLE);
                mBgCoverV.setVisibility(View.VISIBLE);
                mBgCoverV.startAnimation(showCoverAnimation);
            }
            // Disables further toggles until one of the started animations ends.
            sourceToggleEnabled = false;
        });

        // 清空输入
        mIvDelete.setOnClickListener((v) -> {
            // Clearing the text fires onTextChanged with blank input, which hides the results and
            // empties both adapters.
            mEtInput.setText("");
            hideKeyboard();
        });

        // 关键字列表
        searchWordAdapter.setOnItemClickListener((itemView, pos) -> {
            // Flag first, search second, setText last, so the text change triggered below is
            // skipped rather than turned into a suggestion lookup. This path does not write
            // history.
            ignoreTextChange = true;
            mRlRefresh.showLoading();
            String bookName = searchWordAdapter.getItem(pos);
            if (SearchSource.getInstance().getSourceId()==0) {
                searchBook(bookName);
            } else {
                presenter.loadBooksPage(SearchSource.getInstance().getSourceId(), bookName,page);
            }
            mEtInput.setText(bookName);
            hideKeyboard();
        });

        mTgHot.setOnTagClickListener(tag -> {
            // The search itself happens in onTextChanged once setText fires.
            pendingTagSearch = true;
            mEtInput.setText(tag);
        });

        searchTagHistory.setOnTagClickListener(tag -> {
            pendingTagSearch = true;
            mEtInput.setText(tag);
        });

        // 刷新热门关键字
        mTvRefreshHot.setOnClickListener((v) -> loadHotWords());

        //清空搜索历史记录
        tvClearHistory.setOnClickListener(v -> {
            // The history section is hidden directly via showHistory(null) rather than by
            // reloading from the repository.
            ReaderRepository.getInstance().clearSearchHistory();
            showHistory(null);
        });

        // 照搜索出的书籍，点击跳转到介绍界面
        searchBookAdapter.setOnItemClickListener((view, pos) -> {
            // Must run before starting the detail screen so a book without an id is already pushed
            // when that screen reads it.
            onBookSelected(searchBookAdapter.getItem(pos));
            BookDetailActivity.start(this, searchBookAdapter.getItem(pos).getId(), showHuanyuan);
        });

        // 选择搜索源
        mTitleTv.setOnClickListener((v) -> {
            // Same panel toggle as mTvSource, reached by tapping the title.
            if (!sourceToggleEnabled) {
                return;
            }
            if (mSourceMv.getVisibility() == View.VISIBLE) {
                mSourceMv.startAnimation(hideAnimation);
                mBgCoverV.startAnimation(hideCoverAnimation);
            } else {
                mSourceMv.startAnimation(showAnimation);
                mSourceMv.setVisibility(View.VISIBLE);
                mBgCoverV.setVisibility(View.VISIBLE);
                mBgCoverV.startAnimation(showCoverAnimation);
            }
            sourceToggleEnabled = false;
        });

        mSourceTv0.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            // Search again only if the source actually changes, or always in showHuanyuan mode;
            // e.g. with source 2 active, tapping option 2 just closes the panel. The same rule
            // holds for options 1 to 6 below.
            if (SearchSource.getInstance().getSourceId() != 0 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(0);
                search();
            }
            // The chosen option's label becomes the title and is the only one drawn in the
            // highlight colour.
            mTitleTv.setText(mSourceTv0.getText());
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            // Closing the panel goes through the hide animations, whose end handler makes the
            // panel and cover invisible.
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv1.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 1 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(1);
                search();
            }
            mTitleTv.setText(mSourceTv1.getText());
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv2.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 2 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(2);
                search();
            }
            mTitleTv.setText(mSourceTv2.getText());
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv3.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 3 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(3);
                search();
            }
            mTitleTv.setText(mSourceTv3.getText());
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv4.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 4 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(4);
                search();
            }
            mTitleTv.setText(mSourceTv4.getText());
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv5.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 5 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(5);
                search();
            }
            mTitleTv.setText(mSourceTv5.getText());
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        mSourceTv6.setOnClickListener((v) -> {
            if (!sourceToggleEnabled) {
                return;
            }
            if (SearchSource.getInstance().getSourceId() != 6 || showHuanyuan) {
                SearchSource.getInstance().setSourceId(6);
                search();
            }
            mTitleTv.setText(mSourceTv6.getText());
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_black_666_hlv));
            sourceToggleEnabled = false;
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
        });

        // Tapping the dim cover closes the panel without changing the source.
        mBgCoverV.setOnClickListener(v -> {
            if (!sourceToggleEnabled) {
                return;
            }
            mSourceMv.startAnimation(hideAnimation);
            mBgCoverV.startAnimation(hideCoverAnimation);
            sourceToggleEnabled = false;
        });

        // In showHuanyuan mode the panel opens at once without animation; sourceToggleEnabled
        // stays true, so the next title tap hides it.
        if (showHuanyuan) {
            mSourceMv.setVisibility(View.VISIBLE);
            mBgCoverV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the adapters in initRecycler, so it must run before bindEvent attaches listeners to
     * them.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        initRecycler();

        mRlRefresh.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_refersh));

        initAnimations();
        sourceId = SearchSource.getInstance().getSourceId();

        // Ids 0 to 6 map to the seven option views; any other id leaves the title and colours as
        // laid out.
        if (sourceId.intValue() == 0) {
            mTitleTv.setText(mSourceTv0.getText());
            mSourceTv0.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 3) {
            mTitleTv.setText(mSourceTv3.getText());
            mSourceTv3.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 4) {
            mTitleTv.setText(mSourceTv4.getText());
            mSourceTv4.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 2) {
            mTitleTv.setText(mSourceTv2.getText());
            mSourceTv2.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 1) {
            mTitleTv.setText(mSourceTv1.getText());
            mSourceTv1.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 5) {
            mTitleTv.setText(mSourceTv5.getText());
            mSourceTv5.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        } else if (sourceId.intValue() == 6) {
            mTitleTv.setText(mSourceTv6.getText());
            mSourceTv6.setTextColor(getResources().getColor(R.color.color_blue_dark_67e));
        }

        // Shows the delete icon before setText, so the blank-to-text branch in onTextChanged is
        // skipped and the preset title only triggers a suggestion lookup.
        if (showHuanyuan) {
            mIvDelete.setVisibility(View.VISIBLE);
            mEtInput.setText(getIntent().getStringExtra("book"));
        }
    }

    @Override
    protected SearchContractPresenter createPresenter() {
        return new SearchPresenter();
    }

    /**
     * Starts with the results area gone, then fetches hot words and up to 10 history entries.
     */
    @Override
    protected void loadData() {
        super.loadData();
        mRlRefresh.setVisibility(View.GONE);
        loadHotWords();
        presenter.loadSearchHistory(10);
    }

    /**
     * The "isShowHuanyuan" extra turns on source-switching mode and defaults to false.
     */
    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        showHuanyuan = getIntent().getBooleanExtra("isShowHuanyuan", false);
    }

    /**
     * Reached from failed searches and from failed hot-word loads, so a hot-word error also shows
     * the error state of the results area.
     */
    @Override
    public void showError() {
        if (mRlRefresh != null) {
            mRlRefresh.showFinish();
        }
        if (mRlRefresh != null) {
            mRlRefresh.showError();
        }
    }



    /**
     * An empty list returns early and leaves the hot section as it was. A null list would throw at
     * size(), which loadHotWords never passes.
     */
    public void showHotWords(List<String> hotWordList) {
        hotWords = hotWordList;
        if (hotWords.size() == 0) {
            return;
        }
        if (rlHot != null) {
            rlHot.setVisibility(View.VISIBLE);
        }
        showHotTags();
    }

    /**
     * Hands a site's book (it has no id) to the detail screen, which reads it back with
     * getIntentSerializable.
     */
    static void onBookSelected(SearchByNameBean item) {
        // Books with an id are not pushed; the detail screen gets that id directly.
        if (TextUtils.isEmpty(item.getId())) {
            ObjectStack.getInstance().push(item);
        }
    }

    /*按书名直接搜索，不写入搜索历史*/
    private void searchBook(String bookName) {
        // The name is stored on the shared API object right before the request because the request
        // reads it from there.
        searchByNameApi.setBookName(bookName);
        httpHelper.request(searchByNameApi, new ResultCallback() {
            @Override
            public void onSuccess(String responseString) {
                LogUtils.log("result= success" + responseString);
                // A blank body, an unparsable body or an empty list all end in showError.
                if (!TextUtils.isEmpty(responseString)) {
                    List<SearchByNameBean> list = searchByNameApi.convert(responseString);
                    // On results the book adapter is refreshed and the loader is marked finished.
                    if (list != null && list.size() > 0) {
                        searchBookAdapter.refreshItems(list);
                        if (list == null && list.size() == 0) {
                            if (mRlRefresh != null) {
                                /*显示加载失败的页面*/
                                mRlRefresh.showError();
                            }

                        } else {
                            if (mRlRefresh != null) {
                                /*正常显示加载数据的布局*/
                                mRlRefresh.showFinish();
                            }
                        }
                        // View fields are null-checked because the callback may arrive after the
                        // views are gone.
                        if (mRvSearch != null) {
                            if (!(mRvSearch.getAdapter() instanceof SearchBookAdapter)) {
                                mRvSearch.setAdapter(searchBookAdapter);
                            }
                        }
                    } else {
                        showError();
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Network failures only log and show the error state; there is no retry.
                LogUtils.log("result= error" + error);
                showError();
            }
        });
    }

    /**
     * Null or empty input hides the section and removes old tags; clear-history relies on this by
     * passing null.
     */
    private void showHistory(List<String> historyWordList) {
        historyWords = historyWordList;
        if (historyWords == null || historyWords.size() == 0) {
            if (rlHistory != null) {
                rlHistory.setVisibility(View.GONE);
            }
            if (searchTagHistory != null) {
                searchTagHistory.removeAllViews();
            }
            return;
        }

        if (rlHistory != null) {
            rlHistory.setVisibility(View.VISIBLE);
        }
        // Keeps first occurrences in order, e.g. ["a", "b", "a"] shows as the tags "a", "b".
        List<String> historyWordLists = new ArrayList<>();
        for (String historyWord : historyWords) {
            if (!historyWordLists.contains(historyWord)) {
                historyWordLists.add(historyWord);
            }
        }
        if (searchTagHistory != null) {
            searchTagHistory.setTags(historyWordLists);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        // Both adapters are created here once and reused; later code only swaps which one is
        // attached.
        searchWordAdapter = new SearchWordAdapter();
        searchBookAdapter = new SearchBookAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new LinearDividerDecoration(this));

    }

    private void showHotTags() {
        if (hotWords == null) {
            return;
        }
        // Replaces all hot tags with the current list.
        mTgHot.setTags(hotWords);
    }

    /**
     * 初始化展开/关闭动画
     */
    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.dra_down_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.dra_up_out);
        showCoverAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        hideCoverAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        // All four share one listener, so onAnimationEnd tells them apart by identity against
        // these fields.
        showAnimation.setAnimationListener(this);
        hideAnimation.setAnimationListener(this);
        showCoverAnimation.setAnimationListener(this);
        hideCoverAnimation.setAnimationListener(this);
    }

    /**
     * Hides the soft keyboard through the input's window token; a missing service is skipped.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Any animation end re-enables toggling. When the panel and cover animate together, the first
     * to finish re-enables taps. Only the hide animations change visibility here, because the show
     * path sets views visible before animating.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        sourceToggleEnabled = true;
        if (animation == hideAnimation) {
            if (mSourceMv != null) {
                mSourceMv.setVisibility(View.INVISIBLE);
            }
        } else if (animation == hideCoverAnimation) {
            if (mBgCoverV != null) {
                mBgCoverV.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * While results are showing, back clears the box, which hides them via onTextChanged; a second
     * back then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mRlRefresh != null && mRlRefresh.getVisibility() == View.VISIBLE) {
            if (mEtInput != null) {
                mEtInput.setText("");
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void finishKeyWords(List<String> searchWordList, String bookName) {
        // With no suggestions, the results area is hidden, but the adapter is still refreshed with
        // the empty list. Suggestions show it again while the box still holds text.
        if (searchWordList.size() == 0) {
            mRlRefresh.setVisibility(View.INVISIBLE);
        } else if (mIvDelete.getVisibility() == View.VISIBLE) {
            mRlRefresh.setVisibility(View.VISIBLE);
        }
        searchWordAdapter.refreshItems(searchWordList);
        if (!(mRvSearch.getAdapter() instanceof SearchWordAdapter)) {
            mRvSearch.setAdapter(searchWordAdapter);
        }
        // A non-empty bookName is saved to history, which is then reloaded with a limit of 10.
        if (!TextUtils.isEmpty(bookName)) {
            ReaderRepository.getInstance().saveSearchHistory(bookName);
            presenter.loadSearchHistory(10);
        }
    }

    /**
     * Blank or whitespace-only input does nothing; otherwise the results area is shown loading and
     * the keyboard is hidden.
     */
    private void search() {
        String bookName = mEtInput.getText().toString().trim();
        if (!bookName.equals("")) {
            mRlRefresh.setVisibility(View.VISIBLE);
            mRlRefresh.showLoading();
            // Same source split as elsewhere: 0 goes to searchBook, any other id goes to the
            // presenter with page.
            if (SearchSource.getInstance().getSourceId() == 0)
                searchBook(bookName);
            else presenter.loadBooksPage(SearchSource.getInstance().getSourceId(), bookName,page);

            mRlRefresh.showLoading();
            hideKeyboard();
        }
    }

    /**
     * Converts each presenter book into a SearchByNameBean so one adapter shows results from every
     * source. Null or empty input shows the error state.
     */
    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> books) {
        if (books != null && books.size() > 0) {
            ArrayList<SearchByNameBean> searchByNameBeans = new ArrayList<>();
            for (SearchBookPackage.BooksBean booksBean : books){
                SearchByNameBean searchByNameBean = new SearchByNameBean();
                searchByNameBean.setSearchByNameBean(booksBean.get_id(),booksBean.getShortIntro(),
                        booksBean.getTitle(),booksBean.getCover(),booksBean.getSource(),booksBean.getDetailUrl(),booksBean.getAuthor());
                searchByNameBeans.add(searchByNameBean);
            }
            searchBookAdapter.refreshItems(searchByNameBeans);

            if (mRlRefresh != null) {
                /*正常显示加载数据的布局*/
                mRlRefresh.showFinish();
            }
            if (mRvSearch != null) {
                if (!(mRvSearch.getAdapter() instanceof SearchBookAdapter)) {
                    mRvSearch.setAdapter(searchBookAdapter);
                }
            }
        } else {
            if (mRlRefresh != null) {
                /*显示加载失败的页面*/
                mRlRefresh.showError();
            }

        }
    }
    /**
     * Presenter callback for loadSearchHistory; it simply redraws the history tags.
     */
    @Override
    public void finishHistory(List<String> historyWords) {
        showHistory(historyWords);
    }

    /**
     * Used at start-up and by the refresh button. A null parsed response leaves the tags
     * unchanged, and an empty list is ignored in showHotWords.
     */
    private void loadHotWords() {
        httpHelper.request(searchHotApi, new ResultCallback() {
            @Override
            public void onSuccess(String responseString) {
                LogUtils.log("result= success" + responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    SearchHotResponse hotResponse = searchHotApi.convert(responseString);
                    // Advances the API's page after each response, so the next refresh asks for
                    // the following batch.
                    searchHotApi.nextPage();
                    if (hotResponse != null) {
                        ArrayList<SearchHotBean> searchHotBeanList = hotResponse.getList();
                        ArrayList<String> searchHotBeans = new ArrayList<>();
                        if (searchHotBeanList != null && searchHotBeanList.size() > 0) {
                            for (SearchHotBean searchHotBean : searchHotBeanList) {
                                searchHotBeans.add(searchHotBean.getSearchWords());
                            }
                        }
                        // Passes a list that is never null, even if the server gave no entries.
                        showHotWords(searchHotBeans);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.log("result= error" + error.toString());
                showError();
            }
        });
    }
}
