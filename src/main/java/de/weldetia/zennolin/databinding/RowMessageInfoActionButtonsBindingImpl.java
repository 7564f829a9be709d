/*
 * Paints the message-info action-button row from a MessageInfoButtonRowModel and routes its three
 * button clicks back to the model. setModel registers the model as observed field 0, so the
 * model's own change notifications arrive in onFieldChange and onModelChanged, which set one dirty
 * bit per property group; setModel itself sets the model bit. executeBindings takes and clears the
 * bits, calls only the getters those bits cover and writes the matching views. The click listeners
 * are created once in the constructor, attached only on an invalidate-all pass, and read the
 * current model on each click.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoButtonRowModel;
import de.weldetia.zennolin.generated.callback.OnClickListener;

public class RowMessageInfoActionButtonsBindingImpl extends RowMessageInfoActionButtonsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    // views without bindings, mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // links and location have no expressions, so they are found by id and land in slots 8 and
        // 9 of the ten-slot bindings array.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.links, 8);
        VIEW_IDS.put(R.id.location, 9);
    }

    /**
     * Each wrapper reports its id to onClick. The wrappers never change, so they are attached only
     * once.
     */
    @Nullable
    private final View.OnClickListener firstClickListener, secondClickListener, thirdClickListener;

    @NonNull
    private final ConstraintLayout rootLayout;

    // bit 0: model, bit 1: property 438, bit 2: property 437, bit 3: invalidate all
    private long dirtyFlags = -1L;


    public RowMessageInfoActionButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1 to 7 are the tagged views, and 8 and 9 are the id-only
        // sections.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private RowMessageInfoActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the model, which setModel registers as field 0. Slot order does not
        // follow field order: bindings[4] becomes firstButton and bindings[1] becomes
        // secondButton.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]);

        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.buttonRow.setTag(null);

        // main / root layout
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleText.setTag(null);
        this.membersCountText.setTag(null);
        this.detailsText.setTag(null);

        setRootTag(root);
        // click callbacks, identified by their id in onClick
        thirdClickListener = new OnClickListener(this, 3);
        firstClickListener = new OnClickListener(this, 1);
        secondClickListener = new OnClickListener(this, 2);

        // Sets bit 3 so the first pass binds every view and attaches the listeners.
        invalidateAll();
    }

    // marks the parts of the layout that depend on the changed model property
    private boolean onModelChanged(MessageInfoButtonRowModel theChangeModel, int fieldId) {
        // Field id 0 is the whole-object change, so it sets the model bit, which refreshes every
        // value.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 438) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 437) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id touches no view and is reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean callableCompleted = true;

        if (503 == variableId) {
            setModel((MessageInfoButtonRowModel) value);
        }
        else {
            // Only variable 503 is held here; any other id returns false.
            callableCompleted = false;
        }

        return callableCompleted;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 is in every mask in executeBindings, so this repaints everything. It is also
            // the only bit that attaches the click listeners.
            dirtyFlags = 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object callerObj, int indice) {
        boolean hasForwardedToContextListener = false;
        // local field 0 is the observed model
        if (localFieldId == 0) {
            // The cast relies on field 0 only ever being registered with a
            // MessageInfoButtonRowModel, as setModel does.
            hasForwardedToContextListener = onModelChanged((MessageInfoButtonRowModel) callerObj, indice);
        }
        return hasForwardedToContextListener;
    }

    @Override
    public void setModel(@Nullable MessageInfoButtonRowModel model) {
        // observe the model for property changes
        updateRegistration(0, model);

        // updateRegistration runs before the field is assigned and replaces the registration on
        // the previous model, so changes from the old model no longer mark this row dirty.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(503);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long modelFlags;
        // Snapshots and clears the bits under the lock; bits set in the meantime schedule another
        // pass.
        synchronized (this) {
            modelFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MessageInfoButtonRowModel valueModel = model;
        Drawable firstButtonIcon = null;
        Drawable thirdButtonIcon;
        String detailsValue;
        int buttonRowVisibility;
        String membersCountValue;
        String titleValue;

        // 0xf matches any bit. With no bit set, nothing below is written.
        if ((modelFlags & 0xfL) != 0L) {
            // 0x9 means model or invalidate-all. A null model yields null icons and texts and
            // visibility 0, which is View.VISIBLE.
            if ((modelFlags & 0x9L) != 0L && valueModel != null) {
                thirdButtonIcon = valueModel.getThirdButtonIcon();
                detailsValue = valueModel.getDetailsText();
                buttonRowVisibility = valueModel.getButtonRowVisibility();
                membersCountValue = valueModel.getMembersCountText();
            } else {
                thirdButtonIcon = null;
                membersCountValue = null;
                buttonRowVisibility = 0;
                detailsValue = null;
            }
            // Trace: a property-438 change alone leaves the flags at 0x2, so the icon is read here
            // (0x2 & 0xb is nonzero) while the title stays null. The 0x9 and 0xd blocks below are
            // skipped, leaving those views untouched.
            firstButtonIcon = (modelFlags & 0xbL) != 0L && valueModel != null ? valueModel.getFirstButtonIcon() : null;
            titleValue = (modelFlags & 0xdL) != 0L && valueModel != null ? valueModel.getTitleText() : null;
        } else {
            membersCountValue = null;
            thirdButtonIcon = null;
            titleValue = null;
            buttonRowVisibility = 0;
            detailsValue = null;
        }
        if ((modelFlags & 0x8L) != 0L) {
            // firstButton gets the id-2 listener (onFavoriteClick), secondButton gets the id-1
            // listener (onLocationClick), and thirdButton gets id 3.
            this.firstButton.setOnClickListener(this.secondClickListener);
            this.secondButton.setOnClickListener(this.firstClickListener);
            this.thirdButton.setOnClickListener(this.thirdClickListener);
        }
        if ((modelFlags & 0xbL) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.firstButton, firstButtonIcon);
        }
        if ((modelFlags & 0x9L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.thirdButton, thirdButtonIcon);
            // The visibility returned by the model is applied as is, so it must be a View
            // visibility constant.
            this.buttonRow.setVisibility(buttonRowVisibility);
            TextViewBindingAdapter.setText(this.membersCountText, membersCountValue);
            TextViewBindingAdapter.setText(this.detailsText, detailsValue);
        }
        if ((modelFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
    }

    @Override
    public final void onClick(int bid, View callerView) {
        // The model is read at click time, so a click after setModel(null) does nothing.
        switch (bid) {
            case 1:
                boolean operater = model != null;
                if (operater) {
                    model.onLocationClick();
                }
                break;
            case 2:
                boolean operator = model != null;
                if (operator) {
                    model.onFavoriteClick();
                }
                break;
            case 3:
                boolean booleanOperater = model != null;
                if (booleanOperater) {
                    model.onSendInfoClick();
                }
                break;
            default:
                break;
        }
    }
}
