/*
 * Shows a key grid in a RecyclerView: each string from setData becomes one key, and the key's
 * position decides its look and what happens when it is tapped. The keyboard type passed to the
 * constructor picks the item layout in onCreateViewHolder and the position rules in
 * onBindViewHolder. Taps go to the KeyClickListener, which must be set with setKeyClickListener:
 * the switch keys ask for the other type, the delete keys call onDelete, and every other key sends
 * its label. The adapter never changes its own type; it only reports the type that was requested.
 */
package com.velvara.ui.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dahua.dhcommon.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import ui.dahua.com.uiframe.R;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.ViewHolder> {
    /**
     * Owns its own list, so later changes to the list passed to setData don't reach the adapter.
     */
    private List<String> data = new ArrayList<>();
    private Context context;
    /**
     * Set only in the constructor, or replaced by NUMBER when null; every position rule below
     * depends on it.
     */
    private KeyboardType keyboardType;
    private KeyClickListener keyClickListener;

    public KeyboardAdapter(Context context, KeyboardType keyboardType) {
        this.context = context;
        this.keyboardType = keyboardType;
    }

    /**
     * Replaces the old contents rather than adding to them, so calling this twice with the same
     * list gives no duplicates.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
    }

    @NonNull
    @Override
    public KeyboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // A null type falls back to the number layout, and onBindViewHolder also takes its number
        // branch when the type is null.
        if (keyboardType == null) {
            keyboardType = KeyboardType.NUMBER;
        }
        View inflate;
        RelativeLayout.LayoutParams layoutParams;
        switch (keyboardType) {
            case NUMBER:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_keyboard_number, viewGroup, false);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case ALPHABET:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_keyboard_alphabet, viewGroup, false);
                // Each letter key gets a twelfth of the screen width, e.g. 1080 px / 12 = 90 px.
                layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(context) / 12, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            default:
                inflate = LayoutInflater.from(context).inflate(R.layout.item_keyboard_number, viewGroup, false);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        KeyboardAdapter.ViewHolder viewHolder = new ViewHolder(inflate);
        // These params only set the starting size; in the letter layout, each bind replaces them
        // with its own.
        viewHolder.tv_key_show.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull KeyboardAdapter.ViewHolder holder, final int position) {
        if (KeyboardType.ALPHABET == keyboardType) {
            // Fresh params and side paddings on every bind, so a reused holder keeps no earlier
            // key's width, rules or padding.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(context) / 12, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), 0, holder.itemView.getPaddingBottom());
            // Position 18 (L) aligns left and position 10 (A) aligns right, each with a small
            // inner padding on that side. Positions 19 and 27 are widened to become the switch and
            // delete keys.
            switch (position) {
                case 18:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The side padding is a tenth of one key width, e.g. 1080 / 120 = 9 px.
                    holder.itemView.setPadding(DisplayUtil.getScreenWidth(context) / 120, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_alphabet_bg);
                    break;
                case 19:
                    // Integer truncation applies here, e.g. 90 px * 1.3 gives 117 px.
                    layoutParams.width = (int) (layoutParams.width * 1.3);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    holder.itemView.setPadding(DisplayUtil.getScreenWidth(context) / 120, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_alphabet_change_number_bg);
                    break;
                case 27:
                    layoutParams.width = (int) (layoutParams.width * 1.3);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), DisplayUtil.getScreenWidth(context) / 120, holder.itemView.getPaddingBottom());
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_alphabet_delete_bg);
                    break;
                case 10:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), DisplayUtil.getScreenWidth(context) / 120, holder.itemView.getPaddingBottom());
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_alphabet_bg);
                    break;
                default:
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_alphabet_bg);
                    break;
            }
            holder.tv_key_show.setLayoutParams(layoutParams);
        } else {
            // The number keys keep the layout params from creation; only their background, or the
            // delete icon, changes per position.
            switch (position) {
                case 12:
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_number_special_bg);
                    break;
                case 14:
                    // The delete key shows an image instead of its empty text label.
                    holder.tv_key_show.setVisibility(View.GONE);
                    holder.iv_key_show.setVisibility(View.VISIBLE);
                    holder.iv_key_show.setImageResource(R.drawable.keyboard_item_selector_number_delete_bg);
                    holder.itemView.setBackgroundResource(R.drawable.keyboard_item_number_special_bg_n);

                    // Swap the delete icon while the key is held down
                    holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                holder.iv_key_show.setImageResource(R.mipmap.keyboard_number_delete_p);
                            } else {
                                holder.iv_key_show.setImageResource(R.mipmap.keyboard_number_delete_n);
                            }
                            // Returning false leaves the event unconsumed, so the item's click
                            // listener still fires for this key.
                            return false;
                        }
                    });
                    break;
                default:
                    holder.tv_key_show.setBackgroundResource(R.drawable.keyboard_item_selector_number_bg);
                    break;
            }
        }
        // Every position gets its text, including the empty labels behind the switch and delete
        // keys.
        holder.tv_key_show.setText(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so a key still
                // acts on its current position after the data shifts.
                if (KeyboardType.ALPHABET.equals(keyboardType) && holder.getAdapterPosition() == 19) {
                    keyClickListener.onTypeSwitch(KeyboardType.NUMBER);
                } else if (KeyboardType.ALPHABET.equals(keyboardType) && holder.getAdapterPosition() == 27) {
                    keyClickListener.onDelete();
                } else if (KeyboardType.NUMBER.equals(keyboardType) && holder.getAdapterPosition() == 12) {
                    keyClickListener.onTypeSwitch(KeyboardType.ALPHABET);
                } else if (KeyboardType.NUMBER.equals(keyboardType) && holder.getAdapterPosition() == 14) {
                    keyClickListener.onDelete();
                } else if (keyClickListener != null) {
                    keyClickListener.onKeyClick(data.get(holder.getAdapterPosition()));
                }
            }
        });
        // A tap on the icon itself is reported as a delete. This listener is attached on every
        // bind, so both item layouts need this view.
        holder.iv_key_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyClickListener.onDelete();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Both lookups run for every item, and onBindViewHolder uses both views, so each item layout
     * must contain both ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_key_show;
        ImageView iv_key_show;

        ViewHolder(View itemView) {
            super(itemView);
            tv_key_show = itemView.findViewById(R.id.tv_key_show);
            iv_key_show = itemView.findViewById(R.id.iv_key_show);
        }
    }

    /**
     * Set this before any switch or delete key is pressed, since those branches call the listener
     * directly.
     */
    public void setKeyClickListener(KeyClickListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    /**
     * onTypeSwitch receives the type to change to, not the current one.
     */
    interface KeyClickListener {
        void onTypeSwitch(KeyboardType keyboardType);

        void onKeyClick(String key);

        void onDelete();
    }
}
