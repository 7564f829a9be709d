/*
 * Lists every organisation under one leading show-all row, each row a tinted check box that writes
 * straight into the shared EventFilter. Position 0 is the show-all row and position n maps to
 * organisations.get(n - 1), which is why the count is the list size plus one. The adapter keeps
 * the show-all box and each bound organisation box so both directions stay in step. Checking or
 * unchecking show-all sets every organisation box, while unchecking one organisation clears
 * show-all without cascading back. The ignoreCallback flag carries that suppression from one
 * handler to the other.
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
import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.SCOrganisation;

import java.util.ArrayList;
import java.util.List;

public class AllOrgRvAdapter extends RecyclerView.Adapter<AllOrgRvAdapter.AllOrgViewHolder> {
    private List<SCOrganisation> organisations;
    /**
     * Set just before the show-all box is cleared from code, and consumed by the next
     * onAllCheckedChanged call.
     */
    private boolean ignoreCallback;
    /**
     * Filled during binding; each bind of a non-zero position appends its box.
     */
    private List<CheckBox> checkBoxes;
    private EventFilter filter;
    private CheckBox allCheckBox;


    /**
     * The filter is always updated first; only the cascade to the organisation boxes is skipped
     * when ignoreCallback is set. Example: show-all is checked and the user unchecks organisation
     * A. onOrganisationCheckedChanged deselects A, sets the flag and unchecks show-all, which
     * lands here with false. This calls setAllOrganisationsSelected(false), skips the loop so the
     * other boxes stay checked, and resets the flag.
     */
    private void onAllCheckedChanged(boolean isChecked) {
        filter.setAllOrganisationsSelected(isChecked);
        if (!ignoreCallback) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(isChecked);
            }
        } else {
            ignoreCallback = false;
        }
    }

    /**
     * Only an uncheck made while show-all is checked clears show-all; checking an organisation
     * never rechecks it.
     */
    private void onOrganisationCheckedChanged(SCOrganisation org, boolean isChecked) {
        filter.setOrganisationSelected(isChecked, org);
        if (!isChecked && allCheckBox.isChecked()) {
            ignoreCallback = true;
            allCheckBox.setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AllOrgViewHolder holder, int position) {
        // The show-all row reads its state from filter.isShowingUnassigned and is remembered as
        // allCheckBox so it can be cleared later.
        if (position == 0) {
            holder.bindShowAll(filter.isShowingUnassigned());
            holder.setListener(checked -> onAllCheckedChanged(checked));
            allCheckBox = holder.getCheckBox();
        } else {
            // Offset by one because position 0 is the show-all row.
            final SCOrganisation organisation = organisations.get(position - 1);
            holder.bindOrganisation(organisation);
            holder.bindFilter(filter, organisation);
            holder.setListener(checked -> onOrganisationCheckedChanged(organisation, checked));
            checkBoxes.add(holder.getCheckBox());
        }
    }

    @NonNull
    @Override
    public AllOrgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_filter_rv_item, parent, false);
        return new AllOrgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        //"+1" for the show all item
        return organisations.size() + 1;
    }

    public AllOrgRvAdapter(List<SCOrganisation> organisations, EventFilter filter) {
        this.organisations = organisations;
        this.filter = filter;
        checkBoxes = new ArrayList<>();
    }

    static class AllOrgViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        /**
         * Last value set through bindChecked.
         */
        private boolean checked;
        private CheckedChangeListener listener;

        private void onUserChecked(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                listener.onCheckedChanged(isChecked);
            }
        }

        private void onShowAllChecked(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                listener.onCheckedChanged(isChecked);
            }
        }


        public CheckBox getCheckBox() {
            return checkBox;
        }

        /**
         * The listener is detached while the state is set, so binding a recycled row doesn't
         * report a user change, and is then reattached.
         */
        public void bindChecked(boolean isChecked) {
            checked = isChecked;
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener((buttonView, nowChecked) -> onUserChecked(buttonView, nowChecked));
        }

        void bindShowAll(boolean isChecked) {
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isChecked);
            checkBox.setText("Alle anzeigen");
            checkBox.setOnCheckedChangeListener((buttonView, nowChecked) -> onShowAllChecked(buttonView, nowChecked));
        }


        void bindOrganisation(SCOrganisation organisation) {
            checkBox.setText(organisation.getName());

        }

        public void setListener(CheckedChangeListener listener) {
            this.listener = listener;
        }

        /**
         * A row shows checked if the organisation is filtered or unassigned items are shown. That
         * result is written back with setOrganisationSelected, so filter and box agree after every
         * bind.
         */
        void bindFilter(EventFilter filter, SCOrganisation organisation) {
            boolean check = filter.isOrganisationFiltered(organisation) ||
                    filter.isShowingUnassigned();
            if (check) {
                filter.setOrganisationSelected(true, organisation);
            } else {
                filter.setOrganisationSelected(false, organisation);
            }
            bindChecked(check);
        }

        AllOrgViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.scCal_rvCheckedItem);
            if (listener != null) {
                listener.onCheckedChanged(checked);
            }

            // Unchecked boxes are grey and checked ones red.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked},
                    },
                    new int[]{
                            itemView.getResources().getColor(R.color.scCal_Grey),
                            itemView.getResources().getColor(R.color.scCal_Red),
                    }
            );
            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        }
    }

    /**
     * Callback the adapter installs per row. It receives only the new checked state, while the
     * adapter's lambda captures which organisation the row belongs to.
     */
    interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
