/*
 * Tests LongIdentifierBaseAdapter under Robolectric, without the app, through a small Contact
 * element and a ContactAdapter around it. Contact sorts by name, counts as the same item by id and
 * as changed when its name differs. ContactAdapter wires these into a SortedListAdapterCallback
 * and hands out names as the search text. The helper names reads the shown items in adapter order
 * into one comma-separated string for the asserts.
 */
package de.weldetia.sortedlistbaseadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library alone, without the app
public class SortedListBaseAdapterTest {

    static final class Contact implements SortedListBaseElement<Contact, Long> {
        final long id;
        final String name;

        Contact(long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override public Long getId() { return id; }
        /**
         * A null other counts as changed, so an item with nothing to compare against is treated as
         * new content.
         */
        @Override public boolean hasContentChanged(Contact other) { return other == null || !name.equals(other.name); }
        @Override public Contact copy() { return new Contact(id, name); }
        @Override public int compareTo(Contact o) { return name.compareTo(o.name); }
        @Override public void writeToParcel(Parcel dest, int flags) {}
    }

    static class ContactAdapter extends LongIdentifierBaseAdapter<Contact, BaseViewHolder<Contact>> {
        ContactAdapter() {
            // The sorted list is set up in the constructor, before any data arrives; the callback
            // is given this adapter to notify of its changes.
            initSortedList(Contact.class, new SortedListAdapterCallback<Contact>(this) {
                @Override public int compare(Contact a, Contact b) { return a.compareTo(b); }
                @Override public boolean areContentsTheSame(Contact a, Contact b) { return !a.hasContentChanged(b); }
                // Items are matched by id but ordered by name, so a renamed contact stays the same
                // item and only moves.
                @Override public boolean areItemsTheSame(Contact a, Contact b) { return a.id == b.id; }
            });
        }

        @Nonnull @Override protected String toSearchableString(@Nonnull Contact item) { return item.name; }

        /**
         * The holders get a bare View and bind nothing, since the tests read only the items.
         */
        @NonNull @Override public BaseViewHolder<Contact> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder<Contact>(new View(parent.getContext())) {
                @Override public void bind(Contact item, boolean animated) {}
            };
        }

        @Override public void onBindViewHolder(@NonNull BaseViewHolder<Contact> holder, int position) {}
    }

    private static String names(ContactAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The comma goes in front of every name but the first.
            out.append(out.length() == 0 ? "" : ",").append(adapter.getItem(i).name);
        }
        return out.toString();
    }

    @Test
    public void keepsItemsSortedAndFiltersThem() {
        ContactAdapter adapter = new ContactAdapter();
        adapter.setData(Arrays.asList(new Contact(3, "Carla"), new Contact(1, "Anton"), new Contact(2, "Berta")));
        assertEquals("Anton,Berta,Carla", names(adapter));
        // Position 1 after sorting is Berta, whose id is 2; the id follows the sorted position,
        // not the input order.
        assertEquals(2L, adapter.getItemId(1));

        // Of the three names only Carla contains "ar"; filterBy is expected to return true for
        // this query.
        assertTrue(adapter.filterBy("ar"));
        assertEquals("Carla", names(adapter));
        // A query of a single space brings all three contacts back.
        adapter.filterBy(" ");
        assertEquals("Anton,Berta,Carla", names(adapter));
    }

    @Test
    public void updateDataDiffAddsTheBaseItemsWithoutChangingTheCallersList() {
        ContactAdapter adapter = new ContactAdapter() {
            // The override adds a "New contact" with id 0 to whatever the base items of the
            // superclass are.
            @Override public Collection<Contact> getBaseItems() {
                Collection<Contact> base = super.getBaseItems();
                base.add(new Contact(0, "New contact"));
                return base;
            }
        };
        List<Contact> data = Arrays.asList(new Contact(2, "Berta"), new Contact(1, "Anton"));
        // The caller's list comes from Arrays.asList and is fixed in size, so the base item cannot
        // be added to it and has to go into another collection.
        adapter.updateDataDiff(data);
        // "New contact" sorts after Berta because the names are compared and N comes after B.
        assertEquals("Anton,Berta,New contact", names(adapter));
        assertEquals(2, data.size());
    }
}
