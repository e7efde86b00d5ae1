/*
 * A RecyclerView view holder that only wraps the item view it is given.
 */
package com.velvara.ui.swipeLayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View view) {
        super(view);
    }

}
