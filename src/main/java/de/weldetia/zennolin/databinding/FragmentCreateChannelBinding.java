package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chats.channels.create.ChannelModifierUIModel;
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

/**
 * A class for data binding layout instances inflated into {@link R.layout#fragment_create_channel}.
 *
 * @see androidx.databinding.DataBindingUtil
 */
public abstract class FragmentCreateChannelBinding extends ViewDataBinding {

    /**
     * The button create channel.
     */
    @NonNull
    public final MaterialButton buttonCreateChannel;

    /**
     * The container advanced settings.
     */
    @NonNull
    public final View containerAdvancedSettings;

    /**
     * The container chat info.
     */
    @NonNull
    public final View containerChatInfo;

    /**
     * The container chat settings.
     */
    @NonNull
    public final View containerChatSettings;

    /**
     * The content container.
     */
    @NonNull
    public final ScrollView contentContainer;

    /**
     * The et channel type.
     */
    @NonNull
    public final MaterialAutoCompleteTextView etChannelType;

    /**
     * The et description.
     */
    @NonNull
    public final TextInputEditText etDescription;

    /**
     * The et password.
     */
    @NonNull
    public final TextInputEditText etPassword;

    /**
     * The et password repeat.
     */
    @NonNull
    public final TextInputEditText etPasswordRepeat;

    /**
     * The et title.
     */
    @NonNull
    public final TextInputEditText etTitle;

    /**
     * The fab image.
     */
    @NonNull
    public final FloatingActionButton fabImage;

    /**
     * The iv chat image.
     */
    @NonNull
    public final ChatImageView ivChatImage;

    /**
     * The SCRowIcon of the advanced settings.
     */
    @NonNull
    public final SCRowIcon rowAdvancedSettings;

    /**
     * The SCRowIcon of the channel types.
     */
    @NonNull
    public final SCRowIcon rowChannelType;

    /**
     * The SCRowSwitch for the hidden.
     */
    @NonNull
    public final SCRowSwitch rowHidden;

    /**
     * The SCRowSwitch for the invitation permissions.
     */
    @NonNull
    public final SCRowSwitch rowInvitationPermissions;

    /**
     * The SCRowSwitch for the read-only.
     */
    @NonNull
    public final SCRowSwitch rowReadOnly;

    /**
     * The space bottom container chat settings.
     */
    @NonNull
    public final Space spaceBottomContainerChatSettings;

    /**
     * The space container channel info.
     */
    @NonNull
    public final Space spaceContainerChannelInfo;

    /**
     * The space top container channel info.
     */
    @NonNull
    public final Space spaceTopContainerChannelInfo;

    /**
     * The til channel type.
     */
    @NonNull
    public final TextInputLayout tilChannelType;

    /**
     * The til description.
     */
    @NonNull
    public final SC2TextInputLayout tilDescription;

    /**
     * The til password.
     */
    @NonNull
    public final SC2TextInputLayout tilPassword;

    /**
     * The til password repeat.
     */
    @NonNull
    public final SC2TextInputLayout tilPasswordRepeat;

    /**
     * The til title.
     */
    @NonNull
    public final SC2TextInputLayout tilTitle;

    /**
     * The MaterialTextView of the channels info title.
     */
    @NonNull
    public final MaterialTextView tvTitleChannelInfo;

    /**
     * The MaterialTextView of the channels settings title.
     */
    @NonNull
    public final MaterialTextView tvTitleChannelSettings;

    /**
     * The UI model.
     */
    @Bindable
    protected ChannelModifierUIModel mChannelModifierUIModel;

    /**
     * The handler.
     */
    @Bindable
    protected CreateChannelFragment.Handler mHandler;

    /**
     * This constructor is utilized by the DataBinding framework.
     *
     * @param bindingComponent                      the binding component.
     * @param root                                  the root view.
     * @param localFieldCount                       the amount of local fields.
     * @param buttonCreateChannel                   the button create channel.
     * @param containerAdvancedSettings             the container advanced settings.
     * @param containerChatInfo                     the container chat info.
     * @param containerChatSettings                 the container chat settings.
     * @param contentContainer                      the content container.
     * @param etChannelType                         the et channel type.
     * @param etDescription                         the et description.
     * @param etPassword                            the et password.
     * @param etPasswordRepeat                      the et password repeat.
     * @param etTitle                               the et title.
     * @param fabImage                              the fab image.
     * @param ivChatImage                           the iv chat image.
     * @param rowAdvancedSettings                   the SCRowIcon of the advanced settings.
     * @param rowChannelType                        the SCRowIcon of the channel types.
     * @param rowHidden                             the SCRowSwitch for the hidden.
     * @param rowInvitationPermissions              the SCRowSwitch for the invitation permissions.
     * @param rowReadOnly                           the SCRowSwitch for the read-only.
     * @param spaceBottomContainerChatSettings      the space bottom container chat settings.
     * @param spaceContainerChannelInfo             the space container channel info.
     * @param spaceTopContainerChannelInfo          the space top container channel info.
     * @param tilChannelType                        the til channel type.
     * @param tilDescription                        the til description.
     * @param tilPassword                           the til password.
     * @param tilPasswordRepeat                     the til password repeat.
     * @param tilTitle                              the til title.
     * @param tvTitleChannelInfo                    the MaterialTextView of the channels info title.
     * @param tvTitleChannelSettings                the MaterialTextView of the channels settings title.
     */
    protected FragmentCreateChannelBinding(Object bindingComponent, View root, int localFieldCount,
                                           MaterialButton buttonCreateChannel, View containerAdvancedSettings,
                                           View containerChatInfo, View containerChatSettings, ScrollView contentContainer,
                                           MaterialAutoCompleteTextView etChannelType, TextInputEditText etDescription,
                                           TextInputEditText etPassword, TextInputEditText etPasswordRepeat,
                                           TextInputEditText etTitle, FloatingActionButton fabImage, ChatImageView ivChatImage,
                                           SCRowIcon rowAdvancedSettings, SCRowIcon rowChannelType, SCRowSwitch rowHidden,
                                           SCRowSwitch rowInvitationPermissions, SCRowSwitch rowReadOnly,
                                           Space spaceBottomContainerChatSettings, Space spaceContainerChannelInfo,
                                           Space spaceTopContainerChannelInfo, TextInputLayout tilChannelType,
                                           SC2TextInputLayout tilDescription, SC2TextInputLayout tilPassword,
                                           SC2TextInputLayout tilPasswordRepeat, SC2TextInputLayout tilTitle,
                                           MaterialTextView tvTitleChannelInfo, MaterialTextView tvTitleChannelSettings)
    {
        // Any of these views may come from a layout variant that omits them, though they are
        // marked non-null here.
        super(bindingComponent, root, localFieldCount);
        this.buttonCreateChannel = buttonCreateChannel;
        this.containerAdvancedSettings = containerAdvancedSettings;
        this.containerChatInfo = containerChatInfo;
        this.containerChatSettings = containerChatSettings;
        this.contentContainer = contentContainer;
        this.etChannelType = etChannelType;
        this.etDescription = etDescription;
        this.etPassword = etPassword;
        this.etPasswordRepeat = etPasswordRepeat;
        this.etTitle = etTitle;
        this.fabImage = fabImage;
        this.ivChatImage = ivChatImage;
        this.rowAdvancedSettings = rowAdvancedSettings;
        this.rowChannelType = rowChannelType;
        this.rowHidden = rowHidden;
        this.rowInvitationPermissions = rowInvitationPermissions;
        this.rowReadOnly = rowReadOnly;
        this.spaceBottomContainerChatSettings = spaceBottomContainerChatSettings;
        this.spaceContainerChannelInfo = spaceContainerChannelInfo;
        this.spaceTopContainerChannelInfo = spaceTopContainerChannelInfo;
        this.tilChannelType = tilChannelType;
        this.tilDescription = tilDescription;
        this.tilPassword = tilPassword;
        this.tilPasswordRepeat = tilPasswordRepeat;
        this.tilTitle = tilTitle;
        this.tvTitleChannelInfo = tvTitleChannelInfo;
        this.tvTitleChannelSettings = tvTitleChannelSettings;
    }

    /**
     * Binds an existing view of the create channel layout; the cast fails for a view inflated from
     * another layout.
     */
    @Deprecated
    public static FragmentCreateChannelBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCreateChannelBinding) ViewDataBinding.bind(component, view, R.layout.fragment_create_channel);
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater      the layout inflater.
     * @param parent        the parent view the inflated root view will be attached to.
     * @param attachToRoot  If {@code true}, attaches the inflated root view to the parent view
     *                      passed as the third parameter.
     * @param component     the binding component passed into the respective constructor.
     *
     * @return An instance of {@link FragmentCreateChannelBinding} bound to the current root view.
     */
    @NonNull
    @Deprecated
    public static FragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToRoot, @Nullable Object component)
    {
        // The cast relies on this layout id resolving to a subclass of this binding.
        return (FragmentCreateChannelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_create_channel, parent, attachToRoot, component);
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater  the layout inflater.
     *
     * @return An instance of {@link FragmentCreateChannelBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; setChannelModifierUIModel and setHandler must still be called
        // before the bound values appear.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the instance of {@link #getRoot()}.
     *
     * @param inflater      the layout inflater.
     * @param parent        the parent view the inflated root view will be attached to.
     * @param attachToRoot  If {@code true}, attaches the inflated root view to the parent view
     *                      passed as the third parameter.
     *
     * @return An instance of {@link FragmentCreateChannelBinding} bound to the current root view.
     */
    @NonNull
    public static FragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToRoot)
    {
        // Passes the default component so globally registered binding adapters apply to the model
        // and handler expressions.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument form with no parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentCreateChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCreateChannelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_create_channel, null, false, component);
    }

    /**
     * Uses the default component; the model and handler stay null until set.
     */
    public static FragmentCreateChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the handler.
     *
     * @return the handler.
     */
    @Nullable
    public CreateChannelFragment.Handler getHandler() {
        // Null until setHandler has been called.
        return mHandler;
    }

    /**
     * Returns the UI model.
     *
     * @return the UI model.
     */
    @Nullable
    public ChannelModifierUIModel getChannelModifierUIModel() {
        // Null until setChannelModifierUIModel has been called.
        return mChannelModifierUIModel;
    }

    /**
     * Sets the UI model.
     *
     * @param viewModel the ChannelModifierUIModel.
     */
    public abstract void setChannelModifierUIModel(@Nullable ChannelModifierUIModel viewModel);

    /**
     * Sets the handler.
     *
     * @param handler the handler.
     */
    public abstract void setHandler(@Nullable CreateChannelFragment.Handler handler);
}
