/*
 * Shows one organisation's channels under a leading show-all row, with the same shared EventFilter
 * backing every check box. Position 0 is the show-all row, tied to whether the organisation is
 * selected. Position n maps to channel n - 1 of model.getOrganisation().getChannels(), so the
 * count is that size plus one. Checking or unchecking show-all passes the whole channel list to
 * the filter and sets each bound channel box. Unchecking one channel clears show-all without
 * touching the others, using ignoreCallback to stop the cascade. OrganisationRvAdapter builds one
 * instance per organisation section.
 */
package de.weldetia.calendar.ui.appointment.filter.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.domain.presenter.appointment.filter.FilterItemModel;
import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.SCChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelRvAdapter extends RecyclerView.Adapter<ChannelRvAdapter.ChannelViewHolder> {
    final private String tag = this.getClass().getName();
    private FilterItemModel model;
    /**
     * True only between a channel uncheck clearing show-all from code and the resulting
     * onAllCheckedChanged call.
     */
    private boolean ignoreCallback = false;
    private EventFilter filter;
    private List<CheckBox> checkBoxes;
    private CheckBox allCheckBox;

    /**
     * setChannelListSelected runs whether or not the cascade is suppressed. Example: an
     * organisation has three channels and show-all is checked. Unchecking channel 2 deselects it,
     * sets the flag and clears show-all. This call then passes false for the list but leaves boxes
     * 1 and 3 checked, and resets the flag.
     */
    private void onAllCheckedChanged( boolean isChecked) {
        filter.setChannelListSelected(isChecked, model.getOrganisation(), model.getChannels());
        if (!ignoreCallback){
            for(CheckBox box : checkBoxes){
                box.setChecked(isChecked);
            }
        }else {
            ignoreCallback = false;
        }
    }

    /**
     * Only an uncheck can clear show-all; checking a channel never sets it again.
     */
    private void onChannelCheckedChanged( SCChannel channel, boolean isChecked) {
        filter.setChannelSelected(isChecked,channel);
        if (!isChecked && allCheckBox.isChecked()){
            ignoreCallback = true;
            allCheckBox.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        if (position == 0){
            // Show-all is checked exactly when the filter has this organisation selected.
            holder.bindShowAll(filter.isOrganisationSelected(model.getOrganisation()));
            holder.setListener(checked -> onAllCheckedChanged(checked));
            allCheckBox = holder.getCheckBox();
        }else {
            // Offset by one for the show-all row at position 0.
            final SCChannel channel = model.getOrganisation().getChannels().get(position - 1);
            holder.bindChannel(channel);
            holder.bindFilter(filter,channel,model);
            holder.setListener(checked -> onChannelCheckedChanged(channel, checked));
            checkBoxes.add(holder.getCheckBox());
        }
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_filter_rv_item,parent,false);
        return new ChannelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return model.getOrganisation().getChannels().size() + 1;
    }

    public ChannelRvAdapter(FilterItemModel model, EventFilter filter) {
        this.model = model;
        this.checkBoxes = new ArrayList<>();
        this.filter = filter;
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private boolean checked;

        private void onUserChecked(CompoundButton buttonView, boolean isChecked) {
            if (listener!= null) {
                listener.onCheckedChanged(isChecked);
            }
        }

        private void onShowAllChecked(CompoundButton buttonView, boolean isChecked) {
            if (listener!= null) {
                listener.onCheckedChanged(isChecked);
            }
        }

        private CheckedChangeListener listener;


        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void bindChannel(SCChannel channel) {
            checkBox.setText(channel.getName());
        }

        /**
         * The listener is detached around setChecked, so binding a recycled row reports no user
         * change.
         */
        public void bindChecked(boolean isChecked) {
            checked = isChecked;
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener((buttonView, nowChecked) -> onUserChecked(buttonView, nowChecked));
        }

        /**
         * When the organisation is selected, the channel is first marked selected in the filter.
         * The box then shows checked if either the channel or its organisation is selected.
         */
        void bindFilter(EventFilter filter, SCChannel channel, FilterItemModel model){
            if (filter.isOrganisationSelected(model.getOrganisation())) {
                filter.setChannelSelected(true, channel);
            }
            boolean check = filter.isChannelSelected(channel) ||
                    filter.isOrganisationSelected(model.getOrganisation());
            bindChecked(check);
        }

        void bindShowAll(boolean isChecked) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isChecked);
            checkBox.setText(R.string.scCal_show_all);
            checkBox.setOnCheckedChangeListener((buttonView, nowChecked) -> onShowAllChecked(buttonView, nowChecked));
        }

        public void setListener(CheckedChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Carries only the new state; the adapter's lambda captures the channel.
         */
        interface CheckedChangeListener {
            void onCheckedChanged(boolean isChecked);
        }

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.scCal_rvCheckedItem);

            // Grey when unchecked, blue when checked; the organisation list's rows use red for
            // checked instead.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked},
                    },
                    new int[]{
                            itemView.getResources().getColor(R.color.scCal_Grey),
                            itemView.getResources().getColor(R.color.scCal_Blue),
                    }
            );
            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        }
    }
}
