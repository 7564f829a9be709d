package de.weldetia.zennolin_api.connection.call;

import de.weldetia.zennolin_api.connection.BaseConn;
import de.weldetia.zennolin_api.connection.ConnectionManager;
import de.weldetia.zennolin_api.connection.call.params.CallData;
import de.weldetia.zennolin_api.connection.call.params.CreateData;
import de.weldetia.zennolin_api.connection.call.params.ReactData;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.voip.Call;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

/**
 * The public path constants let other code match responses or errors against these endpoints.
 */
public class CallConn extends BaseConn {
    public static final String CALL_CREATE_PATH = "/call/create";
    public static final String CALL_GET_PATH = "/call/get";
    public static final String CALL_PING_PATH = "/call/ping";
    public static final String CALL_REACT_PATH = "/call/react";

    public CallConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }


    /**
     * Creates a call to the given parameters.
     */
    public void createCall(CreateData createData, CallCreateListener callCreateListener, OnErrorListener onErrorListener) {
        sendRequest(CALL_CREATE_PATH, createData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleCreateResponse(callCreateListener, onErrorListener, jsonObject), onErrorListener));
    }

    /**
     * A response without a parsable "call" object is turned into a JSON error for the create path,
     * so onCreated only receives a parsed call.
     */
    private void handleCreateResponse(CallCreateListener callCreateListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        Call call = jsonObject.optObject("call", Call.class);
        if (call != null) {
            callCreateListener.onCreated(call);
        } else {
            onErrorListener.onError(createJsonError(CALL_CREATE_PATH));
        }
    }

    /**
     * Requests the call with the given call id.
     */
    public void getCall(CallData callData, CallGetListener callGetListener, OnErrorListener onErrorListener) {
        sendRequest(CALL_GET_PATH, callData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handleGetResponse(callGetListener, onErrorListener, jsonObject), onErrorListener));
    }

    /**
     * As with create, a missing "call" is reported as an error instead of calling onReceived. The
     * error is tagged with the get path.
     */
    private void handleGetResponse(CallGetListener callGetListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        Call call = jsonObject.optObject("call", Call.class);
        if (call != null) {
            callGetListener.onReceived(call);
        } else {
            onErrorListener.onError(createJsonError(CALL_GET_PATH));
        }
    }

    /**
     * Can be called to measure the ping for signaling.
     */
    public void pingCall(CallData callData, CallPingListener callPingListener, OnErrorListener onErrorListener) {
        sendRequest(CALL_PING_PATH, callData, new ConnectionTaskManaged.ListenerModel((jsonObject) -> handlePingResponse(callPingListener, onErrorListener, jsonObject), onErrorListener));
    }

    // only a positive ping counts as a valid response
    private void handlePingResponse(CallPingListener callPingListener, OnErrorListener onErrorListener, ServerJsonObject jsonObject) {
        // If "ping" is absent, it most likely reads as zero or lower and therefore ends up in the
        // error branch rather than reaching onPong.
        long ping = jsonObject.optLong("ping");
        if (ping > 0) {
            callPingListener.onPong(ping);
        } else {
            onErrorListener.onError(createJsonError(CALL_PING_PATH));
        }
    }

    /**
     * Sends a reaction to a call. Internally it calls {@link #connectForSuccessListeners(String, ConnectionData, SuccessListener, OnErrorListener)}.
     */
    public void reactToCall(ReactData reactData, SuccessListener successListener, OnErrorListener onErrorListener) {
        // The server's answer carries no data; the caller only learns whether the call succeeded
        // or failed.
        connectForSuccessListeners(CallConn.CALL_REACT_PATH, reactData, successListener, onErrorListener);
    }

    public interface CallCreateListener {
        /**
         * Method that is needed to be overridden if {@link CallConn#createCall(CreateData, CallCreateListener, OnErrorListener)} is being called.
         *
         * @param call that was created now
         */
        void onCreated(Call call);
    }

    public interface CallGetListener {
        /**
         * Method that is needed to be overridden if {@link CallConn#getCall(CallData, CallGetListener, OnErrorListener)} is being called.
         *
         * @param call that was requested
         */
        void onReceived(Call call);
    }

    public interface CallPingListener {
        /**
         * Method that is needed to be overridden if {@link CallConn#pingCall(CallData, CallPingListener, OnErrorListener)} is being called.
         *
         * @param ping of your connection
         */
        void onPong(long ping);
    }
}
