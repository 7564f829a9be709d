/*
 * Runs a contextual action mode for selecting chat messages and acting on them. startSelection
 * opens the mode with the first message, later messages join through addToSelection, and each
 * addition invalidates the mode so the menu is rebuilt for one or for several messages. The menu
 * callback reads the shared selectedMessages list and shows or hides each action based on message
 * state, chat type, feature flags and company settings. A chosen action either calls the data
 * manager, opens a share, save or delete flow, or passes the message to the
 * ActionModeChatListener. When the mode is destroyed, the listener receives the final selection
 * and the handler drops its list and its mode reference.
 */
package de.weldetia.zennolin.chat.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.actions.MessageActions;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.chat.fragments.BaseChatFragment;
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.cloud.repository.CloudRepository;
import de.weldetia.zennolin.controller.ShareResultHandler;
import de.weldetia.zennolin.coroutines.CoroutinesExtensionsKt;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.model.sharing.sharing_objects.MessageShareObject;
import de.weldetia.zennolin.model.sharing.sources.ChatSource;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.picker.share.ShareFragment;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin.utils.FeatureUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.file_provider.CloudFileProvider;
import de.zennolin.messenger.markdown.manager.Markdown;
import de.zennolin.messenger.settings.CompanySettings;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_helpers.ToastHelper;
import de.zennolin.messenger.utils.LocalFileSystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds one selection session per chat. The chat id and type given at construction are used for
 * flagging, sharing and broadcast checks, and the context must be a BaseActivity when a selection
 * starts.
 */
public class ActionModeHandlerChat {
    private final String logTag = this.getClass().getSimpleName();
    /**
     * Messages are kept in the order they were added. Index 0 is the message that opened the mode,
     * and it is the one every single-message action reads.
     */
    private final List<ChatMessageModel> selectedMessages = new ArrayList<>();
    private final Settings settings = Settings.getInstance();
    /**
     * Held weakly so the handler does not keep the screen alive; every user of the context returns
     * early when it has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final MessageDataManager messageDataManager;
    private final long chatId;
    @NonNull
    private final ChatType chatType;
    @NonNull
    private final ActionModeChatListener listener;
    /**
     * Non-null only while a mode is open, and set back to null when the mode is destroyed. It
     * decides whether a new selection starts a mode or extends the current one.
     */
    private ActionMode actionMode;

    public ActionModeHandlerChat(@NonNull Context context, @NonNull ChatType chatType,
                                 long chatId, @NonNull ActionModeChatListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.messageDataManager = MessageDataManager.INSTANCE;
        this.chatId = chatId;
        this.chatType = chatType;
    }

    /**
     * Called from the callback's onDestroyActionMode. The listener receives the handler's own
     * list, not a copy, and that list is emptied right after the call returns, so a listener that
     * needs the messages later must keep them itself. An empty selection skips the callback.
     */
    private void onActionModeDestroyed() {
        LogUtils.debugTag(logTag, "ActionMode destroyed");
        if (!selectedMessages.isEmpty()) {
            listener.onSelectionFinished(selectedMessages);
        }
        selectedMessages.clear();
        actionMode = null;
    }

    /**
     * Clearing comes after finish() so that a destroy callback run from finish() still sees the
     * selection; with no open mode this only empties the list.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        selectedMessages.clear();
    }

    public boolean hasSelection() {
        return !selectedMessages.isEmpty();
    }

    /**
     * A model that is not a ChatMessageModel ends any open mode instead of being selected. With a
     * mode already open the message is appended; otherwise it becomes the first selected message
     * and a new action mode is started. answerPrivilege and disableChatFeatures are captured by
     * the callback and keep the values of this first call for the whole mode.
     */
    public void startSelection(final BaseChatMessageModel messageModel, boolean answerPrivilege, final boolean disableChatFeatures) {
        if (!(messageModel instanceof ChatMessageModel)) {
            if (actionMode != null) {
                finishActionMode();
            }
            return;
        }
        ChatMessageModel message = (ChatMessageModel) messageModel;
        if (actionMode != null) {
            addToSelection(message);
            return;
        }
        selectedMessages.add(message);
        listener.onMessagesSelected(Collections.singletonList(message));

        // The context must be a BaseActivity here, otherwise the cast throws; a collected context
        // returns without starting a mode.
        BaseActivity activity = (BaseActivity) contextRef.get();
        if (activity == null) return;

        actionMode = activity.startActionMode(new ActionMode.Callback() {

            // Builds the menu for exactly one message from its flags and the chat settings. In a
            // broadcast chat, answer, forward, flag, unflag, like, revoke and delete all end up
            // hidden; info is always shown and reload always hidden. tintMenuItem returns the
            // item, so tint, visibility and placement are set in one chained call.
            private boolean updateMenuForSingleSelection(Menu menu) {
                final CompanySettings companySettings = settings.getCompanySettings();
                ChatMessageModel message = selectedMessages.get(0);
                final boolean isNotVoiceNoteOrSticker = !(message.isVoiceNoteOrSticker());
                final boolean isNotEncrypted = !message.isEncrypted();
                final boolean isImportant = message.isFlagged();
                final boolean isLiked = message.isLiked();
                final boolean isMine = message.isSender();
                final boolean isDeleted = message.isDeleted();
                final boolean isDeletedContentVisible = message.isDeletedContent();
                final boolean hasNoDisplayableText = !message.hasDisplayableText();

                boolean isBroadcast = chatType == ChatType.BROADCAST;
                // Answer needs the feature flag, the answer privilege passed to startSelection, a
                // message that is neither deleted nor encrypted, and a chat that is not a
                // broadcast.
                final boolean showAnswer = FeatureUtils.isFeatureEnabled("MESSAGE_ANSWER") && !isDeleted && !isBroadcast && answerPrivilege && isNotEncrypted;
                final boolean showTranslate = FeatureUtils.isFeatureEnabled("MESSAGE_TRANSLATE") && CompanyPermissionUtils.isTranslateMessagesEnabled()
                        && !hasNoDisplayableText && !isDeleted && isNotEncrypted
                        && isNotVoiceNoteOrSticker;

                final boolean isTranslated = message.isTranslationVisible();
                final boolean hasFiles = message.hasFiles() && !isDeleted;
                final boolean isDeletedContent = message.isDeletedContent();
                // the report action is shown only for messages of other users
                final boolean hasReportPrivileges = SettingsExtensionsKt.getUserSettings().getReportMessagesEnabled()
                        && message.getSenderId() != SettingsExtensionsKt.getCurrentUserId();
                final Location location = message.getLocation();
                final boolean hasLiveLocation = location instanceof LiveLocation;
                // A deleteDataAfter of -1 or the unlimited flag counts as having no deletion
                // limit; copy and save file are offered only then.
                final boolean hasNoDeleteLimit = companySettings.getDeleteDataAfter() == -1 || companySettings.isDeleteUnlimited();

                final boolean showForward = !isBroadcast
                        && !isDeleted && isNotEncrypted && isNotVoiceNoteOrSticker
                        && !hasLiveLocation && !(disableChatFeatures && isDeletedContent);
                final boolean showCopy = hasNoDeleteLimit && !isDeleted && !hasNoDisplayableText && isNotEncrypted && isNotVoiceNoteOrSticker;

                // Flag and unflag depend on opposite values of isFlagged, so at most one of them
                // is visible. The same holds for like and revoke through isLiked, and for
                // translate and remove translation through isTranslationVisible.
                final boolean showUnflag = isNotVoiceNoteOrSticker && !isBroadcast && isImportant
                        && (!isDeleted || isDeletedContentVisible) && isNotEncrypted && FeatureUtils.isFeatureEnabled("FLAG_MESSAGES");
                final boolean showFlag = isNotVoiceNoteOrSticker && !isBroadcast && !isImportant
                        && (!isDeleted || isDeletedContentVisible) && isNotEncrypted && FeatureUtils.isFeatureEnabled("FLAG_MESSAGES");
                final boolean showLike = !isBroadcast && !isLiked && (!isDeleted || isDeletedContentVisible) &&
                        isNotEncrypted && !disableChatFeatures;
                final boolean showRevoke = !isBroadcast && isLiked && (!isDeleted || isDeletedContentVisible) && isNotEncrypted
                        && !disableChatFeatures;
                final boolean showMessageTranslate = showTranslate && !isTranslated;
                final boolean showRemoveMessageTranslation = showTranslate && isTranslated;

                // Example: the company allows deletion, the message is the user's own, deleted but
                // with its content still visible, in a normal chat with features enabled, so the
                // result is true. The same message sent by someone else gives false.
                final boolean showDelete = companySettings.getCanDeleteMessage() && (isMine && (!isDeleted || isDeletedContentVisible))
                        && !isBroadcast && !disableChatFeatures;

                MenuItem answerItem = menu.findItem(R.id.action_answer);
                MenuItem forwardItem = menu.findItem(R.id.action_forward);
                MenuItem copyItem = menu.findItem(R.id.action_copy);
                MenuItem unflagItem = menu.findItem(R.id.action_unflag);
                MenuItem flagItem = menu.findItem(R.id.action_flag);
                MenuItem likeItem = menu.findItem(R.id.action_like);
                MenuItem unlikeItem = menu.findItem(R.id.action_like_revoke);
                MenuItem infoItem = menu.findItem(R.id.action_info);
                MenuItem translateItem = menu.findItem(R.id.action_translate);
                MenuItem removeTranslationItem = menu.findItem(R.id.action_remove_translation);
                MenuItem saveFileItem = menu.findItem(R.id.action_save_file);
                MenuItem reloadItem = menu.findItem(R.id.action_reload);
                MenuItem deleteItem = menu.findItem(R.id.action_delete);
                MenuItem reportItem = menu.findItem(R.id.action_report_message);

                tintMenuItem(forwardItem).setVisible(showForward).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(answerItem).setVisible(showAnswer).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(copyItem).setVisible(showCopy).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(unflagItem).setVisible(showUnflag).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(flagItem).setVisible(showFlag).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(likeItem).setVisible(showLike).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(unlikeItem).setVisible(showRevoke).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(translateItem).setVisible(showMessageTranslate).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(removeTranslationItem).setVisible(showRemoveMessageTranslation).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(infoItem).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                tintMenuItem(saveFileItem).setVisible(hasFiles && hasNoDeleteLimit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(reloadItem).setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                tintMenuItem(deleteItem).setVisible(showDelete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // Only visibility is set for report, so its show-as-action placement stays as
                // inflated.
                tintMenuItem(reportItem).setVisible(hasReportPrivileges);

                return true;
            }

            // Builds the menu for two or more messages, with every single-message action hidden.
            // Example: three messages, two of them flagged, all sent by the user, none deleted, in
            // a normal chat. importantOrNot is false, so flag shows and unflag hides, forward
            // shows, and delete shows if the company allows deletion.
            private boolean updateMenuForMultiSelection(Menu menu) {
                boolean isBroadcast = chatType == ChatType.BROADCAST;
                // True only when every selected message was sent by the current user; a single
                // foreign message makes it false and hides delete.
                boolean mineRestricted = true;
                boolean containsDeletedMessages = false;
                for (ChatMessageModel message : selectedMessages) {
                    if (!message.isSender()) {
                        mineRestricted = false;
                    }
                    if (message.isDeleted()) {
                        containsDeletedMessages = true;
                    }
                }

                // True only when all selected messages are flagged; the loop stops at the first
                // unflagged one.
                boolean importantOrNot = true;
                for (ChatMessageModel message : selectedMessages) {
                    if (!message.isFlagged()) {
                        importantOrNot = false;
                        break;
                    }
                }

                MenuItem answerItem = menu.findItem(R.id.action_answer);
                MenuItem forwardItem = menu.findItem(R.id.action_forward);
                MenuItem copyItem = menu.findItem(R.id.action_copy);
                MenuItem unflagItem = menu.findItem(R.id.action_unflag);
                MenuItem flagItem = menu.findItem(R.id.action_flag);
                MenuItem likeItem = menu.findItem(R.id.action_like);
                MenuItem unlikeItem = menu.findItem(R.id.action_like_revoke);
                MenuItem infoItem = menu.findItem(R.id.action_info);
                MenuItem translateItem = menu.findItem(R.id.action_translate);
                MenuItem removeTranslationItem = menu.findItem(R.id.action_remove_translation);
                MenuItem reloadItem = menu.findItem(R.id.action_reload);
                MenuItem deleteItem = menu.findItem(R.id.action_delete);

                answerItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                forwardItem.setVisible(!isBroadcast && !containsDeletedMessages).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                copyItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                unflagItem.setVisible(!isBroadcast && importantOrNot).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                flagItem.setVisible(!isBroadcast && !importantOrNot && !containsDeletedMessages).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                likeItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                unlikeItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                translateItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                removeTranslationItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                infoItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                reloadItem.setVisible(false).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                menu.findItem(R.id.action_save_file).setVisible(false);
                menu.findItem(R.id.action_report_message).setVisible(false);
                deleteItem.setVisible(settings.getCompanySettings().getCanDeleteMessage() && mineRestricted && !containsDeletedMessages && !isBroadcast).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                return true;
            }


            // Runs as the callback of getMessages and receives full Message objects for the
            // selected ids. It takes the activity from App.getCurrentActivity rather than from the
            // weak context, and returns without sharing when either that activity or the list is
            // null. The share screen opens with the chat as its source, and this path leaves the
            // action mode open.
            private void forwardMessages(ArrayList<Message> messages) {
                BaseActivity activity = (BaseActivity) App.getCurrentActivity();
                if (activity == null || messages == null) {
                    return;
                }

                // messages not sent by the current user are flagged as forwarded before sharing
                for (Message message : messages) {
                    if (message.getSenderId() != Settings.getInstance().getUserInformation().getUserID()) {
                        message.setIsForwarded((byte) 1);
                    }
                }

                MessageShareObject messageSO = new MessageShareObject(messages);
                // Share results come back through onShareResult.
                new FullscreenTopbarDialog.Builder(activity, 5000)
                        .setFragmentBundle(
                                new ShareFragment.Companion.Builder()
                                        .withShareObject(messageSO)
                                        .withShareSource(new ChatSource(ChatDataManager.INSTANCE.getChat(chatId, chatType)))
                                        .build()
                        )
                        .setAnyResultListener((caller, result, bundle) -> onShareResult(caller, result, bundle))
                        .show(BaseChatFragment.class);
            }

            // Passes a share result to ShareResultHandler only when the caller is a Fragment, the
            // result intent is present and the fragment's activity implements
            // BaseActivityInterface. Every other case is ignored.
            private static void onShareResult(Object caller, Intent result, Bundle bundle) {
                if (caller instanceof Fragment && result != null) {
                    FragmentActivity activity = ((Fragment) caller).getActivity();
                    if (activity instanceof BaseActivityInterface) {
                        ShareResultHandler.handleResult((BaseActivityInterface) activity, result);
                    }
                }
            }

            // Coroutine block for the save action; its scope and continuation parameters and its
            // Unit return fit the block expected by launchIo. It looks up the stored files of the
            // first selected message, opens a save picker for the first one found, and then ends
            // the mode through launchMainShortcut. If no file is stored, nothing happens and the
            // mode stays open.
            private Object saveFileToDevice(@NonNull BaseActivity activity, @NonNull ActionMode mode, @NonNull CoroutineScope scope,
                                            @NonNull Continuation<?> continuation) {

                var list = CloudRepository.getFileRoomsByMessageId(selectedMessages.get(0).getMessageId());
                File_Room file = list.isEmpty() ? null : list.get(0);
                if (file != null) {
                    LocalFileSystemUtils.openPickerForSave(activity, new CloudFileProvider(file));
                    CoroutinesExtensionsKt.launchMainShortcut((s, cont) -> finishMode(mode, s, cont));
                }
                return Unit.INSTANCE;
            }

            // Block passed to launchMainShortcut. It ends the given mode and returns Unit to match
            // the expected block shape.
            private static Object finishMode(@NonNull ActionMode mode, @NonNull CoroutineScope scope,
                                             @NonNull Continuation<?> continuation) {
                mode.finish();
                return Unit.INSTANCE;
            }

            // Colors the icon with colorOnPrimary, resolved from the action bar's themed context
            // or from the activity when there is no action bar. It returns the same item so calls
            // can be chained.
            private MenuItem tintMenuItem(MenuItem item) {
                ActionBar bar = activity.getSupportActionBar();
                return UIExtensionsKt.tint(item, GUIExtensionsKt.resolveColor((bar != null ? bar.getThemedContext() : activity), R.attr.colorOnPrimary));
            }

            @Override
            public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
                // The context menu is inflated once; onPrepareActionMode then decides which of its
                // items are visible.
                mode.getMenuInflater().inflate(R.menu.menu_message_context, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Runs when the mode starts and again after each invalidate from addToSelection,
                // so selecting a second message switches the menu from the single to the multi
                // layout.
                return (selectedMessages.size() == 1) ? updateMenuForSingleSelection(menu) : updateMenuForMultiSelection(menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // With no selection, the click is marked as handled and no action runs.
                if (selectedMessages.isEmpty()) {
                    return true;
                }

                switch (item.getItemId()) {
                    // user wants to reply to message
                    case R.id.action_answer:
                        if (selectedMessages.size() == 1) {    // only allow quoting of 1 message, fail otherwise
                            listener.onReplyRequested(selectedMessages.get(0));
                            mode.finish();
                        }
                        return true;
                    // flag the current message
                    case R.id.action_flag:
                        // Only messages not yet flagged are sent to flagMessage, so a mix of
                        // flagged and unflagged messages flags just the missing ones. Errors and
                        // the flag limit are reported through dialogs on the weak context.
                        for (ChatMessageModel message : selectedMessages) {
                            if (!message.isFlagged()) {
                                messageDataManager.flagMessage(
                                        message.getMessageId(),
                                        chatId,
                                        chatType,
                                        new MessageActions.OnMessageFlagErrorListener() {

                                            @Override
                                            public void onError(@NonNull de.weldetia.zennolin_api.model.connection.Error error) {
                                                GUIUtils.showErrorDialog(contextRef.get(), error);
                                            }

                                            @Override
                                            public void onFlagLimitReached() {
                                                // Nothing is shown when the context is gone.
                                                final Context context = contextRef.get();
                                                if (context == null) {
                                                    return;
                                                }
                                                final String text = context.getString(R.string.dialog_message_flag_message_limit_reached_error);
                                                // The error carries the localized text and a code
                                                // built from this class's simple name plus a fixed
                                                // suffix.
                                                de.weldetia.zennolin_api.model.connection.Error error = new de.weldetia.zennolin_api.model.connection.Error(text, ActionModeHandlerChat.this.getClass().getSimpleName() + "_FLAG_MESSAGE_LIMIT_REACHED");
                                                GUIUtils.showErrorDialog(contextRef.get(), error);
                                            }
                                        }
                                );
                            }
                        }
                        // The mode ends right after the requests are issued, without waiting for
                        // any error.
                        mode.finish();
                        return true;
                    // show forward dialog
                    case R.id.action_forward:
                        // Only ids are collected here; getMessages loads the full messages and
                        // hands them to forwardMessages in its callback. This action does not
                        // finish the mode.
                        final ArrayList<Long> ids = new ArrayList<>(selectedMessages.size());
                        for (ChatMessageModel message : selectedMessages) {
                            ids.add(message.getMessageId());
                        }

                        MessageDataManager.INSTANCE.getMessages(ids, (messages) -> {
                            forwardMessages(messages);
                        });
                        return true;
                    // show info dialog
                    case R.id.action_info:
                        if (selectedMessages.size() == 1) {
                            listener.onInfoRequested(selectedMessages.get(0));
                            mode.finish();
                        }
                        return true;
                    // like message
                    case R.id.action_like:
                        if (selectedMessages.size() == 1) {
                            messageDataManager.doLikeMessage(selectedMessages.get(0).getMessageId());
                            mode.finish();
                        }
                        return true;
                    case R.id.action_like_revoke:
                        if (selectedMessages.size() == 1) {
                            messageDataManager.doDelikeMessage(selectedMessages.get(0).getMessageId());
                            mode.finish();
                        }
                        return true;
                    case R.id.action_reload:
                        // Reload is never visible in either menu layout; break leads to the final
                        // return true.
                        break;
                    // remove translation for message
                    case R.id.action_remove_translation:
                        if (selectedMessages.size() == 1) {
                            listener.onTranslateRequested(selectedMessages.get(0), false);
                            mode.finish();
                        }
                        // break leads to the final return true, so the result matches that of the
                        // other cases.
                        break;
                    // copy selected message to clipboard
                    case R.id.action_copy:
                        if (selectedMessages.size() == 1) {
                            copyMessageToClipboard(selectedMessages.get(0));
                        }
                        return true;
                    // ask before deleting the first selected message
                    case R.id.action_delete:
                        // Only the first selected message goes to the dialog. The multi-selection
                        // menu offers delete only when every selected message is the user's own
                        // and none is deleted.
                        showDeleteDialog(selectedMessages.get(0));
                        return true;
                    // unflag the current message
                    case R.id.action_unflag:
                        // Mirrors the flag case: only flagged messages are unflagged, and the mode
                        // ends without waiting for results.
                        for (ChatMessageModel message : selectedMessages) {
                            if (message.isFlagged()) {
                                messageDataManager.unflagMessage(message.getMessageId());
                            }
                        }
                        mode.finish();
                        return true;
                    // translate chosen message
                    case R.id.action_translate:
                        if (selectedMessages.size() == 1) {
                            listener.onTranslateRequested(selectedMessages.get(0), true);
                            mode.finish();
                        }
                        return true;
                    // user wants to save file
                    case R.id.action_save_file:
                        // Uses the activity captured in startSelection. The lookup and picker run
                        // inside saveFileToDevice, which ends the mode itself only when a file is
                        // found.
                        CoroutinesExtensionsKt.launchIo((cScope, cont) -> saveFileToDevice(activity, mode, cScope, cont));
                        return true;
                    case R.id.action_report_message:
                        if (selectedMessages.size() == 1) {
                            listener.onReportRequested(selectedMessages.get(0));
                            mode.finish();
                        }
                        return true;
                    default:
                        // Any other item simply ends the mode.
                        mode.finish();
                        return true;
                }

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                onActionModeDestroyed();
            }
        });
    }

    /**
     * Lets the chat view extend a running selection. Without an open mode the message is ignored
     * rather than starting a new mode.
     */
    public void addToActiveSelection(ChatMessageModel message) {
        if (actionMode != null) {
            addToSelection(message);
        }
    }

    /**
     * Requires an open mode, since invalidate is called on actionMode. There is no duplicate
     * check, so a message added twice is stored twice and counts twice toward the size that picks
     * the menu layout.
     */
    private void addToSelection(ChatMessageModel message) {
        listener.onMessagesSelected(Collections.singletonList(message));
        selectedMessages.add(message);
        actionMode.invalidate();
    }

    /**
     * Copies the message text with markdown removed through Markdown.stripMarkdownIfMd, shows a
     * toast and ends the mode. Without displayable text, only a failure toast is shown and the
     * mode stays open. A missing clipboard service skips the copy and the toast but still ends the
     * mode.
     */
    private void copyMessageToClipboard(ChatMessageModel message) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (message != null && message.hasDisplayableText()) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("Message", Markdown.stripMarkdownIfMd(message.getMetaInfo(), message.getMessageKey()));
                clipboard.setPrimaryClip(clip);
                ToastHelper.makeTextToast(context, context.getText(R.string.message_to_clipboard), Toast.LENGTH_SHORT).show();
            }
            finishActionMode();
        } else {
            ToastHelper.makeTextToast(context, context.getText(R.string.message_to_clipboard_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs from the positive button and deletes through MessageDataManager using the message id
     * and its send state. The button click also dismisses the dialog, so the dismiss listener then
     * ends the action mode.
     */
    private static void deleteMessage(BaseChatMessageModel message, DialogInterface dialog, int which) {
        MessageDataManager.INSTANCE.doDeleteMessage(message.getMessageId(), message.getSendState());
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        finishActionMode();
    }

    /**
     * Every way of closing the dialog reaches this listener, including a delete or a cancel, so
     * the action mode always ends here.
     */
    private void onDeleteDismissed(DialogInterface dialog) {
        finishActionMode();
    }

    /**
     * Returns without a dialog when the context is gone, which leaves the mode open.
     */
    private void showDeleteDialog(BaseChatMessageModel message) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        UIExtensionsKt.createAlertDialogBuilder(context)
                .setTitle(R.string.delete_message_title)
                .setMessage(R.string.delete_message_intro)
                .setPositiveButton(R.string.delete_message_positive,
                        (dialog, which) -> deleteMessage(message, dialog, which))
                .setNegativeButton(R.string.delete_message_negative,
                        (dialog, which) -> onDeleteCancelled(dialog, which))
                .setOnDismissListener((dialog) -> onDeleteDismissed(dialog)).show();
    }

    /**
     * Callbacks that tell the chat screen about selection changes and hand it reply, report,
     * translate and info requests. The handler never performs those four actions itself.
     */
    public interface ActionModeChatListener {
        /**
         * @param messages selected messages
         */
        void onMessagesSelected(List<ChatMessageModel> messages);

        void onReplyRequested(BaseChatMessageModel message);

        void onReportRequested(ChatMessageModel message);

        /**
         * enable is true for the translate action and false for remove translation.
         */
        void onTranslateRequested(ChatMessageModel message, boolean enable);

        void onInfoRequested(BaseChatMessageModel message);

        /**
         * Called once per destroyed mode that still has a non-empty selection; see
         * onActionModeDestroyed for how long the list stays filled.
         */
        void onSelectionFinished(List<ChatMessageModel> messages);
    }
}
