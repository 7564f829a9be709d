/*
 * Sends messages that are queued in the local database while the job runs, one message per pass.
 * onStartJob starts a 500 ms timer. When the device has internet access, each tick starts a pass
 * on the background executor; the static isProgress flag keeps passes from overlapping, and the
 * timer is cancelled while a pass runs. A pass deletes messages that cannot be sent and sends the
 * first valid one through a callback chain: fetch link details, make each attachment's key
 * available to the target chat, then send and record the result in the database. Each finished
 * message posts onTaskFinished to a single-thread executor, which counts down pendingMessages and
 * restarts the timer at zero; results are posted as SentEvent on the static event bus.
 */
package de.weldetia.zennolin.other;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.database.MessageDatabaseUtils;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.DataHolder;
import de.weldetia.zennolin.encryption.repository.FileCryptoRepository;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.globals.ThreadPoolManager;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.APIUtils.EncryptionKeyCaller;
import de.weldetia.zennolin_api.APIUtils.FileUtils;
import de.weldetia.zennolin_api.connection.Wrapper.MessageWrapper;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.model.messages.Link;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.weldetia.zennolin_api.params.encrypt.SetTargetFileKeyData;
import de.weldetia.zennolin_api.params.link.LinkData;
import de.weldetia.zennolin_api.params.messages.SendData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository;
import de.zennolin.messenger.ui_helpers.ToastHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import kotlin.Unit;

/**
 * Sends queued messages
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class SendService extends JobService
{

	/**
	 * running becomes true whenever a timer is scheduled and false in onDestroy.
	 */
	public static boolean started = false, running = false;
	public static int JOB_ID = 4711;
	/**
	 * Shared by every instance; the send callbacks post SentEvent objects here for transmitted and
	 * rejected messages, delivered on this bus's own cached thread pool.
	 */
	public static AsyncLifecycleEventBus eventBus = new AsyncLifecycleEventBus(
			Executors.newCachedThreadPool(
					new ThreadFactoryBuilder().setNameFormat(SendService.class.getSimpleName() + "-event-thread-%d").build()
			)
	);
	static String TAG = "SendService";
	/**
	 * Period between timer ticks; a tick starts a pass only when there is internet access and no
	 * pass is already in progress.
	 */
	static final int TIMER_PERIOD_MS = 500;
	private static Timer sendTimer;
	/**
	 * Static, so it holds across service instances; true from the start of a pass until the
	 * pending count reaches zero, the pass throws, or cancelTimers runs.
	 */
	private static boolean isProgress = false;
	private TimerTask timerTask;
	private JobParameters jobParams;
	/**
	 * Set to the pending list size at the start of a pass and counted down on executor by
	 * onTaskFinished; falling below one ends the pass.
	 */
	private int pendingMessages = 0; // Zeigt an, ob es unabgeschlossene Aufgaben gibt
	/**
	 * Single thread, so the countdowns and the reset to one in tryToSendMessages run one at a time
	 * in the order they were submitted.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor(
			new ThreadFactoryBuilder().setNameFormat(SendService.class.getSimpleName() + "-thread-%d").build()
	);

	/**
	 * Outstanding link lookups and file key steps for the message being sent; the callback that
	 * brings a count to zero starts the next stage.
	 */
	AtomicInteger pendingLinks = new AtomicInteger(0);
	AtomicInteger pendingFiles = new AtomicInteger(0);

	/**
	 * Success callback of the send. result is the server's copy: it is decrypted with the chat
	 * key, given the local message's state time, and stored over the local entry. Database errors
	 * are only logged, so the message is still counted down and the SentEvent is still posted.
	 */
	private void markMessageSent(
			ChatEncryptionKey chatKey,
			@NonNull Message msg,
			Context context,
			Message result
	)
	{
		result.decryptWith(chatKey);
		result.setSendState(SendState.TRANSMITTED);
		result.setStateTime(msg.getStateTime());

		Location location = result.getLocation();
		// Live location messages are registered with the repository only after the server has
		// accepted them.
		if (location != null && result.getContentType() == ContentType.LIVE_LOCATION) {
			LiveLocationRepository.INSTANCE.registerLiveLocationMessage(result);
		}

		try (MessageDatabaseUtils msgDB = new MessageDatabaseUtils(context)) {
			msgDB.markMessageSent(msg, result);
		} catch (Exception e) {
			LogUtils.errorTagWithThrowable(TAG, "Error in sendMessage setSent:", e);
		}

		notifyTaskFinished();

		eventBus.post(new SentEvent(result));
		LogUtils.infoTag(TAG, "Message successfully sent.");
	}

	/**
	 * Error callback of the send. Only the listed server errors mark the message as failed in the
	 * database and post a SentEvent carrying the error. Any other error leaves the database entry
	 * unchanged here.
	 */
	private void markMessageNotSent(
			@NonNull Message msg,
			Context context,
			Error error
	)
	{
		LogUtils.errorTag(TAG, "Message could not be sent - Message = %s", msg.getText());
		LogExtensionsKt.logApiError(error);

		String errorID = error.getShortMessage();
		if (errorID.equalsIgnoreCase("missing_values") ||
				errorID.equalsIgnoreCase("no_permission") ||
				errorID.equalsIgnoreCase("message_too_big") ||
				errorID.equalsIgnoreCase("invalid_request") ||
				errorID.equalsIgnoreCase("list_id_unknown") ||
				errorID.equalsIgnoreCase("empty_response_object") ||
				error.getMessage().equalsIgnoreCase("broadcast has no members. sending a message is not possible!")) {
			// reject these messages and mark them as not sent
			try (MessageDatabaseUtils msgDB = new MessageDatabaseUtils(context)) {
				Message result = msgDB.markMessageFailed(msg);
				eventBus.post(new SentEvent(result, error));
			} catch (Exception e) {
				LogUtils.errorTagWithThrowable(TAG, "Error in sendMessage setNotSent:", e);
			}
		}

		// Waits five seconds before counting the message as finished, which holds off the next
		// pass, because the timer restarts only after the count drops. The finally block counts it
		// down even when the sleep is interrupted, and the interrupt flag is restored.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			LogUtils.warningTagWithThrowable(TAG, "Sleep interrupted with exception: ", e);
			Thread.currentThread().interrupt();
		} finally {
			notifyTaskFinished();
		}
	}

	/**
	 * These two callbacks are the only paths that finish a message handed to the server.
	 */
	private void sendMessage(SendData sendData, ChatEncryptionKey chatKey, Message message, Context context)
	{
		MessageWrapper.sendMessage(ConnectionUtils.getConnection(), sendData,
				// data
				(result) -> markMessageSent(chatKey, message, context, result),
				// error
				(error) -> markMessageNotSent(message, context, error)
		);
	}

	private void onTaskFinished()
	{
		pendingMessages--;
		stopIfIdle();
	}

	private void showMissingTypeToast(Message msg)
	{
		ToastHelper.makeTextToast(this, "Missing type/chatid for message " + msg.getText(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Sendet Daten an den Server
	 */
	private void tryToSendMessages()
	{
		// Reads the pending messages once per pass; this database handle is closed when the block
		// ends, and the send callbacks that arrive later open their own.
		try (MessageDatabaseUtils msgDB = new MessageDatabaseUtils(this)) {
			ArrayList<Message> sendlist = msgDB.getPendingMessages();

			pendingMessages = sendlist.size();

			// With nothing pending, the job is reported finished without a reschedule and polling
			// stops; cancelTimers also clears isProgress.
			if (pendingMessages == 0) {
				jobFinished(jobParams, false);
				cancelTimers();
				LogUtils.infoTag(TAG, "stopSelf -> Sendlist.size() = %d", sendlist.size());
			}

			// Messages are checked in list order. Invalid ones are deleted and counted down one by
			// one, and the loop stops after the first valid one is handed on, so a pass sends at
			// most one message.
			for (Message msg : sendlist) {
				LogUtils.infoTag(
						TAG,
						"Text: %s\nChat ID: %d\nFiles: %d",
						msg.getText(),
						msg.getChatId(),
						msg.getFiles().size()
				);

				boolean hasLocation = msg.getLocation() != null && LocationExtensionsKt.hasValidCoordinates(msg.getLocation());

				// nothing to send: text is empty and no attachments exist
				if (!msg.isEncrypted() && msg.getText() != null && msg.getText().isEmpty() && !hasLocation && msg.getFiles().size() == 0) {
					// only delete the specific message
					msgDB.deleteBySendTimestamp(msg.getStateTime(), msg.getLocalId());
				}
				// reject any messages with missing type/chat id
				else if (msg.getChatType() == null || msg.getChatType() == ChatType.NONE || msg.getChatId() < 0) {
					LogUtils.errorTag(
							TAG,
							"Can not send message (missing type/chatid) with text: %s\nType: %s\nFiles size: %d\nkind: %s\ncontent type: %s\nbroadcast? %s",
							msg.getText(),
							msg.getChatType() != null ? msg.getChatType().getText() : null,
							msg.getFiles().size(),
							msg.getKind().getKindString(),
							msg.getContentType().getText(),
							String.valueOf(msg.isBroadcast())
					);
					msgDB.deleteBySendTimestamp(msg.getStateTime(), msg.getLocalId());
				} else {
					// Queued on executor behind the countdowns already posted for deleted
					// messages, so the count becomes one for the message now being sent. Example:
					// three pending, first two deleted: 3→2→1, reset to 1, then 0 when the send
					// callback finishes, and only then is isProgress cleared and the timer
					// restarted.
					executor.execute(() -> pendingMessages = 1);
					trySendMessage(this, msg);
					break;
				}
				// Reached only for deleted messages, because the send branch breaks out of the
				// loop first.
				notifyTaskFinished();
			}
		} catch (Exception e) {
			LogUtils.errorTag(TAG, "Error in tryToSendMessage: %s", e.getMessage());
			e.printStackTrace();
			isProgress = false;
			startRepeatingTimer();
		}
	}

	/**
	 * Chains the stages through callbacks: checkLinks calls uploadFilesThenSend after the last
	 * link lookup, and uploadFiles calls sendMessage after the last attachment. The chat key comes
	 * from DataHolder for the message's chat.
	 */
	private void trySendMessage(Context context, @NonNull Message msg)
	{
		LogUtils.infoTag(TAG, "send_message -> message: %s", msg.getText());
		SendData sendData = new SendData(msg);
		ChatEncryptionKey chatKey = DataHolder.INSTANCE.getDecryptedChatKey(msg.getChatId(), msg.getChatType());

		// check possible links
		// upload files
		// send message
		checkLinks(msg, chatKey, sendData, () -> uploadFilesThenSend(msg, chatKey, sendData, context));
	}

	private synchronized void notifyTaskFinished()
	{
		// Checked and handed on under the lock that onDestroy shuts the executor down with, so a
		// send result that comes in while the service is destroyed is dropped, not rejected.
		if (!executor.isShutdown())
			executor.execute(this::onTaskFinished);
	}

	/**
	 * Does nothing while a pass runs. Otherwise it marks a pass as started, cancels the polling
	 * timer so no more ticks arrive during the pass, and runs the pass off the timer thread.
	 */
	private void startSending()
	{
		if (!isProgress) {
			isProgress = true;

			if (sendTimer != null) {
				sendTimer.cancel();
			}

			LogUtils.infoTag(TAG, "Aktion ausgeführt - isProgress = %b", isProgress);
			ThreadPoolManager.getBackgroundExecutor().execute(this::tryToSendMessages);
		}
	}

	/**
	 * Called after each countdown; the pass ends only when no message is left outstanding.
	 */
	private void stopIfIdle()
	{
		if (pendingMessages < 1) {
			isProgress = false;
			startRepeatingTimer();
		}
	}

	/**
	 * Does nothing while a pass runs. Otherwise it replaces any earlier timer with a new one that
	 * fires at once and then every TIMER_PERIOD_MS.
	 */
	private void startRepeatingTimer()
	{
		if (isProgress) {
			LogUtils.infoTag(TAG, "Repeat blockiert - isProgress = true");
			return;
		}

		if (sendTimer != null)
				sendTimer.cancel();

		Timer timer = new Timer();
		timerTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// Ticks without internet access do nothing, and the timer keeps firing.
				if (Connectivity.hasInternetAccess(SendService.this)) {
					startSendingFromTimer(SendService.this);
				}
			}
		};
		timer.purge();
		timer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD_MS);
		sendTimer = timer;
		running = true;
	}

	/**
	 * With no attachments, the continuation runs at once. Otherwise pendingFiles is set to the
	 * attachment count and each key is resolved asynchronously; setFileKey, onFileKeySet or
	 * onFileKeyError counts each file down, and the last countdown calls the continuation.
	 */
	private void uploadFiles(@NonNull Message msg, ChatEncryptionKey chatKey, @NonNull SendData sendData, OnLinksCheckedResult onLinksCheckedResult)
	{
		List<File> attachments = msg.getFiles();
		if (attachments == null || attachments.size() == 0) {
			onLinksCheckedResult.onChecked();
			return;
		}

		pendingFiles.set(attachments.size());

		ChatType targetType = sendData.getChatType();
		long targetID = sendData.getChatID();

		for (File attachment : attachments) {
			// When the resolver asks for a storage's key, it is looked up in the chat data;
			// resolver errors are only logged here.
			FileUtils.resolveKeyAsync(attachment::getId, FileCryptoRepository.getEncryptionKeysForFile(attachment),
					(aesEncryptionKey) -> setFileKey(attachment, onLinksCheckedResult, targetID, targetType, chatKey, aesEncryptionKey),
					new EncryptionKeyCaller()
					{
						@Override
						public void onError(@NonNull Error error)
						{
							LogExtensionsKt.logApiError(error);
						}

						@Override
						@Nullable
						public AESEncryptionKey getEncryptionKey(@NonNull Type storageType, long storageId)
						{
							return ChatDataManager.INSTANCE.getEncryptionKey(storageType, storageId);
						}
					}, true
			);
		}
	}

	/**
	 * Decrypts the message in place to read its text. Found URLs are set on sendData, pendingLinks
	 * gets their count, and details are requested for each one. The continuation runs after the
	 * last lookup answers, with details or with an error; without URLs it runs at once.
	 */
	private void checkLinks(@NonNull Message msg, ChatEncryptionKey chatKey, SendData sendData, OnLinksCheckedResult onLinksCheckedResult)
	{
		msg.decryptWith(chatKey);

		List<String> foundURLs = extractUrls(msg.getText());
		if (foundURLs != null && foundURLs.size() > 0) {
			sendData.setUrls(foundURLs);

			pendingLinks.set(foundURLs.size());

			for (String link : foundURLs) {
				try {
					Uri uri = Uri.parse(link);
					if (uri.getScheme() == null) {
						int index = foundURLs.indexOf(link);
						link = "https://" + link;
						foundURLs.set(index, link);
					}
				} catch (Exception e) {
					LogUtils.warningTagWithThrowable(TAG, "link parse: %s", e, link);
				}
				LinkData linkData = new LinkData(link);

				ConnectionUtils.getConnection().getLinkConn().getLinkDetails(linkData,
						(result) -> onLinkChecked(onLinksCheckedResult, result),
						(error) -> onLinkError(onLinksCheckedResult, error)
				);
			}

		} else {
			onLinksCheckedResult.onChecked();
		}
	}

	/**
	 * True when any existing key already belongs to the target chat, matching on source ID and on
	 * the server type mapped from the chat type.
	 */
	boolean hasTargetFileKey(Collection<FileEncryptionKey> existingKeys, long targetID, ChatType targetType)
	{
		Type serverTargetType = Type.findByMessageType(targetType);
		for (FileEncryptionKey key : existingKeys) {
			if (key.getSourceID() == targetID && key.getSourceType() == serverTargetType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops the polling timer and its task, and clears isProgress so a later startRepeatingTimer
	 * is not blocked.
	 */
	private void cancelTimers()
	{
		if (sendTimer != null)
			sendTimer.cancel();
		if (timerTask != null)
			timerTask.cancel();
		isProgress = false;
	}

	@Override
	public void onDestroy()
	{
		LogUtils.infoTag(TAG, "SendService onDestroy()");
		cancelTimers();
		running = false;
		synchronized (this) {
			executor.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		LogUtils.debugTag(TAG, "SendService onStartCommand()");
		// Konstante für Neustart, sollte der Dienst gelöscht werden
		return START_STICKY;
	}

	/**
	 * Keeps params for jobFinished and returns true because the work goes on in other threads; the
	 * job stays active until a pass finds nothing pending.
	 */
	@Override
	public boolean onStartJob(JobParameters params)
	{
		LogUtils.debugTag(TAG, "SendService onStartJob()");
		jobParams = params;
		ThreadPoolManager.getBackgroundExecutor().execute(this::startRepeatingTimer);
		return true;
	}

	/**
	 * Returning true asks the scheduler to reschedule the job.
	 */
	@Override
	public boolean onStopJob(JobParameters params)
	{
		LogUtils.infoTag(TAG, "SendService onStopJob()");
		return true;
	}

	/**
	 * Returns null, not an empty list, for null text and for text with no match of
	 * Patterns.WEB_URL, so callers must check for null. Matches keep their text order, including
	 * duplicates.
	 */
	@Nullable
	public static List<String> extractUrls(String text)
	{
		if (text == null)
			return null;
		List<String> containedUrls = new ArrayList<>();
		Matcher urlMatcher = Patterns.WEB_URL.matcher(text);

		while (urlMatcher.find()) {
			String url = urlMatcher.group();
			LogUtils.debugTag(TAG, "URL extracted: " + url);
			containedUrls.add(url);
		}

		return containedUrls.size() > 0 ? containedUrls : null;
	}

	/**
	 * The server's boolean result is not checked; success and error both count the file as done.
	 */
	private void onFileKeySet(OnLinksCheckedResult onLinksCheckedResult, boolean data)
	{
		if (pendingFiles.decrementAndGet() <= 0)
			onLinksCheckedResult.onChecked();
	}

	private void onFileKeyError(
			OnLinksCheckedResult onLinksCheckedResult,
			Error error
	)
	{
		LogExtensionsKt.logApiError(error);

		if (pendingFiles.decrementAndGet() <= 0)
			onLinksCheckedResult.onChecked();
	}

	/**
	 * Only the count matters here; the returned link details are not used.
	 */
	private void onLinkChecked(OnLinksCheckedResult onLinksCheckedResult, Link link)
	{
		if (pendingLinks.decrementAndGet() <= 0)
			onLinksCheckedResult.onChecked();
	}

	private void onLinkError(OnLinksCheckedResult onLinksCheckedResult, Error error)
	{
		LogExtensionsKt.logApiError(error);

		if (pendingLinks.decrementAndGet() <= 0)
			onLinksCheckedResult.onChecked();
	}

	/**
	 * Ping event for a new message queued up for sending.
	 */
	public static class MessageQueuedEvent
	{
		/**
		 * The message that will be queued up for sending.
		 */
		public final UIMessage message;

		public MessageQueuedEvent(@NonNull UIMessage message)
		{
			this.message = message;
		}
	}

	/**
	 * isSuccess is true exactly when no error is attached. The constructors are package-private,
	 * so events are only created inside this package.
	 */
	public static class SentEvent
	{
		private Error error;
		private Message message;

		SentEvent(Message message)
		{
			this(message, null);
		}

		SentEvent(Message message, @Nullable Error error)
		{
			this.message = message;
			this.error = error;
		}

		@Nullable
		public Error getError()
		{
			return error;
		}

		public Message getMessage()
		{
			return message;
		}

		public boolean isSuccess()
		{
			return error == null;
		}
	}

	/**
	 * Continuation called once a stage's outstanding requests have all answered.
	 */
	public interface OnLinksCheckedResult
	{
		void onChecked();
	}

	/**
	 * Called per attachment once its key is resolved. The file is counted down at once if its keys
	 * are unknown, if it already has a key for the target chat, or if the resolved key is not a
	 * FileEncryptionKey. Otherwise the key is re-encrypted with the chat key for the target and
	 * sent to the server, and the answer counts it down. Returns Unit because it backs a Kotlin
	 * function callback.
	 */
	private Unit setFileKey(File file, OnLinksCheckedResult onLinksCheckedResult, long targetID, ChatType targetType, ChatEncryptionKey chatKey, AESEncryptionKey aesEncryptionKey) {
		if (file.getEncryptionKeys() == null) {
			// Pass check if encryption keys could not be queried.
			if (pendingFiles.decrementAndGet() <= 0)
				onLinksCheckedResult.onChecked();
			return Unit.INSTANCE;
		}

		if (!hasTargetFileKey(file.getEncryptionKeys(), targetID, targetType) && aesEncryptionKey instanceof FileEncryptionKey) {

			FileEncryptionKey fileEncryptionKey = ((FileEncryptionKey) aesEncryptionKey).encryptFor(chatKey, targetID,
					Type.findByMessageType(targetType)
			);
			// encrypt and set the encryption key
			SetTargetFileKeyData setTargetFileKeyData = new SetTargetFileKeyData(
					file.getId(),
					fileEncryptionKey
			);

			ConnectionUtils.getConnection().getEncryptConn().setFileAccessKey(
					setTargetFileKeyData,
					result -> onFileKeySet(onLinksCheckedResult, result),
					error -> onFileKeyError(onLinksCheckedResult, error)
			);
		} else {
			if (pendingFiles.decrementAndGet() <= 0)
				onLinksCheckedResult.onChecked();
		}
		return Unit.INSTANCE;
	}

	/**
	 * Second stage of the chain; the message is sent only after every attachment has been counted
	 * down.
	 */
	private void uploadFilesThenSend(Message msg, ChatEncryptionKey chatKey, SendData sendData, Context context) {
		uploadFiles(msg, chatKey, sendData, () -> sendMessage(sendData, chatKey, msg, context));
	}

	/**
	 * Static entry point used by the timer task.
	 */
	static void startSendingFromTimer(SendService sendService)
	{
		sendService.startSending();
	}

	public static void showMissingTypeFor(SendService sendService, Message msg)
	{
		sendService.showMissingTypeToast(msg);
	}
}
