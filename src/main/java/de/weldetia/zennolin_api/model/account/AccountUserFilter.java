/*
 * Turns a server filter object keyed by company id into a list of CompanyFilterSet entries, each
 * holding named lists of user ids. The constructor walks the top-level keys and skips any key that
 * is not numeric or whose value is not an object. It builds one CompanyFilterSet for each
 * remaining key. That set in turn makes one NamedUserFilter for each of its inner keys, from that
 * key's array of ids.
 */
package de.weldetia.zennolin_api.model.account;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * A class for the AccountUserFilter and its data
 */
public class AccountUserFilter {
    /**
     * The list starts empty and only the constructor adds to it; the getter returns this same list
     * object.
     */
    @Nonnull
    private List<CompanyFilterSet> companyFilterSets = new ArrayList<>();

    /**
     * Checks if the passed String is a numeric number
     *
     * @param str the string to check
     * @return true if numerical
     */
    public static boolean isNumeric(String str) {
        try {
            // Any text Double.parseDouble accepts counts as numeric, e.g. "42" or "-3.5"; parsing
            // is used only as a test and the number is discarded.
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    @Nonnull
    public List<CompanyFilterSet> getCompanyFilterSets() {
        return companyFilterSets;
    }

    @Keep
    public AccountUserFilter(@Nonnull ServerJsonObject serverJsonObject) {
        Iterator<String> serverJsonObjectKeys = serverJsonObject.keys();
        while (serverJsonObjectKeys.hasNext()) {
            String key = serverJsonObjectKeys.next();
            // Only company-id keys become filter sets, e.g. {"17": {...}, "meta": 1} yields a
            // single set, for company 17.
            if (!isNumeric(key))
                continue;
            long companyId = Long.parseLong(key);
            ServerJsonObject companyFilterJson = serverJsonObject.optJSONObject(key);
            // A numeric key whose value is not a JSON object gives null here and is skipped.
            if (companyFilterJson == null)
                continue;
            CompanyFilterSet filterSet = new CompanyFilterSet(companyId, companyFilterJson);
            companyFilterSets.add(filterSet);
        }
    }


    /**
     * A simple Class to store Data for the CompanyFilterSet
     */
    public static class CompanyFilterSet {
        private long companyId;
        private List<NamedUserFilter> namedFilters;

        public long getCompanyId() {
            return companyId;
        }

        public List<NamedUserFilter> getNamedFilters() {
            return namedFilters;
        }

        public CompanyFilterSet(long companyId, ServerJsonObject filterJson) {
            this.companyId = companyId;
            this.namedFilters = new ArrayList<>();
            Iterator<String> serverJsonObjectKeys = filterJson.keys();
            while (serverJsonObjectKeys.hasNext()) {
                String key = serverJsonObjectKeys.next();
                // Each inner key names a filter and its value is read as a list of Long ids, with
                // a new empty ArrayList passed as the default argument.
                List<Long> userIds = filterJson.optArrayList(key, new ArrayList<>(), Long.class);
                NamedUserFilter filter = new NamedUserFilter(key, userIds);
                namedFilters.add(filter);
            }
        }
    }

    /**
     * A simple datatype that contains a named user filter for a company
     */
    public static class NamedUserFilter {
        private String name;
        private Collection<Long> userIds;

        public Collection<Long> getUserIds() {
            return userIds;
        }

        public String getName() {
            return name;
        }

        /**
         * The collection is stored as passed, so the filter and the caller share the same
         * instance.
         */
        public NamedUserFilter(String name, Collection<Long> userIds) {
            this.name = name;
            this.userIds = userIds;
        }
    }


}
