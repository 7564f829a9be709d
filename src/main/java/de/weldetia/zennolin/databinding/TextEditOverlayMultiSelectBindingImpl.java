/*
 * Binds a text-editing overlay to a MultiSelectEditModel and an EditActionHandler in both
 * directions. Model property changes reach onFieldChange, which only ORs bits into mDirtyFlags.
 * The setters do the same and request a rebind. executeBindings later snapshots and clears those
 * bits and touches only the views whose bits are set. The EditText and the ColorSeekBar push user
 * edits back into the model through two inverse listeners, which are attached only on a full
 * rebind. Only the model is observed, so a new EditActionHandler takes effect only through its
 * setter.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.media_handling.multi_select.edit.EditActionHandler;
import de.zennolin.messenger.media_handling.multi_select.edit.EditMode;
import de.zennolin.messenger.media_handling.multi_select.edit.ImageEditFont;
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectEditModel;

public class TextEditOverlayMultiSelectBindingImpl extends TextEditOverlayMultiSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // writes the edited text back into the model
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current string; if no model is set, the edit is dropped and
            // stored nowhere.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(TextEditOverlayMultiSelectBindingImpl.this.imageEditEt);
            MultiSelectEditModel multiSelectEditModel = TextEditOverlayMultiSelectBindingImpl.this.multiSelectEditModel;
            if (multiSelectEditModel != null) {
                multiSelectEditModel.setImageEditText(callbackArg_0);
            }
        }
    };
    // writes the picked color back into the model
    private InverseBindingListener colorInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for the colour bar: DataBinder.getSeekBarColor supplies the colour, and
            // it is lost if the model is null.
            int callbackArg_0 = DataBinder.getSeekBarColor(TextEditOverlayMultiSelectBindingImpl.this.textColorPicker);
            MultiSelectEditModel multiSelectEditModel = TextEditOverlayMultiSelectBindingImpl.this.multiSelectEditModel;
            if (multiSelectEditModel != null) {
                multiSelectEditModel.setTextColor(callbackArg_0);
            }
        }
    };
    // pending change bits; 0x100 requests a full rebind
    private long mDirtyFlags = -1L;

    public TextEditOverlayMultiSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings collects the layout's 11 views into an array that the private constructor
        // casts by index; no view is looked up by id and no layout is included.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }
    private TextEditOverlayMultiSelectBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that
        // setMultiSelectEditModel registers the model in.
        super(bindingComponent, roots[0]
            , 1
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[10]
            , (EditText) bindings[4]
            , (ColorSeekBar) bindings[3]
            , (View) bindings[1]
            , (View) bindings[2]
            , (Group) bindings[0]
            );
        // Clears the binding tags the views were located by during mapping.
        this.fontStyle1.setTag(null);
        this.fontStyle2.setTag(null);
        this.fontStyle3.setTag(null);
        this.fontStyle4.setTag(null);
        this.fontStyle5.setTag(null);
        this.fontStyle6.setTag(null);
        this.imageEditEt.setTag(null);
        this.textColorPicker.setTag(null);
        this.textEditBackground.setTag(null);
        this.textEditClickPlane.setTag(null);
        this.textModeViews.setTag(null);
        setRootTag(roots);
        // Marks a full rebind, so the first executeBindings sets every view and attaches both
        // inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone passes every mask in
                // executeBindings: each mask there includes that bit.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-rebind bit included, means work is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only slot 0, which holds the model, is registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMultiSelectEditModel((MultiSelectEditModel) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeMultiSelectEditModel(MultiSelectEditModel MultiSelectEditModel, int fieldId) {
        // Field id 0 marks the model as wholly changed and sets the same bit as replacing it;
        // every model-reading mask includes bit 0x1, so all model-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 240) {
            synchronized(this) {
                    // One id sets two bits: 0x4 refreshes the edit mode and the text-mode group,
                    // and 0x8 refreshes the colour bar's visibility. For example, with flags 0xc,
                    // 0x105 & 0xc = 0x4 and 0x109 & 0xc = 0x8, so both blocks run, while the font,
                    // text, colour and typeface blocks are skipped.
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 860) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        else if (fieldId == 386) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 241) {
            // This id and the next one share bit 0x40, so either one re-reads the typeface for the
            // EditText.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 350) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown ids return false, and no rebind is requested for them.
        return false;
    }

    @Override
    public void setMultiSelectEditModel(@Nullable MultiSelectEditModel MultiSelectEditModel) {
        // Re-registering slot 0 moves the change listener from the old model to the new one, or
        // drops it when null is passed.
        updateRegistration(0, MultiSelectEditModel);
        this.multiSelectEditModel = MultiSelectEditModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under variable id 892, the same id that setVariable dispatches on.
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setEditActionHandler(@Nullable EditActionHandler EditActionHandler) {
        // The handler is not registered for observation; only this setter sets bit 0x2, which
        // rebinds the six font buttons' click listener.
        this.editActionHandler = EditActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change that arrives while the views
        // are updating sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTextAsInt0 = false;
        int imageModelColor = 0;
        View.OnClickListener editActionHandlerListener = null;
        MultiSelectEditModel multiSelectEditModel = TextEditOverlayMultiSelectBindingImpl.this.multiSelectEditModel;
        EditActionHandler editActionHandler = TextEditOverlayMultiSelectBindingImpl.this.editActionHandler;
        Typeface selectedFont5Typeface = null;
        Typeface selectedFont1Typeface = null;
        Typeface selectedFont4Typeface = null;
        EditMode isTextMode = null;
        Typeface selectedFont2Typeface = null;
        Typeface currentTypeface = null;
        int colorSeekBarVisibility = 0;
        Typeface selectedFont3Typeface = null;
        Typeface selectedFont6Typeface = null;
        String imageModelText1 = null;

        // The six preset typefaces are fetched only when a model is set; with no model, every font
        // button gets a null typeface.
        if ((dirtyFlags & 0x101L) != 0) {

                if (multiSelectEditModel != null) {
                    selectedFont1Typeface = ImageEditFont.STYLE_3.toTypeFace();
                    selectedFont4Typeface = ImageEditFont.STYLE_6.toTypeFace();
                    selectedFont3Typeface = ImageEditFont.STYLE_1.toTypeFace();
                    selectedFont6Typeface = ImageEditFont.STYLE_4.toTypeFace();
                    selectedFont5Typeface = ImageEditFont.STYLE_5.toTypeFace();
                    selectedFont2Typeface = ImageEditFont.STYLE_2.toTypeFace();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {

                if (multiSelectEditModel != null) {
                    // read only, the result is not bound to any view
                    multiSelectEditModel.getFont();
                }
        }
        if ((dirtyFlags & 0x141L) != 0) {

                if (multiSelectEditModel != null) {
                    currentTypeface = multiSelectEditModel.getTypeface();
                }
        }
        if ((dirtyFlags & 0x121L) != 0) {

                if (multiSelectEditModel != null) {
                    imageModelText1 = multiSelectEditModel.getImageEditText();
                }
        }
        if ((dirtyFlags & 0x105L) != 0) {

                if (multiSelectEditModel != null) {
                    isTextMode = multiSelectEditModel.getEditMode();
                }

                // The comparison runs outside the null check, so with no model the mode stays null
                // and the text-mode group is given false.
                isTextAsInt0 = (isTextMode) == (EditMode.TEXT);
        }
        if ((dirtyFlags & 0x109L) != 0) {

                if (multiSelectEditModel != null) {
                    // The value goes straight to setVisibility, so the getter must return a View
                    // visibility constant; with no model it stays 0, which is View.VISIBLE.
                    colorSeekBarVisibility = multiSelectEditModel.getTextEditVisibility();
                }
        }
        if ((dirtyFlags & 0x111L) != 0) {

                if (multiSelectEditModel != null) {
                    // With no model the colour stays 0, so the EditText and the colour bar both
                    // receive fully transparent black.
                    imageModelColor = multiSelectEditModel.getTextColor();
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {

                if (editActionHandler != null) {
                    // All six font buttons share one listener; a null handler, or a null listener
                    // from it, clears their listeners.
                    editActionHandlerListener = editActionHandler.getFontClickListener();
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.fontStyle1.setOnClickListener(editActionHandlerListener);
            this.fontStyle2.setOnClickListener(editActionHandlerListener);
            this.fontStyle3.setOnClickListener(editActionHandlerListener);
            this.fontStyle4.setOnClickListener(editActionHandlerListener);
            this.fontStyle5.setOnClickListener(editActionHandlerListener);
            this.fontStyle6.setOnClickListener(editActionHandlerListener);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            // Each fontStyleN button gets the typeface of ImageEditFont.STYLE_N; the numbering of
            // the local variables does not follow the button numbering.
            this.fontStyle1.setTypeface(selectedFont3Typeface);
            this.fontStyle2.setTypeface(selectedFont2Typeface);
            this.fontStyle3.setTypeface(selectedFont1Typeface);
            this.fontStyle4.setTypeface(selectedFont6Typeface);
            this.fontStyle5.setTypeface(selectedFont5Typeface);
            this.fontStyle6.setTypeface(selectedFont4Typeface);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so the
            // inverse listener's own write coming back from the model does not reset the EditText.
            TextViewBindingAdapter.setText(this.imageEditEt, imageModelText1);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.imageEditEt.setTextColor(imageModelColor);
            // One colour drives both the text and the colour bar, so a pick on the bar round-trips
            // through the model back to both views.
            DataBinder.setSeekBarColor(this.textColorPicker, imageModelColor);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.imageEditEt.setTypeface(currentTypeface);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // These listeners are attached only on a full rebind, so they are set once after
            // invalidateAll and not again on each property change.
            TextViewBindingAdapter.setTextWatcher(this.imageEditEt, null, null, null, textInverseListener);
            DataBinder.setColorChangeListener(this.textColorPicker, colorInverseListener);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.textColorPicker.setVisibility(colorSeekBarVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            Databinder.applyVisibility(this.textModeViews, isTextAsInt0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 892 is the model and 15 is the handler. A wrong object type
        // for a known id fails with ClassCastException, and any other id returns false.
        if (892 == variableId) {
            setMultiSelectEditModel((MultiSelectEditModel) variable);
        }
        else if (15 == variableId) {
            setEditActionHandler((EditActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
