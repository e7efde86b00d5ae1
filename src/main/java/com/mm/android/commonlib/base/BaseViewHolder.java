/*
 * Minimal RecyclerView holder that only wraps the item view, with no view caching.
 */
package com.mm.android.commonlib.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
