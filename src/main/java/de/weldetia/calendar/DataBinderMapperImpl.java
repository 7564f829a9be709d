/*
 * Connects the appointment_rv_item layout to its generated binding class for the Android data
 * binding library. A layout resource id is turned into a local id through LAYOUT_IDS. The view's
 * tag is then checked against the expected string, and only after that is
 * AppointmentRvItemBindingImpl created. InnerLayoutIdLookup maps a tag back to its resource id,
 * and DataFieldNames turns binding field ids into names.
 */
package de.weldetia.calendar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.calendar.databinding.AppointmentRvItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int APPOINTMENT_RV_ITEM_LAYOUT_ID = 1;
    /**
     * Keys are resource ids and values are local ids. SparseIntArray.get returns 0 for a missing
     * key, so 0 means an unknown layout below.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(APPOINTMENT_RV_ITEM_LAYOUT_ID);
    static {
        LAYOUT_IDS.put(R.layout.appointment_rv_item, APPOINTMENT_RV_ITEM_LAYOUT_ID);
    }
    
    public DataBinderMapperImpl() {
    }
    
    @Override
    @SuppressWarnings("rawtypes")
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> localMappers = new ArrayList<DataBinderMapper>(1);
        // Lets the binding framework also consult the library's base adapter mapper for layouts
        // not handled here.
        localMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return localMappers;
    }
    
    @Override
    public String convertBrIdToString(final int mLocalId) {
        // For example, id 2 yields 'currentUserID', and an id outside 0 to 3 yields null.
        return DataFieldNames.DATA_FIELD_NAMES.get(mLocalId);
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view,
            final int layoutId) {
        final int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // Unknown layout ids map to 0, skip this block and end in a null return.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  APPOINTMENT_RV_ITEM_LAYOUT_ID: {
                    // The tag must match this string exactly, and any other tag raises
                    // IllegalArgumentException instead of producing a binding.
                    if ("layout/appointment_rv_item_0".equals(tag)) {
                        return new AppointmentRvItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appointment_rv_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views,
            final int layoutId) {
        // For the multi-view case, null or empty input yields null. For a known layout, only the
        // first view's tag is checked before null is returned.
        if(views == null || views.length == 0) {
            return null;
        }
        if(LAYOUT_IDS.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unknown or null tags give 0, the same no-layout value that LAYOUT_IDS uses.
        return tmpVal == null ? 0 : tmpVal;
    }
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
        
        static {
            sKeys.put("layout/appointment_rv_item_0", R.layout.appointment_rv_item);
        }
    }
    
    private static class DataFieldNames {
        static final SparseArray<String> DATA_FIELD_NAMES = new SparseArray<String>(4);
        static {
            DATA_FIELD_NAMES.put(0, "_all");
            DATA_FIELD_NAMES.put(1, "appointment");
            DATA_FIELD_NAMES.put(2, "currentUserID");
            DATA_FIELD_NAMES.put(3, "listener");
        }
    }
}
