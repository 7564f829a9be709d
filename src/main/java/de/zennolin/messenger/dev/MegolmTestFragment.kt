/*
 * Exercises the Olm and Megolm bindings end to end between two locally created accounts and logs
 * each step and result through logError. testMegolmKeysCreate must run first: it creates both
 * OlmAccounts and random device ids and records their identity keys in the in-memory deviceKeys
 * map, and freeOlmAccounts undoes all of this. testOneTimeKeys fills the oneTimeKeys queues, which
 * claimOneTimeKey drains for the Olm sessions in testOneTimeKeys and testMegolmEncryption. Key
 * uploads and queries are built as server requests, but their responses are only logged, so every
 * key lookup is answered from the two maps. Most tests pickle sessions with the per-instance
 * testsPw and restore them within the same call to compare state.
 */
package de.zennolin.messenger.dev

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.databinding.DevMegolmFragmentBinding
import de.weldetia.zennolin.encryption.repository.D2DRepository
import de.weldetia.zennolin.encryption.repository.MegolmRepository
import de.weldetia.zennolin.fragments.BaseFragments.ManagedBaseFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.OlmDeviceKeys
import de.weldetia.zennolin_api.model.encrypt.olm.OlmOneTimeKeys
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileInfo
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileKey
import de.weldetia.zennolin_api.model.messages.MxFileInfoModel
import de.weldetia.zennolin_api.model.mx_events.MessageEvent
import de.weldetia.zennolin_api.model.mx_events.content.MxMessageContent
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxRoomMessage
import de.weldetia.zennolin_api.params.encrypt.MxKeyQueryParams
import de.weldetia.zennolin_api.params.encrypt.MxQueryKeysData
import de.weldetia.zennolin_api.params.encrypt.UploadKeysData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.activities.TopBarActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.random.Random
import org.apache.commons.lang3.RandomStringUtils
import org.matrix.olm.OlmAccount
import org.matrix.olm.OlmInboundGroupSession
import org.matrix.olm.OlmManager
import org.matrix.olm.OlmOutboundGroupSession
import org.matrix.olm.OlmSession
import org.matrix.olm.OlmUtility
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Every test method runs on the caller's thread except testMegolmSessionFromDb and uploadTestKeys,
 * which launch on an IO coroutine; the key helpers use runBlocking and so block whichever thread
 * calls them.
 */
class MegolmTestFragment : ManagedBaseFragment() {
    companion object {
        /**
         * Pairs this fragment class with TopBarActivity in the creation bundle and adds no
         * arguments.
         */
        @JvmStatic
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle
            .Builder(MegolmTestFragment::class.java, TopBarActivity::class.java)
            .build()
    }

    private lateinit var binding: DevMegolmFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root itself.
        this.binding = DevMegolmFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
        // Hands this fragment to the layout as its megolmTestFragment variable; binding must
        // already have been inflated by onCreateView, or the lateinit access throws.
        binding.megolmTestFragment = this@MegolmTestFragment
    }

    // key uploads and queries are only sent to the server when this is set
    @Suppress("PrivatePropertyName")
    private var sendRequests: Boolean = false

    /**
     * Both accounts are null until testMegolmKeysCreate runs and again after freeOlmAccounts; they
     * hold native Olm state, so each must be released with releaseAccount before it is dropped.
     */
    private var accountOne: OlmAccount? = null
    private var accountTwo: OlmAccount? = null
    private val olmManager: OlmManager = OlmManager()

    /**
     * A random 10-character pickle key, generated once per fragment instance; its bytes protect
     * every pickle made here, so a pickle can be unpickled only with this instance's key.
     */
    private val testsPw: String = RandomStringUtils.random(10)

    /**
     * A random Long user id on the current server, fixed for the fragment's lifetime;
     * loginInformation is read when the fragment object is constructed, and freeOlmAccounts does
     * not change it.
     */
    private val userIdentifierOne: MxUserIdentifier =
        MxUserIdentifier(Random.nextLong(), loginInformation.serverUrl)
    /**
     * Empty until testMegolmKeysCreate assigns a random 10-character id; freeOlmAccounts resets it
     * to empty.
     */
    private var deviceIdOne: String = ""
    private val userIdentifierTwo: MxUserIdentifier =
        MxUserIdentifier(Random.nextLong(), loginInformation.serverUrl)
    private var deviceIdTwo: String = ""

    /**
     * A one-time key queue per user and device, keyed by the user identifier's string form
     * followed by the device id; uploadOneTimeKeys appends and claimOneTimeKey removes from the
     * front, so keys are handed out in upload order.
     */
    private var oneTimeKeys: MutableMap<String, MutableList<String>> = mutableMapOf()
    /**
     * Identity keys keyed by algorithm name, then the user identifier string, then the device id;
     * only uploadDeviceKeys fills it, and only freeOlmAccounts clears it.
     */
    private var deviceKeys: MutableMap<String, String> = mutableMapOf()

    /**
     * Decoding skips unknown JSON fields, and output is compact.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        prettyPrint = false
    }

    /**
     * Returns true only when both accounts exist; otherwise it logs a hint and returns false, and
     * callers use it as a guard before touching the accounts with !!.
     */
    private fun checkAccountsInitialized(): Boolean {
        if (accountOne == null || accountTwo == null) {
            this.logError("init olm accounts first")
            return false
        }
        return true
    }

    /**
     * Builds a key query for the single device and sends it only when sendRequests is set, logging
     * the response; the returned key always comes from the local queue. Returns null when nothing
     * was uploaded for this pair, while an existing but emptied list makes removeAt throw. A
     * claimed key is removed, so a second call yields the next one.
     */
    private fun claimOneTimeKey(
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String
    ): String? {
        // runBlocking holds the calling thread until the block finishes, so the caller waits for
        // the server round trip when requests are enabled.
        runBlocking {
            val claimKeyParams = MxQueryKeysData(
                listOf(
                    MxKeyQueryParams(
                        userIdentifier.userID.toLong(),
                        listOf(deviceIdentifier)
                    )
                )
            )
            if (sendRequests) {
                val oneTimeKeyResult =
                    RetrofitClient.securityService.queryKeys(claimKeyParams)
                this.logError(oneTimeKeyResult.toString())
            }
        }
        return oneTimeKeys["$userIdentifier$deviceIdentifier"]?.removeAt(0)
    }

    /**
     * Null until uploadDeviceKeys has stored a key for this exact user and device.
     */
    private fun getEd25519Key(
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String
    ): String? =
        deviceKeys["ed25519$userIdentifier$deviceIdentifier"]

    /**
     * The same lookup under the curve25519 prefix; this identity key is what an outbound Olm
     * session is started against.
     */
    private fun getCurve25519Key(
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String
    ): String? =
        deviceKeys["curve25519$userIdentifier$deviceIdentifier"]

    /**
     * Wraps the account's device keys in an upload request that is sent only when sendRequests is
     * set, then always records both keys locally, so the getters work whether or not the server
     * was reached. identityKey is stored as curve25519 and fingerprintKey as ed25519, and callers
     * pass them in that order. Always returns true.
     */
    private fun uploadDeviceKeys(
        olmAccount: OlmAccount,
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String,
        identityKey: String,
        fingerprintKey: String
    ): Boolean {

        val keys: OlmDeviceKeys =
            OlmDeviceKeys(olmAccount, deviceIdentifier, userIdentifier)
        runBlocking {
            val uploadKeysData = UploadKeysData(
                UploadKeysData.Type.DEVICE_KEYS,
                deviceIdentifier,
                keys = keys
            )
            if (sendRequests) {
                val deviceKeyUploadResponse =
                    RetrofitClient.securityService.uploadKeys(uploadKeysData)
                this.logError(deviceKeyUploadResponse.toString())
            }
        }
        this.deviceKeys["curve25519$userIdentifier$deviceIdentifier"] = identityKey
        this.deviceKeys["ed25519$userIdentifier$deviceIdentifier"] = fingerprintKey
        return true
    }

    /**
     * Signs a payload built from the account with the user's encryption private key when one
     * exists, builds a one-time-key upload and sends it only when sendRequests is set. Whatever
     * the request does, only the values of keyso are appended to the local queue, and the key ids
     * held in its keys are dropped. Always returns true.
     */
    private fun uploadOneTimeKeys(
        olmAccount: OlmAccount,
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String,
        keyso: Map<String, String>
    ): Boolean {
        val keys: OlmOneTimeKeys =
            OlmOneTimeKeys(olmAccount, deviceIdentifier, userIdentifier)
        runBlocking {
            // xsign stays null when there is no private key or the payload cannot be built, and
            // the request is then built without a signature.
            val xsign: String? =
                userInformation.getEncryptionPrivateKey()?.let { privateKey ->
                    val signatureBytes =
                        CryptoUtils.buildOlmSignaturePayload(
                            olmAccount,
                            userIdentifier.userID,
                            userIdentifier,
                            deviceIdentifier
                        )
                    signatureBytes?.let {
                        CryptoUtils.signDataToHex(privateKey, it)
                    }
                }
            val uploadKeysData = UploadKeysData(
                UploadKeysData.Type.ONE_TIME_KEYS,
                deviceIdentifier,
                keys,
                xsign
            )
            if (sendRequests) {
                val oneTimeKeyUploadResponse =
                    RetrofitClient.securityService.uploadKeys(uploadKeysData)
                this.logError(oneTimeKeyUploadResponse.toString())
            }
        }

        // getOrPut creates the queue on the first upload, so later uploads for the same pair
        // extend it instead of replacing it.
        oneTimeKeys.getOrPut("$userIdentifier$deviceIdentifier") {
            mutableListOf()
        }.addAll(keyso.values)
        return true
    }

    /**
     * Sends a Megolm session key over an Olm channel from account one to account two, then checks
     * the group session on seven messages. It needs one of account two's one-time keys in the
     * queue, which testOneTimeKeys provides, and each run consumes one.
     */
    fun testMegolmEncryption() {
        if (!checkAccountsInitialized()) return

        val curveOutGroupSession = OlmOutboundGroupSession()

        val oneTimeKey: String? =
            claimOneTimeKey(userIdentifierTwo, deviceIdTwo)

        val curve25519 = getCurve25519Key(userIdentifierTwo, deviceIdTwo)

        val outSession = OlmSession()
        // The session targets account two's identity key and its claimed one-time key, so its
        // first message is a pre-key message from which account two can build the matching inbound
        // session.
        outSession.initOutboundSession(accountOne, curve25519, oneTimeKey)

        // The session key is exported before any group message is encrypted, so the inbound copy
        // can decrypt from index 0 onwards.
        val message = outSession.encryptMessage(curveOutGroupSession.sessionKey())

        val inSession = OlmSession()

        // Account two builds the inbound session from the pre-key ciphertext alone, and this must
        // happen before decryptMessage.
        inSession.initInboundSession(accountTwo, message.mCipherText)

        this.logError("decrypting incoming session")
        val ogSessionAsString = inSession.decryptMessage(message)
        // The decrypted text is the group session key, so this inbound group session mirrors
        // curveOutGroupSession.
        val ogSessionIn = OlmInboundGroupSession(ogSessionAsString)

        val testMessages: Array<String> = arrayOf(
            "This is a test",
            RandomStringUtils.random(5),
            RandomStringUtils.random(10),
            RandomStringUtils.random(20),
            RandomStringUtils.random(100),
            RandomStringUtils.random(200),
            "Last message"
        )

        val encryptedMessages = mutableListOf<String>()

        // The count 7 matches the size of testMessages.
        for (i in 0 until 7) {
            encryptedMessages.add(
                curveOutGroupSession.encryptMessage(
                    testMessages[i]
                )
            )
        }

        // Stores one decrypted text per Megolm message index; a repeated index is logged and
        // skipped, so only the first text seen for an index is kept.
        val receivedMessages: MutableMap<Long, String> = mutableMapOf()
        for (encryptedMessage in encryptedMessages) {
            val olmDecryptionResult = ogSessionIn.decryptMessage(encryptedMessage)
            if (receivedMessages.containsKey(olmDecryptionResult.mIndex)) {
                logError(
                    "WE ALREADY DECRYPTED A MESSAGE WITH THIS INDEX, POSSIBLE REPLAY ATTACK?"
                )
                continue
            }
            receivedMessages.put(
                olmDecryptionResult.mIndex,
                olmDecryptionResult.mDecryptedMessage
            )
        }

        // Finds each test message's index by scanning every decrypted value; with a fresh session,
        // "This is a test" is found at 0 and "Last message" at 6. If two texts are equal, the last
        // matching entry wins, and -1 means no match.
        for (testIdx in 0 until 7) {
            val testMessage = testMessages[testIdx];

            var sessionIdx = -1L;
            for ((key, value) in receivedMessages) {
                if (value == testMessage) {
                    sessionIdx = key;
                }
            }

            logError(
                "decrypted message recieved: %b %d %s",
                sessionIdx != -1L,
                sessionIdx,
                testMessage
            );
        }

        // All four objects wrap native sessions and are released explicitly.
        curveOutGroupSession.releaseSession()
        ogSessionIn.releaseSession()
        outSession.releaseSession()
        inSession.releaseSession()
    }

    /**
     * Runs only when both accounts exist. It releases the native accounts, then clears the key
     * maps and device ids so that a following testMegolmKeysCreate starts from an empty state; the
     * user identifiers stay the same.
     */
    fun freeOlmAccounts() {
        if (!checkAccountsInitialized()) return

        this.logError("freeing olm accounts")

        accountOne?.releaseAccount()
        accountOne = null

        accountTwo?.releaseAccount()
        accountTwo = null

        this.logError("freed olm accounts")

        this.logError("cleaning up")
        oneTimeKeys.clear()
        deviceKeys.clear()
        deviceIdOne = ""
        deviceIdTwo = ""
        this.logError("cleaning up finished")
    }

    /**
     * Signs a random 15-character message with account one and verifies it against the ed25519 key
     * recorded for that account; a mismatch surfaces as an exception from verifyEd25519Signature,
     * which is caught and logged.
     */
    fun testSignature() {
        if (!checkAccountsInitialized()) {
            return
        }

        this.logError("creating signed message")

        val message = RandomStringUtils.random(15)

        val signature =
            accountOne!!.signMessage(message)
        val signerEd25519Key: String? =
            getEd25519Key(userIdentifierOne, deviceIdOne)

        this.logError("signature for message: %s", signature);
        try {
            val olmUtility = OlmUtility()
            olmUtility.verifyEd25519Signature(signature, signerEd25519Key, message)
            this.logError("verify signature successful")
        } catch (error: Exception) {
            this.logErrorWithException("verify signature failed with: ", error)
        }
    }

    /**
     * Checks Megolm without Olm transport, building the inbound session straight from the outbound
     * session key. Two Matrix room messages are JSON-encoded, encrypted, decrypted and decoded
     * again, then seven plain strings follow; finally both sessions are serialized, restored, and
     * pass one more message. The accounts serve only as a guard, and the map lookups just fill the
     * logged event content.
     */
    fun testMegolmSerialization() {
        if (!checkAccountsInitialized()) return
        this.logError("generating megolm session");
        val outboundSession = OlmOutboundGroupSession()
        val inboundSession = OlmInboundGroupSession(outboundSession.sessionKey())

        logError(
            "out session id and key: %s %s",
            outboundSession.sessionIdentifier(),
            outboundSession.sessionKey()
        )
        this.logError("in session verified: %b", inboundSession.isVerified);

        val testMessages: Array<String> = arrayOf(
            "This is a test",
            RandomStringUtils.random(5),
            RandomStringUtils.random(10),
            RandomStringUtils.random(20),
            RandomStringUtils.random(100),
            RandomStringUtils.random(200),
            "Last message"
        )

        val mxTextMessage = MxRoomMessage(
            MessageEvent(
                MxMessageContent.Text(
                    "This is a test."
                )
            ),
            RandomStringUtils.random(10)
        )
        val mxFileMessage = MxRoomMessage(
            MessageEvent(
                MxMessageContent.File(
                    "This is a file body.",
                    "example.jpeg",
                    MxFileInfoModel(
                        "image/jpeg",
                        123456
                    ),
                    "https://messenger.example",
                    MxEncryptedFileInfo(
                        "https://messenger.example",
                        MxEncryptedFileKey.generateKey(),
                        RandomStringUtils.random(10)
                    )
                )
            ),
            RandomStringUtils.random(10)
        )

        // Each message is compared twice: the decrypted JSON string against the encoded original,
        // and the decoded model against the original object.
        for (message in arrayOf(mxTextMessage, mxFileMessage)) {
            val messageJson = Serializers.encodingJson.encodeToString(message)
            this.logError("Matrix Message JSON: " + messageJson);
            val encryptedMessage = outboundSession.encryptMessage(messageJson)

            val curve25519 = getCurve25519Key(userIdentifierOne, deviceIdOne)

            // Serves only the log line below; decryption uses encryptedMessage directly.
            val eventContent = MxEncryptedEventContent(
                MxKeyIdentifier.KeyAlgorithm.MEGOLM,
                encryptedMessage,
                outboundSession.sessionIdentifier(),
                deviceIdOne,
                curve25519
            )
            logError(
                "Matrix Message Event Content JSON: " + Serializers.encodingJson.encodeToString(eventContent)
            );
            val olmDecryptionResult = inboundSession.decryptMessage(encryptedMessage)
            logError(
                "decrypted megolm message: %s\nEquals %b",
                olmDecryptionResult.mDecryptedMessage,
                olmDecryptionResult.mDecryptedMessage == messageJson
            )
            val messageString = olmDecryptionResult.mDecryptedMessage
            val decryptedMessage = Serializers.lenientJson.decodeFromString<MxRoomMessage>(messageString)
            logError(
                "decrypted megolm model: %s\nEquals %b",
                decryptedMessage,
                decryptedMessage == message
            )
        }

        // Indices continue after the two room messages above, so the first test message decrypts
        // with index 2 and the last with index 8.
        for (i in 0 until 7) {
            val testMessage = testMessages[i];

            val encryptedMessage = outboundSession.encryptMessage(testMessage)
            this.logError("encrypted megolm message: %s", encryptedMessage)

            val olmDecryptionResult = inboundSession.decryptMessage(encryptedMessage)
            logError(
                "decrypted megolm message: %d %s\nEquals %b",
                olmDecryptionResult.mIndex,
                olmDecryptionResult.mDecryptedMessage,
                olmDecryptionResult.mDecryptedMessage == testMessage
            )
        }

        this.logError("in session verified: %b", inboundSession.isVerified);

        // pickle / unpickle
        this.logError("serializing megolm out session")
        // The outbound session is pickled with testsPw, and unpickling needs the same bytes.
        val pickleKeyBytes = testsPw.toByteArray()
        val buffer = StringBuffer()
        val pickled = outboundSession.pickle(pickleKeyBytes, buffer)
        val pickledB64 = Base64.encodeToString(pickled, Base64.DEFAULT);

        logError(
            "serialized megolm out session: %s %s",
            pickledB64,
            buffer.toString()
        )

        this.logError("deserializing megolm out session")
        val outboundSessionDeserialized = OlmOutboundGroupSession()
        // The new object takes the session id and ratchet position stored in the pickle, which
        // here is after 9 messages.
        outboundSessionDeserialized.unpickle(pickled, pickleKeyBytes)

        logError(
            "out session id and key: %s %s",
            outboundSessionDeserialized.sessionIdentifier(),
            outboundSessionDeserialized.sessionKey()
        )

        this.logError("serializing megolm in session")
        val byteOutputStream = ByteArrayOutputStream();
        val oos = ObjectOutputStream(byteOutputStream)
        // The inbound session goes through Java object serialization instead of pickling, then
        // through Base64 and back.
        oos.writeObject(inboundSession);
        oos.flush();
        val inboundB64 =
            Base64.encodeToString(byteOutputStream.toByteArray(), Base64.DEFAULT)

        logError(
            "serialized megolm in session: %s",
            inboundB64
        )


        this.logError("deserializing megolm in session")

        val byteInputStream = ByteArrayInputStream(
            Base64.decode(
                inboundB64,
                Base64.DEFAULT
            )
        );
        val ois = ObjectInputStream(byteInputStream);
        val inboundSessionDeserialized = ois.readObject() as OlmInboundGroupSession;

        logError(
            "in session id and verified: %s %b",
            inboundSessionDeserialized.sessionIdentifier(),
            inboundSessionDeserialized.isVerified
        )

        // The restored outbound session continues at the pickled position, so this message carries
        // index 9, and the restored inbound session decrypts it.
        val encryptedMessage =
            outboundSessionDeserialized.encryptMessage(testMessages[testMessages.lastIndex])
        this.logError("encrypted megolm message: %s", encryptedMessage)

        val olmDecryptionResult =
            inboundSessionDeserialized.decryptMessage(encryptedMessage)
        logError(
            "decrypted megolm message: %d %s\nEquals %b",
            olmDecryptionResult.mIndex,
            olmDecryptionResult.mDecryptedMessage,
            olmDecryptionResult.mDecryptedMessage == testMessages[testMessages.lastIndex]
        )

        // Originals and restored copies are separate native objects, and each is released.
        outboundSession.releaseSession()
        inboundSession.releaseSession()

        outboundSessionDeserialized.releaseSession()
        inboundSessionDeserialized.releaseSession()
    }

    /**
     * Runs on an IO coroutine. It creates group sessions for a random 50-character room id through
     * MegolmRepository, reads both back using the first value of each repository flow, and
     * restores them from their stored pickles. A missing inbound record ends the coroutine, and
     * the sessions are released only when the inbound one restores.
     */
    fun testMegolmSessionFromDb() {
        launchIo {
            if (!checkAccountsInitialized()) return@launchIo
            this@MegolmTestFragment.logError("generating megolm session, and write OGS and IGS to the db");
            val testRoomId = StringUtils.randomString(50);
            val (outgroupSession, ingroupSession) = MegolmRepository.createGroupSessions(testRoomId);
            this@MegolmTestFragment.logError("out session id and key: %s %s", outgroupSession.sessionIdentifier(), outgroupSession.sessionKey());
            this@MegolmTestFragment.logError("in session verified: %b", ingroupSession.isVerified);

            val ogSession = MegolmRepository.getOutboundGroupSession(testRoomId).firstOrNull();
            this@MegolmTestFragment.logError("serialized megolm out session (from db): ${ogSession?.pickled}")

            // deserialize out session
            this@MegolmTestFragment.logError("deserializing megolm out session");

            // outSession stays null if no outbound record was found, and the safe calls below then
            // log null.
            val outSession = ogSession?.toOlmSession();

            this@MegolmTestFragment.logError("out session id: ${outSession?.sessionIdentifier()} key: ${outSession?.sessionKey()}");

            val sessionId = ingroupSession.sessionIdentifier()

            val igSession = MegolmRepository.getInboundGroupSession(sessionId, testRoomId).firstOrNull() ?: return@launchIo;
            this@MegolmTestFragment.logError("serialized megolm in session (from db): ${igSession.pickled}")

            // deserialize in session
            this@MegolmTestFragment.logError("deserializing megolm in session");

            val inSession = igSession.toOlmSession()

            if (inSession != null) {
                this@MegolmTestFragment.logError("in session id and verified: %s %b", inSession.sessionIdentifier(), inSession.isVerified);
                outgroupSession.releaseSession()
                ingroupSession.releaseSession()

                outSession?.releaseSession()
                inSession.releaseSession()
            } else {
                this@MegolmTestFragment.logError("couldn't deserialize megolm in session");
            }
        }
    }

    /**
     * Proceeds only when at least one account is missing, in which case the guard logs its hint;
     * it returns early when both already exist. It creates both accounts with random device ids
     * and records their identity keys, then checks that a pickled and unpickled copy of account
     * one reports the same identity keys.
     */
    fun testMegolmKeysCreate() {
        if (checkAccountsInitialized()) return

        this.logError("generating olm session")

        deviceIdOne = StringUtils.randomString(10)
        deviceIdTwo = StringUtils.randomString(10)

        accountOne = OlmAccount()
        // identityKeys() maps algorithm names to keys, so both entries must exist or !! throws.
        uploadDeviceKeys(
            accountOne!!,
            userIdentifierOne,
            deviceIdOne,
            accountOne!!.identityKeys()["curve25519"]!!,
            accountOne!!.identityKeys()["ed25519"]!!
        )

        accountTwo = OlmAccount()
        uploadDeviceKeys(
            accountTwo!!,
            userIdentifierTwo,
            deviceIdTwo,
            accountTwo!!.identityKeys()["curve25519"]!!,
            accountTwo!!.identityKeys()["ed25519"]!!
        )

        val identityKeys = accountOne!!.identityKeys()

        this.logError("serializing olm session")

        val pickleKeyBytes = testsPw.toByteArray()
        val buffer = StringBuffer()
        val pickled = accountOne!!.pickle(pickleKeyBytes, buffer)
        val pickledB64 = Base64.encodeToString(pickled, Base64.DEFAULT);

        this.logError("serialized olm session: %s %s", pickledB64, buffer.toString())

        this.logError("deserializing olm session")

        val olmSessionTmp = OlmAccount();
        olmSessionTmp.unpickle(pickled, pickleKeyBytes);
        // Logs true for each algorithm whose key the restored copy reports unchanged.
        for ((key, value) in identityKeys) {
            val entry = olmSessionTmp.identityKeys()
            logError(
                "deserialized olm session contains: %b",
                entry.containsKey(key) && olmSessionTmp.identityKeys()[key] == value
            )
        }
        this.logError("freeing tmp account")
        olmSessionTmp.releaseAccount()

        this.logError("finished create")
    }

    /**
     * Generates half of each account's maximum number of one-time keys, queues the curve25519 ones
     * locally and marks them published. It then runs an Olm exchange from account one to account
     * two, pickling and unpickling both ends in between to show that the restored sessions
     * continue the same ratchet.
     */
    fun testOneTimeKeys() {
        if (!checkAccountsInitialized()) return

        this.logError("generating one time keys")
        // Halves the maximum and converts it to Int; a maximum of 100, for example, gives 50 keys.
        accountOne!!.generateOneTimeKeys((accountOne!!.maxOneTimeKeys() / 2).toInt())
        accountTwo!!.generateOneTimeKeys((accountTwo!!.maxOneTimeKeys() / 2).toInt())

        accountOne!!.oneTimeKeys().entries.forEach { entry ->
            entry.value.forEach { (key, value) ->
                this.logError("one time key %s %s", key, value)
            }
        }

        this.logError("upload and publish accountOne onetime keys")

        // oneTimeKeys() groups keys by algorithm and then by key id; only the curve25519 group is
        // queued, and a missing group makes !! throw.
        uploadOneTimeKeys(
            accountOne!!,
            userIdentifierOne,
            deviceIdOne,
            accountOne!!.oneTimeKeys()["curve25519"]!!,
        )
        // Marking the keys as published makes later oneTimeKeys() calls omit them, so a further
        // run does not queue them twice.
        accountOne!!.markOneTimeKeysAsPublished()
        this.logError("published accountTwo One Time Keys")

        this.logError("upload and publish accountTwo onetime keys")

        uploadOneTimeKeys(
            accountTwo!!,
            userIdentifierTwo,
            deviceIdTwo,
            accountTwo!!.oneTimeKeys()["curve25519"]!!
        )
        accountTwo!!.markOneTimeKeysAsPublished()
        this.logError("published accountTwo One Time Keys")

        this.logError("create olm session 1->2")
        // Takes the first queued key of account two and removes it from the queue; !! throws if
        // none was queued.
        val otkOne: String = claimOneTimeKey(userIdentifierTwo, deviceIdTwo)!!
        val keyOne: String? = getCurve25519Key(userIdentifierTwo, deviceIdTwo)
        val outSession = OlmSession()
        outSession.initOutboundSession(accountOne, keyOne, otkOne)
        this.logError("out identifier: %s", outSession.sessionIdentifier())

        this.logError("encrypting message")
        val message1a = RandomStringUtils.random(50)
        val message1b = RandomStringUtils.random(50)
        // The first message of a new outbound session is a pre-key message, which the inbound side
        // needs to set itself up.
        val encResult = outSession.encryptMessage(message1a)
        this.logError("encrypted message: %d %s", encResult.mType, encResult.mCipherText)

        this.logError("serializing olm out session")
        val pickleKeyBytes = testsPw.toByteArray()
        val buffer = StringBuffer()
        val pickled = outSession.pickle(pickleKeyBytes, buffer)
        val pickledB64 = Base64.encodeToString(pickled, Base64.DEFAULT);

        this.logError("serialized olm out session: %s %s", pickledB64, buffer.toString())

        this.logError("deserializing olm out session")
        val outSessionTmp = OlmSession();
        // outSessionTmp carries the state of outSession after message1a, so message1b continues
        // that chain.
        outSessionTmp.unpickle(pickled, pickleKeyBytes);

        this.logError("encrypting with deserialized olm out session")
        val encResult1b = outSessionTmp.encryptMessage(message1b);
        this.logError("encrypted message: %d %s", encResult1b.mType, encResult1b.mCipherText);

        this.logError("creating inSession with first message")
        val inSession = OlmSession()
        // Created from the first ciphertext, which must be the pre-key message from outSession.
        inSession.initInboundSession(accountTwo, encResult.mCipherText)

        this.logError("decrypting incoming session")
        val decTest1a = inSession.decryptMessage(encResult)
        logError(
            "decrypted message: %b %s",
            decTest1a == message1a,
            decTest1a
        )

        this.logError("serializing olm in session")
        val bufferInSession = StringBuffer()
        val pkledIn = inSession.pickle(pickleKeyBytes, bufferInSession)
        val pickledInB64 = Base64.encodeToString(pkledIn, Base64.DEFAULT)
        logError(
            "serialized olm in session: %s %s",
            pickledInB64,
            bufferInSession.toString()
        )

        this.logError("deserializing olm in session")
        val inSessionTmp = OlmSession();
        // inSessionTmp restores the state after message1a, so it can decrypt message1b, which the
        // restored outbound copy produced.
        inSessionTmp.unpickle(pkledIn, pickleKeyBytes);

        this.logError("decrypting with deserialized olm in session")
        val decTest1b = inSessionTmp.decryptMessage(encResult1b)
        logError(
            "decrypted message: %b %s",
            decTest1b == message1b,
            decTest1b
        )

        this.logError("removing used olm key")
        // Removes from account two the one-time key that inSession was built with, so it cannot
        // start another session; the local queue is unaffected.
        accountTwo!!.removeOneTimeKeys(inSession)

        outSession.releaseSession()
        outSessionTmp.releaseSession()
        inSession.releaseSession()
        inSessionTmp.releaseSession()

        this.logError("finished one time key communication")
    }

    /**
     * Loads the members of the given channel on an IO coroutine and maps each member that has a
     * Matrix identifier to a D2DRepository.UserIdentifier; mapNotNull drops members without one,
     * and a null room yields null.
     */
    fun uploadTestKeys() {
        launchIo {
            val room =
                ChatRepository.getChatMembers(48467, ChatType.CHANNEL)

            val users = room?.awaitData()?.mapNotNull {
                it.getMxUserIdentifier()?.let { mxUserId ->
                    D2DRepository.UserIdentifier(mxUserId, it.getUserIDValue())
                }
            }
        }
    }
}
