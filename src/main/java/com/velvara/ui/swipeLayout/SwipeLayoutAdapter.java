/*
 * Binds each list row whose root view is a SwipeDragLayout to swipe behaviour. It finds the row's
 * NormalSwipeItem, resets that item whenever the row closes, and routes the item's operation and
 * delete actions to the row and to two hook methods. A row without a NormalSwipeItem fails as soon
 * as it is bound.
 */
package com.velvara.ui.swipeLayout;

import android.content.Context;
import android.view.View;

import com.velvara.ui.BaseRecycleAdapter;

public class SwipeLayoutAdapter<T> extends BaseRecycleAdapter<T> {
    public SwipeLayoutAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(View holder, T item, final int position) {
        // The holder is cast directly, so the item layout's root must be a SwipeDragLayout or a
        // ClassCastException is thrown.
        final SwipeDragLayout swipeDragLayout = (SwipeDragLayout) holder;
        NormalSwipeItem swipeItem = null;//必须设置
        // If several children are NormalSwipeItem instances, the last one found is used.
        for (int i = 0; i < swipeDragLayout.getChildCount(); i++) {
            if(swipeDragLayout.getChildAt(i) instanceof NormalSwipeItem){
                swipeItem = (NormalSwipeItem) swipeDragLayout.getChildAt(i);
            }
        }
        if(swipeItem == null){
            throw new RuntimeException("必须包含一个NormalSwipeItem");
        }
        final NormalSwipeItem finalItem = swipeItem;
        swipeDragLayout.addListener(new SwipeDragLayout.SwipeListener() {
            @Override
            public void onUpdate(SwipeDragLayout swipeDragLayout, float xFactor, float yFactor) {

            }

            @Override
            public void onOpened(SwipeDragLayout swipeDragLayout) {

            }

            @Override
            public void onClosed(SwipeDragLayout swipeDragLayout) {
                finalItem.toNormal();//关闭时会执行
            }
        });
        swipeItem.setListener(new NormalSwipeListener() {
            @Override
            public void onOperation() {
                swipeDragLayout.close();
                // The row is closed first, then the opertion hook runs; both hooks do nothing here
                // and a subclass can override them.
                opertion();
            }

            @Override
            public void onDelete() {
                // Uses the position captured when this row was bound, then calls the itemDelete
                // hook.
                remove(position);
                itemDelete();
            }
        });
    }

    public void opertion() {
    }

    public void itemDelete() {

    }
}
