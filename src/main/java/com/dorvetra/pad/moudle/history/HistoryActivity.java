/*
 * Shows stored history records as a horizontal list grouped under day headings. onCreate sets up
 * the loading overlay, the adapter and a child-click listener, then calls getHistory. getHistory
 * observes the DAO's getAll() result. On each emission, recombineHiatory turns the records into
 * HistoryBean rows labelled by getTitleTime, and those rows replace the adapter's data. Clicking a
 * row passes its ResourceDetailBean to MoreLinkHelper with the tag "history" and the row position.
 */
package com.dorvetra.pad.moudle.history;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.base.AppExecutors;
import com.dorvetra.pad.base.BaseActivity;
import com.dorvetra.pad.custom.LoadingUI;
import com.dorvetra.pad.model.ResourceDetailBean;
import com.dorvetra.pad.utils.MoreLinkHelper;
import com.dorvetra.pad.utils.ScreenAdaptUtil;
import com.dorvetra.pad.utils.StringUtil;
import com.dorvetra.xingbookpad.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 历史界面
 */
public class HistoryActivity extends BaseActivity {

    // 主层
    @BindView(R.id.main)
    RelativeLayout mainLayout;
    // 列表
    @BindView(R.id.list_history)
    RecyclerView historyRecyclerView;

    /**
     * Overlay drawn over mainLayout; its back callback closes the screen and its reload callback
     * runs getHistory again.
     */
    private LoadingUI loadingUI;

    private HistoryAdapter blockAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.history));
        ScreenAdaptUtil.getInstance().cutoutMode(this, historyRecyclerView);
        loadingUI = LoadingUI.setup(this, mainLayout, new LoadingUI.Callback() {
            @Override
            public void back() {
                finish();
            }

            @Override
            public void reload() {// 重新加载
                getHistory();
            }
        });

        // Starts with an empty list; rows only appear once the query emits and setNewData replaces
        // it.
        blockAdapter = new HistoryAdapter(new LinkedList<HistoryBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Allows up to 14 scrapped views of view type 0 to wait for reuse in this list's own pool.
        viewPool.setMaxRecycledViews(0, 14);
        historyRecyclerView.setRecycledViewPool(viewPool);
        historyRecyclerView.setAdapter(blockAdapter);
        blockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come from ll_item and riv_cover, registered in
                // HistoryAdapter.convert; the null check skips a position with no item.
                HistoryBean click = (HistoryBean) adapter.getItem(position);
                if (click != null) {
                    MoreLinkHelper.getInstance().excuteResource(HistoryActivity.this, click.getBean(), "history", 0, position);
                }
            }
        });
        getHistory();
    }

    /**
     * 获取历史记录
     */
    private void getHistory() {
        // The overlay stays in its loading state until the first emission calls succeedLoading.
        loadingUI.startLoading("正在加载...");
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The observer is tied to this activity's lifecycle and fires again whenever the
                // returned data changes, so each change rebuilds and replaces the whole list.
                XPadApplication.getDataBase().historyDao().getAll().observe(HistoryActivity.this, new Observer<List<ResourceDetailBean>>() {
                    @Override
                    public void onChanged(@Nullable List<ResourceDetailBean> histories) {
                        loadingUI.succeedLoading();
                        // An empty or null result shows the empty state but still continues, so
                        // the adapter is cleared to an empty list.
                        if (histories == null || histories.isEmpty()) {
                            loadingUI.emptyData();
                        }
                        List<HistoryBean> beans = recombineHiatory(histories);
                        blockAdapter.setNewData(beans);
                    }
                });
            }
        });
    }


    // 按日期分组，每组第一条显示日期标题
    private List<HistoryBean> recombineHiatory(List<ResourceDetailBean> list) {
        // A null list yields an empty list rather than failing.
        List<HistoryBean> beans = new ArrayList<>();
        if (list == null) {
            return beans;
        }
        for (int i = 0; i < list.size(); i++) {
            ResourceDetailBean bean = list.get(i);
            HistoryBean historyBean = new HistoryBean();
            historyBean.setData(getTitleTime(bean.getDate()));
            historyBean.setBean(bean);
            // Only neighbours are compared, so a day heading appears wherever the label changes.
            // Example: labels 今天, 今天, 昨天 give start flags true, false, true. If the same day
            // appears again after another day, it gets a second heading.
            if (i == 0) {
                historyBean.setStart(true);
            } else if (i > 0) {
                // Exactly one bean is added per iteration, so beans index i-1 always matches list
                // index i-1.
                HistoryBean previous = beans.get(i - 1);
                if (previous.getData().equalsIgnoreCase(historyBean.getData())) {
                    historyBean.setStart(false);
                } else {
                    historyBean.setStart(true);
                }
            }
            beans.add(historyBean);
        }
        return beans;
    }


    @SuppressLint("SimpleDateFormat")
    private String getTitleTime(long  time) {
        // The day string is built in the default time zone and passed to StringUtil to test for
        // today or yesterday.
        SimpleDateFormat foo1 = new SimpleDateFormat("yyyy-MM-dd");
        String fo1 = foo1.format(time);
        try {
            if (StringUtil.IsToday(fo1)) {
                return "今天";
            } else if (StringUtil.IsYesterday(fo1)) {
                return "昨天";
            }
        } catch (ParseException e) {
            // If the day check throws, the method falls through to the month-day label instead of
            // failing.
            e.printStackTrace();
        }
        // Any time that is neither today nor yesterday is shown as month and day in Chinese form.
        SimpleDateFormat foo = new SimpleDateFormat("MM月dd日");
        return foo.format(time);
    }


}
