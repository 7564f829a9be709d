/*
 * Implements the file preview binding. It maps eight views, observes the GeneralFilePreviewModel
 * as field 0, and applies model properties and the handler's click listeners to the icon, the name
 * field and the buttons. Each model property has its own dirty bit, and onChangeModel maps
 * incoming property ids onto those bits. setModel sets 0x1 to refresh every model property,
 * setActionHandler sets 0x2 for the listeners, and invalidateAll sets 0x2000 for everything.
 * executeBindings takes and clears the bits, calls only the affected getters with null checks,
 * then writes the views. Edits in nameEdit flow back to the model through nameChangedListener.
 */
package de.weldetia.zennolin.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.dialogs.file_preview.handler.GeneralFileActionHandler;
import de.weldetia.zennolin.dialogs.file_preview.model.BaseFilePreviewUIModel;
import de.weldetia.zennolin.dialogs.file_preview.model.GeneralFilePreviewModel;

public class FilePreviewGeneralBindingImpl extends FilePreviewGeneralBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the barrier is found by id, at index 7; the other seven views, at indices 0 to 6, are
    // located by their binding tags.
    sViewsWithIds.put(R.id.barrierActionControls, 7);
  }

  public FilePreviewGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FilePreviewGeneralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 because only the model is observed; the handler is held as a plain
    // reference and never registered.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Barrier) bindings[7], (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[6], (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.EditText) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.fourthButton.setTag(null);
    this.root.setTag(null);
    this.nameEdit.setTag(null);
    this.fileIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2000 is the full-invalidation bit. It appears in every mask in executeBindings and is
      // the only bit in the mask that attaches the text watcher.
      mDirtyFlags = 0x2000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 824 pairs with the model and 18 with the handler, matching the ids the setters notify; any
    // other id returns false.
    if (824 == variableId) {
      setModel((GeneralFilePreviewModel) variable);
    }
    else if (18 == variableId) {
      setActionHandler((GeneralFileActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable GeneralFilePreviewModel model) {
    // Moves observed field 0 to the new model and drops callbacks from the previous one; bit 0x1
    // then makes every model-derived view refresh.
    updateRegistration(0, model);
    this.model = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(824);
    super.requestRebind();
  }

  @Override
  public void setActionHandler(@Nullable GeneralFileActionHandler actionHandler) {
    // The handler is not observed, so replacing listener fields inside the same handler object has
    // no effect until this setter or invalidateAll runs again.
    this.handler = actionHandler;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((GeneralFilePreviewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(GeneralFilePreviewModel Model, int fieldId) {
    // fieldId 0 means every property changed and is handled like a new model.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 360) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 231) {
      // 231 marks six bits at once: 0x3b4 is 0x4 hint, 0x10 input text, 0x20 error, 0x80
      // open-button colour, 0x100 secondary colour and 0x200 tertiary enabled, so one notification
      // refreshes all of those views.
      synchronized (this) {
        mDirtyFlags |= 0x3b4L;
      }
      return true;
    }
    else if (fieldId == 184) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 498) {
      // Ids 498, 303 and 276 all mark 0x10, so any of them makes the code read inputText again and
      // reset the field's text.
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 303) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 276) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 379) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 500) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 499) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 309) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 692) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copied and cleared under the lock, so changes made while the views are being updated set
      // new bits for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GeneralFilePreviewModel model = this.model;
    java.lang.String modelHint = null;
    android.view.View.OnClickListener androidViewViewOnClickListenerOnTertiaryClick = null;
    int modelFileIcon = 0;
    android.view.View.OnClickListener androidViewViewOnClickListenerOnSecondaryClick = null;
    ColorStateList modelSecondaryButtonColor = null;
    int modelOpenButtonVisibility = 0;
    de.weldetia.zennolin.dialogs.file_preview.handler.GeneralFileActionHandler handler = this.handler;
    int modelErrorTextRes = 0;
    java.lang.String modelInputText = null;
    ColorStateList modelOpenButtonColor = null;
    int modelCursorPosition = 0;
    android.view.View.OnClickListener androidViewViewOnClickListenerOnPrimaryClick = null;
    boolean modelIsTertiaryButtonEnabled = false;
    android.view.View.OnClickListener androidViewViewOnClickListenerOnOpenClick = null;

    // 0x3ffd is every bit except 0x2 (handler), so handler-only changes skip all model reads.
    // Example: after notification 184, dirty is 0x8, so only the 0x2009 test passes and only the
    // cursor position is read and applied.
    if ((dirtyFlags & 0x3ffdL) != 0) {



      if ((dirtyFlags & 0x3001L) != 0) {

        // Each read is guarded against a null model; with no model, the defaults declared above
        // stay in place: null strings and colours, 0 for ints and false for enabled.
        if (model != null) {
          // read model.tertiaryButtonTextRes
          model.getTertiaryButtonTextRes();
        }
      }
      if ((dirtyFlags & 0x2001L) != 0) {

        if (model != null) {
          // read model.fileIcon
          modelFileIcon = model.getFileIcon();
        }
      }
      if ((dirtyFlags & 0x2021L) != 0) {

        if (model != null) {
          // read model.errorTextRes
          modelErrorTextRes = model.getErrorTextRes();
        }
      }
      if ((dirtyFlags & 0x2101L) != 0) {

        if (model != null) {
          // read model.secondaryButtonColor
          modelSecondaryButtonColor = model.getSecondaryButtonColor();
        }
      }
      if ((dirtyFlags & 0x2011L) != 0) {

        if (model != null) {
          // read model.inputText
          modelInputText = model.getInputText();
        }
      }
      if ((dirtyFlags & 0x2041L) != 0) {

        if (model != null) {
          // read model.openButtonVisibility
          modelOpenButtonVisibility = model.getOpenButtonVisibility();
        }
      }
      if ((dirtyFlags & 0x2201L) != 0) {

        if (model != null) {
          // read model.isTertiaryButtonEnabled
          modelIsTertiaryButtonEnabled = model.isTertiaryButtonEnabled();
        }
      }
      if ((dirtyFlags & 0x2005L) != 0) {

        if (model != null) {
          // read model.hint
          modelHint = model.getHint();
        }
      }
      if ((dirtyFlags & 0x2081L) != 0) {

        if (model != null) {
          // read model.openButtonColor
          modelOpenButtonColor = model.getOpenButtonColor();
        }
      }
      if ((dirtyFlags & 0x2801L) != 0) {

        if (model != null) {
          // read model.primaryButtonTextRes
          model.getPrimaryButtonTextRes();
        }
      }
      if ((dirtyFlags & 0x2009L) != 0) {

        if (model != null) {
          // read model.cursorPosition
          modelCursorPosition = model.getCursorPosition();
        }
      }
      if ((dirtyFlags & 0x2401L) != 0) {

        if (model != null) {
          // read model.secondaryButtonTextRes
          model.getSecondaryButtonTextRes();
        }
      }
    }
    // Listeners are read only when the handler changes or on full invalidation; a null handler
    // leaves all four null, which clears the buttons' click listeners.
    if ((dirtyFlags & 0x2002L) != 0) {



      if (handler != null) {
        // read handler::onSecondaryClick
        androidViewViewOnClickListenerOnSecondaryClick = handler.onSecondaryClick;
        // read handler::onTertiaryClick
        androidViewViewOnClickListenerOnTertiaryClick = handler.onTertiaryClick;
        // read handler::onPrimaryClick
        androidViewViewOnClickListenerOnPrimaryClick = handler.onPrimaryClick;
        // read handler::onOpenClick
        androidViewViewOnClickListenerOnOpenClick = handler.onOpenClick;
      }
    }
    if ((dirtyFlags & 0x2002L) != 0) {

      this.firstButton.setOnClickListener(androidViewViewOnClickListenerOnPrimaryClick);
      this.secondButton.setOnClickListener(androidViewViewOnClickListenerOnTertiaryClick);
      this.thirdButton.setOnClickListener(androidViewViewOnClickListenerOnSecondaryClick);
      this.fourthButton.setOnClickListener(androidViewViewOnClickListenerOnOpenClick);
    }
    if ((dirtyFlags & 0x2201L) != 0) {

      this.secondButton.setEnabled(modelIsTertiaryButtonEnabled);
    }
    if ((dirtyFlags & 0x2101L) != 0) {

      Databinder.setButtonColor(this.thirdButton, modelSecondaryButtonColor);
    }
    if ((dirtyFlags & 0x2041L) != 0) {

      // The model supplies the visibility value directly, so it must be one of View's visibility
      // constants.
      this.fourthButton.setVisibility(modelOpenButtonVisibility);
    }
    if ((dirtyFlags & 0x2081L) != 0) {

      Databinder.setButtonColor(this.fourthButton, modelOpenButtonColor);
    }
    if ((dirtyFlags & 0x2005L) != 0) {

      this.nameEdit.setHint(modelHint);
    }
    if ((dirtyFlags & 0x2011L) != 0) {

      // TextViewBindingAdapter.setText returns early when the content already matches, so echoing
      // the user's own edit back does not reset the caret.
      TextViewBindingAdapter.setText(this.nameEdit, modelInputText);
    }
    if ((dirtyFlags & 0x2009L) != 0) {

      // Set after the text above, so the position applies to the new text.
      this.nameEdit.setSelection(modelCursorPosition);
    }
    if ((dirtyFlags & 0x2021L) != 0) {

      Databinder.bindErrorResource(this.nameEdit, modelErrorTextRes);
    }
    if ((dirtyFlags & 0x2000L) != 0) {

      // Attached only on full invalidation, not on model or property changes, because
      // setTextWatcher replaces any watcher it added before.
      TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChangedListener);
    }
    if ((dirtyFlags & 0x2001L) != 0) {

      // Runs only when the model is replaced, notifies fieldId 0, or everything is invalidated.
      Databinder.bindImageResourceIfValid(this.fileIcon, modelFileIcon);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  // writes the edited text back into the model
  private InverseBindingListener nameChangedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Called whenever the name text changes. If a model is set, it stores the current text as
        // inputText; with no model it does nothing. If the model then notifies an id mapped to
        // 0x10, the rebind sets the same text, which setText skips as unchanged.
        java.lang.String inputText = TextViewBindingAdapter.getTextString(nameEdit);
        BaseFilePreviewUIModel model = FilePreviewGeneralBindingImpl.this.model;
        if (model != null) {
            model.setInputText(inputText);
        }
    }
};
}
