/*
 * Filter screen contract: besides the BaseView calls, it shows the rows with their organisations
 * and the state of the select-all switch.
 */
package de.weldetia.calendar.domain.presenter.appointment.filter;

import de.weldetia.calendar.domain.presenter.BaseView;
import de.weldetia.calendar.entity.SCOrganisation;

import java.util.List;

public interface AppointmentFilterView extends BaseView {
    void showFilterItems(List<FilterItemModel> itemModels, List<SCOrganisation> organisations);


    void showSelectAll(boolean all);
}
