/*
 * Builds OkHttp calls to the server and unpacks its replies. Form calls all end in buildFormCall,
 * which turns a string map into a POST form body, tags the request if a tag is given, and returns
 * an unstarted Call from the chosen client. parseResponse takes a finished response body, checks
 * its signature, then its status, and returns the payload.
 */
package de.weldetia.zennolin_api.APIUtils

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.connection.Status
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONException
import java.io.IOException

/**
 * Utilities to get fully work able request objects.
 */
object RequestUtils {


    class InvalidSignatureException(message : String) : IOException(message)

    /**
     * Thrown by parseResponse when the status value is FAILED or ERROR, carrying the Status for
     * callers to inspect.
     */
    class ConnectionStatusException(val status : Status) : IOException(status.message) {
        /**
         * True only for the two short messages compared below; any other failed status gives
         * false.
         */
        val isAuthFailure : Boolean
            get() = status.shortMessage == "app_auth_not_ok" || status.shortMessage == "no_valid_company_memberships"
    }

    @JvmStatic
    fun newDefaultFormCall(urlString : String, params : Map<String, String?>) : Call {
        return buildFormCall(APIConfig.apiClient, null, urlString, params)
    }

    @JvmStatic
    fun newFormCallFromParams(urlString : String, vararg params : ConnectionData) : Call {
        // Only the first ConnectionData is turned into params; with none the form is sent empty.
        return newDefaultFormCall(urlString, params.firstOrNull()?.toParamsMap() ?: emptyMap())
    }

    @JvmStatic
    fun buildFormCall(client : OkHttpClient, tag : Any?, urlString : String, params : Map<String, String?>) : Call {
        logDebug("Connect to Server")

        val builder : FormBody.Builder = FormBody.Builder()

        for ((key, value) in params) {
            // Entries with a null value are logged and left out, so the body holds only non-null
            // pairs.
            if (value == null || builder.add(key, value) == null) {
                logError("Map value was null for key \"$key\".")
                continue
            }
        }
        val request : Request.Builder = Request.Builder().url(urlString).post(builder.build())
        if (tag != null)
            request.tag(tag)

        return client.newCall(request.build())
    }

    /**
     * Creates a new tagged form (POST) call to a url.
     */
    @JvmStatic
    fun newTaggedFormCall(urlString : String, tag : Any?,params : Map<String, String?>) : Call {
        return buildFormCall(APIConfig.defaultHttpClient, tag, urlString, params)

    }

    /**
     * Creates a new call to a url.
     */
    @JvmStatic
    fun newCall(urlString : String, tag : Any?) : Call {
        logDebug("Connect to server...")
        // Unlike the form calls this sends a GET with no body and always uses defaultHttpClient.
        val req : Request.Builder = Request.Builder().url(urlString).get()
        if (tag != null)
            req.tag(tag)

        return APIConfig.defaultHttpClient.newCall(req.build())
    }

    /**
     * Parses a server response.
     *
     * The response contains the signature, the status and the actual [payload].
     * This method will check the signature and the status and return the [payload],
     * or the whole object if there is no [payload].
     */

    @JvmStatic
    @Throws(IOException::class, JSONException::class, InvalidSignatureException::class, ConnectionStatusException::class)
    fun parseResponse(body : ResponseBody) : ServerJsonObject {

        // Read once into a string because the raw text is needed twice: parsed here and stripped
        // of its signature for verification.
        val response = body.string()

        val jsonObject = ServerJsonObject(response)

        // A missing signature is logged and counted as a failed check, so both end in
        // InvalidSignatureException.
        val isValid = try {
            SignatureUtils.verifySignature(response, jsonObject)
        } catch (e : SignatureUtils.MissingSignatureException) {
            logErrorWithException("Failed to check signature", e)
            false
        }

        if (!isValid) {
            logError("Failed to verify the signature.")
            throw InvalidSignatureException("The request signature is invalid, please try again later.")
        }
        logDebug("Signature successfully verified.")

        val status = Status(jsonObject.getJSONObject("status"))

        // Only these two values are rejected; any other status falls through to the payload.
        if (status.value == "FAILED" || status.value == "ERROR")
            throw ConnectionStatusException(status)

        // With a payload key only the inner object is returned; otherwise the whole reply, status
        // and signature included.
        return if (jsonObject.has("payload"))
            jsonObject.getJSONObject("payload")
        else
            jsonObject
    }
}
