/*
 * Lists one section per FilterItemModel, each with the organisation's name as a label and a nested
 * list of its channels. Binding a section gives it a fresh non-scrolling layout manager and a new
 * ChannelRvAdapter. It hands down the EventFilter this adapter was built with, so the nested
 * channel boxes write into that same filter.
 */
package de.weldetia.calendar.ui.appointment.filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.R;
import de.weldetia.calendar.domain.presenter.appointment.filter.FilterItemModel;
import de.weldetia.calendar.domain.utils.EventFilter;

import java.util.List;

public class OrganisationRvAdapter extends RecyclerView.Adapter<OrganisationRvAdapter.OrganisationViewHolder> {
    private List<FilterItemModel> items;
    private EventFilter filter;

    @Override
    public void onBindViewHolder(@NonNull OrganisationViewHolder holder, int position) {
        FilterItemModel item = items.get(position);
        holder.bindModel(item);
    }

    @NonNull
    @Override
    public OrganisationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_filter_rv_org_section, parent, false);
        return new OrganisationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OrganisationRvAdapter(List<FilterItemModel> items, EventFilter filter) {
        this.items = items;
        this.filter = filter;
    }

    /**
     * An inner, non-static class so bindModel can reach the outer adapter's filter.
     */
    class OrganisationViewHolder extends RecyclerView.ViewHolder {
        private TextView        label;
        private RecyclerView    channelContainer;

        void bindModel(FilterItemModel model) {
            label.setText(model.getOrganisation().getName());

            // The nested list doesn't scroll vertically on its own. A new manager and adapter are
            // made on every bind, so a recycled section starts with an empty channel box list.
            channelContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            channelContainer.setAdapter(new ChannelRvAdapter(model,
                                                             OrganisationRvAdapter.this.filter));
        }


        OrganisationViewHolder(@NonNull View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.scCal_publicLabel);
            channelContainer = itemView.findViewById(R.id.scCal_channelContainerRv);
        }
    }
}
