/*
 * Holds the state of a multi-step registration and password-reset flow in LiveData fields that
 * fragments write through setters and observe. It turns that state into repository calls and
 * exposes their flows as LiveData. The registrationData bundle is built only after a successful
 * token lookup or password-reset deep link. Until then, register returns null and
 * validateCredentials returns a false success without calling anything. activate does not need the
 * bundle but depends on userId, which only prefillFromUser sets. Every form field starts as an
 * empty string, and each ...Value getter maps a null value to "".
 */
package de.weldetia.zennolin.start.registration.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.deep_link.model.DeepLink
import de.weldetia.zennolin.deep_link.model.Parameter
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.liveDataOf
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.registration.check.email.RegistrationEmailCheckFragment
import de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckFragment
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.start.registration.common.repos.RegisterTokenResult
import de.weldetia.zennolin.start.registration.create_account.CreateAccountFragment
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

public class RegistrationViewModel : BaseViewModel() {

    /**
     * Null until fetchRegisterToken or handlePasswordResetDeepLink succeeds. register later writes
     * the names into it, and checkEmailAvailable writes the email.
     */
    public var registrationData: RegistrationDataBundle? = null

    public var tokenLiveData: MutableLiveData<String> = mutableLiveDataOf("")
    private val companies: MutableLiveData<Collection<Company>> = mutableLiveDataOf(emptyList())

    public val emailLiveData: MutableLiveData<String> = mutableLiveDataOf("")
    public val confirmEmailLiveData: MutableLiveData<String> = mutableLiveDataOf("")
    /**
     * Holds the unsetLong() value until prefillFromUser runs. activate sends whatever is stored
     * here.
     */
    private var userId: Long = unsetLong()

    public val firstNameLiveData: MutableLiveData<String> = mutableLiveDataOf("")
    public val lastNameLiveData: MutableLiveData<String> = mutableLiveDataOf("")

    public val passwordLiveData: MutableLiveData<String> = mutableLiveDataOf("")
    public val repeatPasswordLiveData: MutableLiveData<String> = mutableLiveDataOf("")

    /**
     * Returns the same MutableLiveData instance, not a read-only view, so observers can also write
     * to it.
     */
    public val companiesLiveData: MutableLiveData<Collection<Company>>
        get() = companies
    public val companiesLiveDataValue: Collection<Company>?
        get() = companies.value
    public val confirmEmailLiveDataValue: String
        get() = confirmEmailLiveData.value ?: ""
    public val emailLiveDataValue: String
        get() = emailLiveData.value ?: ""

    public val firstNameLiveDataValue: String
        get() = firstNameLiveData.value ?: ""

    public val lastNameLiveDataValue: String
        get() = lastNameLiveData.value ?: ""

    public val repeatPasswordLiveDataValue: String
        get() = repeatPasswordLiveData.value ?: ""

    public val passwordLiveDataValue: String
        get() = passwordLiveData.value ?: ""

    public val tokenLiveDataValue: String
        get() = tokenLiveData.value ?: ""


    public fun setCompanies(companies: Collection<Company>) {
        this.companies.value = companies
    }

    public fun setEmail(email: String) {
        emailLiveData.value = email
    }

    public fun setConfirmEmail(email: String) {
        confirmEmailLiveData.value = email
    }

    public fun setFirstName(firstName: String) {
        firstNameLiveData.value = firstName
    }

    public fun setLastName(lastName: String) {
        lastNameLiveData.value = lastName
    }

    /**
     * Each call builds a new MediatorLiveData, so every caller gets its own copy. Only blankness
     * is checked, never whether the two passwords match. For example, with includingName false,
     * password "a" and repeat "" give false, and repeat "b" gives true.
     */
    public fun getFormValid(includingName: Boolean): LiveData<Boolean> {
        return MediatorLiveData<Boolean>().apply {
            val update: () -> Unit = {
                this.value =
                    (!includingName || (firstNameLiveDataValue.isNotBlank() && lastNameLiveDataValue.isNotBlank())) &&
                            passwordLiveDataValue.isNotBlank() &&
                            repeatPasswordLiveDataValue.isNotBlank()


            }
            // When includingName is false, the name fields are neither tested nor observed, so
            // editing them does not recompute the result.
            if (includingName) {
                addSource(firstNameLiveData) { update() }
                addSource(lastNameLiveData) { update() }
            }
            addSource(passwordLiveData) { update() }
            addSource(repeatPasswordLiveData) { update() }
        }
    }


    public fun setPassword(password: String) {
        passwordLiveData.value = password
    }

    public fun setRepeatPassword(password: String) {
        repeatPasswordLiveData.value = password
    }

    public fun setToken(tokenOrKey: String) {
        tokenLiveData.value = tokenOrKey
    }

    /**
     * Stores the id used by activate and copies the names into the form fields.
     */
    public fun prefillFromUser(user: IUser) {
        userId = user.id
        setFirstName(user.firstName)
        setLastName(user.lastName)
    }

    public fun openCreateAccount(fragment: BaseFragment, isPreDefinedUser: Boolean) {
        fragment.pushFragmentFromBundle(CreateAccountFragment.createBundle(isPreDefinedUser), true)
    }

    public fun openEmailCheck(fragment: BaseFragment, isPreDefinedUser: Boolean) {
        fragment.pushFragmentFromBundle(
            RegistrationEmailCheckFragment.createBundle(isPreDefinedUser), true
        )
    }

    public fun openPasswordCheck(fragment: BaseFragment) {
        fragment.pushFragmentFromBundle(RegistrationPasswordCheckFragment.createBundle(), true)
    }

    public fun validateInput(): Pair<Error?, Error?> {
        return RegisterRepository.validateEmail(
            emailLiveDataValue, confirmEmailLiveDataValue
        )
    }

    /**
     * Copies the current form names into the shared bundle, changing it in place, then activates
     * with the current password. Returns null and sends nothing while registrationData is null.
     */
    public fun register(): LiveData<Resource<UserService.ActivateResponse?>>? {
        return registrationData?.let {
            it.firstName = firstNameLiveDataValue
            it.lastName = lastNameLiveDataValue

            RegisterRepository.activateWithBundle(it, passwordLiveDataValue)
                .asLiveData()
        }
    }

    /**
     * Unlike register, this path ignores registrationData and uses the token field, userId and
     * password directly.
     */
    public fun activate(): LiveData<Resource<UserService.ActivateResponse?>> {
        return RegisterRepository.activateAccount(
            tokenLiveDataValue, userId, passwordLiveDataValue
        )
            .asLiveData()
    }

    /**
     * The bundle only decides whether the call is made; none of its fields are read. The reset
     * uses the token stored by handlePasswordResetDeepLink, along with both password fields.
     */
    public fun validateCredentials(): LiveData<Resource<Boolean>> {
        return registrationData?.let {
            AuthRepository.resetPassword(
                tokenLiveDataValue, passwordLiveDataValue, repeatPasswordLiveDataValue
            )
                .asLiveData()
        } ?: liveDataOf(Resource.success(false))

    }

    public fun loadCompaniesForEmail(): LiveData<Resource<Pair<UserInfo, Collection<Company>>>> {
        return RegisterRepository.checkAuthentication(emailLiveDataValue, passwordLiveDataValue)
            .asLiveData()
    }

    /**
     * Writes the email into the bundle before the check runs, so it stays there even if the check
     * fails. If the bundle is null, that write is skipped, but the check still runs.
     */
    public fun checkEmailAvailable(): LiveData<Resource<Boolean?>> {
        registrationData?.email = emailLiveDataValue
        return RegisterRepository.checkEmailExists(emailLiveDataValue).asLiveData()
    }

    /**
     * Reads the token and email from the link parameters. A parameter that is missing or not a
     * String counts as null.
     */
    public fun handlePasswordResetDeepLink(deepLink: DeepLink): LiveData<Resource<RegistrationDataBundle?>> {
        val token = deepLink.params[Parameter.TOKEN] as? String
        val email = deepLink.params[Parameter.EMAIL] as? String

        // The token is tested first, so a link missing both values reports "token_invalid".
        val error: String? = when {
            token.isNullOrBlank() -> "token_invalid"
            email.isNullOrBlank() -> "email_invalid"
            else -> null
        }
        // The repeated isNullOrBlank checks let the compiler smart-cast token and email to
        // non-null after this branch. Testing error alone would not do that.
        if (error != null || token.isNullOrBlank() || email.isNullOrBlank()) {
            logError("The password reset deep link is invalid: $deepLink")
            return liveDataOf(Resource.errorWithMessage(error))
        }
        // Stored before the policy request so that validateCredentials can send the same token
        // later.
        tokenLiveData.value = token

        val responseFlow = AuthRepository.getPasswordPolicy(token, email)
        // On success, builds a fresh bundle from the link's token and email, with the flag fixed
        // at true and a default PasswordPolicy when the response has no data. On failure, the data
        // passed on through withData is null, and registrationData keeps its previous value.
        val flow = responseFlow.map {
            val data = if (it.isSuccess) {
                registrationData = RegistrationDataBundle(
                    token,
                    email,
                    null,
                    null,
                    null,
                    true,
                    it.data ?: PasswordPolicy()
                )

                registrationData
            } else null
            it.withData(data)
        }
        return flow.asLiveData()
    }

    /**
     * The token is read when each emission arrives, not when this method is called. A token change
     * in between would go into the bundle.
     */
    public fun fetchRegisterToken(): LiveData<Resource<RegisterTokenResult?>> {
        val flow = RegisterRepository.checkTokenOrKey(tokenLiveDataValue)
            .onEach {
                val response = it.data
                // Only successful emissions replace the bundle. The email and flag fall back to
                // the constructor defaults, and a missing company policy becomes a default
                // PasswordPolicy.
                if (it.isSuccess) registrationData = RegistrationDataBundle(
                    tokenLiveDataValue,
                    null,
                    response?.company?.name,
                    response?.inviter?.firstName,
                    response?.inviter?.lastName,
                    passwordPolicy = response?.company?.settings?.passwordPolicy ?: PasswordPolicy()
                )
            }

        return flow.asLiveData()
    }

}
