/*
 * Runs a search screen with hot words, the last four searches, a grid of recommended items and
 * paged search results. init builds the adapters and click handlers, so onCreate must call it
 * before getWords and getRecomends, which fill those adapters from a cache and then from the
 * network. Each search trigger (button, keyboard, hot word, history entry, or pulling for more)
 * ends in doSearch. doSearch shares canLoadMore, isloading, searchSeq, searchKey, isnull and
 * listNull with its callbacks, so that only the newest search updates the grid and an empty result
 * falls back to the recommendations. A new search is saved to the search database and the history
 * list is re-read afterwards.
 */
package com.dorvetra.pad.moudle.search.view;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.custom.Resource;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.moudle.net.bean.ResponseBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.moudle.search.adapter.HotAdapter;
import com.dorvetra.pad.moudle.search.adapter.SearchHistoryAdapter;
import com.dorvetra.pad.moudle.search.api.SearchApi;
import com.dorvetra.pad.moudle.search.bean.HotWord;
import com.dorvetra.pad.moudle.search.bean.SearchBlockBean;
import com.dorvetra.pad.moudle.search.db.SearchWords;
import com.dorvetra.pad.moudle.useraction.UserActionManager;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.dorvetra.pad.utils.CacheServerResponse;
import com.dorvetra.pad.utils.FileUtils;
import com.dorvetra.pad.utils.LoadMoreLayout;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnEditorActionListener so the keyboard's search action can start a search through
 * onEditorAction.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * init and the callbacks use every bound view directly, so all of them must be bound before
     * onCreate calls init.
     */
    @BindView(R.id.search_text)
    EditText searchEditText;
    @BindView(R.id.null_text)
    TextView nullTextView;
    @BindView(R.id.recyclerView_search)
    RecyclerView searchRecyclerView;
    @BindView(R.id.search_load_more)
    LoadMoreLayout loadMoreLayout;
    @BindView(R.id.list_hot)
    RecyclerView hotListView;
    @BindView(R.id.rv_history)
    RecyclerView historyRecyclerView;

    /**
     * Holds either the recommendations or the current search hits; its item count is the skip
     * offset used to request the next page.
     */
    private BookL2Adapter searchAdapter;
    private HotAdapter hotAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Names under which CacheServerResponse stores the last good hot-word and recommendation
     * responses.
     */
    private String cacheHotFile = "cacheHotFile";
    private String cacheRecomendFile = "cacheRecomendFile";

    /**
     * True while the grid shows the recommendations rather than search hits. It starts true
     * because recommendations are the first content shown, and it decides whether an empty result
     * has to put listNull back.
     */
    private boolean isnull = true;
    /**
     * Separate copy of the latest recommendations, restored into the grid when a search finds
     * nothing.
     */
    private List<ResourceDetailBean> listNull = new LinkedList<>();
    /**
     * Set to false once a page returns fewer than PAGE_SIZE hits; only a new search (skip 0) sets
     * it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Only one load-more request may be in flight. Extra load-more triggers while a request runs
     * just stop the pull indicator.
     */
    private boolean isloading = false;
    /**
     * Key whose hits are on screen, or null when there are none. While it is null, pulling for
     * more only stops the indicator.
     */
    private String searchKey;
    /**
     * Generation counter: each new search increments it and later pages reuse it. For example,
     * search "a" gets 1, and "b" gets 2 before "a" answers. The late answer for "a" sees 1 != 2
     * and is dropped.
     */
    private int searchSeq = 0;

    /**
     * Tapping the root view only clears focus from the search box. The search button starts a new
     * search unless the box is empty.
     */
    @OnClick({R.id.main, R.id.search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main:
                searchEditText.clearFocus();
                break;
            case R.id.search_btn:
                if (searchEditText.getText().toString().length() > 0) {
                    // Skip 0 marks a new search, not a further page. The last argument is a label
                    // used only for logging.
                    doSearch(searchEditText.getText().toString(), 0, "点击搜索按钮");
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first because getWords and getRecomends write into hotAdapter and
        // searchAdapter, which init creates.
        init();
        ScreenAdaptUtil.getInstance().cutoutModeMargin(this, findViewById(R.id.relativeLayout_hot));
        getWords();
        getRecomends();
    }

    private void init() {
        // Pulling past the end asks for the next page, using the number of items already shown as
        // the offset; with 20 items shown, skip is 20. With no active key, the indicator is simply
        // stopped.
        loadMoreLayout.addOnPullListenerAdapter(new LoadMoreLayout.OnPullListenerAdapter() {
            @Override
            public void onTriggered(int type) {
                if (searchKey != null) {
                    doSearch(searchKey, searchAdapter.getItemCount(), "加载");
                } else {
                    loadMoreLayout.stop();
                }
            }
        });
        // Shows a search key on the keyboard and keeps editing in place instead of a full-screen
        // extract editor.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Returns false so no key is consumed and normal typing is unaffected.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        searchEditText.setOnEditorActionListener(this);
        searchHistoryAdapter = new SearchHistoryAdapter(new LinkedList<SearchWords>());
        nullTextView.setVisibility(View.GONE);
        searchAdapter = new BookL2Adapter<ResourceDetailBean>(new LinkedList<ResourceDetailBean>());
        // Two rows that scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        searchRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        searchRecyclerView.setAdapter(searchAdapter);
        // A dedicated pool keeps up to 13 recycled views for view types 0 and 1 and up to 6 for
        // type 2.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(1, 13);
        pool.setMaxRecycledViews(2, 6);
        pool.setMaxRecycledViews(0, 13);
        searchRecyclerView.setRecycledViewPool(pool);
        // The cast assumes every item in this adapter is a Resource. Only series flag, id, title
        // and type are copied into a new ResourceDetailBean for MoreLinkHelper, together with this
        // screen's name and the tapped position.
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                searchEditText.clearFocus();
                Resource bean = (Resource) adapter.getItem(position);
                if (bean != null) {
                    ResourceDetailBean resourceDetailBean = new ResourceDetailBean();
                    resourceDetailBean.setSeriesFlag(bean.isSeriesFlag());
                    resourceDetailBean.setId(bean.getId());
                    resourceDetailBean.setTitle(bean.getTitle());
                    resourceDetailBean.setResType(bean.getResType());
                    MoreLinkHelper.getInstance().excuteResource(SearchActivity.this, resourceDetailBean, "SearchActivity", 0, position);
                }
            }
        });

        hotAdapter = new HotAdapter(new LinkedList<HotWord>());
        LinearLayoutManager l1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hotListView.setLayoutManager(l1);
        hotListView.setAdapter(hotAdapter);
        LinearLayoutManager l2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRecyclerView.setLayoutManager(l2);
        historyRecyclerView.setAdapter(searchHistoryAdapter);
        // A tapped hot word is put in the box with the cursor at its end, then searched as a new
        // search.
        hotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HotWord hotWord = (HotWord) adapter.getItem(position);
                if (hotWord != null) {
                    String key = hotWord.getName();
                    searchEditText.setText(key);
                    searchEditText.setSelection(key.length());
                    doSearch(key, 0, "点击热词");
                }
            }
        });
        // History entries behave like hot words: fill the box, move the cursor to the end and
        // start a new search.
        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchWords hotWord = (SearchWords) adapter.getItem(position);
                if (hotWord != null) {
                    String key = hotWord.getWords();
                    searchEditText.setText(key);
                    searchEditText.setSelection(key.length());
                    doSearch(key, 0, "点击历史");
                }
            }
        });
        // Loads the stored history once when the screen opens.
        updateHist();

    }

    /**
     * Shows cached hot words first when the cache is not marked as failed, then always asks the
     * server. Server data is shown only when nothing came from the cache, so a visible list is
     * never swapped. It is still saved for the next visit.
     */
    private void getWords() {
        boolean isCache = false;
        if (!CacheServerResponse.isCacheDataFailure(XPadApplication.getMainContext(), cacheHotFile)) {
            ResponseListBean<HotWord> hots = (ResponseListBean<HotWord>) CacheServerResponse.readObject(this, cacheHotFile);
            if (hots != null) {
                isCache = true;
                // The cached list is shuffled before the first three are taken, so 10 cached words
                // give 3 random ones each visit.
                if (hots.getResult() != null && hots.getResult().size() > 3) {
                    Collections.shuffle(hots.getResult());
                    hotAdapter.setNewData(hots.getResult().subList(0, 3));
                } else {
                    Collections.shuffle(hots.getResult());
                    hotAdapter.setNewData(hots.getResult());
                }
            }
        }
        // Captured as final so the callback knows whether the cache already filled the list; then
        // errors stay silent.
        final boolean finalIsCache = isCache;
        RxHttpUtils.getInstance()
                .createApi(SearchApi.class)
                .getHotWords()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<HotWord>>() {
                    @Override
                    protected void onError(String message) {
                        if (!finalIsCache) {
                            ToastUtils.showToast(SearchActivity.this, message);
                        }
                    }

                    @Override
                    public void onNext(final ResponseListBean<HotWord> hotWordResponseListBean) {
                        // A null or empty reply is neither shown nor cached, so an older cache
                        // file stays in place.
                        if (hotWordResponseListBean.getResult() != null && hotWordResponseListBean.getResult().size() > 0) {
                            if (!finalIsCache) {
                                if (hotWordResponseListBean.getResult() != null && hotWordResponseListBean.getResult().size() > 3) {
                                    // Unlike the cached path, server words are not shuffled; the
                                    // first three in server order are shown.
                                    hotAdapter.setNewData(hotWordResponseListBean.getResult().subList(0, 3));
                                } else {
                                    hotAdapter.setNewData(hotWordResponseListBean.getResult());
                                }
                            }

                            // Written on the disk executor so the main thread does not block on
                            // file I/O.
                            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    CacheServerResponse.saveObject(XPadApplication.getMainContext(), cacheHotFile, hotWordResponseListBean);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same cache-then-network pattern as getWords, for the recommendations. These fill the result
     * grid before any search and are also copied into listNull as the fallback.
     */
    private void getRecomends() {
        boolean isCache = false;
        if (!CacheServerResponse.isCacheDataFailure(XPadApplication.getMainContext(), cacheRecomendFile)) {
            ResponseListBean<ResourceDetailBean> responseListBean = (ResponseListBean<ResourceDetailBean>) CacheServerResponse.readObject(this, cacheRecomendFile);
            if (responseListBean != null) {
                isCache = true;
                listNull.clear();
                listNull.addAll(responseListBean.getResult());
                searchAdapter.setNewData(responseListBean.getResult());
            }
        }
        final boolean finalIsCache = isCache;
        RxHttpUtils.getInstance()
                .createApi(SearchApi.class)
                .getRecommends()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String message) {
                        if (!finalIsCache) {
                            ToastUtils.showToast(SearchActivity.this, message);
                        }
                    }

                    @Override
                    public void onNext(final ResponseListBean<ResourceDetailBean> resourceDetailBeanResponseListBean) {
                        // An empty reply leaves both the grid and the cache file untouched.
                        if (resourceDetailBeanResponseListBean.getResult() != null && resourceDetailBeanResponseListBean.getResult().size() > 0) {
                            if (!finalIsCache) {
                                listNull.clear();
                                listNull.addAll(resourceDetailBeanResponseListBean.getResult());
                                searchAdapter.setNewData(resourceDetailBeanResponseListBean.getResult());
                            }
                            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                @Override
                                public void run() {
                                    CacheServerResponse.saveObject(XPadApplication.getMainContext(), cacheRecomendFile, resourceDetailBeanResponseListBean);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads the four newest history entries on the disk executor and shows them in the history
     * list. Query errors reach onError, which does nothing, so the old list stays.
     */
    private void updateHist() {
        try {
            Observable.create(new Observable.OnSubscribe<List<SearchWords>>() {
                @Override
                public void call(Subscriber<? super List<SearchWords>> subscriber) {
                    // The history query runs on the disk thread, after the search's insert, and the
                    // result is delivered on the main thread.
                    List<SearchWords> searchWords = XPadApplication.getDataBase().searchDao().getHistory(4);
                    subscriber.onNext(searchWords);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(AppExecutors.getInstance().diskIO())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SearchWords>>() {
                @Override
                public void onNext(List<SearchWords> searchWords) {
                    // Replaces the whole history list with the fresh query result.
                    searchHistoryAdapter.setNewData(searchWords);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        } catch (SQLiteFullException s) {
            s.printStackTrace();
        }
    }

    /**
     * Runs a search for key starting at offset skip, with type used only as a log label. Skip 0
     * stores the key, logs it and opens paging again. The reply either replaces the grid or adds
     * to it, and is ignored if a newer search has started.
     */
    private void doSearch(final String key, final int skip, String type) {
        if (skip == 0) {
            // The key is inserted on the disk executor. If storage is full, the book cache is
            // deleted instead, and this key is not inserted again.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    SearchWords searchWords = new SearchWords();
                    searchWords.setWords(key);
                    searchWords.setTime(System.currentTimeMillis());
                    //插入数据
                    try {
                        XPadApplication.getDataBase().searchDao().insert(searchWords);
                    } catch (SQLiteFullException e) {
                        //储存已满清除缓存
                        try {
                            FileUtils.deleteBookCache();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
            // A new key may page again even if the previous key ran out of results.
            canLoadMore = true;
            // Records the search with its key and the label of what started it.
            UserActionManager.getInstance().putAliLog(new AliLogBean()
                    .setCurrent(UserActionManager.getRunningActivityName(this))
                    .setType("Search")
                    .setCurrentId(key)
                    .setOthers(type));
        }

        // Once a key has no more pages, further pulls just stop the indicator without a request.
        if (!canLoadMore) {
            loadMoreLayout.stop();
            return;
        }

        // This check comes after the skip == 0 reset. A new search therefore always passes the
        // canLoadMore check, and it also goes ahead while a page is loading; the older response is
        // then ignored.
        if (isloading && skip != 0) {
            loadMoreLayout.stop();
            return;
        } else {
            isloading = true;
        }
        // A new search takes a fresh number; pages keep the current one so their replies still
        // match.
        final int seq = skip == 0 ? ++searchSeq : searchSeq;

        searchEditText.clearFocus();
        // INVISIBLE hides the empty-result text while keeping its space in the layout.
        nullTextView.setVisibility(View.INVISIBLE);

        RxHttpUtils.getInstance()
                .createApi(SearchApi.class)
                .search(key, String.valueOf(skip), String.valueOf(Constant.PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseBean<SearchBlockBean>>() {
                    @Override
                    protected void onError(String message) {
                        // A reply to an older search returns without touching isloading, which now
                        // belongs to the newer request.
                        if (seq != searchSeq) {
                            return;
                        }
                        isloading = false;
                        ToastUtils.showToast(SearchActivity.this, message);
                        loadMoreLayout.stop();
                    }

                    @Override
                    public void onNext(final ResponseBean<SearchBlockBean> searchBlockBeanResponseBean) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // On a new search with no hits, the recommendations come back if hits were
                        // on screen and the empty text and a toast are shown. searchKey is cleared
                        // so pulling loads nothing. With hits, the grid is replaced and scrolled
                        // back to the start.
                        if (skip == 0) {
                            if (searchBlockBeanResponseBean.getResult().getHits().size() == 0) {
                                // When isnull is already true the grid still holds
                                // recommendations, so nothing is replaced.
                                if (!isnull) {
                                    if (listNull != null) {
                                        searchAdapter.replaceData(listNull);
                                    }
                                }
                                nullTextView.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(SearchActivity.this, "您搜索的内容不存在,这些内容也不错哦!");
                                isnull = true;
                                searchKey = null;
                            } else {
                                searchKey = key;
                                searchAdapter.setNewData(searchBlockBeanResponseBean.getResult().getHits());
                                searchRecyclerView.scrollToPosition(0);
                                isnull = false;
                            }
                        } else {
                            // Pages are appended. The count can only be zero here if the grid was
                            // empty and the page was empty too.
                            searchAdapter.addData(searchBlockBeanResponseBean.getResult().getHits());
                            if (searchAdapter.getItemCount() == 0) {
                                if (!isnull) {
                                    if (listNull != null) {
                                        searchAdapter.replaceData(listNull);
                                    }
                                }
                                nullTextView.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(SearchActivity.this, "您搜索的内容不存在,这些内容也不错哦!");
                                isnull = true;
                            }
                        }
                        isloading = false;
                        // Any page shorter than PAGE_SIZE ends paging. A full final page leaves
                        // paging open; the next request then returns zero hits and ends it.
                        if (searchBlockBeanResponseBean.getResult().getHits().size() != Constant.PAGE_SIZE) {
                            canLoadMore = false;
                        }
                        // For new searches, a full refresh is posted to run after this callback
                        // returns.
                        searchRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (skip == 0) {
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 0);
                        loadMoreLayout.stop();
                    }
                });
        // Also runs for later pages, where nothing was inserted, and then just re-reads the same
        // four entries.
        updateHist();
    }

    /**
     * The keyboard's search and next actions hide the keyboard and search the box text if it is
     * not empty. The action is consumed even when the box is empty. Other actions return false for
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            InputMethodManager inputMethodManager = (InputMethodManager) searchEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (searchEditText.getText().toString().length() > 0) {
                doSearch(searchEditText.getText().toString(), 0, "点击键盘搜索");
            }
            return true;
        }
        return false;
    }
}
