package com.dorvetra.pad.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for the load-more lists. After every scroll step onTop gets the adapter
 * position of the last visible item, which the pages use to show or hide their back-to-first
 * button. When a scroll comes to rest with the last item of the adapter visible, onBottom is
 * called so the page can load its next page.
 * Works with LinearLayoutManager (and so vlayout's VirtualLayoutManager), GridLayoutManager and
 * StaggeredGridLayoutManager.
 */
public abstract class XROnScrollListener extends RecyclerView.OnScrollListener {
    private int lastVisibleItemPosition = RecyclerView.NO_POSITION;

    /**
     * The end of the list has been reached.
     */
    public abstract void onBottom();

    /**
     * @param lastVisiblePosition adapter position of the last visible item, -1 when none is
     *                            visible
     */
    public abstract void onTop(int lastVisiblePosition);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisibleItemPosition = findLastVisibleItemPosition(recyclerView.getLayoutManager());
        onTop(lastVisibleItemPosition);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        // Read again here: a drag at the end of the list ends idle without any scroll step.
        lastVisibleItemPosition = findLastVisibleItemPosition(layoutManager);
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            onBottom();
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager as well.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One last position per span: the list end is the largest of them.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position > last) {
                    last = position;
                }
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
