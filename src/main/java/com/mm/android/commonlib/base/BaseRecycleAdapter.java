/*
 * Generic adapter for lists whose rows share one layout: it owns the data list, inflates each row
 * and calls the subclass's convert to fill it. Each bound row stores its position as the view's
 * tag. The adapter is itself the click and long-click listener, and it reads that tag to pass the
 * position and item to the registered RecycleViewItemClick. The add, remove and clear methods edit
 * the list and send the matching change notice.
 */
package com.mm.android.commonlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvara.logmodule.LogHelperEx;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    private final String TAG     = BaseRecycleAdapter.class.getSimpleName();
    protected Context    mContext = null;

    private List<T> mData;

    private int               mItemLayoutId;
    private RecycleViewItemClick<T> mItemClick = null;

    public BaseRecycleAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mItemLayoutId = layoutId;
        mData = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent's layout params but not attached, because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);
        return viewHolder;
    }

    public abstract void convert(View itemView, T data, int pos);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions past the end of the list are logged and left unbound, so the tag keeps
        // whatever an earlier bind set.
        if (position < mData.size()) {
            convert(holder.itemView, mData.get(position), position);
            holder.itemView.setTag(position);
        }else {
            LogHelperEx.e(TAG,"onBindViewHolder error,position is"+ position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * pos must be in 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void add(T data, int pos) {
        if (mData != null) {
            mData.add(pos, data);
            notifyItemInserted(pos);
        }
    }

    public void add(List<T> dataList, int pos) {
        if (mData != null) {
            mData.addAll(pos, dataList);
            notifyItemRangeInserted(pos, dataList.size());
        }
    }

    /**
     * Replaces the whole content rather than appending to it.
     */
    public void addAll(List<T> dataList) {
        if (mData != null) {
            mData.clear();
            mData.addAll(dataList);
            notifyDataSetChanged();
        }

    }

    public void remove(int pos) {
        if (pos < mData.size()) {
            mData.remove(pos);
            // The range notice rebinds the rows that moved up, which refreshes the position tags
            // the click handlers read.
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, mData.size());
        }
    }

    public void clear() {
        // Nothing is notified when the list is already empty.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public interface RecycleViewItemClick<T> {
        void onItemClick(int pos, T data);

        void onItemLongClick(int pos, T data);
    }

    public void setItemClick(RecycleViewItemClick<T> click) {
        this.mItemClick = click;
    }

    @Override
    public void onClick(View v) {
        if (mItemClick != null) {
            // The tag holds the position from the last bind. A null item gets no callback.
            int position = (int) v.getTag();
            T data = mData.get(position);
            if(data != null){
                mItemClick.onItemClick(position, data);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mItemClick != null) {
            int position = (int) v.getTag();
            T data = mData.get(position);
            if(data != null) {
                mItemClick.onItemLongClick(position, data);
            }
        }
        // A long press handed to the listener is consumed, so the platform delivers no normal click
        // after it.
        return mItemClick != null;
    }
}
