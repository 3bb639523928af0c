package com.melletec.app.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its PagingListener for the next page when the last row shows. One page is
 * asked at a time: finishLoading ends it and says whether more pages exist.
 */
public class PagingListView extends ListView {
    public interface PagingListener {
        void onLoadMore();
    }

    private PagingListener listener;
    private boolean loading;
    private boolean hasMore = true;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (listener != null && hasMore && !loading && total > 0 && first + visible >= total) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setPagingableListener(PagingListener listener) {
        this.listener = listener;
    }

    public void finishLoading(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }
}
