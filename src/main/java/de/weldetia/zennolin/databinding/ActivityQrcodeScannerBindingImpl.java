/*
 * Keeps the QR scanner screen's views in step with three bound inputs. A QRScanUIModel supplies
 * the info text and the text and visibility of two buttons, an AppBarModel supplies the toolbar's
 * title, subtitle and navigation icon, and an action handler supplies the buttons' click
 * listeners. Setters and the onFieldChange callbacks only record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, writes just the affected values into the views and then runs the included preview
 * binding. The constructor's invalidateAll makes the first pass write everything.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.qrcode.QRScanActionHandlerInterface;
import de.weldetia.zennolin.start.qrcode.QRScanUIModel;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityQrcodeScannerBindingImpl extends ActivityQrcodeScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots; slot 0, the root, hosts the included preview layout, whose binding
        // lands in slot 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0, new String[]{"layout_qr_scanner_preview"}, new int[]{5},
                new int[]{de.weldetia.zennolin.R.layout.layout_qr_scanner_preview});
        // The app bar carries no binding tag, so its id is mapped to slot 6 explicitly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 6);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    // each bit marks a binding expression that has to be refreshed
    private long mDirtyFlags = -1L;

    public ActivityQrcodeScannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-entry array from the view tree, and the private constructor
        // hands its entries out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    private ActivityQrcodeScannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching onFieldChange: 0 for the UI model, 1 for the app bar
        // model and 2 for the preview binding. The casts must agree with the slot numbers used by
        // INCLUDES and sViewsWithIds.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[6], (MaterialButton) bindings[3], (MaterialButton) bindings[4], (TextView) bindings[2], (LayoutQrScannerPreviewBinding) bindings[5], (MaterialToolbar) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views.
        emojisButton.setTag(null);
        hexButton.setTag(null);
        infoText.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        // Registers the included preview binding as a child of this one.
        setContainedBinding(previewBinding);
        toolbar.setTag(null);

        setRootTag(root);
        // Sets the 0x2000 bit, which every mask in executeBindings contains, so the first pass
        // writes all views.
        invalidateAll();
    }

    /**
     * Maps an app bar model change to dirty bits. Field id 0, the whole object, sets 0x2. Ids 555
     * and 71 both set 0x200, which the navigation icon reads. Id 52 sets 0x400 for the subtitle
     * and id 53 sets 0x800 for the title. Any other id returns false, so that change requests no
     * rebind from here.
     */
    private boolean onChangeAppBarModel(AppBarModel appBarModel
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 555) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same scheme for the UI model. Id 0 sets 0x1, which every UI mask includes. Ids 685,
     * 337, 338, 739 and 740 set 0x10 (info text), 0x20 (first button text), 0x40 (first button
     * visibility), 0x80 (second button text) and 0x100 (second button visibility).
     */
    private boolean onChangeQRScanUIModel(QRScanUIModel model
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 685) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 337) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 338) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 739) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 740) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change reported by the preview binding sets 0x4; other ids are ignored.
     */
    private boolean onChangeScannerPreview(LayoutQrScannerPreviewBinding scanner
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits before the child's, so pending work in either one makes the answer
        // true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (previewBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        previewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeQRScanUIModel((QRScanUIModel) object, fieldId);
            case 1:
                return onChangeAppBarModel((AppBarModel) object, fieldId);
            case 2:
                return onChangeScannerPreview((LayoutQrScannerPreviewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable QRScanActionHandlerInterface ActionHandler) {
        // The handler is stored without updateRegistration, so changes inside it are not observed.
        // Only a new call here sets 0x8, which refreshes both listeners.
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable AppBarModel AppBarModel) {
        // Moves the slot 1 observer to the new model, or drops it for null, before storing the
        // model. It then sets 0x2, which all three toolbar masks include.
        updateRegistration(1, AppBarModel);
        this.model = AppBarModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and zeroes the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QRScanUIModel modelValue = uiModel;
        AppBarModel appBarModelValue = model;
        QRScanActionHandlerInterface actionHandlerValue = actionHandler;
        int modelNavIconRes = 0;
        int secondButtonVisibility;
        int firstButtonTextRes;
        int firstButtonVisibility;
        int infoTextRes;
        int secondButtonTextRes;

        // 0x21f1 is the union of the five UI masks below. For example, after only an id 740 change
        // the snapshot is 0x100, so only the 0x2101 test passes. Only the second button's
        // visibility is then read and applied; the other locals stay 0, and their views are not
        // touched.
        if ((dirtyFlags & 0x21f1L) != 0) {
            // With a null model each value falls back to 0, which for a visibility means
            // View.VISIBLE.
            secondButtonVisibility = (dirtyFlags & 0x2101L) != 0 && modelValue != null ? modelValue.getSecondButtonVisibility() : 0;
            firstButtonVisibility = (dirtyFlags & 0x2041L) != 0 && modelValue != null ? modelValue.getFirstButtonVisibility() : 0;
            infoTextRes = (dirtyFlags & 0x2011L) != 0 && modelValue != null ? modelValue.getInfoTextRes() : 0;
            secondButtonTextRes = (dirtyFlags & 0x2081L) != 0 && modelValue != null ? modelValue.getSecondButtonTextRes() : 0;
            firstButtonTextRes = (dirtyFlags & 0x2021L) != 0 && modelValue != null ? modelValue.getFirstButtonTextRes() : 0;
        } else {
            firstButtonTextRes = 0;
            secondButtonVisibility = 0;
            firstButtonVisibility = 0;
            infoTextRes = 0;
            secondButtonTextRes = 0;
        }
        String modelSubtitleText;
        String modelTitleText;
        // 0x3e02 collects every toolbar bit; with a null model the title and subtitle stay null
        // and the icon stays 0.
        if ((dirtyFlags & 0x3e02L) != 0) {
            modelSubtitleText = (dirtyFlags & 0x2402L) != 0 && appBarModelValue != null ? appBarModelValue.getSubTitle() : null;
            if ((dirtyFlags & 0x2202L) != 0 && appBarModelValue != null) {
                modelNavIconRes = appBarModelValue.getNavIconRes();
            }
            modelTitleText = (dirtyFlags & 0x2802L) != 0 && appBarModelValue != null ? appBarModelValue.getTitle() : null;
            if ((dirtyFlags & 0x3002L) != 0 && appBarModelValue != null) {
            }
        } else {
            modelNavIconRes = 0;
            modelSubtitleText = null;
            modelTitleText = null;
        }
        // Either 0x8 from setActionHandler or 0x2000 from invalidateAll selects the listener
        // update.
        long actionHandlerFlags = dirtyFlags & 0x2008L;
        View.OnClickListener actionHandlerGetViewOnClickListener;
        View.OnClickListener actionHandlerGetEmojisOnClickListener;
        // A null handler leaves both listeners null, which replaces any listener set earlier.
        if (actionHandlerFlags != 0 && actionHandlerValue != null) {
            actionHandlerGetEmojisOnClickListener = actionHandlerValue.getEmojisOnClickListener();
            actionHandlerGetViewOnClickListener = actionHandlerValue.getViewOnClickListener();
        } else {
            actionHandlerGetViewOnClickListener = null;
            actionHandlerGetEmojisOnClickListener = null;
        }

        if (actionHandlerFlags != 0) {
            emojisButton.setOnClickListener(actionHandlerGetEmojisOnClickListener);
            hexButton.setOnClickListener(actionHandlerGetViewOnClickListener);
        }
        // Each view write has its own mask, so a default computed above is written only when its
        // bit is set.
        if ((dirtyFlags & 0x2021L) != 0) {
            Databinder.bindTextResource(emojisButton, firstButtonTextRes);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            emojisButton.setVisibility(firstButtonVisibility);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            Databinder.bindTextResource(hexButton, secondButtonTextRes);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            hexButton.setVisibility(secondButtonVisibility);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            Databinder.bindTextResource(infoText, infoTextRes);
        }
        // The navigation icon goes through the shared DataBinder helper; the title and subtitle
        // are set on the toolbar directly.
        if ((dirtyFlags & 0x2202L) != 0) {
            DataBinder.setNavigationIconRes(toolbar, modelNavIconRes);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            toolbar.setSubtitle(modelSubtitleText);
        }
        if ((dirtyFlags & 0x2802L) != 0) {
            toolbar.setTitle(modelTitleText);
        }

        // The preview binding runs after this binding has updated its own views.
        ViewDataBinding.executeBindingsOn(previewBinding);
    }

    @Override
    public void setUiModel(@Nullable QRScanUIModel Model) {
        // Registers the new UI model in slot 0 so its property changes arrive through
        // onChangeQRScanUIModel, then sets 0x1 to refresh all five UI values.
        updateRegistration(0, Model);
        this.uiModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (892 == variableId) {
            setUiModel((QRScanUIModel) variable);
        } else if (539 == variableId) {
            setModel((AppBarModel) variable);
        } else if (15 == variableId) {
            setActionHandler((QRScanActionHandlerInterface) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        previewBinding.setLifecycleOwner(lifecycleOwner);
    }
}
