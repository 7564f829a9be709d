package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.messages.Link;
import de.weldetia.zennolin_api.params.link.LinkData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

/**
 * This class handles all link stuff.
 */

public class LinkConn extends BaseConn {

	private static final String detailsPath = "/link/details";

	LinkConn(ConnectionManager connectionManager) {
		super(connectionManager);
	}

	/**
	 * The listener is called without a null check, so callers must always pass one here.
	 */
	private void handleLinkDetails(final LinkListener listener, final OnErrorListener errorListener, ServerJsonObject data) {
		// The link is read from the "details" key, not "link"; if it is missing, an error built
		// from the details path goes to errorListener instead.
		Link link = data.optObject("details", Link.class);
		if (link != null) {
			listener.onLinkLoaded(link);
		} else {
			errorListener.onError(createJsonError(detailsPath));
		}
	}

	/**
	 * The response is handled asynchronously through the ListenerModel; either the LinkListener or
	 * the errorListener is called for a response, never both.
	 */
	public void getLinkDetails(final LinkData data, final LinkListener listener, final OnErrorListener errorListener) {
		sendRequest(detailsPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleLinkDetails(listener, errorListener, json), errorListener));
	}

	/* ---------------------------------------------
	 *
	 *    Listeners for requests
	 *
	   ---------------------------------------------*/
	/**
	 * This listener should be used with {@link LinkConn#getLinkDetails(LinkData, LinkListener, OnErrorListener)}.
	 */
	public interface LinkListener {
		/**
		 * Called when the link details were loaded.
		 *
		 * @param link The loaded Link.
		 */
		void onLinkLoaded(Link link);
	}
}
