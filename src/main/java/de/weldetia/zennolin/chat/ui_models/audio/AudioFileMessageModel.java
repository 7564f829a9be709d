package de.weldetia.zennolin.chat.ui_models.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel;
import de.weldetia.zennolin.coroutines.CoroutinesExtensionsKt;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.media.player.audio.AudioType;
import de.weldetia.zennolin.media.util.SupportedMediaFormats;
import de.weldetia.zennolin.model.databinding.Padding;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties;
import de.weldetia.zennolin_api.model.cloud.File;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider;
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

/**
 * Model für Audio Nachrichten in Chats.
 *
 * @see AudioFileModel
 */
public class AudioFileMessageModel extends MessageFileUiModel implements AudioFileModel {

    public static final String TAG = "AudioFileMessageModel";

    /**
     * Atomic because the download callback and the UI thread both read and write these flags;
     * gettingFile keeps a second download from starting while one is running.
     */
    private final AtomicBoolean audioFileLoaded = new AtomicBoolean();
    private final AtomicBoolean gettingFile = new AtomicBoolean();

    @NonNull
    private final Context context;

    private long audioLength;
    private long currentPosition;

    private boolean audioPlaying = false;

    private boolean playButtonEnabled = true;

    private final long senderId;
    private boolean trackingTouch = false;
    @NonNull
    private final AudioType audioType;

    @NonNull
    private FileSource fileSource;

    public AudioFileMessageModel(@NonNull Context context, @NonNull File fileModel, long messageID, long senderID, @NonNull AudioType audioType, boolean isOutgoing) {
        super(messageID, fileModel, isOutgoing);
        this.context = context;
        this.senderId = senderID;
        this.fileSource = new FileSource(fileModel);
        this.audioType = audioType;
        // The download starts at construction, so the duration is known before the first play;
        // this call has no adapter and never shows a dialog.
        loadAudioFile(null, false, false);
    }

    @NonNull
    public String getFileTypeName() {
        return FileTypeUtils.getUpperExtension(fileSource.getProperties().getName());
    }

    /**
     * Setzt den Wiedergabe Status der Audiodatei.
     *
     * @param audioPlaying {@code true}, wenn die Datei abgespielt wird, {@code false}, wenn sie
     *                     stoppt oder pausiert wurde.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
        // The integer ids are data binding field ids; each setter must notify the id its getters
        // are bound to, or the bound views will not refresh.
        notifyPropertyChanged(BR.audioPlaying);
    }

    /**
     * Setzt die Stelle der Audiodatei, an der sich der Fortschritt befindet.
     *
     * @param currentPosition die Stelle in Millisekunden, an der sich der Fortschritt aktuell
     *                        befindet.
     */
    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        // The bound getters getCurrentPosition, getCurrentPositionSeconds and getDurationText
        // depend on "currentPosition", so they are all refreshed by this one notification.
        notifyPropertyChanged(BR.currentPosition);
    }

    public ColorStateList getBubbleProgressBackgroundTint(@NonNull Context context) {
        return ColorStateList.valueOf(
                ResourceUtils.getThemeColor(context,
                        (isOutgoing) ? R.attr.messageBubbleVoiceSeekBarProgressBackgroundTintOutput :
                                R.attr.messageBubbleVoiceSeekBarProgressBackgroundTintInput));
    }

    public ColorStateList getBubbleThumbTint(@NonNull Context context) {
        return ColorStateList.valueOf(ResourceUtils.getThemeColor(context,
                (isOutgoing) ? R.attr.messageBubbleVoiceSeekBarProgressThumbTintOutput :
                        R.attr.messageBubbleVoiceSeekBarProgressThumbTintInput));
    }

    @Override
    @Bindable({"audioPlaying", "audioFileLoaded"})
    public int getPlayIconRes() {
        // Until the file is loaded the button shows a download icon, because a tap starts the
        // download rather than playback.
        if (!isAudioFileLoaded()) {
            return R.drawable.ic_download;
        }
        return (audioPlaying) ? R.drawable.ic_pause_filled : R.drawable.ic_play_filled;
    }

    public ColorStateList getBubbleProgressTint(@NonNull Context context) {
        return ColorStateList.valueOf(ResourceUtils.getThemeColor(context,
                (isOutgoing) ? R.attr.messageBubbleVoiceSeekBarProgressTintOutput :
                        R.attr.messageBubbleVoiceSeekBarProgressTintInput));
    }

    @Override
    public long getMessageId() {
        return super.getMessageId();
    }

    @Bindable("totalAudioLength")
    public int getTotalAudioSeconds() {
        // Integer division truncates to whole seconds, e.g. 61999 ms gives 61; the seek bar works
        // in seconds.
        return (int) (audioLength / 1000);
    }

    public Padding getBubblePadding() {
        int left = GUIUtils.dpToPx(10);
        int right = GUIUtils.dpToPx(8);
        return new Padding(left, 0, right, 0);
    }

    public void setPlayButtonEnabled(boolean playButtonEnabled) {
        LogUtils.debugTag(TAG, "Set play enabled: %b", playButtonEnabled);
        this.playButtonEnabled = playButtonEnabled;
        notifyPropertyChanged(BR.playButtonEnabled);
    }

    @Bindable("currentPosition")
    public int getCurrentPositionSeconds() {
        return (int) (currentPosition / 1000);
    }

    /**
     * Setzt die Gesamtdauer in Millisekunden der Audiodatei.
     *
     * @param audioLength die Gesamtdauer in Millisekunden der Audiodatei
     */
    public void setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        notifyPropertyChanged(879);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    public View.OnTouchListener getTouchListener() {
        // The lambda forwards to a static method, so the listener keeps no reference to this
        // model.
        return (v, event) -> onSeekTouch(v, event);
    }

    private static boolean onSeekTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is stopped from intercepting while a finger is on the seek bar, so a
                // horizontal drag inside a scrolling list stays on the bar until ACTION_UP lets
                // the parent intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                v.performClick();
                break;
        }

        // Handle seekbar touch events.
        v.onTouchEvent(event);
        // Returning true consumes every event, so the view's own click handling only runs through
        // performClick.
        return true;
    }

    /**
     * Gibt die Gesamtdauer der Audiodatei in Millisekunden zurück.
     *
     * @return die Gesamtdauer der Audiodatei.
     */
    @Bindable
    public long getAudioLength() {
        return audioLength;
    }

    /**
     * Setzt, ob der Fortschrittsbalken der Audiodatei verschoben wird, oder nicht.
     *
     * @param trackingTouch {@code true}, wenn die Nutzer mit dem Fortschrittsbalken interagiert,
     *                      {@code false}, wenn der Fortschrittsbalken nicht verschoben wird.
     */
    public void setTrackingTouch(boolean trackingTouch) {
        this.trackingTouch = trackingTouch;
        // This sends the currentPosition id and not an id of its own, so views bound to the
        // position refresh when dragging starts or stops.
        notifyPropertyChanged(BR.currentPosition);
    }

    /**
     * Gibt zurück, ob die Audiodatei heruntergeladen wurde (existiert) oder noch immer heruntergeladen wird.
     * Erst wenn die Audiodatei vollständig heruntergeladen wurde, wird {@code true} zurückgegeben, bis dahin wird {@code false} zurückgegeben.
     *
     * @return {@code true}, wenn {@link AudioFileMessageModel#setAudioFileLoaded(boolean)} übergeben wurde, {@code false}, wenn nicht.
     */
    @Bindable
    public boolean isAudioFileLoaded() {
        return audioFileLoaded.get();
    }

    /**
     * Gibt zurück, ob die Audiodatei ("Nachricht eines Mitglieds") gerade abspielt.
     *
     * @return {@code true}, wenn die Datei abspielt, {@code false}, wenn sie pausiert ist oder nicht abspielt.
     */
    @Bindable
    public boolean isAudioPlaying() {
        return audioPlaying;
    }


    @NotNull
    @Override
    public FileSource getAudioFileSource() {
        return fileSource;
    }

    public boolean isGettingFile() {
        return gettingFile.get();
    }

    private void setGettingFile(boolean gettingFile) {
        this.gettingFile.set(gettingFile);
    }

    /**
     * Flag zum Abfragen, ob der Button zum Abspielen der Nachricht aktiviert ist.
     *
     * @return {@code true} wenn der Abspiel Button aktiviert ist, sonst {@code false}.
     */
    @Bindable
    public boolean isPlayButtonEnabled() {
        return playButtonEnabled;
    }
    
    /**
     * Setzt den Wiedergabe Status und aktiviert den Abspiel Button wieder.
     * @param playing {@code true} wenn die Track gerade abspielt, {@code false} wenn nicht
     */
    @Override
    public void onPlaybackChanged(boolean playing) {
        setAudioPlaying(playing);
        setPlayButtonEnabled(true);
    }

    @NotNull
    @Override
    public AudioType getAudioType() {
        return audioType;
    }

    @Override
    public long getSenderId() {
        return senderId;
    }

    /**
     * Text Farbe der Dauer abhängig vom Theme. Für Musik wird die Standard Textfarbe verwendet,
     * sonst die Farbe der Sprachnachrichten je nach eigener oder fremder Nachricht.
     *
     * @param context Context zum Laden von Resourcen
     * @return Theme abhängige Text Farbe.
     */
    @Override
    public int getTextColor(Context context) {
        if (audioType == AudioType.MUSIC)
            return super.getTextColor(context);

        return ResourceUtils.getThemeColor(context, isOutgoing ?
                R.attr.messageBubbleVoiceDurationTextColorOutput : R.attr.messageBubbleVoiceDurationTextColorInput);
    }

    /**
     * Gibt zurück, ob das Format von unserem Audio Player unterstützt wird.
     *
     * @return {@code true}, wenn das Format unterstützt wird, sonst {@code false}.
     */
    public boolean isFormatSupported() {
        return SupportedMediaFormats.isAudioFormat(FileTypeUtils.getUpperExtension(fileSource.getProperties().getName()));
    }

    /**
     * Gibt die formatierte Zeitangabe der aktuellen Fortschrittsposition zusammen mit der
     * Gesamtdauer zurück.
     *
     * @return Text, welcher die aktuelle Fortschrittsposition sowie die Gesamtdauer enthält.
     */
    @Bindable({"totalAudioLength", "currentPosition"})
    @Nullable
    public String getDurationText() {
        return DateUtils.formatElapsedClock(currentPosition) + "/" + DateUtils.formatElapsedClock(audioLength);
    }

    /**
     * Seeks to the position specified in the <code>position</code> param. Must be a value from 0 to
     * {@link AudioFileMessageModel#getAudioLength()}
     *
     * @param position Position in milliseconds between 0 and {@link AudioFileMessageModel#getAudioLength()}
     */
    @Override
    public void seekTo(long position) {
        setCurrentPosition(position);
    }

    @Bindable
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Setzt, ob die angehängte Datei heruntergeladen wurde oder nicht.
     *
     * @param loaded Legt fest, ob die Audiodatei heruntergeladen wurde oder nicht.
     */
    public void setAudioFileLoaded(boolean loaded) {
        // The flag is set and the change notified only when the value really flips; repeated calls
        // with the same value send no notification.
        if (audioFileLoaded.compareAndSet(!loaded, loaded)) {
            audioFileLoaded.set(loaded);
            notifyPropertyChanged(BR.audioFileLoaded);
        }
    }

    public void loadAudioFile(@Nullable AudioFileModelAdapter<AudioFileMessageModel> adapter, boolean playWhenReady, boolean showDialogueOnError) {
        // If a download is already running, the call returns at once, so its playWhenReady and
        // adapter are dropped.
        if (isGettingFile()) {
            return;
        }

        setGettingFile(true);
        DownloadProperties properties = new DownloadProperties.DownloadPropertiesBuilder()
                .showProgress(true)
                .cancelable(false)
                .listener(new FileUtils.GetFileInputStreamListener() {
                    @Override
                    public void onInputStream(@Nullable FileInputStream is) {
                        if (is != null) {
                            boolean fail = false;
                            // The metadata is read once; after a successful load, later downloads
                            // only go on to trigger playback.
                            if (!isAudioFileLoaded()) {
                                try (CloseableMediaMetadataRetriever mmr = new CloseableMediaMetadataRetriever()) {
                                    // The duration is read from the file source, not from the
                                    // given stream; the stream is only closed in the finally
                                    // block.
                                    mmr.setDataSource(new FileSourceProvider(fileSource, false), context, (byte) 1);
                                    applyDuration(mmr);
                                } catch (Exception e) {
                                    LogUtils.errorTagWithThrowable(TAG, "Exception:", e);
                                    fail = true;
                                    if (showDialogueOnError) {
                                        postPlayError(adapter);
                                    }
                                } finally {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        LogUtils.errorTagWithThrowable(TAG, "Exception:", e);
                                    }
                                }
                                // When the metadata read throws, the loaded flag is cleared, so
                                // the download icon stays and a later tap downloads again.
                                setAudioFileLoaded(!fail);
                            } else {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    LogUtils.errorTagWithThrowable(TAG, "Exception:", e);
                                }
                            }
                            // Playback is requested only when asked for, when an adapter exists
                            // and when reading did not fail; the button stays disabled until
                            // onPlaybackChanged enables it again.
                            if (playWhenReady && adapter != null && !fail) {
                                setPlayButtonEnabled(false);
                                adapter.onAudioClicked(AudioFileMessageModel.this);
                            }
                        } else {
                            LogUtils.errorTag(TAG, "InputStream is null, cannot load audio file.");
                        }
                        // The flag is cleared on every path, including a null stream, so a later
                        // tap can start a new download.
                        setGettingFile(false);
                    }

                    @Override
                    public void onFailure(@Nullable de.weldetia.zennolin_api.model.connection.Error error) {
                        LogExtensionsKt.logApiError(error);
                        setGettingFile(false);
                        // A failed download leaves the model unloaded, so the next tap retries.
                        setAudioFileLoaded(false);
                    }
                })
                .build();
        CoroutinesExtensionsKt.launchIo((scope, continuation) -> downloadAudioFile(properties, scope, continuation));
    }

    private Object downloadAudioFile(DownloadProperties properties,
                                     CoroutineScope coroutineScope,
                                     Continuation<? super Unit> continuation) {
        // An API file is resolved off the main thread before the download; if resolving yields
        // null, the old source is kept.
        if (fileSource.isApiFile()) {
            FileSource resolved = fileSource.resolveFile();
            fileSource = resolved != null ? resolved : fileSource;
        }
        FileUtils.loadFileAsyncWithProperties(context, fileSource, properties);
        return Unit.INSTANCE;
    }

    private void applyDuration(MediaMetadataRetriever mmr) {
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration == null) {
            return;
        }

        // parseInt throws on a non-numeric value or one beyond int range; that exception is caught
        // by the caller and counts as a failed load.
        setAudioLength(Integer.parseInt(duration));
    }


    private void postPlayError(@Nullable AudioFileModelAdapter<AudioFileMessageModel> adapter) {

        // The dialog is posted to the UI thread because this runs inside the download callback.
        GUIUtils.runOnUiThread(() -> showPlayError(adapter));
    }

    private void showPlayError(AudioFileModelAdapter<AudioFileMessageModel> adapter) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_voice_message_cannot_be_played)
                .setPositiveButton(R.string.ok, (dialog, which) -> retryDownload(adapter, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void retryDownload(AudioFileModelAdapter<AudioFileMessageModel> adapter, DialogInterface dialog, int which) {
        // Deleting the file and starting the download again runs on a pool thread, not on the UI
        // thread that handles the dialog button.
        ThreadPoolManager.getBackgroundExecutor().execute(() -> reloadAudio(adapter));
    }

    private void reloadAudio(AudioFileModelAdapter<AudioFileMessageModel> adapter) {
        // The local copy is deleted first, so the retry fetches the file again instead of reusing
        // the copy that could not be read.
        FileUtils.deleteSourceFiles(fileSource, true);
        loadAudioFile(adapter, true, true);
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    /**
     * Muss nachdem die Datei wiedergegeben wurde aufgerufen werden, um die Position auf den
     * Anfangswert und den Wiedergabe Status zurückzusetzen.
     */
    @Override
    public void reset() {
        setCurrentPosition(0);
        setAudioPlaying(false);
    }

    /**
     * Handler zum Behandeln von Interaktionen mit der Audiodatei.
     */
    public static class ActionHandler {

        @NonNull
        public View.OnClickListener clickListener;

        @NonNull
        public final SeekBar.OnSeekBarChangeListener seekBarListener;

        public ActionHandler(@NonNull AudioFileMessageModel model, @Nullable AudioFileModelAdapter<AudioFileMessageModel> adapter) {
            clickListener = (v) -> handleClick(model, adapter, v);
            seekBarListener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The seek bar progress is in seconds; 75 becomes 75000 ms, which matches
                    // getCurrentPositionSeconds.
                    long position = progress * 1000L;
                    model.setCurrentPosition(position);
                    // Only user drags are passed on to the adapter; progress set by playback only
                    // updates the model, so it is not sent back to the player.
                    if (fromUser && adapter != null) {
                        adapter.updateProgress(model, position);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    model.setTrackingTouch(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    model.setTrackingTouch(false);

                }
            };
        }

        private void handleClick(AudioFileMessageModel model, AudioFileModelAdapter<AudioFileMessageModel> adapter, View view) {
            // An unsupported type is rejected before any download starts.
            if (!model.isFormatSupported()) {
                showUnsupportedFormatDialog(view.getContext());
                LogUtils.errorTag(AudioFileMessageModel.TAG, "Files of type %s are currently not supported", model
                        .getFileTypeName());
                return;
            }

            // A tap while downloading is ignored; loadAudioFile would also return early, so this
            // only adds a log line.
            if (model.isGettingFile()) {
                LogUtils.debugTag(TAG, "File is still being downloaded");
            } else {
                model.loadAudioFile(adapter, true, true);
            }
        }

        private void showUnsupportedFormatDialog(@NonNull Context context) {
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.file_format_not_supported))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
