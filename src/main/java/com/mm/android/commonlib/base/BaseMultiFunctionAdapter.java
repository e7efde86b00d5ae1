/*
 * Base RecyclerView adapter that adds optional extra rows after a subclass's own items: an
 * empty-state view, then a load-more footer. Subclasses report their item count and types, and
 * build and bind the general and footer holders; getItemCount and the position checks add the
 * extra rows around them. On attach, the adapter makes the footer span the full width of grid
 * layouts. In load-more mode it also adds a scroll listener that fires the load-more callback when
 * the footer is fully shown, and isLoading blocks repeat triggers until stopLoadMore clears it.
 */
package com.mm.android.commonlib.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseMultiFunctionAdapter extends RecyclerView.Adapter {
    /**
     * Reserved view type codes. getItemType must not return 100 or 200 for a general item, or
     * onCreateViewHolder would route that item to the footer or empty branch.
     */
    private static final int            FOOTER              = 100, EMPTY = 200, GENERAL = 0;
    protected Context                   mContext;
    protected boolean                   isOpenMoreMode;
    protected boolean                   isLoading;
    protected boolean                   isLoadMoreEnable    = true;
    protected OnRecyclerLoadMoreListener mLoadMoreListener  = null;
    protected OnRecyclerItemClickListener mClickListener    = null;
    protected OnRecyclerItemLongClickListener mLongClickListener = null;

    /**
     * One id shared by all three listener setters, so the value from the last setter call wins; it
     * is passed to onLoadMore.
     */
    protected int                       mBindRecyclerId;
    private View                        mEmptyView;
    protected LayoutInflater            mInflater;

    public BaseMultiFunctionAdapter(Context context, boolean isOpenLoadMode) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isOpenMoreMode = isOpenLoadMode;
    }

    protected abstract BaseViewHolder onCreateFooterHolder(ViewGroup parent, int viewType);

    protected abstract BaseViewHolder onCreateGeneralHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterHolder(BaseViewHolder holder, int position);

    protected abstract void onBindGeneralHolder(BaseViewHolder holder, int position);

    protected abstract @ItemType int getItemType(int position);

    protected abstract int getItemCounts();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == EMPTY) {
            //空布局
            return new BaseViewHolder(mEmptyView);
        } else if (type == FOOTER) {
            //加载更多底部的样式
            return onCreateFooterHolder(viewGroup, type);
        } else {
            return onCreateGeneralHolder(viewGroup, type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == EMPTY) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // Once set, the empty row is always in the list. It is shrunk to 0 by 0 and hidden
            // while items exist, and fills the parent only when the subclass has none. The cast
            // works because setEmptyView accepts only views with RecyclerView.LayoutParams.
            params.height = getItemCounts() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            params.width = getItemCounts() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            viewHolder.itemView.setVisibility(getItemCounts() == 0 ? View.VISIBLE : View.GONE);
        } else if (viewHolder.getItemViewType() == FOOTER) {
            //加载更多底部的样式
            onBindFooterHolder((BaseViewHolder) viewHolder, position);
        } else {
            onBindGeneralHolder((BaseViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first: with both extras present, the footer is the last position
        // and the empty row is the one before it.
        if (isFooterView(position)) {
            return FOOTER;
        }

        if(isEmptyView(position)){
            return EMPTY;
        }

        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        if (isOpenMoreMode) {
            // Rows are the subclass items at 0..n-1, then the empty row, then the footer. For
            // example, n = 3 with an empty view in load-more mode gives 5 rows, with the empty row
            // at 3 and the footer at 4.
            return mEmptyView == null ? getItemCounts() + 1 : getItemCounts() + 2;
        } else {
            return mEmptyView == null ? getItemCounts() : getItemCounts() + 1;
        }

    }

    public boolean isFooterView(int position) {
        return isOpenMoreMode && position == getItemCount() - 1;
    }

    public boolean isEmptyView(int position) {
        if (mEmptyView == null) {
            return false;
        }


        return isOpenMoreMode ? position == getItemCount() - 2 : position == getItemCount()
               - 1;

    }

    /**
     * Source-only retention, so lint checks these values on getItemType and nothing remains at
     * runtime.
     */
    @IntDef({GENERAL,EMPTY,FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType{

    }

    //region setter getter 区域
    public void setOnRecyclerItemClickListener(int position, OnRecyclerItemClickListener listener) {
        mBindRecyclerId = position;
        mClickListener = listener;
    }

    public void setOnRecyclerItemLongClickListener(int position, OnRecyclerItemLongClickListener listener) {
        mBindRecyclerId = position;
        mLongClickListener = listener;
    }

    public void setOnRecyclerLoadMoreListener(int position, OnRecyclerLoadMoreListener listener) {
        mBindRecyclerId = position;
        mLoadMoreListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Gives the footer a whole row in a grid. With 3 spans it takes width 3, while
                    // every other row, including the empty row, takes 1.
                    return isFooterView(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        // The layout manager is read once here, so a manager set on the RecyclerView later is not
        // seen by the scroll listener.
        startLoadMore(recyclerView, layoutManager);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered grids have no span lookup, so the footer is made full width through its layout
        // params when it appears.
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    private void startLoadMore(RecyclerView mRecyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (!isOpenMoreMode) {
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePositionFirst = findFirstVisibleItemPosition(layoutManager);
                    int lastVisibleItemPosition = findLastCompletelyVisibleItemPosition(layoutManager);
                    // The scroll has stopped with the last row, the footer, fully visible. A first
                    // visible position of 0 means the top is still on screen, so a list short
                    // enough to show its footer without scrolling never starts a load.
                    if (firstVisiblePositionFirst > 0 && lastVisibleItemPosition + 1 == getItemCount()) {
                        scrollLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePositionFirst = findFirstVisibleItemPosition(layoutManager);
                int lastVisibleItemPosition = findLastCompletelyVisibleItemPosition(layoutManager);
                // Same test as in the idle case, but only for downward scrolls (dy > 0).
                if (firstVisiblePositionFirst > 0 && dy > 0 &&
                        lastVisibleItemPosition + 1 == getItemCount()) {
                    scrollLoadMore();
                }
            }
        });
    }

    private void scrollLoadMore(){
        if (!isLoading &&
                isLoadMoreEnable &&
                mLoadMoreListener != null) {
            // Set before the callback so later scroll events do nothing until stopLoadMore. The
            // rebind also lets onBindFooterHolder read the new isLoading.
            isLoading = true;
            notifyDataSetChanged();
            mLoadMoreListener.onLoadMore(true, mBindRecyclerId);
        }
    }

    /**
     * Must be called when loading ends, whether it succeeded or not; until then scrollLoadMore
     * ignores every trigger.
     */
    public void stopLoadMore() {
        isLoading = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View emptyView) {
        // A null view fails here with NullPointerException. Setting the view does not notify the
        // adapter, so callers refresh the list themselves.
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null && lp instanceof RecyclerView.LayoutParams) {
            mEmptyView = emptyView;
        } else {
            throw new IllegalArgumentException("The emptyView you set should has a LayoutParams " +
                    "of RecyclerView.LayoutParams!");
        }
    }
    //endregion

    private int findLastCompletelyVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch. Any other
        // manager yields -1 here and -1 as the first position, which never passes the load-more
        // check.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return findMax(((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null));
        }
        return -1;
    }

    private int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return findMin(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null));
        }
        return -1;
    }

    private int findMax(int[] lastPositions) {
        // A staggered grid reports one position per span. If the spans' last complete rows are [7,
        // 9], the max is 9. At least one span is needed.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int findMin(int[] lastPositions) {
        // With first positions [0, 2], the min is 0, which keeps loading off while any span still
        // shows its top.
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(int recyclerId, int position);
    }

    public interface OnRecyclerItemLongClickListener{
        void onRecyclerItemLongClick(int recyclerId, int position);
    }

    public interface OnRecyclerLoadMoreListener{
        void onLoadMore(boolean isLoadMore, int recyclerId);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        private View mConvertView;
        private SparseArray<View> mChildViews;

        public BaseViewHolder(View convertView) {
            super(convertView);
            mConvertView = convertView;
            mChildViews = new SparseArray<>();
        }

        public <T extends View> T findViewById(int viewId) {

            // Caches each id's lookup. An id that is not found stores null, which get cannot tell
            // apart from absent, so it is searched again on every call. The cast is unchecked, so
            // a wrong T fails with ClassCastException at the caller.
            View childView = mChildViews.get(viewId);
            if (childView == null) {
                childView = mConvertView.findViewById(viewId);
                mChildViews.put(viewId, childView);
            }
            return (T) childView;
        }


        public View getConvertView() {
            return mConvertView;
        }

    }
}
