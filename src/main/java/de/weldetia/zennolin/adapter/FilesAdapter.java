/*
 * Shows the files attached to one chat message in a RecyclerView, turning each API File into a
 * MessageFileUiModel and picking a layout and view holder per item from its file type, direction,
 * layout size and whether a location is attached. The list items and the map itemsById are filled
 * together: setFiles either fills them from scratch or diffs them against a new collection and
 * reports removals, changes and insertions to RecyclerView. The constructor registers the adapter
 * on the ProgressManager event bus, and only unregister detaches it again; progress events reach
 * the matching model through its file id. Holders turn taps, long presses and double taps into
 * calls on an optional OnItemClickListener.
 */
package de.weldetia.zennolin.adapter;

import android.annotation.SuppressLint;
import de.weldetia.zennolin.utils.ComponentUtils;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.common.eventbus.Subscribe;

import de.weldetia.sortedlistbaseadapter.base.BaseBindingViewHolder;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.chat.ui_models.gif.GIFFileMessageModel;
import de.weldetia.zennolin.chat.ui_models.location.LocationFileMessageModel;
import de.weldetia.zennolin.databinding.ViewHolderChatFileGeneralBinding;
import de.weldetia.zennolin.databinding.ViewHolderChatVideoGeneralBinding;
import de.weldetia.zennolin.databinding.ViewHolderChatVideoGeneralSmallBinding;
import de.weldetia.zennolin.databinding.ViewHolderChatVoiceMessageBinding;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.ProgressManager;
import de.weldetia.zennolin.media.player.audio.AudioType;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.chat.common.media.image.gif.GIFState;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.BaseFileHolder<?, ?>> {

    private static final String TAG = "FilesAdapter";
    /**
     * Direction flag: picks the *_OUT view types over *_IN and is handed to every model this
     * adapter creates.
     */
    private final boolean isOutput;
    private final ContentType contentType;
    /**
     * When true, image, video, GIF and location items use the *_SMALL view types and the small
     * video layout.
     */
    public final boolean smallLayout;
    /**
     * Display order of the models; every position passed to a notify call is an index into this
     * list.
     */
    private final ArrayList<MessageFileUiModel> items;
    /**
     * Lookup by file id, used to diff incoming files and to route progress events to their model.
     */
    private final Map<Long, MessageFileUiModel> itemsById;
    private final long senderId;
    /**
     * When non-null, image files become LocationFileMessageModel instances and get the LOCATION
     * view types.
     */
    @Nullable
    private final Location location;
    /**
     * Passed to every bind; changing it through setMessageSelected affects only holders bound
     * afterwards.
     */
    private boolean messageSelected;
    /**
     * Stamped into each model created here; setMessageId also pushes a new value into existing
     * models.
     */
    private long messageId;
    @NonNull
    private final Context context;
    private OnItemClickListener itemClickListener;
    @Nullable
    private AudioFileModelAdapter<AudioFileMessageModel> audioModelAdapter;

    /**
     * The int values, not the ordinals, are what getItemViewType returns and onCreateViewHolder
     * receives. For example, VIDEO_IN_SMALL has value 14 though it is declared sixth.
     */
    private enum ViewType {
        AUDIO_IN(0),
        AUDIO_OUT(1),
        VOICE_IN(2),
        VOICE_OUT(3),
        VIDEO_IN(4),
        VIDEO_IN_SMALL(14),
        VIDEO_OUT(5),
        VIDEO_OUT_SMALL(15),
        IMAGE_IN(6),
        IMAGE_IN_SMALL(16),
        IMAGE_OUT(7),
        IMAGE_OUT_SMALL(17),
        FILE_IN(8),
        FILE_OUT(9),
        LOCATION_IN(10),
        LOCATION_IN_SMALL(11),
        LOCATION_OUT(12),
        LOCATION_OUT_SMALL(13);

        private final int value;

        static int getRawValue(ViewType viewType) {
            return viewType.value;
        }

        ViewType(int newValue) {
            value = newValue;
        }

        /**
         * Linear search over all constants; a value that matches none falls back to FILE_OUT, so
         * the general file layout is used.
         */
        public static ViewType findByValue(int value) {
            ViewType[] values = ViewType.values();
            for (ViewType viewType : values) {
                if (viewType.value == value) {
                    return viewType;
                }
            }
            return ViewType.FILE_OUT;
        }


        public int getValue() {
            return value;
        }

        /**
         * Maps each type to one of four layouts; AUDIO_IN and AUDIO_OUT have no case of their own
         * and reach the general file layout through default.
         */
        public int getViewIdByViews() {
            switch (this) {
                case VOICE_IN:
                case VOICE_OUT:
                    return R.layout.view_holder_chat_voice_message;
                case VIDEO_IN:
                case VIDEO_OUT:
                case IMAGE_IN:
                case IMAGE_OUT:
                case LOCATION_IN:
                case LOCATION_OUT:
                    return R.layout.view_holder_chat_video_general;
                case VIDEO_IN_SMALL:
                case VIDEO_OUT_SMALL:
                case IMAGE_IN_SMALL:
                case IMAGE_OUT_SMALL:
                case LOCATION_IN_SMALL:
                case LOCATION_OUT_SMALL:
                    return R.layout.view_holder_chat_video_general_small;
                case FILE_IN:
                case FILE_OUT:
                default:
                    return R.layout.view_holder_chat_file_general;
            }
        }
    }

    /**
     * Detaches this adapter from the progress event bus it joined in the constructor; after this,
     * progress events no longer reach the models.
     */
    public void unregister() {
        ProgressManager.getEventBus().unregister(this);
    }

    /**
     * Collects the ids of the given files.
     */
    private Collection<Long> collectIds(Collection<File> messageFiles) {
        // A set, so contains checks in updateFiles are constant time and repeated ids count once.
        Collection<Long> fileIds = new HashSet<>();
        for (File file : messageFiles) {
            fileIds.add(file.getId());
        }
        return fileIds;
    }

    /**
     * Returns the backing list itself, so changes made through it are not reported to
     * RecyclerView.
     */
    public List<MessageFileUiModel> getItems() {
        return items;
    }

    /**
     * Removes files that are no longer wanted, updates existing files and adds missing new ones.
     */
    private void updateFiles(Collection<File> messageFiles) {
        /* Remove not needed files */
        Collection<MessageFileUiModel> removeItems = new HashSet<>();
        // Collected separately so the map can drop the same entries that leave the list.
        Collection<Long> removedIds = new HashSet<>();
        Collection<Long> fileIds = collectIds(messageFiles);
        Collection<Integer> removed = new TreeSet<>(Collections.reverseOrder());
        // Positions are recorded before removal, so each index refers to the list as it stood
        // before items.removeAll; they are reported from the highest down, so that each removal
        // leaves the lower indices still to be reported unchanged.
        for (MessageFileUiModel file : items) {
            if (!fileIds.contains(file.getId())) {
                removeItems.add(file);
                removedIds.add(file.getId());
                removed.add(items.indexOf(file));
            }
        }
        // removeAll and the map removal run before any removal is reported, so the adapter's count
        // already matches when RecyclerView asks for it.
        items.removeAll(removeItems);
        itemsById.keySet().removeAll(removedIds);

        notifyRemovedPositions(removed);

        /* Update existing files and add new files */
        Collection<File> addItems = new ArrayList<>();
        // Indices are read after the removals, so they point into the list as it stands now.
        Collection<Integer> updated = new HashSet<>();
        for (File file : messageFiles) {
            MessageFileUiModel item = itemsById.get(file.getId());
            if (item == null) {
                addItems.add(file);
            } else {
                // isChangedFrom decides whether the model takes the new file data; isDifferentFrom
                // separately decides whether its row is redrawn.
                if (item.isChangedFrom(file)) {
                    item.updateFile(file);
                }
                if (item.isDifferentFrom(file)) {
                    updated.add(items.indexOf(item));
                }
            }
        }
        // Changes are reported before insertions; new items are appended after all existing ones,
        // so the changed indices stay valid. Example: items [A, B, C] and new files {A, C, D}: B
        // is reported removed at 1, A and C are checked at 0 and 1, and D is appended and reported
        // inserted at 2.
        notifyChangedPositions(updated);
        Collection<Integer> added = addNewFiles(addItems);
        notifyInsertedPositions(added);
    }

    /**
     * Builds one model per file, appends it to the end of items and records its position. Checks
     * run in order: audio, GIF, image with a location, then the plain model for everything else.
     */
    private Collection<Integer> addNewFiles(Collection<File> addItems) {
        Collection<Integer> added = new HashSet<>();
        for (File file : addItems) {
            MessageFileUiModel msgFile;

            FileTypes fileType = FileTypeUtils.getFileType(file);
            if (fileType == FileTypes.AUDIO) {
                AudioFileMessageModel mFile;
                // contentType AUDIO marks the file as a voice recording; any other content type
                // treats it as music.
                msgFile = mFile = new AudioFileMessageModel(context,
                    file,
                    messageId,
                    senderId,
                    contentType == ContentType.AUDIO ? AudioType.VOICE : AudioType.MUSIC,
                    isOutput
                );
            } else if (fileType == FileTypes.GIF) {
                msgFile = new GIFFileMessageModel(messageId, file, isOutput);
            } else if (fileType == FileTypes.IMAGE && location != null) {
                msgFile = new LocationFileMessageModel(messageId, file, location, isOutput);
            } else {
                msgFile = new MessageFileUiModel(messageId, file, isOutput);
            }
            items.add(msgFile);
            itemsById.put(file.getId(), msgFile);
            added.add(items.indexOf(msgFile));
        }
        return added;
    }

    /**
     * A TransferTag is unwrapped to its inner tag first; only FileSource tags whose file id is in
     * itemsById have any effect, and other tags are ignored.
     */
    private void updateProgress(Object tag, Progress progress) {
        if (tag instanceof FileTransferManager.TransferTag) {
            tag = ((FileTransferManager.TransferTag) tag).getTag();
        }

        if (tag instanceof FileSource) {
            FileSource fileSource = (FileSource) tag;
            MessageFileUiModel model = itemsById.get(fileSource.getFileID());
            if (model != null) {
                Progress oldProgress = model.getProgress();
                if (oldProgress == null) {
                    model.setProgress(progress);
                } else if (oldProgress.getCreatedNanos() < progress.getCreatedNanos()) {
                    model.setProgress(progress);
                }
            }
        }
    }

    @UiThread
    private void notifyChangedPositions(Collection<Integer> changed) {
        for (Integer pos : changed) {
            notifyItemChanged(pos);
        }
    }

    @UiThread
    private void notifyInsertedPositions(Collection<Integer> added) {
        for (Integer pos : added) {
            notifyItemInserted(pos);
        }
    }

    @UiThread
    private void notifyRemovedPositions(Collection<Integer> removed) {
        for (Integer pos : removed) {
            notifyItemRemoved(pos);
        }
    }

    /**
     * An inner class, so every holder reads the adapter's current itemClickListener and
     * audioModelAdapter. Each layout used must contain a view with id container, which carries the
     * selection state and the touch handling.
     */
    protected abstract class BaseFileHolder<Binding extends ViewDataBinding, FileModel extends MessageFileUiModel> extends BaseBindingViewHolder<FileModel, Binding> {

        protected ViewGroup container;
        RequestManager glideManager;

        @Override
        public void unbind() {
            super.unbind();

        }

        @Override
        public int getVariableId() {
            // data binding variable id
            return 521;
        }

        BaseFileHolder(Binding binding) {
            super(binding);
            // Glide requests are tied to the holder's root view.
            glideManager = Glide.with(binding.getRoot());
            container = itemView.findViewById(R.id.container);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void bind(final FileModel file, boolean messageSelected) {
            super.bind(file, messageSelected);
            // Applies pending binding changes at once, so the views show the new model before any
            // touch is handled.
            binding.executePendingBindings();
            container.setSelected(messageSelected);

            final GestureDetector gestureDetector = new GestureDetector(binding.getRoot().getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    onFileClick(file);
                    return true;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent e) {
                    onFileLongPress(file);
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    StashlogExtensionsKt.logDebug(BaseFileHolder.this, "File Double Tap registered");
                    onFileDoubleTap(file);
                    return true;
                }

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // Returning true for the down event keeps the rest of the gesture flowing to
                    // the detector; otherwise taps, long presses and double taps would not be
                    // recognised.
                    return true;
                }
            });

            // The listener returns the detector's result, so events it consumes do not reach the
            // container's own touch handling.
            container.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        }

        /**
         * With no listener set, gestures are dropped without effect; subclasses may override these
         * hooks.
         */
        protected void onFileClick(FileModel file) {
            if (itemClickListener != null) {
                itemClickListener.onFileClick(file);
            }
        }

        protected void onFileDoubleTap(FileModel file) {
            if (itemClickListener != null) {
                itemClickListener.onFileDoubleTap(file);
            }
        }

        protected void onFileLongPress(FileModel file) {
            if (itemClickListener != null) {
                itemClickListener.onFileLongPress(file);
            }
        }
    }

    private class VoiceHolder extends BaseFileHolder<ViewHolderChatVoiceMessageBinding, AudioFileMessageModel> {

        VoiceHolder(ViewHolderChatVoiceMessageBinding binding) {
            super(binding);
        }

        @Override
        public void bind(final AudioFileMessageModel file, boolean messageSelected) {
            super.bind(file, messageSelected);
            // A new handler is built on every bind from the current model and the adapter's
            // audioModelAdapter as it is at that moment.
            binding.setActionHandler(new AudioFileMessageModel.ActionHandler(file, audioModelAdapter));
        }
    }

    private class FileHolder extends BaseFileHolder<ViewHolderChatFileGeneralBinding, MessageFileUiModel> {

        FileHolder(ViewHolderChatFileGeneralBinding binding) {
            super(binding);
        }
    }

    private class VideoHolder extends BaseFileHolder<ViewHolderChatVideoGeneralBinding, MessageFileUiModel> {
        private final Button playButton;

        VideoHolder(ViewHolderChatVideoGeneralBinding binding) {
            super(binding);
            playButton = binding.playButton;
        }

        private void onClickItem(MessageFileUiModel item, View view) {
            onFileClick(item);
        }

        @Override
        public void bind(MessageFileUiModel file, boolean messageSelected) {
            super.bind(file, messageSelected);
            // The play button leads into the same onFileClick path as a single tap on the
            // container.
            playButton.setOnClickListener(v -> onClickItem(file, v));
        }

        @Override
        protected void onFileClick(MessageFileUiModel file) {
            // A GIF in the IDLE state starts playing inline in the preview and the listener is not
            // told; GIFs in any other state and all other models go to the listener.
            if (file instanceof GIFFileMessageModel) {
                ViewHolderChatVideoGeneralBinding binding = this.binding;
                if (((GIFFileMessageModel) file).getState() == GIFState.IDLE) {
                    binding.preview.play();
                    return;
                }
            }
            if (itemClickListener != null) {
                itemClickListener.onFileClick(file);
            }
        }
    }

    private class SmallVideoHolder extends BaseFileHolder<ViewHolderChatVideoGeneralSmallBinding, MessageFileUiModel> {
        SmallVideoHolder(ViewHolderChatVideoGeneralSmallBinding binding) {
            super(binding);
        }
    }

    /**
     * @param filesToShow the files to show in the Adapter. Collection may not be {@code null}.
     */
    @SuppressLint("UseSparseArrays")
    public FilesAdapter(@NonNull Context context, Collection<File> filesToShow, boolean smallLayout, boolean isOutput, boolean messageSelected, @NonNull ContentType contentType, long senderID, long messageID, @Nullable Location location) {
        this.context = context;
        this.smallLayout = smallLayout;
        this.isOutput = isOutput;
        this.messageSelected = messageSelected;
        this.contentType = contentType;
        this.senderId = senderID;
        this.messageId = messageID;
        this.location = location;
        ProgressManager.getEventBus().register(this);
        items = new ArrayList<>();
        itemsById = new HashMap<>();
        setFiles(filesToShow);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFileHolder viewHolder, int position) {
        MessageFileUiModel item = items.get(position);
        // The holder receives the adapter-wide selection flag, not a per-item one.
        viewHolder.bind(item, messageSelected);
    }

    @Override
    @NonNull
    public BaseFileHolder<?, ?> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewType type = ViewType.findByValue(i);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), type.getViewIdByViews(), viewGroup, false);
        BaseFileHolder view;
        switch (type) {
            case VOICE_IN:
            case VOICE_OUT:
                view = new VoiceHolder((ViewHolderChatVoiceMessageBinding) viewDataBinding);
                break;
            case AUDIO_IN:
            case AUDIO_OUT:
            case FILE_IN:
            case FILE_OUT:
                view = new FileHolder((ViewHolderChatFileGeneralBinding) viewDataBinding);
                break;
            case IMAGE_IN:
            case IMAGE_OUT:
            case VIDEO_IN:
            case VIDEO_OUT:
            case LOCATION_IN:
            case LOCATION_OUT:
                view = new VideoHolder((ViewHolderChatVideoGeneralBinding) viewDataBinding);
                break;
            case IMAGE_IN_SMALL:
            case IMAGE_OUT_SMALL:
            case VIDEO_IN_SMALL:
            case VIDEO_OUT_SMALL:
            case LOCATION_IN_SMALL:
            case LOCATION_OUT_SMALL:
                view = new SmallVideoHolder((ViewHolderChatVideoGeneralSmallBinding) viewDataBinding);
                break;
            default:
                view = new FileHolder((ViewHolderChatFileGeneralBinding) viewDataBinding);
        }
        return view;
    }

    @Override
    public void onViewRecycled(@NonNull BaseFileHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release what it bound before RecyclerView reuses it for another
        // position.
        holder.unbind();
    }

    public void setAudioModelAdapter(@Nullable AudioFileModelAdapter<AudioFileMessageModel> audioModelAdapter) {
        this.audioModelAdapter = audioModelAdapter;
    }

    public void setMessageSelected(boolean messageSelected) {
        this.messageSelected = messageSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Does nothing when no location image file can be built. With an empty list it adds one
     * location model and reports an insert at 0; otherwise it clears both collections, stores a
     * single location model built with an extra true flag and reports a change at 0.
     */
    public void showLocation(@NonNull Location location) {
        File locationFile = ImageFileUtils.createLocationImageFile(context, location, true);
        if (locationFile == null) {
            return;
        }
        MessageFileUiModel item;
        if (items.isEmpty()) {
            item = new LocationFileMessageModel(messageId, locationFile, location, isOutput);
            items.add(item);
            notifyItemInserted(0);
        } else {
            items.clear();
            itemsById.clear();
            item = new LocationFileMessageModel(messageId, locationFile, location, isOutput, true);
            items.add(item);
            itemsById.put(locationFile.getId(), item);
            notifyItemChanged(0);
        }
    }

    public void setMessageId(long messageID) {
        this.messageId = messageID;
        // Existing models are reached through itemsById, and each gets the new id as well as the
        // field.
        for (MessageFileUiModel msgFile : itemsById.values()) {
            msgFile.setMessageId(messageID);
        }
    }

    public void setFiles(Collection<File> newFiles) {
        // An empty map means a fresh fill: items is cleared too and every file is added and
        // reported inserted. Otherwise the new files are diffed against the current models.
        if (itemsById.isEmpty()) {
            items.clear();
            items.ensureCapacity(newFiles.size());
            itemsById.clear();

            notifyInsertedPositions(addNewFiles(newFiles));
        } else {
            updateFiles(newFiles);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The event bus delivers by parameter type, so these four same-named handlers each catch one
     * progress event type, and all of them lead into updateProgress.
     */
    @Subscribe
    public void onProgressChanged(ProgressManagerEvents.ProgressCanceledEvent event) {
        updateProgress(event.getTag(), event.getProgress());
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses from file type, location, smallLayout, contentType and isOutput. Example: an
        // image with no location, smallLayout false, an unsupported extension and isOutput true
        // gives FILE_OUT, raw value 9, and the general file layout.
        MessageFileUiModel item = items.get(position);
        ViewType itemType;

        switch (item.getFileType()) {
            case IMAGE: {
                if (location != null) {
                    itemType = smallLayout ?
                        isOutput ? ViewType.LOCATION_OUT_SMALL : ViewType.LOCATION_IN_SMALL
                        : isOutput ? ViewType.LOCATION_OUT : ViewType.LOCATION_IN;
                } else if (smallLayout) {
                    itemType = isOutput ? ViewType.IMAGE_OUT_SMALL : ViewType.IMAGE_IN_SMALL;
                } else if (ComponentUtils.isSupportedFileType(FileTypes.IMAGE, FileTypeUtils.getExtension(item.getName()))) {
                    itemType = isOutput ? ViewType.IMAGE_OUT : ViewType.IMAGE_IN;
                } else {
                    itemType = isOutput ? ViewType.FILE_OUT : ViewType.FILE_IN;
                }

                break;
            }

            case AUDIO: {
                // Audio in an AUDIO message uses the voice layout and VoiceHolder; other audio
                // falls back to the general file layout.
                if (contentType == ContentType.AUDIO) { // Audio + Voice => Voice
                    itemType = isOutput ? ViewType.VOICE_OUT : ViewType.VOICE_IN;
                } else {
                    itemType = isOutput ? ViewType.AUDIO_OUT : ViewType.AUDIO_IN;
                }
                break;
            }

            case VIDEO:
            // GIFs share the video view types, so they get VideoHolder and its inline play
            // handling.
            case GIF: {
                itemType = smallLayout ?
                    (isOutput ? ViewType.VIDEO_OUT_SMALL : ViewType.VIDEO_IN_SMALL) :
                    (isOutput ? ViewType.VIDEO_OUT : ViewType.VIDEO_IN);
                break;
            }

            default:
                itemType = isOutput ? ViewType.FILE_OUT : ViewType.FILE_IN;
                break;
        }
        return ViewType.getRawValue(itemType);
    }

    @Subscribe
    public void onProgressChanged(ProgressManagerEvents.ProgressChangedEvent event) {
        updateProgress(event.getTag(), event.getProgress());
    }

    @Subscribe
    public void onProgressChanged(ProgressManagerEvents.ProgressFinishedEvent event) {
        updateProgress(event.getTag(), event.getProgress());
    }

    @Subscribe
    public void onProgressChanged(ProgressManagerEvents.ProgressStartedEvent event) {
        updateProgress(event.getTag(), event.getProgress());
    }

    /**
     * Receives the gestures that holders recognise on a file; VideoHolder skips onFileClick for
     * idle GIFs.
     */
    public interface OnItemClickListener {
        void onFileClick(MessageFileUiModel model);

        void onFileLongPress(MessageFileUiModel model);

        void onFileDoubleTap(MessageFileUiModel model);
    }
}
