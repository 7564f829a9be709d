/*
 * Publishes per-user verification results to the UI as a LiveData stream of (userId, status)
 * pairs. Two producers feed one unbounded channel: a collector started in init that re-checks the
 * stored verified keys against the current signing keys, and verifyUsers, which asks the
 * repository for statuses on demand. The chat and single-user entry points drop unset ids and
 * route into verifyUsers. Each emission concerns one user only.
 */
package de.weldetia.zennolin.users.verification

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

class UserVerificationViewModel : BaseViewModel() {

    /**
     * Queues every (userId, status) pair until the observer takes it, so no user's result is
     * lost to the next one.
     */
    private val verificationState = Channel<Pair<Long, UserVerificationStatus>?>(Channel.UNLIMITED)
    /**
     * Every call wraps the same channel, so if several of these LiveData are active at once, each
     * pair reaches only one of them.
     */
    fun getVerificationLiveData(): LiveData<Pair<Long, UserVerificationStatus>?> = verificationState.receiveAsFlow().asLiveData()

    init {
        // Re-checks the verified keys against the users' current signing keys whenever either changes
        launchInViewModel {
            // A new set of verified keys cancels the key lookup for the previous set.
            UserVerificationRepository.observeVerifiedKeys().flatMapLatest { verifiedKeys ->
                val userIds = verifiedKeys.mapTo(HashSet()) { it.userID }

                EncryptRepository.getPublicKeys(userIds, KeyPairType.SIGNING).map { keyResource ->
                    verifiedKeys to keyResource.value
                }
            }.collect { (verifiedKeys, publicKeys) ->
                if (verifiedKeys.isNotEmpty() && !publicKeys.isNullOrEmpty()) {
                    val userKeysMap = publicKeys.associateBy { it.userID }
                    verifiedKeys.forEach {
                        val userId = it.userID
                        // A user with no fetched signing key gets no emission at all, not
                        // NOT_VERIFIED.
                        val publicKey = userKeysMap[userId] ?: return@forEach

                        val verifyStatus: Pair<Long, UserVerificationStatus> = try {
                            userId to UserVerificationRepository.checkKeySignature(it, publicKey)
                        } catch (e: UserVerificationRepository.VerifyException) {
                            logDebug("User $userId is not verified.", e)
                            userId to UserVerificationStatus.NOT_VERIFIED
                        }
                        this@UserVerificationViewModel.verificationState.send(verifyStatus)
                    }
                }
            }
        }
    }

    fun verifyChat(chat: BaseChat) {
        // An unset unknownId ends the call here with no check.
        chat.unknownId.takeIf { !chat.unknownId.isUnsetLong() }?.let { verifyUser(it) }
    }

    /**
     * The LinkedHashSet keeps the chat order and removes duplicates, so two chats with the same
     * unknownId cause one check.
     */
    fun verifyChats(chats: Collection<BaseChat>) = verifyUsers(chats.mapNotNullTo(LinkedHashSet<Long>()) { chat -> chat.unknownId.takeIf { !chat.unknownId.isUnsetLong() } })

    fun verifyUser(userId: Long) {
        userId.takeIf { !it.isUnsetLong() }?.let { verifyUsers(setOf(it)) }
    }

    fun verifyUsers(userIds: Set<Long> = emptySet()) {
        launchInViewModel {
            val verifyStatuses = UserVerificationRepository.getVerificationStatuses(userIds)
            verifyStatuses.forEach {
                // The channel is unlimited, so this send does not wait for the observer.
                this@UserVerificationViewModel.verificationState.send(it.toPair())
            }
        }
    }
}
