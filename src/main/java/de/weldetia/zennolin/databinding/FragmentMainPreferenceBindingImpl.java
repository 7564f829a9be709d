/*
 * Binds the main settings screen's views to a MainPreferencesUIModel and a
 * MainPreferencesFragment.Handler. setUiModel, setHandler and the model's property callbacks only
 * OR bits into dirtyFlags under the instance lock and ask for a rebind. executeBindings later
 * takes and clears those bits in one locked step. It reads only the model getters whose masks
 * match and writes the values into the header, status and row views. Every click-capable view gets
 * the one listener the handler returns. The constructor ends with invalidateAll so that the first
 * pass writes every view.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment;
import de.weldetia.zennolin.fragments.settings.MainPreferencesUIModel;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentMainPreferenceBindingImpl extends FragmentMainPreferenceBinding {

    /**
     * Null because this layout has no included layouts, so every slot in the bindings array is a
     * view of this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexById;

    static {
        // Only container_rows is located by id, and it goes to slot 19; mapBindings fills the
        // other slots from the views it finds by their binding tags.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(de.weldetia.zennolin.R.id.container_rows, 19);
    }

    // bit 0: uiModel, bit 1: handler, 0x1000: everything invalidated
    private long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, kept here because the base class constructor takes no
     * parameter for the root.
     */
    @NonNull
    private final ScrollView rootScrollView;

    public FragmentMainPreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root at 0, the tagged views at 1 to 18 and container_rows at
        // 19. The private constructor then casts the returned array slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, viewIndexById));
    }

    private FragmentMainPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; its only slot, 0, is the UI model
        // registered in setUiModel. The casts follow the base constructor's parameter order, not
        // slot order, so slot 18 (btnLogout) comes first.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[18]
                , (View) bindings[1]
                , (View) bindings[19]
                , (ImageView) bindings[5]
                , (UserProfileImageView) bindings[3]
                , (MaterialButton) bindings[2]
                , (SCRowIcon) bindings[16]
                , (SCRowIcon) bindings[7]
                , (SCRowIcon) bindings[14]
                , (SCRowIcon) bindings[11]
                , (SCRowIcon) bindings[12]
                , (SCRowIcon) bindings[8]
                , (SCRowIcon) bindings[17]
                , (SCRowIcon) bindings[15]
                , (SCRowIcon) bindings[10]
                , (SCRowIcon) bindings[9]
                , (SCRowIcon) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // mapBindings located these views through their tags; once each view is held in a field,
        // its tag is set back to null.
        this.btnLogout.setTag(null);
        this.containerHeader.setTag(null);
        this.ivNotifications.setTag(null);
        this.ivProfile.setTag(null);
        this.ivQrCode.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.rowAbout.setTag(null);
        this.rowAccount.setTag(null);
        this.rowCompanies.setTag(null);
        this.rowDataUsage.setTag(null);
        this.rowDisplay.setTag(null);
        this.rowEmailNotifications.setTag(null);
        this.rowHelp.setTag(null);
        this.rowInviteUsers.setTag(null);
        this.rowNotifications.setTag(null);
        this.rowPrivacy.setTag(null);
        this.rowSecurity.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll must come last, so that
        // the first pass sees fully assigned view fields.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stays true from any setter, callback or invalidateAll until executeBindings clears all bits.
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
     * Replaces the flags rather than ORing them. 0x1000 is included in every mask in
     * executeBindings, so the next pass re-reads each getter and rewrites each view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * Routes by variable id: 892 goes to setUiModel, 359 goes to setHandler, and any other id
     * returns false. An object of the wrong type for a matched id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (892 == variableId) {
            setUiModel((MainPreferencesUIModel) variable);
        } else if (359 == variableId) {
            setHandler((MainPreferencesFragment.Handler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) makes slot 0 observe the new model, so its property changes reach
     * onFieldChange. Bit 0x1 is part of every model mask, so swapping the model refreshes every
     * model-driven view. With a null model no getter is called, and the views get null text,
     * visibility 0 (View.VISIBLE), false and a null user.
     */
    @Override
    public void setUiModel(@Nullable MainPreferencesUIModel UiModel) {
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    /**
     * The handler itself is not observed, so its listener is fetched again only when a new handler
     * is set. Bit 0x2 lies outside 0x1ffd, so a handler-only change calls no model getters.
     */
    @Override
    public void setHandler(@Nullable MainPreferencesFragment.Handler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    /**
     * Only slot 0 is ever registered, so only model changes are handled. Returning true tells the
     * base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((MainPreferencesUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each property id of the model to the dirty bit of the views that depend on it; id 0,
     * for the whole object, sets 0x1. Example: 905 sets 0x4, and only mask 0x1005 contains 0x4. So
     * the next pass calls getUser and updates ivProfile alone, while getOwnUsername (0x1009) and
     * the others are skipped.
     */
    private boolean onModelChanged(MainPreferencesUIModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 905) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 600) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 833) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 826) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 835) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 578) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 407) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 373) {
            // 0x500 is 0x400 plus 0x100, so id 373 refreshes both rowHelp's visibility (0x1401)
            // and rowAbout's divider (0x1101).
            synchronized (this) {
                dirtyFlags |= 0x500L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 374) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags inside the lock, so a change that arrives while the views are
     * being written sets fresh bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainPreferencesUIModel uiModel = this.mUiModel;
        String uiModelName = null;
        int uiModelStatusNotificationIconVisibility = 0;
        int uiModelRowHelpVisibility = 0;
        String uiModelStatusName = null;
        String uiModelRowAboutDescription = null;
        int rowCompaniesVisibility = 0;
        boolean uiModelSideMenuEnabled = false;
        UserLite uiModelUserLite = null;
        int uiModelRowInviteUserVisibility = 0;
        View.OnClickListener handlerOnClickListener = null;
        MainPreferencesFragment.Handler handler = this.mHandler;

        // 0x1ffd holds every model bit plus 0x1000 and leaves out only the handler bit 0x2; the
        // getters are skipped unless something model-related is dirty.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            if ((dirtyFlags & 0x1009L) != 0) {
                if (uiModel != null) {
                    uiModelName = uiModel.getOwnUsername();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (uiModel != null) {
                    uiModelStatusNotificationIconVisibility = uiModel.getStatusVisibility();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (uiModel != null) {
                    uiModelRowHelpVisibility = uiModel.getHelpEnabledVisibility();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (uiModel != null) {
                    uiModelStatusName = uiModel.getStatusText();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (uiModel != null) {
                    uiModelRowAboutDescription = uiModel.getAboutText();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (uiModel != null) {
                    rowCompaniesVisibility = uiModel.getDefaultVisibility();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {
                if (uiModel != null) {
                    // read only, the result is not bound to any view
                    uiModel.isHelpEnabled();
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (uiModel != null) {
                    uiModelRowInviteUserVisibility = uiModel.getCompanyPermissionVisibility();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (uiModel != null) {
                    uiModelSideMenuEnabled = uiModel.isHelpEnabled();
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                if (uiModel != null) {
                    uiModelUserLite = uiModel.getUser();
                }
            }
        }

        // Runs when the handler changed or on a full invalidation. With a null handler, every
        // listed view is given a null listener.
        if ((dirtyFlags & 0x1002L) != 0) {
            if (handler != null) {
                handlerOnClickListener = handler.getClickListener();
            }
            // all clickable views share the handler's listener
            this.btnLogout.setOnClickListener(handlerOnClickListener);
            this.containerHeader.setOnClickListener(handlerOnClickListener);
            this.ivQrCode.setOnClickListener(handlerOnClickListener);
            this.rowAbout.setOnClickListener(handlerOnClickListener);
            this.rowAccount.setOnClickListener(handlerOnClickListener);
            this.rowCompanies.setOnClickListener(handlerOnClickListener);
            this.rowDataUsage.setOnClickListener(handlerOnClickListener);
            this.rowDisplay.setOnClickListener(handlerOnClickListener);
            this.rowEmailNotifications.setOnClickListener(handlerOnClickListener);
            this.rowHelp.setOnClickListener(handlerOnClickListener);
            this.rowInviteUsers.setOnClickListener(handlerOnClickListener);
            this.rowNotifications.setOnClickListener(handlerOnClickListener);
            this.rowPrivacy.setOnClickListener(handlerOnClickListener);
            this.rowSecurity.setOnClickListener(handlerOnClickListener);
        }
        // Each view write repeats the mask of the getter that fed it, so a value is applied only
        // in the same pass whose flags selected that getter.
        if ((dirtyFlags & 0x1011L) != 0) {
            this.ivNotifications.setVisibility(uiModelStatusNotificationIconVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.ivProfile.setUserForProfileImage(uiModelUserLite);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.rowAbout.setHasDivider(uiModelSideMenuEnabled);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            this.rowAbout.setTitle(uiModelRowAboutDescription);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.rowHelp.setVisibility(uiModelRowHelpVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.rowInviteUsers.setVisibility(uiModelRowInviteUserVisibility);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.rowCompanies.setVisibility(rowCompaniesVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, uiModelName);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, uiModelStatusName);
        }
    }
}
