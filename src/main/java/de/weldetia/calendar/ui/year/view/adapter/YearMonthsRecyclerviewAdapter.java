/*
 * Shows the twelve months of one year in a RecyclerView, each item a label plus a SimpleMonthView,
 * and reports a click on a month to the listener given at construction. The ViewHolder is an inner
 * class so that bind can read the adapter's year and listener.
 */
package de.weldetia.calendar.ui.year.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.month.view.SimpleMonthView;

public class YearMonthsRecyclerviewAdapter extends RecyclerView.Adapter<YearMonthsRecyclerviewAdapter.ViewHolder> {
    private static final int MONTH_COUNT = 12;

    private OnMonthSelectedListener listener;
    private int year;


    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        SimpleMonthView monthView;

        private void onMonthClicked(int i, View view) {
            listener.onMonthSelected(i);
        }

        public void bind(int i) {
            // Positions are 0-based. The month view takes i + 1, while getMonthName and the
            // listener get i, so position 0 shows month 1 and reports 0.
            monthView.setMonthAndYear(i + 1, year);
            label.setText(CalendarManager.getMonthName(i));
            // The listener is set again on every bind so that a recycled holder reports its
            // current position, not the one it was first bound to.
            monthView.setOnClickListener((view) -> onMonthClicked(i, view));
        }

        ViewHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.layout_month_label);
            this.monthView = itemView.findViewById(R.id.layout_month_view);
        }
    }

    public YearMonthsRecyclerviewAdapter(int year, OnMonthSelectedListener listener) {
        this.year = year;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_month, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return MONTH_COUNT;
    }

}
