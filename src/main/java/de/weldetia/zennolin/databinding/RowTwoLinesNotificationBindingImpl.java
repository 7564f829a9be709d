/*
 * Keeps one two-line notification row in step with a NotificationUIModel. Each setter or reported
 * model change ORs a bit into dirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and rewrites only the views whose bits are set. The model is observed through
 * local slot 0, so its change notices arrive via onFieldChange and OnChangeUiModel, which turn
 * each field id into one bit. Bit 0x1 stands for the whole model, 0x400 for a full refresh, and
 * 0x4 to 0x200 for single properties, all guarded by the instance lock.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowTwoLinesNotificationBindingImpl extends RowTwoLinesNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseIndexMap;
    static {
        // The two ids stored here let mapBindings place the preview container and the overlay at
        // slots 6 and 7 of the bindings array, the slots the private constructor casts them from.
        sparseIndexMap = new android.util.SparseIntArray();
        sparseIndexMap.put(de.weldetia.zennolin.R.id.preview_container, 6);
        sparseIndexMap.put(de.weldetia.zennolin.R.id.overlay, 7);
    }
    // Instantiate and set the dirty flag, indicating there are changes on the UI
    private long dirtyFlags = -1L;

    public RowTwoLinesNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, are filled from the inflated view tree, and the private constructor
        // reads every one of them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sparseIndexMap));
    }
    private RowTwoLinesNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is declared because only the UI model, registered at slot 0, is
        // observed for changes.
        super(bindingComponent, root, 1
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[2]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[4]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[5]
            , (de.weldetia.zennolin.customs.SquareImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]
            );
        // Bound views drop the tags used to find them during mapping, and setRootTag then records
        // this binding on the root view.
        this.badge.setTag(null);
        this.date.setTag(null);
        this.description.setTag(null);
        this.logo.setTag(null);
        this.listItem.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules a first pass that writes every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs; 0x400 is part of every per-view mask in
                // executeBindings, so the next pass rewrites all eight bound values.
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one raised by a change whose pass has not
            // run yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id other than the two checked here leaves the binding untouched and returns false. A
        // value of the wrong type for a matched id fails the cast with a ClassCastException.
        if (359 == variableId) {
            setHandler((de.zennolin.messenger.app_notifications.ui.NotificationFragmentHandler) variable);
        }
        else if (892 == variableId) {
            setUiModel((de.zennolin.messenger.app_notifications.ui.NotificationUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable de.zennolin.messenger.app_notifications.ui.NotificationFragmentHandler Handler) {
        // Only stores the handler; it sets no dirty bit and requests no rebind.
        this.handler = Handler;
    }
    @Override
    public void setUiModel(@Nullable de.zennolin.messenger.app_notifications.ui.NotificationUIModel UiModel) {
        // Registration comes before storing, so later property changes of the new model reach
        // onFieldChange and the previously registered model is no longer listened to.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            // Bit 0x1 is in every per-view mask, so a new model, or null, refreshes all eight
            // values on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return OnChangeUiModel((de.zennolin.messenger.app_notifications.ui.NotificationUIModel) object, fieldId);
        }
        return false;
    }
    private boolean OnChangeUiModel(de.zennolin.messenger.app_notifications.ui.NotificationUIModel UiModel, int fieldId) {
        // Field id 0 marks the whole model dirty, as setUiModel does. Each other matched id sets
        // one bit that matches exactly one view mask: 199 sets 0x100, and only mask 0x501 (the
        // date) contains it. Returning true signals that a rebind is needed; an unknown id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 495) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 494) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 872) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 199) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
    return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change reported while this pass
        // runs sets fresh bits and leads to a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null model the views receive these defaults: null text, and 0 for colours, icon
        // and visibility. Visibility 0 is View.VISIBLE, so the badge stays shown.
        java.lang.String uiModelDate = null;
        de.zennolin.messenger.app_notifications.ui.NotificationUIModel uiModel = this.uiModel;
        java.lang.String uiModelBadgeText = null;
        java.lang.String uiModelTitle = null;
        java.lang.String uiModelDescription = null;
        int uiModelLogoBackground = 0;
        int uiModelLogoIcon = 0;
        int uiModelBadgeVisibility = 0;
        int uiModelBadgeBackground = 0;
        // 0x7fd is the union of the eight per-view masks below, so this one test skips every model
        // read when no relevant bit is set.
        if ((dirtyFlags & 0x7fdL) != 0) {


                // Each mask pairs one property bit with 0x1 (new model) and 0x400 (full refresh),
                // so a getter runs only when its own bit or one of those two is set.
                if ((dirtyFlags & 0x441L) != 0) {
                        if (uiModel != null) {
                            uiModelBadgeBackground = uiModel.getBadgeBackground();
                        }
                }
                if ((dirtyFlags & 0x405L) != 0) {
                        if (uiModel != null) {
                            uiModelLogoBackground = uiModel.getLogoBackgroundColor();
                        }
                }
                if ((dirtyFlags & 0x409L) != 0) {
                        if (uiModel != null) {
                            uiModelLogoIcon = uiModel.getLogo();
                        }
                }
                if ((dirtyFlags & 0x501L) != 0) {
                        if (uiModel != null) {
                            uiModelDate = uiModel.getDate();
                        }
                }
                if ((dirtyFlags & 0x601L) != 0) {
                        if (uiModel != null) {
                            uiModelDescription = uiModel.getDescription();
                        }
                }
                if ((dirtyFlags & 0x411L) != 0) {
                        if (uiModel != null) {
                            uiModelBadgeText = uiModel.getBadge();
                        }
                }
                if ((dirtyFlags & 0x421L) != 0) {
                        if (uiModel != null) {
                            uiModelBadgeVisibility = uiModel.getBadgeVisibility();
                        }
                }
                if ((dirtyFlags & 0x481L) != 0) {
                        if (uiModel != null) {
                            uiModelTitle = uiModel.getTitle();
                        }
                }
        }
        // Views are written in a second step with the same masks as the reads, so each write uses
        // a value read in this same pass.
        if ((dirtyFlags & 0x441L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindBackgroundResource(this.badge, uiModelBadgeBackground);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindBackgroundResource(this.logo, uiModelLogoBackground);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.logo.setImageResource(uiModelLogoIcon);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, uiModelDate);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, uiModelDescription);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badge, uiModelBadgeText);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.badge.setVisibility(uiModelBadgeVisibility);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, uiModelTitle);
        }
    }
}
