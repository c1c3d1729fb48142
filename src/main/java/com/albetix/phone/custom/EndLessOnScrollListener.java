/*
 * Uses the item count from the layout manager so that onLoadMore is called once per page. loading
 * starts true and clears as soon as the count grows past the last recorded total. While it is
 * clear, a downward scroll that shows the last item sets it again, advances the page and calls
 * onLoadMore. No second request fires until new items arrive.
 */
package com.albetix.phone.custom;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled to its last item; pages count from 1 and
 * clearAll starts them again.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        // If a load adds no items, loading stays true and no further page is asked for until
        // clearAll.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // With 20 items, a last visible position of 19 meets 20 - 1 and requests page 2.
        if (!loading && dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void clearAll() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    public abstract void onLoadMore(int currentPage);
}
