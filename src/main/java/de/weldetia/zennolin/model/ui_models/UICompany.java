/*
 * Adapts companies for a sorted list. Each element is built through the Company copy constructor.
 * Elements are ordered by name ignoring case, and content changes are reported through the
 * company's own change check.
 */
package de.weldetia.zennolin.model.ui_models;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin_api.model.company.Company;
import de.zennolin.messenger.other.MaterialItemDecorationListItem;

import java.util.ArrayList;
import java.util.Collection;

public class UICompany extends Company
        implements SortedListBaseElement<UICompany, Long>,
        MaterialItemDecorationListItem {

    protected UICompany(UICompany other) {
        super(other);
    }

    /**
     * Converts each company in iteration order into a list sized to the input; an empty input
     * gives an empty list.
     */
    public static ArrayList<UICompany> fromCompanies(Collection<Company> companies) {
        ArrayList<UICompany> result = new ArrayList<>(companies.size());
        for (Company t : companies) {
            result.add(new UICompany(t));
        }
        return result;
    }

    /**
     * Stored companies are first turned into plain companies with toCompany, then wrapped the same
     * way as in fromCompanies.
     */
    public static ArrayList<UICompany> fromFullCompanies(Collection<FullCompany> companies) {
        ArrayList<UICompany> result = new ArrayList<>(companies.size());
        for (FullCompany t : companies) {
            result.add(new UICompany(t.toCompany()));
        }
        return result;
    }

    public UICompany(Company other) {
        super(other);
    }

    @Override
    public UICompany copy() {
        return new UICompany(this);
    }

    @Override
    public int compareTo(UICompany uiCompany) {
        // Both names are lowercased in the default locale before comparing, so "acme" and "Acme"
        // compare equal. Neither name may be null.
        return getName().toLowerCase().compareTo(uiCompany.getName().toLowerCase());
    }

    @Override
    public boolean hasContentChanged(UICompany uiModel) {
        return this.isChanged(uiModel);
    }
}
