/*
 * Fills an SCRowIcon row from a MessageInfoUserSeenModel. The seen date text becomes the
 * description, the Seen value becomes the leading image and the user name becomes the title.
 * Tapping the row calls the model's notifySeenClicked. setModel and the model's field-0
 * notifications set bit 0x1, invalidateAll sets 0x2, and executeBindings applies only the work
 * those bits cover. The click handler is attached on full invalidation, and it looks up the
 * current model on each tap.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoUserSeenModel;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowMessageInfoUserSeenBindingImpl extends RowMessageInfoUserSeenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings collects only the
        // root.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public RowMessageInfoUserSeenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowMessageInfoUserSeenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SCRowIcon) bindings[0]
            );
        // The root is the row itself (bindings index 0), and its tag held only a binding marker.
        this.icon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The click callback exists before invalidateAll, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the only bit that reattaches the click listener, because the listener
            // does not depend on the model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setModel(@Nullable MessageInfoUserSeenModel MessageInfoModel) {
        // Slot 0 follows the new model so its change notifications reach onChangeModel.
        updateRegistration(0, MessageInfoModel);
        this.mModel = MessageInfoModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(522);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 522 maps to the model; any other id returns false.
        if (522 == variableId) {
            setModel((MessageInfoUserSeenModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MessageInfoUserSeenModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MessageInfoUserSeenModel MessageInfoModel, int fieldId) {
        // Only field id 0 marks the model dirty. Notifications for other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelGetSeenDateTimeRowIconTitleAndroidStringRowIconDescritpionAndroidStringNull1 = null;
        String modelGetSeenUserName = null;
        Seen modelGetSeen = null;
        MessageInfoUserSeenModel model = mModel;

        // Mask 0x3 covers a new model and a full invalidation. For example, setModel alone gives
        // 0x1, which refreshes the texts and image but leaves the listener in place.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.getSeenDateTime(context)
                    modelGetSeenDateTimeRowIconTitleAndroidStringRowIconDescritpionAndroidStringNull1 = model.getSeenDateTime(getRoot().getContext());
                    // read model.getSeenUserName()
                    modelGetSeenUserName = model.getSeenUserName();
                    // read model.getSeen()
                    modelGetSeen = model.getSeen();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.icon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model all three values are null and are passed on as null, which clears
            // the row's content.
            this.icon.setDescription(modelGetSeenDateTimeRowIconTitleAndroidStringRowIconDescritpionAndroidStringNull1);
            this.icon.setLeadingImage(modelGetSeen);
            this.icon.setTitle(modelGetSeenUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public final void onSourceClick(int sourceId , View callbackArg_0) {
        boolean modelJavaLangObjectNull = false;
        // Reads mModel at click time. A tap after setModel(null) does nothing, and a tap after a
        // model swap goes to the new model even before executeBindings has run.
        MessageInfoUserSeenModel model = mModel;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.notifySeenClicked();
        }
    }
}
