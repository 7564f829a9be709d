/*
 * Collects optional filters for a contacts query through chainable setters, each returning this,
 * and turns them into request parameters when buildParams runs. The numeric filters start at -1
 * and the search term and field list at null, the values they keep when their setter is never
 * called. buildParams hands each one to a conditional put method of the builder, and the field
 * list is first wrapped in a ServerJsonArray.
 */
package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class AvailableContactsData extends ConnectionData {
    /**
     * If set, the results are filtered by this string
     */
    @Nullable
    @CanBeUnset
    private String search;
    /**
     * Limit the count of results
     */
    @CanBeUnset
    private int limit = -1;
    /**
     * Offset to load users from
     */
    @CanBeUnset
    private int offset = -1;
    /**
     * Company <code>id</code> to get the users from
     */
    @CanBeUnset
    private long companyId = -1L;
    /**
     * Fields of user properties to return
     */
    @Nullable
    @CanBeUnset
    private ArrayList<String> fields = null;

    /**
     * Gibt die Fields als ServerJsonArray
     *
     * @return als ServerJsonArray oder null wenn nicht gesetzt
     */
    @Nullable
    private ServerJsonArray getFields() {
        // Null means no field list was chosen, either because it was never set or because
        // setDefaultFields(false) cleared it, and it is passed on as null.
        if (fields == null) return null;
        return new ServerJsonArray(fields);
    }

    public int getOffset() {
        return offset;
    }
    public AvailableContactsData setCompanyId(long companyId) {
        this.companyId = companyId;
        return this;
    }
    public AvailableContactsData setFields(@Nullable ArrayList<String> fields) {
        this.fields = fields;
        return this;
    }
    public AvailableContactsData setLimit(int limit) {
        this.limit = limit;
        return this;
    }
    /**
     * True replaces any list given to setFields with five fixed field names, and false clears the
     * list, so whichever of the two setters runs last decides which fields are sent.
     */
    public AvailableContactsData setDefaultFields(boolean defaultFields) {
        if(defaultFields) {
            fields = new ArrayList<>();
            fields.add("id");
            fields.add("first_name");
            fields.add("last_name");
            fields.add("online");
            fields.add("image");
        } else {
            fields = null;
        }
        return this;
    }
    public AvailableContactsData setOffset(int offset) {
        this.offset = offset;
        return this;
    }
    public AvailableContactsData setSearch(@Nullable String search) {
        this.search = search;
        return this;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putStringIfNotEmpty("search", search)
                .putLongIfSet("company_id", companyId)
                .putIntIfSet("limit", limit)
                .putIntIfSet("offset", offset)
                .putJsonArrayIfNotNull("fields", getFields());
    }
}
