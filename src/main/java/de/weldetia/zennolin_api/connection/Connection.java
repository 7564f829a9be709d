/*
 * Holds one process-wide connection to a push server, plus the per-topic connectors (account,
 * cloud, company, messaging, socket and others) that callers reach through its getters.
 * getInstanceForUrl swaps the static instance when a different URL is requested and then
 * disconnects the old instance's socket. During construction every HTTP connector receives one
 * shared ConnectionManager, so disconnect cancels through that single manager. The socket
 * connector is created without it and is handled separately through refreshSocket and
 * getSocketConn.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.connection.call.CallConn;
import de.weldetia.zennolin_api.connection.socket.SocketConn;
import de.jalvirio.zennolin.stashlog.LogUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <h1>Connection class</h1><br>
 * Here you can get a connector.<br><br>
 */

@SuppressWarnings({"ALL", "WeakerAccess"})
public class Connection {
	// Static although the constructor sets it: every new Connection overwrites it, so it holds the
	// URL of the most recently built instance, including the https prefix.
	private static String basePushUrl;
	private static final String HTTPS_PREFIX = "https://";
	private final String logTag;

	// Stays null until getInstanceForUrl first runs; the constructors do not assign it, so a
	// Connection built directly is never returned by getInstance.
	private static Connection instance;
	private AccountConn accountConn;
	private AuthConn authConn;
	private BroadcastConn broadcastConn;
	private ChannelConn channelConn;
	private CloudConn cloudConn;
	private CompanyConn companyConn;
	private EncryptConn encryptConn;
	private EventConn eventConn;
	private ConnectionManager connectionManager;
	private GroupsConn groupsConn;
	private LinkConn linkConn;
	private MessageConn messageConn;
	private NotiConn notiConn;
	private PermissionsConn permissionsConn;
	private PollConn pollConn;
	private PushConn pushConn;
	private RegisterConn registerConn;
	private SearchConn searchConn;
	private SocketConn socketConn;
	private StatusConn statusConn;
	private TagsConn tagsConn;
	private UserConn userConn;
	private CallConn callConn;

	protected Connection(String pushUrl) {
		logTag = getClass().getSimpleName();
		basePushUrl = HTTPS_PREFIX + pushUrl;
		LogUtils.debugTag(logTag, "BasePushURL: " + basePushUrl);

		initConnections();
	}

	// The callback is stored statically in ConnectionManager, so it applies to every instance, not
	// only this one.
	protected Connection(String pushUrl, ConnectionManager.SessionErrorCallback sessionErrorCallback) {
		this(pushUrl);
		setSessionErrorCallback(sessionErrorCallback);
	}

	// Nullable because only getInstanceForUrl sets the instance, so that call must come first.
	@Nullable
	public static Connection getInstance() {
		return instance;
	}

	/**
	 * Returns the connection for the given push URL, replacing the current one if the URL differs.
	 */
	public static Connection getInstanceForUrl(String pushUrl) {
		// basePushUrl is stored with the https prefix, so compare against the prefixed URL
		if (instance == null || !(HTTPS_PREFIX + pushUrl).equalsIgnoreCase(basePushUrl)) {

			final Connection oldInstance = instance;

			instance = new Connection(pushUrl);
			if (oldInstance != null) {
				// Disconnecting after the assignment means getInstance never returns the instance
				// whose socket is being closed. Only the socket is disconnected; the old
				// ConnectionManager is left as it is.
				oldInstance.getSocketConn().disconnect();
			}
		}

		return instance;
	}

	private void initConnections() {
		// Created first because every connector below except SocketConn is built with it.
		connectionManager = new ConnectionManager();

		authConn = new AuthConn(connectionManager);
		companyConn = new CompanyConn(connectionManager);
		channelConn = new ChannelConn(connectionManager);
		messageConn = new MessageConn(connectionManager);
		encryptConn = new EncryptConn(connectionManager);
		userConn = new UserConn(connectionManager);
		pushConn = new PushConn(connectionManager);
		cloudConn = new CloudConn(connectionManager);
		accountConn = new AccountConn(connectionManager);
		notiConn = new NotiConn(connectionManager);
		tagsConn = new TagsConn(connectionManager);
		searchConn = new SearchConn(connectionManager);
		statusConn = new StatusConn(connectionManager);
		registerConn = new RegisterConn(connectionManager);
		groupsConn = new GroupsConn(connectionManager);
		permissionsConn = new PermissionsConn(connectionManager);
		pollConn = new PollConn(connectionManager);
		eventConn = new EventConn(connectionManager);
		linkConn = new LinkConn(connectionManager);
		socketConn = new SocketConn();
		broadcastConn = new BroadcastConn(connectionManager);
		callConn = new CallConn(connectionManager);
	}

	public static void setSessionErrorCallback(final ConnectionManager.SessionErrorCallback sessionErrorCallback) {
		ConnectionManager.setSessionErrorCallback(sessionErrorCallback);
	}

	@Nonnull
	public StatusConn getStatusConn() {
		return statusConn;
	}

	@Deprecated
	@Nonnull
	public TagsConn getTagsConn() {
		return tagsConn;
	}

	@Nonnull
	public UserConn getUserConn() {
		return userConn;
	}

	@Nonnull
	public AccountConn getAccountConn() {
		return accountConn;
	}

	@Nonnull
	public AuthConn getAuthConn() {
		return authConn;
	}

	@Nonnull
	public BroadcastConn getBroadcastConn() {
		return broadcastConn;
	}

	@Nonnull
	public CallConn getCallConn() {
		return callConn;
	}

	@Nonnull
	public ChannelConn getChannelConn() {
		return channelConn;
	}

	// Cancels through the shared ConnectionManager, so this affects requests of all HTTP
	// connectors; the socket connection is not touched.
	public void disconnect() {
		connectionManager.cancelAll();
	}

	@Nonnull
	public CloudConn getCloudConn() {
		return cloudConn;
	}

	@Nonnull
	public CompanyConn getCompanyConn() {
		return companyConn;
	}

	@Nonnull
	public EncryptConn getEncryptConn() {
		return encryptConn;
	}

	@Nonnull
	public EventConn getEventConn() {
		return eventConn;
	}

	@Nullable
	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	@Nonnull
	public GroupsConn getGroupsConn() {
		return groupsConn;
	}

	@Nonnull
	public LinkConn getLinkConn() {
		return linkConn;
	}

	@Nonnull
	public MessageConn getMessageConn() {
		return messageConn;
	}

	@Nonnull
	public NotiConn getNotiConn() {
		return notiConn;
	}

	@Nonnull
	public PermissionsConn getPermissionsConn() {
		return permissionsConn;
	}

	@Nonnull
	public PollConn getPollConn() {
		return pollConn;
	}

	@Nonnull
	public PushConn getPushConn() {
		return pushConn;
	}

	public void refreshSocket() {
		LogUtils.debugTag(logTag, "refreshing socket...");
		// With no socket it logs and returns without reconnecting; otherwise it logs the current
		// status before calling reconnect.
		if (socketConn == null) {
			LogUtils.debugTag(logTag, "socket was null");
			return;
		} else {
			LogUtils.debugTag(logTag, "socket status [ %s ]", socketConn.getStatus());
		}

		socketConn.reconnect();
	}

	@Nonnull
	public RegisterConn getRegisterConn() {
		return registerConn;
	}

	@Nonnull
	public SearchConn getSearchConn() {
		return searchConn;
	}

	public SocketConn getSocketConn() {
		return socketConn;
	}

}
