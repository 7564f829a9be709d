/*
 * Binds the color-swatch layout to typed view references. A static table gives each of 90 view ids
 * its own slot from 1 to 90, and mapBindings fills a 91-slot array whose slot 0 holds the root
 * ScrollView. The private constructor then casts these slots to ImageView, GridLayout or
 * MaterialTextView and passes them to the superclass. The only mutable state is dirtyFlags,
 * guarded by the instance lock: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without touching any view. Until that pass runs, hasPendingBindings reports true.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

/**
 * Concrete binding for the colors screen. Every view lookup is resolved once in the constructor,
 * and later calls only move dirtyFlags between nonzero and zero.
 */
public class FragmentUiComponentsColorsBindingImpl extends FragmentUiComponentsColorsBinding {

    /**
     * No included layouts are declared, so mapBindings gets null here and places views only
     * through the id table and the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps a view resource id to its slot in the bindings array. Slot 0 is not listed because it
     * holds the root. Every listed slot is distinct and below the array size 91 passed to
     * mapBindings, so adding a view needs a new slot number and a larger size.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Slots run by section: primary colors 1 to 10, primary shades 11 to 32, grey 33 to 52,
        // black 53 to 72 and secondary colors 73 to 90. For example, col_primary_100 lands in slot
        // 3, which the constructor reads as bindings[3].
        viewIdMap.put(R.id.label_primary_colors, 1);
        viewIdMap.put(R.id.grid_primary_colors, 2);
        viewIdMap.put(R.id.col_primary_100, 3);
        viewIdMap.put(R.id.col_full_black, 4);
        viewIdMap.put(R.id.col_full_white, 5);
        viewIdMap.put(R.id.col_main_grey, 6);
        viewIdMap.put(R.id.label_primary_100, 7);
        viewIdMap.put(R.id.label_full_black, 8);
        viewIdMap.put(R.id.label_full_white, 9);
        viewIdMap.put(R.id.label_main_grey, 10);
        viewIdMap.put(R.id.label_primary_shades, 11);
        viewIdMap.put(R.id.grid_primary_shades, 12);
        viewIdMap.put(R.id.col_primary_120, 13);
        viewIdMap.put(R.id.col_primary_140, 14);
        viewIdMap.put(R.id.col_primary_160, 15);
        viewIdMap.put(R.id.col_primary_180, 16);
        viewIdMap.put(R.id.col_primary_200, 17);
        viewIdMap.put(R.id.label_primary_120, 18);
        viewIdMap.put(R.id.label_primary_140, 19);
        viewIdMap.put(R.id.label_primary_160, 20);
        viewIdMap.put(R.id.label_primary_180, 21);
        viewIdMap.put(R.id.label_primary_200, 22);
        viewIdMap.put(R.id.col_primary_80, 23);
        viewIdMap.put(R.id.col_primary_60, 24);
        viewIdMap.put(R.id.col_primary_40, 25);
        viewIdMap.put(R.id.col_primary_20, 26);
        viewIdMap.put(R.id.col_primary_0, 27);
        viewIdMap.put(R.id.label_primary_80, 28);
        viewIdMap.put(R.id.label_primary_60, 29);
        viewIdMap.put(R.id.label_primary_40, 30);
        viewIdMap.put(R.id.label_primary_20, 31);
        viewIdMap.put(R.id.label_primary_0, 32);
        viewIdMap.put(R.id.label_grey_colors, 33);
        viewIdMap.put(R.id.grid_grey_colors, 34);
        viewIdMap.put(R.id.col_grey_900, 35);
        viewIdMap.put(R.id.col_grey_800, 36);
        viewIdMap.put(R.id.col_grey_700, 37);
        viewIdMap.put(R.id.label_grey_900, 38);
        viewIdMap.put(R.id.label_grey_800, 39);
        viewIdMap.put(R.id.label_grey_700, 40);
        viewIdMap.put(R.id.col_grey_600, 41);
        viewIdMap.put(R.id.col_grey_500, 42);
        viewIdMap.put(R.id.col_grey_400, 43);
        viewIdMap.put(R.id.label_grey_600, 44);
        viewIdMap.put(R.id.label_grey_500, 45);
        viewIdMap.put(R.id.label_grey_400, 46);
        viewIdMap.put(R.id.col_grey_300, 47);
        viewIdMap.put(R.id.col_grey_200, 48);
        viewIdMap.put(R.id.col_grey_100, 49);
        viewIdMap.put(R.id.label_grey_300, 50);
        viewIdMap.put(R.id.label_grey_200, 51);
        viewIdMap.put(R.id.label_grey_100, 52);
        viewIdMap.put(R.id.label_black_colors, 53);
        viewIdMap.put(R.id.grid_black_colors, 54);
        viewIdMap.put(R.id.col_black_900, 55);
        viewIdMap.put(R.id.col_black_800, 56);
        viewIdMap.put(R.id.col_black_700, 57);
        viewIdMap.put(R.id.label_black_900, 58);
        viewIdMap.put(R.id.label_black_800, 59);
        viewIdMap.put(R.id.label_black_700, 60);
        viewIdMap.put(R.id.col_black_600, 61);
        viewIdMap.put(R.id.col_black_500, 62);
        viewIdMap.put(R.id.col_black_400, 63);
        viewIdMap.put(R.id.label_black_600, 64);
        viewIdMap.put(R.id.label_black_500, 65);
        viewIdMap.put(R.id.label_black_400, 66);
        viewIdMap.put(R.id.col_black_300, 67);
        viewIdMap.put(R.id.col_black_200, 68);
        viewIdMap.put(R.id.col_black_100, 69);
        viewIdMap.put(R.id.label_black_300, 70);
        viewIdMap.put(R.id.label_black_200, 71);
        viewIdMap.put(R.id.label_black_100, 72);
        viewIdMap.put(R.id.label_secondary_colors, 73);
        viewIdMap.put(R.id.grid_secondary_colors, 74);
        viewIdMap.put(R.id.col_attention, 75);
        viewIdMap.put(R.id.col_danger, 76);
        viewIdMap.put(R.id.col_pink, 77);
        viewIdMap.put(R.id.col_medium_purple, 78);
        viewIdMap.put(R.id.label_attention, 79);
        viewIdMap.put(R.id.label_danger, 80);
        viewIdMap.put(R.id.label_pink, 81);
        viewIdMap.put(R.id.label_medium_purple, 82);
        viewIdMap.put(R.id.col_dark_purple, 83);
        viewIdMap.put(R.id.col_dark_blue, 84);
        viewIdMap.put(R.id.col_medium_blue, 85);
        viewIdMap.put(R.id.col_success, 86);
        viewIdMap.put(R.id.label_dark_purple, 87);
        viewIdMap.put(R.id.label_dark_blue, 88);
        viewIdMap.put(R.id.label_medium_blue, 89);
        viewIdMap.put(R.id.label_success, 90);
    }
    // pending rebind flags; -1 marks everything dirty
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;

    public FragmentUiComponentsColorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 91 is the 90 listed slots plus slot 0 for the root. Delegating through
        // this(...) lets the resolved array go straight into the super call, which must be the
        // first statement of a constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 91, includedLayouts, viewIdMap));
    }
    private FragmentUiComponentsColorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order. The
        // first ImageView is slot 75 (col_attention), then slot 69 (col_black_100), and the
        // ScrollView in slot 0 is not passed at all. Each cast must match the view's real class in
        // the layout, or it throws ClassCastException while the binding is being built. The 0 is
        // the local field count, consistent with an onFieldChange that observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.GridLayout) bindings[54]
            , (android.widget.GridLayout) bindings[34]
            , (android.widget.GridLayout) bindings[2]
            , (android.widget.GridLayout) bindings[12]
            , (android.widget.GridLayout) bindings[74]
            , (com.google.android.material.textview.MaterialTextView) bindings[79]
            , (com.google.android.material.textview.MaterialTextView) bindings[72]
            , (com.google.android.material.textview.MaterialTextView) bindings[71]
            , (com.google.android.material.textview.MaterialTextView) bindings[70]
            , (com.google.android.material.textview.MaterialTextView) bindings[66]
            , (com.google.android.material.textview.MaterialTextView) bindings[65]
            , (com.google.android.material.textview.MaterialTextView) bindings[64]
            , (com.google.android.material.textview.MaterialTextView) bindings[60]
            , (com.google.android.material.textview.MaterialTextView) bindings[59]
            , (com.google.android.material.textview.MaterialTextView) bindings[58]
            , (com.google.android.material.textview.MaterialTextView) bindings[53]
            , (com.google.android.material.textview.MaterialTextView) bindings[80]
            , (com.google.android.material.textview.MaterialTextView) bindings[88]
            , (com.google.android.material.textview.MaterialTextView) bindings[87]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[52]
            , (com.google.android.material.textview.MaterialTextView) bindings[51]
            , (com.google.android.material.textview.MaterialTextView) bindings[50]
            , (com.google.android.material.textview.MaterialTextView) bindings[46]
            , (com.google.android.material.textview.MaterialTextView) bindings[45]
            , (com.google.android.material.textview.MaterialTextView) bindings[44]
            , (com.google.android.material.textview.MaterialTextView) bindings[40]
            , (com.google.android.material.textview.MaterialTextView) bindings[39]
            , (com.google.android.material.textview.MaterialTextView) bindings[38]
            , (com.google.android.material.textview.MaterialTextView) bindings[33]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[89]
            , (com.google.android.material.textview.MaterialTextView) bindings[82]
            , (com.google.android.material.textview.MaterialTextView) bindings[81]
            , (com.google.android.material.textview.MaterialTextView) bindings[32]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[31]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[29]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[73]
            , (com.google.android.material.textview.MaterialTextView) bindings[90]
            );
        // The superclass does not receive the root from slot 0, so it is kept here as a private
        // field.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag once mapBindings has used it to place the root in slot 0.
        this.scrollView.setTag(null);
        // Records this binding on the root view, so that later lookups from that view find this
        // instance.
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }
    /**
     * Reads the flag under the same lock that every writer uses. Any nonzero value counts as
     * pending, including the initial -1 and the 1 set by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * The class has no variables, so 0x1 is the only bit that is ever set. The lock is released
     * before requestRebind, and the flag stays set until the scheduled executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * No observable fields are registered (local field count 0), so no field change is ever
     * reported as needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    /**
     * Reports every variableId as accepted and discards the value. The class has no variable
     * fields, so nothing is marked dirty and no rebind is requested.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    /**
     * Only resets the dirty flag. No expressions are bound, so a rebind leaves every view
     * untouched and just ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
