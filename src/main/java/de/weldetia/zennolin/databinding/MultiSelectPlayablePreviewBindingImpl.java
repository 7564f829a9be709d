/*
 * Binds a MultiSelectPreviewModel and a PlayablePreviewUIModel to the playable preview views, with
 * mDirtyFlags recording what must be refreshed. The setters and the property-change callbacks mark
 * bits. executeBindings later takes and clears those bits, reads only the getters whose masks
 * match, and writes the results to the views. The preview model reaches only the bottom padding of
 * the player controls, while the UI model drives visibility, enabling, the button icon and click
 * listeners. Bit 0x4000, set by invalidateAll, is in every mask, so a full invalidate rebinds
 * everything.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewModel;
import de.zennolin.messenger.media_handling.multi_select.file_preview.PlayablePreviewUIModel;

public class MultiSelectPlayablePreviewBindingImpl extends MultiSelectPlayablePreviewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 and 0x2 mark a newly set preview or UI model, 0x4 a preview-model property, 0x8 to
     * 0x200 UI-model properties, and 0x4000 a full invalidate; the initial -1 is replaced by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // bottom_spacing is found by id at index 7, so unlike the bound views its tag is not
        // cleared in the constructor.
        sViewsWithIds.put(R.id.bottom_spacing, 7);
    }

    public MultiSelectPlayablePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills eight slots, 0 to 7, which the private constructor casts to the root
        // and seven views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MultiSelectPlayablePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two model slots: 0 for the preview model and 1 for the UI model, matching the
        // updateRegistration calls in the setters.
        super(bindingComponent, root, 2, (View) bindings[3], (View) bindings[7], (ImageView) bindings[2], (MaterialButton) bindings[4], (PlayerControlView) bindings[5], (PlayerView) bindings[1], (CircularProgressIndicator) bindings[6], (ConstraintLayout) bindings[0]);
        this.bottomGradient.setTag(null);
        this.placeholderImage.setTag(null);
        this.playButton.setTag(null);
        this.playerControls.setTag(null);
        this.playerView.setTag(null);
        this.bufferingProgress.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id routes to the setter that notifies with that same id; any other id returns false
        // and changes nothing.
        if (652 == variableId) {
            setPreviewModel((MultiSelectPreviewModel) variable);
        } else if (892 == variableId) {
            setPlayablePreviewUiModel((PlayablePreviewUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlayablePreviewUiModel(@Nullable PlayablePreviewUIModel playablePreviewUIModel) {
        // Moves the observer to the new model at slot 1, so its property changes reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, playablePreviewUIModel);
        this.playablePreviewUIModel = playablePreviewUIModel;
        synchronized (this) {
            // 0x2 is in every UI-model mask but not in 0x4005, so a new UI model, or null, rebinds
            // all its views and leaves the padding alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    public void setPreviewModel(@Nullable MultiSelectPreviewModel previewModel) {
        updateRegistration(0, previewModel);
        this.previewModel = previewModel;
        synchronized (this) {
            // 0x1 only matches mask 0x4005, so a new preview model refreshes just the controls'
            // bottom padding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(652);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the library request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onPreviewModelChanged((MultiSelectPreviewModel) object, fieldId);
            case 1:
                return onPlayablePreviewChanged((PlayablePreviewUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onPreviewModelChanged(MultiSelectPreviewModel previewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Property 523 sets 0x4, which only mask 0x4005 includes, so it refreshes the padding
        // alone.
        if (fieldId == 523) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a property id to the bits of the views it affects; for example id 634 sets 0x188,
     * matching masks 0x400A, 0x4082 and 0x4102, so player visibility, play button visibility and
     * controls enabling are read again.
     */
    private boolean onPlayablePreviewChanged(PlayablePreviewUIModel playablePreviewUIModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 634) {
            synchronized (this) {
                mDirtyFlags |= 0x188L;
            }
            return true;
        }
        // Id 59 sets 0x18, so both the placeholder visibility and the player visibility are read
        // again.
        if (fieldId == 59) {
            synchronized (this) {
                mDirtyFlags |= 0x18L;
            }
            return true;
        }
        if (fieldId == 635) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 633) {
            synchronized (this) {
                // 0x2b8 covers 0x8, 0x10, 0x20, 0x80 and 0x200: player, placeholder, controls and
                // play button visibility plus the buffering indicator.
                mDirtyFlags |= 0x2b8L;
            }
            return true;
        }
        if (fieldId == 59) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 632) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 625) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 628) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 661) {
            synchronized (this) {
                mDirtyFlags |= 0x280L;
            }
            return true;
        }
        if (fieldId == 627) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 669) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unknown ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        PlayablePreviewUIModel uiModel;
        long dirtyFlags;
        int messageInputHeight2 = 0;
        int placeholderVisibility = 0;
        int controlsVisibility = 0;
        int bufferingVisibility = 0;
        int playerVisibility = 0;
        boolean playerEnabled = false;
        int playButtonState = 0;
        int playButtonVisibility = 0;
        View.OnClickListener previewClickListener = null;
        View.OnClickListener playerClickListener = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits under the lock lets a change that arrives while binding set bits
            // for the next pass.
            this.mDirtyFlags = 0L;
        }
        MultiSelectPreviewModel previewModel = this.previewModel;
        uiModel = this.playablePreviewUIModel;
        // Each dirty-flag mask selects the values that have to be read and bound again
        long dirtyFlagsForPreviewModel = dirtyFlags & 0x4005L;
        // With no preview model the padding stays 0.
        if (dirtyFlagsForPreviewModel != 0L)
            if (previewModel != null)
                messageInputHeight2 = previewModel.getMessageInputHeight();
        long dirtyFlagsForPlayablePreviewUIModel = dirtyFlags & 0x7FFAL;
        if (dirtyFlagsForPlayablePreviewUIModel != 0L) {
            // With a null UI model each value keeps its default: 0, which is View.VISIBLE, false
            // for enabled and null listeners, so the views are shown and their click handlers
            // removed.
            if ((dirtyFlags & 0x4042L) != 0L && uiModel != null)
                playButtonState = uiModel.getPlayButtonDrawable();
            // No property id sets 0x400, 0x800, 0x1000 or 0x2000, so updatePlayback and the
            // refresh calls run only when the UI model is set or everything is invalidated.
            if ((dirtyFlags & 0x6002L) != 0L && uiModel != null)
                uiModel.updatePlayback();
            if ((dirtyFlags & 0x4002L) != 0L && uiModel != null) {
                previewClickListener = uiModel.getPlayButtonClickListener();
                playerClickListener = uiModel.getPlayerClickListener();
            }
            if ((dirtyFlags & 0x4802L) != 0L && uiModel != null)
                uiModel.refreshControls();
            if ((dirtyFlags & 0x5002L) != 0L && uiModel != null)
                uiModel.refreshProgress();
            if ((dirtyFlags & 0x4012L) != 0L && uiModel != null)
                placeholderVisibility = uiModel.getPlayerOrArtworkMissingVisibility();
            if ((dirtyFlags & 0x4022L) != 0L && uiModel != null)
                controlsVisibility = uiModel.getPlayerOverlayGone();
            if ((dirtyFlags & 0x4202L) != 0L && uiModel != null)
                bufferingVisibility = uiModel.getProgressVisibility();
            if ((dirtyFlags & 0x4402L) != 0L && uiModel != null)
                uiModel.refreshState();
            if ((dirtyFlags & 0x400AL) != 0L && uiModel != null)
                playerVisibility = uiModel.getPlayerErrorGone();
            if ((dirtyFlags & 0x4102L) != 0L && uiModel != null)
                playerEnabled = uiModel.isClickEnabled();
            if ((dirtyFlags & 0x4082L) != 0L && uiModel != null)
                playButtonVisibility = uiModel.getPlayerReadyVisibility();
        }
        if ((dirtyFlags & 0x4022L) != 0L) {
            // One value hides or shows both the gradient and the controls.
            this.bottomGradient.setVisibility(controlsVisibility);
            this.playerControls.setVisibility(controlsVisibility);
        }
        if ((dirtyFlags & 0x4002L) != 0L) {
            // The placeholder and the player share the player click listener, while the play
            // button uses the play button listener.
            this.placeholderImage.setOnClickListener(playerClickListener);
            this.playButton.setOnClickListener(previewClickListener);
            this.playerView.setOnClickListener(playerClickListener);
        }
        if ((dirtyFlags & 0x4012L) != 0L)
            this.placeholderImage.setVisibility(placeholderVisibility);
        // The drawable value goes through Databinder.bindButtonIconResource rather than a plain
        // setter; it is 0 when there is no model.
        if ((dirtyFlags & 0x4042L) != 0L)
            Databinder.bindButtonIconResource(this.playButton, playButtonState);
        if ((dirtyFlags & 0x4082L) != 0L)
            this.playButton.setVisibility(playButtonVisibility);
        // Uses the same mask as the read above, so the padding follows only bits 0x1, 0x4 and
        // 0x4000.
        if (dirtyFlagsForPreviewModel != 0L)
            ViewBindingAdapter.setPaddingBottom(this.playerControls, messageInputHeight2);
        if ((dirtyFlags & 0x4102L) != 0L)
            this.playerControls.setEnabled(playerEnabled);
        if ((dirtyFlags & 0x400AL) != 0L)
            this.playerView.setVisibility(playerVisibility);
        if ((dirtyFlags & 0x4202L) != 0L)
            this.bufferingProgress.setVisibility(bufferingVisibility);
    }
}
