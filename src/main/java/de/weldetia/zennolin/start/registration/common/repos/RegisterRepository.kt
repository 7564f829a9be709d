/*
 * Wraps the registration and sign-in service calls in flows of Resource values, and adds local
 * input checks. Most functions build a request object from their arguments and pass a
 * RegisterService call to ConfirmationNetworkBoundResource.confirmationNetBoundOf. Only
 * checkAuthentication adds a success callback, which saves the returned user and caches the
 * companies. checkTokenOrKey chooses between the token check and the key check by input length and
 * wraps either answer in a RegisterTokenResult, while validateEmail makes no network call at all.
 */
package de.weldetia.zennolin.start.registration.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.room.encrypted.entities.FullCompany.Companion.fromCompany
import de.weldetia.zennolin.start.registration.common.service.RegisterService
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.model.auth.RegisterTokenAnswer
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.register.ActivateData
import de.weldetia.zennolin_api.params.register.BaseEmailData
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.params.register.CheckRegistrationKeyData
import de.weldetia.zennolin_api.params.register.CheckRegisterTokenData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object RegisterRepository : BaseRepository() {
    /**
     * This is the trimmed length that checkTokenOrKey treats as a registration key, while
     * TOKEN_LENGTH is the trimmed length it treats as a register token.
     */
    const val KEY_LENGTH = 29
    const val TOKEN_LENGTH = 10
    const val ALT_TOKEN_LENGTH = 10

    /**
     * These are the error codes given to createError for blank input and for a repeated email that
     * differs from the first.
     */
    const val EMPTY_CODE = 99
    const val MISMATCH_CODE = 123

    /**
     * Each error built here carries the fully qualified name of this class as its second argument.
     */
    private fun createError(code: Int): Error {
        return Error(code, RegisterRepository::class.java.name)
    }

    fun checkAuthentication(email: String, password: String): Flow<Resource<Pair<UserInfo, Collection<Company>>>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { resource ->
                resource.data?.run {
                    // This runs only when the resource carries data, because of the safe call on
                    // data; the user info is saved first and the companies are cached after it.
                    UserRepository.saveUserArrayAsync(first)
                    // Each company is keyed by its primitive ID. When IDs repeat, associateBy
                    // keeps the last company, and putAll replaces any cached entry that has the
                    // same key.
                    BoundResourceListConfig.Companies.cache.putAll(
                        second.associateBy({ it.getIDPrimitive() }, { it.fromCompany() })
                    )
                }
            },
            onCreateCall = { RegisterService.checkAuth(CheckAuthData(email, password)) }
        )

    fun checkEmailExists(email: String): Flow<Resource<Boolean?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = { RegisterService.requestRegistrationEmail(BaseEmailData(email)) })

    fun checkRegistrationKey(registrationKey: String): Flow<Resource<Pair<IUser, Collection<Company>>?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = { RegisterService.checkRegistrationKey(CheckRegistrationKeyData(registrationKey)) }
        )

    fun checkRegisterToken(registrationToken: String): Flow<Resource<RegisterTokenAnswer?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = {
                RegisterService.checkRegisterToken(
                    CheckRegisterTokenData(
                        registrationToken
                    )
                )
            }
        )


    fun checkTokenOrKey(tokenOrKey: String): Flow<Resource<RegisterTokenResult?>> =
        flow {
            val trimmed = tokenOrKey.trim()
            // The input is trimmed first, so three spaces count as blank: an EMPTY_CODE error is
            // emitted and no request is made.
            if (trimmed.isBlank()) {
                emit(Resource.errorWithData(null, createError(EMPTY_CODE)))
                return@flow
            }
            // The input length decides whether it is a register token or a registration key.
            when (trimmed.length) {
                TOKEN_LENGTH -> {
                    // For example, " ab12345678 " trims to 10 characters, so it is checked as a
                    // register token and the answer is paired with the trimmed text.
                    emitAll(checkRegisterToken(trimmed).map { resource ->
                        resource.withData(resource.data?.let { RegisterTokenResult(it, trimmed) })
                    })
                }

                KEY_LENGTH -> {
                    // From a key answer, the user is kept along with only the first company, or
                    // null when the collection is empty; the third argument is always null on this
                    // path.
                    emitAll(checkRegistrationKey(trimmed).map { resource ->
                        resource.withData(
                            resource.data?.let { RegisterTokenResult(
                                resource.data?.first,
                                resource.data?.second?.firstOrNull(),
                                null,
                                trimmed
                            ) }
                        )
                    })
                }

                else -> {
                    // Any other length, for example 15 characters, ends with this message-based
                    // error instead of a coded one.
                    emit(Resource.errorWithDataAndMessage(null, "token is not valid."))
                }
            }
        }


    fun checkRegistrationEmailVerify(email: String): Flow<Resource<Boolean?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(onCreateCall = { RegisterService.resendRegistrationEmail(BaseEmailData(email)) })

    /**
     * The password defaults to null and is passed to ActivateData together with the text and the
     * user ID.
     */
    fun activateAccount(text: String, userID: Long, password: String? = null): Flow<Resource<UserService.ActivateResponse?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = {RegisterService.activate(ActivateData(text, userID, password))}
        )

    fun activateWithBundle(dataBundle: RegistrationDataBundle, password: String): Flow<Resource<UserService.ActivateResponse?>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = {RegisterService.activate(with(dataBundle) {
                // A missing registration key is sent as an empty token, and the single password
                // fills both the password and its repeat.
                ActivateData(token = registrationKey ?: "",
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password,
                    passwordRepeat = password)
            })}
        )

    /**
     * Returns one error slot per field, the email first and the repeat second, where null means
     * that field passed.
     */
    fun validateEmail(email: String, emailRepeat: String): Pair<Error?, Error?> =
        Pair(
            when {
                email.isBlank() -> createError(EMPTY_CODE)
                !InputValidationUtils.isValidEmail(email) -> Error("email is not valid.", RegisterRepository::class.java.name)
                else -> null
            },
            when {
                emailRepeat.isBlank() -> createError(EMPTY_CODE)
                // The comparison is exact, so a difference in case or a trailing space counts as a
                // mismatch. A blank email with a non-blank repeat also gives a mismatch here.
                email != emailRepeat -> createError(MISMATCH_CODE)
                else -> null
            }
        )


}
