/*
 * Binds the dialog's day beans into a RecyclerView grid. Enabled days are styled as today, weekend
 * or weekday, and disabled padding cells are blanked. Selection lives in the beans themselves: a
 * tap clears every bean's flag, sets the tapped one, rebinds all cells, and then reports the
 * position and bean to OnItemClickListener. The list is held by reference from setDateBeans, so
 * the owner's changes to its beans appear after a notify call.
 */
package com.velvara.ui.dialog.calendardialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

import ui.dahua.com.uiframe.R;

public class CalendarRVAdapter extends RecyclerView.Adapter<CalendarRVAdapter.ViewHolder> {

    private Context context;
    private List<DateBean> dateBeans;
    /**
     * Taken when the adapter is built and used only to spot today's cell; setCalendarNow replaces
     * it with a copy.
     */
    private Calendar calendarNow;
    private OnItemClickListener onItemClickListener;

    public CalendarRVAdapter(Context context) {
        this.context = context;
        calendarNow = Calendar.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_calendar_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null list gives zero items, so binding is not reached without beans.
        final DateBean dateBean = dateBeans != null ? dateBeans.get(position) : null;
        // Disabled padding cells are blanked: no text, style, marker or click handler.
        if (dateBean != null && dateBean.isEnable()) {
            //判断是否为今天
            if (dateBean.getYear() == calendarNow.get(Calendar.YEAR)
                    && dateBean.getMonth() == calendarNow.get(Calendar.MONTH)
                    && dateBean.getDay() == calendarNow.get(Calendar.DATE)) {
                holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.calendar_dialog_item_bg_selector_today));
                // In each branch, a selected cell switches its text to C0 while the background
                // stays the same.
                holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect() ? R.color.C0 : R.color.C9));
            } else {
                //判断是否为周末
                if (dateBean.getDayOfWeek() == Calendar.SUNDAY || dateBean.getDayOfWeek() == Calendar.SATURDAY) {
                    holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.calendar_dialog_item_bg_selector_weekend));
                    holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect() ? R.color.C0 : R.color.C3));
                } else {
                    holder.rly_item_calendar_date.setBackground(ContextCompat.getDrawable(context, R.drawable.calendar_dialog_item_bg_selector_normal));
                    holder.tv_item_calendar_date.setTextColor(ContextCompat.getColor(context, dateBean.isSelect() ? R.color.C0 : R.color.C1));
                }
            }
            holder.tv_item_calendar_date.setText(dateBean.getShownDay());
            // INVISIBLE rather than GONE keeps the marker's space, so day numbers stay aligned
            // whether or not a record exists.
            holder.iv_item_calendar_date_had_record.setVisibility(dateBean.isHadRecord()?View.VISIBLE:View.INVISIBLE);
            holder.itemView.setSelected(dateBean.isSelect());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the bean before calling the listener, so the listener already sees it
                    // selected.
                    updateSelectDateBean(dateBean);
                    //item点击事件
                    if (onItemClickListener != null) {
                        // getAdapterPosition reads the holder's current position rather than the
                        // one captured when the cell was bound.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), dateBean);
                    }
                }
            });
        } else {
            // Holders are recycled, so a blank cell must clear everything. Otherwise it would keep
            // an earlier day's text, background, marker and tap handler.
            holder.rly_item_calendar_date.setBackground(null);
            holder.tv_item_calendar_date.setText("");
            holder.iv_item_calendar_date_had_record.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return dateBeans == null ? 0 : dateBeans.size();
    }

    /**
     * Clearing every bean first leaves at most one selected in the list. The full rebind then
     * updates both the old and the new selected cell.
     */
    public void updateSelectDateBean(DateBean dateBean) {
        for (DateBean bean : dateBeans) {
            bean.setSelect(false);
        }
        dateBean.setSelect(true);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rly_item_calendar_date;
        TextView tv_item_calendar_date;
        ImageView iv_item_calendar_date_had_record;

        public ViewHolder(View itemView) {
            super(itemView);
            rly_item_calendar_date = itemView.findViewById(R.id.rly_item_calendar_date);
            tv_item_calendar_date = itemView.findViewById(R.id.tv_item_calendar_date);
            iv_item_calendar_date_had_record = itemView.findViewById(R.id.iv_item_calendar_date_had_record);
        }
    }

    public void setDateBeans(List<DateBean> dateBeans) {
        this.dateBeans = dateBeans;
    }

    public void setCalendarNow(Calendar calendarNow) {
        // Cloning keeps the caller's later changes to its Calendar from moving today's highlight.
        this.calendarNow =(Calendar) calendarNow.clone();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DateBean dateBean);
    }
}
