/*
 * Abstract activity base that shows a RecyclerView inside a SwipeRefreshLayout and drives the
 * first load, pull-to-refresh, an empty-view retry and load-more on scroll. Subclasses supply the
 * adapter and the data calls. init runs onInit, builds the list and a hidden footer, then posts
 * loadData. Subclasses must report results through setRefreshFinished and setLoadMoreFinished.
 * Those methods stop the spinner and update the isLoading and canLoadMore flags that decide
 * whether the next scroll to the bottom starts another loadMore. Resume and pause are also
 * reported to Umeng analytics.
 */
package com.quadania.dailynews.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quadania.dailynews.R;
import com.lcodecore.base.adapter.BaseRecyclerAdapter;
import com.lcodecore.base.ui.BaseActivityBK;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:列表基类，包含刷新加载更多等
 */
public abstract class BaseListActivity extends BaseActivityBK implements SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    protected BaseRecyclerAdapter adapter;
    protected View footerView, emptyView;
    protected View progressbar;
    private LinearLayoutManager layoutManager;
    private TextView tv_loadMoreMsg;
    /**
     * True from the moment loadMore is started until setLoadMoreFinished runs; while true, scroll
     * events start no further load.
     */
    protected boolean isLoading = false;
    /**
     * Starts false and becomes true only when a refresh finishes with data, so an empty or
     * unrefreshed list never loads more; a successful load with no more data sets it false again.
     */
    protected boolean canLoadMore = false;
    /**
     * Minimum adapter item count before load-more can fire, so a short list that fits on screen
     * does not trigger it.
     */
    protected int loadMoreThreshold = 5;

    @Override
    public int setInflateId() {
        return R.layout.activity_base_list;
    }

    /**
     * getAdapter is called only after onInit, so a subclass can prepare what its adapter needs in
     * onInit.
     */
    @Override
    public void init() {
        onInit();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = getAdapter();
        // The footer is attached to the adapter before the adapter is set on the list and stays
        // hidden until a load-more begins.
        footerView = View.inflate(this,R.layout.item_footer,null);
        progressbar = footerView.findViewById(R.id.progressbar);
        tv_loadMoreMsg = (TextView) footerView.findViewById(R.id.tv_msg);
        footerView.setVisibility(View.GONE);
        emptyView = findViewById(R.id.view_empty);
        emptyView.setVisibility(View.GONE);
        adapter.setFootHolder(footerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.mainOrange);
        refreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the refresh spinner and first loadData run after init
        // returns rather than inside it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 5 items, the last visible position 4 equals 5 minus 1 and
                // load-more fires, provided canLoadMore is true; with 4 items the threshold of 5
                // blocks it.
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                boolean isRefreshing = refreshLayout.isRefreshing();
                if (isRefreshing || isLoading) return;    //下拉刷新或正在加载更多时不做操作
                /**
                 * 在列表数量大于loadMoreThreshold的情况下，滚动到列表底部并且能够加载更多时触发
                 */

                if (adapter.getItemCount() >= loadMoreThreshold &&
                        lastItemPosition == adapter.getItemCount() - 1 && canLoadMore) {
                    footerView.setVisibility(View.VISIBLE);
                    // A retry after a failure shows the spinner again, not the failure text.
                    progressbar.setVisibility(View.VISIBLE);
                    tv_loadMoreMsg.setText("加载中...");
                    // Set before loadMore so the many scroll callbacks that follow cannot start a
                    // second load before setLoadMoreFinished clears it.
                    isLoading = true;
                    loadMore();
                }
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view hides it and repeats the first-load sequence: spinner on,
                // then loadData.
                emptyView.setVisibility(View.GONE);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public abstract void onInit();

    public abstract BaseRecyclerAdapter getAdapter();

    public abstract void loadData();

    public abstract void loadMore();

    /**
     * The empty view is chosen from the adapter's current data size, so call this after the new
     * data is in the adapter. Nothing happens while refreshLayout is null.
     */
    public void setRefreshFinished(boolean success) {
        if (refreshLayout != null) {
            if (adapter.getDataList().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                canLoadMore = true;
            }
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * There are three outcomes. When more data is available, the footer is hidden and reset to the
     * spinner. When the load succeeds with nothing more, the no-more text stays shown and
     * load-more is disabled. When the load fails, the failure text stays shown with canLoadMore
     * unchanged, so scrolling to the bottom again retries.
     */
    public void setLoadMoreFinished(boolean hasMore,boolean success) {
        isLoading = false;
        if (footerView != null) {
            if (success) {
                if (!hasMore) {
                    progressbar.setVisibility(View.GONE);
                    tv_loadMoreMsg.setText("已无更多");
                    canLoadMore = false;
                } else {
                    footerView.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    tv_loadMoreMsg.setText("加载中...");
                }
            } else {
                progressbar.setVisibility(View.GONE);
                tv_loadMoreMsg.setText("获取失败...");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng needs a matching onPause call for each onResume call to measure the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
