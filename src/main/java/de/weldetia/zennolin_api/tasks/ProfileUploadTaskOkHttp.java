/*
 * Uploads profile data as a multipart form POST to a fixed url in the background and reports one
 * result on the UI thread. doInBackground turns the parameters into form fields and sends the
 * request synchronously. It then checks the response signature and the "status" object, and either
 * returns the "payload" or records an Error in a field. onPostExecute calls the completion
 * listener with the payload, or else the error listener, if one was given, with that Error.
 */
package de.weldetia.zennolin_api.tasks;

import android.os.AsyncTask;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.APIUtils.SignatureUtils;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.Error.InvalidSignatureError;
import de.weldetia.zennolin_api.model.Error.JSONError;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.connection.Status;
import de.weldetia.zennolin_api.params.account.ProfileUploadData;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnCompletionListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnStatusListener;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class ProfileUploadTaskOkHttp extends AsyncTask<ProfileUploadData, Integer, ServerJsonObject> {

    @Nullable
    private final OnStatusListener statusListener;
    private final OnCompletionListener completionListener;
    @Nullable
    private final OnErrorListener errorListener;
    private final String tag = this.getClass().getSimpleName();
    private final String url;

    /**
     * Written only in doInBackground and read in onPostExecute. AsyncTask orders those two steps,
     * so the UI thread sees the value.
     */
    private Error error = null;

    @Override
    protected ServerJsonObject doInBackground(ProfileUploadData... params) {
        try {
            Map<String, String> data;
            // execute needs at least one argument; a null first argument sends an empty form.
            ConnectionData connectionParams = params[0];

            if (connectionParams != null) {
                data = connectionParams.toParamsMap();
            } else {
                data = new HashMap<>(0);
            }

            OkHttpClient client = APIConfig.getApiClient();

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);


            for (Map.Entry<String, String> item : data.entrySet()) {
                // Null map values are logged and left out of the form instead of being sent.
                if (item.getValue() != null) {
                    builder.addFormDataPart(item.getKey(), item.getValue());
                } else {
                    LogUtils.errorTag(tag, "Map-Value was null on Key \"%s\"", item.getKey());
                }
            }

            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // execute() blocks this background thread until the server answers or an IOException
            // is thrown.
            Response response = client.newCall(request).execute();
            int responseCode = response.code();

            if (response.isSuccessful() && response.body() != null) {
                String json = response.body().string();
                ServerJsonObject serverJsonObject = new ServerJsonObject(json);

                boolean valid = false;
                try {
                    // A missing signature is logged and counts as invalid. It therefore ends like
                    // a bad signature: an InvalidSignatureError and a null result.
                    valid = SignatureUtils.verifySignature(json, serverJsonObject);
                } catch (SignatureUtils.MissingSignatureException e) {
                    LogUtils.errorTagWithThrowable(tag, "failed to check signature", e);
                }

                if (valid) {
                    LogUtils.debugTag(tag, "signature successfully verified");
                } else {
                    LogUtils.errorTag(tag,"failed to verify the signature");
                    error = new InvalidSignatureError();
                    return null;
                }

                ServerJsonObject result = null;
                de.weldetia.zennolin_api.model.connection.Status status = new de.weldetia.zennolin_api.model.connection.Status(serverJsonObject.getJSONObject("status"));
                // A status value of "FAILED" or "ERROR" yields an Error whose third field is the
                // payload's JSON text. Any other value returns the payload.
                if (status.getValue().equals("FAILED") || status.getValue().equals("ERROR")) {
                    error = new Error(status.getShortMessage(), status.getMessage(), serverJsonObject.getJSONObject("payload").toString(), "");
                } else {
                    result = serverJsonObject.getJSONObject("payload");
                }
                response.close();
                return result;
            } else {
                // A non-2xx code or a missing body gives an Error with the HTTP code and the url.
                error = new Error(responseCode, url);
                if (response.body() != null) {
                    response.close();
                }
            }
        } catch (JSONException e) {
            // Any JSONException from parsing the body or reading its objects becomes a JSONError
            // without detail.
            error = new JSONError();
        } catch (IOException e) {
            e.printStackTrace();
            error = new Error(ErrorCode.IO_ERROR, "IO-Fehler", "Beim verarbeiten der Daten ist ein unerwarteter Fehler aufgetreten.", "");
        }

        return null;
    }

    @Override
    protected void onPostExecute(ServerJsonObject object) {
        super.onPostExecute(object);
        // completionListener is called without a null check, so it must be given. A null result
        // with no error listener is dropped silently.
        if (object != null) {
            completionListener.onCompletion(object);
        } else if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Forwards only the first progress value, and only when a status listener was supplied.
        if (statusListener != null) {
            statusListener.onStatusChanged(values[0]);
        }
    }

    public ProfileUploadTaskOkHttp(final String url,
                                   OnCompletionListener completionListener,
                                   @Nullable OnErrorListener errorListener,
                                   @Nullable OnStatusListener statusListener) {
        this.url = url;
        this.completionListener = completionListener;
        this.statusListener = statusListener;
        this.errorListener = errorListener;
    }
}
