/*
 * State lives in currentTagId, isLoading and canLoadMore, which change only in getTags, selectTag,
 * getData and their callbacks. All of these run on the main thread because results are observed
 * there. Control goes getTags to selectTag(0) to getData(0). After that, onBottom asks getData for
 * the next page, a tab click goes back through selectTag, and reload repeats whichever step is
 * missing. loadingUI covers the screen only for the tag load and first pages; later pages report
 * failures with a toast.
 */
package com.dorvetra.pad.moudle.series;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.custom.BookL2Adapter;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.custom.XROnScrollListener;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.model.ResourceTagBean;
import com.dorvetra.pad.moudle.net.bean.ResponseListBean;
import com.dorvetra.pad.moudle.net.http.AbsAPICallback;
import com.dorvetra.pad.moudle.net.http.RxHttpUtils;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.ToastUtils;
import com.dorvetra.xingbookpad.R;

import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picture-book series by tag. The tag list (tagList) fills a row of tabs; the selected tab's
 * series (getSeriesByTag) fill a horizontal two-row grid, page by page as the grid reaches its
 * end. The first tab is selected once the tags arrive. Items open through MoreLinkHelper.
 */
public class BookSeriesActivity extends BaseActivity {

    @BindView(R.id.book_series_tab_rv)
    RecyclerView bookSeriesTab;

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.book_series_rv)
    RecyclerView bookSeries;

    @BindView(R.id.main)
    RelativeLayout main;

    /**
     * Back-to-first button. It is hidden at start and shown by the scroll listener only after the
     * list has moved past item 24.
     */
    @BindView(R.id.ll_back_first)
    LinearLayout backLiner;

    /**
     * Must exist before getTags runs, because both request paths report their state through it.
     */
    private LoadingUI loadingUI;
    private TagAdapter tagAdapter;
    private BookL2Adapter<ResourceDetailBean> seriesAdapter;

    /**
     * Tag whose series are shown; null until the tags have loaded.
     */
    private String currentTagId;
    /**
     * isLoading blocks overlapping requests. canLoadMore turns false after a short page and back
     * to true when another tab is chosen.
     */
    private boolean isLoading = false;
    private boolean canLoadMore = true;

    @OnClick(R.id.ll_back_first)
    public void OnClick(View view) {
        // Only ll_back_first is bound to this handler, so the default branch never does anything.
        switch (view.getId()) {
            case R.id.ll_back_first:
                // Back to the first item; the scroll listener shows the button again past item 24.
                bookSeries.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the list's queue, so the jump happens after the current click
                        // handling has returned.
                        bookSeries.scrollToPosition(0);
                    }
                });
                backLiner.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_book_series;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdaptUtil.getInstance().cutoutMode(this, rlMain);

        // Set up before getTags at the end of onCreate, which calls startLoading on it. back
        // closes the screen, and reload retries whatever step failed.
        loadingUI = LoadingUI.setup(this, main, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {
                // Without tags the tags are asked for again; otherwise the current tab restarts.
                if (currentTagId == null) {
                    getTags();
                } else {
                    getData(0);
                }
            }
        });

        tagAdapter = new TagAdapter();
        // Tabs form a single row that scrolls sideways.
        bookSeriesTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bookSeriesTab.setAdapter(tagAdapter);

        // Starts empty; the first page arrives through setNewData in getData.
        seriesAdapter = new BookL2Adapter<>(new LinkedList<ResourceDetailBean>());
        // Two rows that scroll horizontally, so each added page extends the grid sideways.
        bookSeries.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        bookSeries.setAdapter(seriesAdapter);
        bookSeries.addOnScrollListener(new XROnScrollListener() {
            @Override
            public void onBottom() {
                // The next page starts at the number of items shown.
                if (currentTagId != null && canLoadMore) {
                    // Guarded on currentTagId because there is nothing to page through before the
                    // tags arrive.
                    getData(seriesAdapter.getItemCount());
                }
            }

            @Override
            public void onTop(int lastPosition) {
                // A reported position above 24 shows the button and anything else hides it, so 25
                // shows it and 24 hides it.
                if (lastPosition > 24) {
                    backLiner.setVisibility(View.VISIBLE);
                } else {
                    backLiner.setVisibility(View.GONE);
                }
            }
        });
        seriesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips a click whose position no longer maps to an item.
                ResourceDetailBean item = seriesAdapter.getItem(position);
                if (item != null)
                    MoreLinkHelper.getInstance().excuteResource(BookSeriesActivity.this, item, "BookSeriesActivity", 0, position);
            }
        });
        // Kept hidden until the list has scrolled far enough.
        backLiner.setVisibility(View.GONE);
        // Loading starts last, once loadingUI and both adapters exist, because the callbacks use
        // all three.
        getTags();
    }

    /**
     * 获取标签
     */
    private void getTags() {
        // isLoading is shared with getData, so a tag request does not start while a page request
        // is running, and the reverse.
        if (isLoading) {
            return;
        }
        isLoading = true;
        loadingUI.startLoading("");
        // The request runs on the io scheduler and its callbacks on the main thread, which keeps
        // every state field on one thread.
        RxHttpUtils.getInstance().createApi(BookSeriesApi.class)
                .getTabListApi()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResourceTagBean>() {
                    @Override
                    protected void onError(String message) {
                        isLoading = false;
                        loadingUI.failedLoading(message);
                    }

                    @Override
                    public void onNext(ResourceTagBean resourceTagBean) {
                        isLoading = false;
                        List<ResourceTagBean.TagBean> tags = resourceTagBean.getResult();
                        // With no tags there is no tab to select, so the empty state is shown and
                        // currentTagId stays null; the reload callback would then ask for tags
                        // again.
                        if (tags == null || tags.isEmpty()) {
                            loadingUI.emptyData();
                            return;
                        }
                        tagAdapter.setTags(tags);
                        // Selecting the first tab at once starts its first page; setTags has
                        // already reset the highlight to 0 to match.
                        selectTag(0);
                    }
                });
    }

    /**
     * Marks the tab and shows its series from the first page.
     */
    private void selectTag(int position) {
        // Throws for a position outside the tag list. The callers pass 0 after a non-empty list,
        // or the position of a bound tab.
        ResourceTagBean.TagBean tag = tagAdapter.getTag(position);
        tagAdapter.setSelected(position);
        currentTagId = tag.getId();
        // Reset because the previous tab may have stopped on a short page.
        canLoadMore = true;
        // A request of the previous tab still running would be dropped by getData, so it is let
        // go: its answer is ignored because the tag no longer matches.
        isLoading = false;
        // Offset 0 replaces the grid and scrolls back to its start.
        getData(0);
    }

    /**
     * 获取标签下的系列; offset 0 replaces the list, any other offset appends.
     */
    private void getData(final int start) {
        // Nothing is sent while a request runs or after a short page. Only a request for a further
        // page past the end gets the toast.
        if (isLoading || !canLoadMore) {
            if (start > 0 && !canLoadMore) {
                ToastUtils.showToast("到底了~");
            }
            return;
        }
        isLoading = true;
        // Only a first page shows the full-screen loading state; later pages load behind the
        // visible list.
        if (start == 0) {
            loadingUI.startLoading("");
        }
        // Captured so the callbacks can compare it with currentTagId. For example, if tag A's page
        // arrives after tab B was chosen, A differs from B and the answer is dropped without
        // touching isLoading, which now belongs to B's request.
        final String tagId = currentTagId;
        // The offset and the page size are sent as strings; the size is always Constant.PAGE_SIZE.
        RxHttpUtils.getInstance().createApi(BookSeriesApi.class)
                .getListOfTabApi(tagId, String.valueOf(start), String.valueOf(Constant.PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsAPICallback<ResponseListBean<ResourceDetailBean>>() {
                    @Override
                    protected void onError(String message) {
                        if (!tagId.equals(currentTagId)) {
                            return;
                        }
                        isLoading = false;
                        // Later pages keep what is shown.
                        if (start == 0) {
                            loadingUI.failedLoading(message);
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onNext(ResponseListBean<ResourceDetailBean> listBean) {
                        if (!tagId.equals(currentTagId)) {
                            return;
                        }
                        isLoading = false;
                        List<ResourceDetailBean> result = listBean.getResult();
                        // A missing list is treated as an empty page. Because its size 0 differs
                        // from PAGE_SIZE, it also ends paging.
                        if (result == null) {
                            result = new LinkedList<>();
                        }
                        if (start == 0) {
                            seriesAdapter.setNewData(result);
                            // Scrolls back so a newly chosen tab does not open at the previous
                            // tab's scroll position.
                            bookSeries.scrollToPosition(0);
                            if (result.isEmpty()) {
                                loadingUI.emptyData();
                            } else {
                                loadingUI.succeedLoading();
                            }
                        } else {
                            seriesAdapter.addData(result);
                        }
                        // A page of any other size is the last one.
                        if (result.size() != Constant.PAGE_SIZE) {
                            // For example, a page one item short of PAGE_SIZE stops paging, while
                            // a full page keeps it on. A list whose length is an exact multiple of
                            // PAGE_SIZE therefore needs one more, empty, request before paging
                            // stops.
                            canLoadMore = false;
                        }
                    }
                });
    }

    /**
     * The row of tag tabs; the selected tab is drawn bold in the app's yellow.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
        /**
         * An owned copy, so later changes to the list passed to setTags do not alter the tabs.
         */
        private final List<ResourceTagBean.TagBean> tags = new LinkedList<>();
        /**
         * Index into tags of the highlighted tab. setTags resets it to 0, matching selectTag(0).
         */
        private int selected = 0;

        void setTags(List<ResourceTagBean.TagBean> newTags) {
            tags.clear();
            tags.addAll(newTags);
            selected = 0;
            // Rebinds every tab, because each tab's highlight depends on selected.
            notifyDataSetChanged();
        }

        ResourceTagBean.TagBean getTag(int position) {
            return tags.get(position);
        }

        void setSelected(int position) {
            selected = position;
            // A full rebind, so both the old and the new selected tab redraw.
            notifyDataSetChanged();
        }

        @Override
        public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Tabs are plain TextViews built in code with no layout file: 20dp sideways and 8dp
            // vertical padding, 20sp text, and the row's full height.
            TextView textView = new TextView(parent.getContext());
            int paddingH = QMUIDisplayHelper.dp2px(parent.getContext(), 20);
            int paddingV = QMUIDisplayHelper.dp2px(parent.getContext(), 8);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new TagHolder(textView);
        }

        @Override
        public void onBindViewHolder(TagHolder holder, final int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(tags.get(position).getName());
            boolean isSelected = position == selected;
            textView.setSelected(isSelected);
            textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setTextColor(isSelected ? ContextCompat.getColor(BookSeriesActivity.this, R.color.xb_yellow)
                    : Color.DKGRAY);
            // Each bind attaches a new listener that captures this position. The tag list changes
            // only through setTags, which rebinds every tab, so the captured position stays
            // current.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing, so its page is not
                    // reloaded.
                    if (position != selected) {
                        selectTag(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        /**
         * Holds only the TextView; onBindViewHolder reaches it through itemView.
         */
        class TagHolder extends RecyclerView.ViewHolder {
            TagHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
