/*
 * Runs one API call as an AsyncTask. Its background step only checks the login state and hands the
 * form request to OkHttp, and the task itself then serves as that call's callback. onResponse and
 * onFailure turn the outcome into a parsed ServerJsonObject or an Error and post the dispatch to
 * the AsyncTask thread pool. There, listeners are called in the order they were added. The given
 * ConnectionManager removes the task in onPostExecute and is told about session failures.
 */
package de.weldetia.zennolin_api.tasks;

import android.os.AsyncTask;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.ApiConnectionUtils;
import de.weldetia.zennolin_api.APIUtils.RequestUtils;
import de.weldetia.zennolin_api.connection.ConnectionManager;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.Error.CanceledError;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.Error.InvalidSignatureError;
import de.weldetia.zennolin_api.model.Error.JSONError;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnCompletionListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public final class ConnectionTaskManaged extends AsyncTask<ConnectionData, Integer, Void> implements Callback {
    /**
     * An entry may carry only one of its two listeners; the notify methods skip the null one.
     */
    private final ArrayList<ListenerModel> listeners;
    private final String apiMethod;
    private final String tag = ConnectionTaskManaged.class.getSimpleName();
    private final ConnectionManager connectionManager;
    /**
     * The last failure of this task. It is written by the login check, onFailure or onResponse,
     * then handed to postResult.
     */
    private Error error = null;


    private void notifyCompletion(ServerJsonObject response) {
        for (ListenerModel listener : listeners) {
            if (listener.getCompletionListener() != null)
                listener.getCompletionListener().onCompletion(response);
        }
    }

    private void notifyError(Error error) {
        if (error != null)
            for (ListenerModel listener : listeners) {
                if (listener.getErrorListener() != null)
                    listener.getErrorListener().onError(error);
            }
    }

    /**
     * A non-null response wins. Only without one is the error passed on, and a null error notifies
     * nobody.
     */
    private void dispatchResult(final ServerJsonObject response, final Error error) {
        if (response != null) {
            LogUtils.debugTag(tag, "Server beendet");
            notifyCompletion(response);
        } else {
            notifyError(error);
        }
    }

    /**
     * Dispatch runs on AsyncTask's shared THREAD_POOL_EXECUTOR, so listeners are called on a pool
     * thread rather than on OkHttp's callback thread or the UI thread.
     */
    private void postResult(@Nullable final ServerJsonObject response, final Error error) {
        THREAD_POOL_EXECUTOR.execute(() -> dispatchResult(response, error));
    }

    public void addListener(ListenerModel model) {
        this.listeners.add(model);
    }

    /**
     * cancel(false) flags the task without interrupting it. The error listeners then get a
     * CanceledError right away, on the caller's thread.
     */
    public void abort() {
        cancel(false);
        notifyError(new CanceledError(describeConnection()));
    }

    @Override
    protected Void doInBackground(ConnectionData... params) {
        // Only the first parameter object is checked for the client-key requirement, but all of
        // them go into the request.
        if (params.length > 0) {
            ConnectionData param = params[0];

            if (param != null && param.isClientKeyEnabled()) {
                // When the call needs a client key and none is configured, it fails with
                // LOGIN_NEEDED_ERROR before any request is built.
                if (!APIConfig.getHasClientId()) {
                    postResult(null, error = new Error(ErrorCode.LOGIN_NEEDED_ERROR, "app_auth_not_ok", "You need to be signed in for this action", this.describeConnection()));
                    return null;
                }
            }
        }

        // enqueue returns at once, so doInBackground finishes and onPostExecute removes the task
        // from the manager without waiting for the server. The answer arrives later through
        // onResponse or onFailure.
        RequestUtils.newFormCallFromParams(this.apiMethod, params).enqueue(this);
        return null;
    }

    /**
     * Text from appendQuery on the API method. It is attached to every Error this task creates and
     * to its log lines.
     */
    public String describeConnection() {
        return ApiConnectionUtils.appendQuery(apiMethod);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        connectionManager.removeTask(this);
    }

    public ConnectionTaskManaged(String apiMethod, ConnectionManager connectionManager) {
        this.apiMethod = apiMethod;
        this.listeners = new ArrayList<>();
        this.connectionManager = connectionManager;
    }

    /**
     * Looks two levels down the cause chain for "network is unreachable" in any letter case.
     * Suppose the IOException wraps A, and A wraps B with the message "Network is unreachable":
     * the result is NO_NETWORK_ERROR carrying A's message. If A has no cause, or B's message
     * differs, the result is UNKNOWN_ERROR.
     */
    @Override
    public void onFailure(@Nonnull Call call, @Nonnull IOException e) {
        Error failure = null;

        if (e.getCause() != null) {
            Throwable cause = e.getCause().getCause();

            if (cause != null && cause.getMessage() != null) {
                String message = cause.getMessage();

                if (message.toLowerCase().contains("network is unreachable")) {
                    failure = new Error(ErrorCode.NO_NETWORK_ERROR, "Network is unreachable", e.getCause().getMessage(), describeConnection());
                }
            }
        }

        if (failure == null) {
            failure = new Error(ErrorCode.UNKNOWN_ERROR, "unknow_error_occurred", "An unknown server error occurred while processing the request", describeConnection());
        }

        error = failure;

        LogUtils.errorTagWithThrowable(tag, "IOException occurred: \n" +
                "Conn-Param: %s\n", e, describeConnection());

        postResult(null, error);
    }

    @Override
    public void onResponse(@Nonnull Call call, @Nonnull Response response) throws IOException {
        LogUtils.debugTag(tag, "on Response!");

        final int code = response.code();
        final ResponseBody body = response.body();
        ServerJsonObject json = null;

        // 299 is answered by the server in place of a regular payload
        if (code == 299 || !response.isSuccessful() || body == null) {
            // 299 lies inside OkHttp's 200 to 299 success range, so it must be tested explicitly
            // and maps to the no-network error. Any other non-2xx code, or a missing body, yields
            // an Error holding the HTTP code.
            error = code == 299 ? ApiConnectionUtils.noNetworkError(describeConnection()) : new Error(code, describeConnection());
        } else {
            try {
                // Each failure of parseResponse leaves json null and sets a matching error:
                // JSONError, InvalidSignatureError, or an Error built from the reported status.
                json = RequestUtils.parseResponse(body);
            } catch (JSONException e) {
                error = new JSONError(describeConnection());
                LogUtils.errorTagWithThrowable(tag,
                        "Json parse error: \n" +
                                "Conn-Param: %s\n",
                        e, describeConnection()
                );
            } catch (RequestUtils.InvalidSignatureException e) {
                error = new InvalidSignatureError(e.getMessage(), describeConnection());
            } catch (RequestUtils.ConnectionStatusException e) {
                error = new Error(e.getStatus().getShortMessage(), e.getStatus().getMessage(), describeConnection());

                // Auth failures also reach the manager synchronously, before the listener dispatch
                // is even posted.
                if (e.isAuthFailure()) {
                    LogUtils.errorTag(tag, "doInBackground: Session error");
                    connectionManager.notifySessionError(error);
                }
            } finally {
                response.close();
            }
        }

        // Success is signalled by a non-null json alone; in that case dispatchResult ignores the
        // error.
        postResult(json, error);
    }

    /**
     * Pairs a completion listener and an error listener for one subscriber; either may be null.
     */
    public static class ListenerModel {
        private final OnCompletionListener completionListener;
        private final OnErrorListener errorListener;

        public OnCompletionListener getCompletionListener() {
            return completionListener;
        }

        public OnErrorListener getErrorListener() {
            return errorListener;
        }

        public ListenerModel(OnCompletionListener completionListener, OnErrorListener errorListener) {
            this.completionListener = completionListener;
            this.errorListener = errorListener;
        }
    }
}
