/*
 * Holds the state of a multi-step registration flow in LiveData fields. Fragments write these
 * fields through the setters and read them through getters that never return null. Each backend
 * step is forwarded to RegisterRepository and returned as a LiveData resource.
 * requestRegisterToken has to emit before registerAccount or checkEmailAvailability can use the
 * RegistrationDataBundle, because only its onEach creates that bundle. activateAccount instead
 * depends on populateFromUser having set userId. The open* helpers push the next step's fragment
 * through the fragment that calls them.
 */
package de.weldetia.zennolin.start.megolm_registration.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckFragment
import de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckFragment
import de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountFragment
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.auth.RegisterTokenAnswer
import de.weldetia.zennolin_api.model.auth.UserInfo
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.PasswordPolicy

import kotlinx.coroutines.flow.onEach

/**
 * ViewModel to share data between the Registration Fragments
 *
 * Shared Data:
 * - On going registration data
 * - Created Account data and credentials
 */
class MegolmRegistrationViewModel : BaseViewModel() {

    /**
     * Replaced as a whole on every emission of requestRegisterToken's flow. While it is null,
     * registerAccount returns null without calling the repository, and checkEmailAvailability has
     * nowhere to store the email.
     */
    private var registrationData: RegistrationDataBundle? = null

    /**
     * Tokenvalue for Registration
     */
    var token: MutableLiveData<String> = mutableLiveDataOf("")

    /**
     * all Companies linked to current Email
     */
    val companies: MutableLiveData<Collection<Company>> = mutableLiveDataOf(emptyList())

    /**
     * Selected Email
     */
    val email: MutableLiveData<String> = mutableLiveDataOf("")

    /**
     * Confirmed Email
     */
    val emailConfirmation: MutableLiveData<String> = mutableLiveDataOf("")
    /**
     * Only populateFromUser writes this, converting IUser.id with toLong.
     */
    private var userId: Long = unsetLong()

    val firstName: MutableLiveData<String> = mutableLiveDataOf("")
    val lastName: MutableLiveData<String> = mutableLiveDataOf("")
    /**
     * Each *Text getter turns a null LiveData value into "", so validation and repository calls
     * always receive a string.
     */
    val emailConfirmationText: String
        get() = emailConfirmation.value ?: ""

    /**
     * Selected Email
     */
    val emailText: String
        get() = email.value ?: ""
    val firstNameText: String
        get() = firstName.value ?: ""
    val lastNameText: String
        get() = lastName.value ?: ""
    /**
     * These getters can read password and passwordConfirmation even though those fields are
     * declared further down, because a getter body runs at access time, after construction has
     * finished.
     */
    val passwordText: String
        get() = password.value ?: ""
    val passwordConfirmationText: String
        get() = passwordConfirmation.value ?: ""
    val tokenText: String
        get() = token.value ?: ""

    /**
     * Unlike the text getters, this passes null through when companies has no value.
     */
    val companiesValue: Collection<Company>?
        get() = companies.value

    val password: MutableLiveData<String> = mutableLiveDataOf("")
    val passwordConfirmation: MutableLiveData<String> = mutableLiveDataOf("")
    fun getRegistrationData(): RegistrationDataBundle? {
        return this.registrationData
    }

    fun setCompanies(companies: Collection<Company>) {
        this.companies.value = companies
    }

    fun setEmail(email: String) {
        this.email.value = email
    }

    fun setEmailConfirmation(email: String) {
        this.emailConfirmation.value = email
    }

    fun setFirstName(firstName: String) {
        this.firstName.value = firstName
    }

    fun setLastName(lastName: String) {
        this.lastName.value = lastName
    }

    fun setPassword(password: String) {
        this.password.value = password
    }

    fun setPasswordConfirmation(password: String) {
        this.passwordConfirmation.value = password
    }

    fun setTokenValue(tokenOrKey: String) {
        this.token.value = tokenOrKey
    }

    /**
     * Takes over the id and the name of an existing user
     */
    fun populateFromUser(user: IUser) {
        userId = user.id.toLong()
        setFirstName(user.firstName)
        setLastName(user.lastName)
    }

    /**
     * Each helper asks the calling fragment to show a new instance of the next step's fragment.
     */
    fun openCreateAccount(fragment: BaseFragment) {
        fragment.openFragment(
            MegolmCreateAccountFragment.newInstance(),
            true
        )
    }

    fun openEmailCheck(fragment: BaseFragment) {
        fragment.openFragment(
            MegolmRegistrationEmailCheckFragment.newInstance(),
            true
        )
    }

    fun openPasswordCheck(fragment: BaseFragment) {
        fragment.openFragment(
            MegolmRegistrationPasswordCheckFragment.newInstance(),
            true
        )
    }

    /**
     * Every call builds a separate MediatorLiveData that recomputes when any of the four fields
     * changes. For example, firstName "Ana" with lastName "  " gives false, because the blank name
     * fails isNotBlank. The email fields are not part of this check.
     */
    fun getFormValidState(): LiveData<Boolean> {
        val obs = MediatorLiveData<Boolean>()
        val updateSource = {
            obs.value =
                firstNameText.isNotBlank() && lastNameText.isNotBlank() && passwordText.isNotBlank() && passwordConfirmationText.isNotBlank()
        }
        obs.addSource(firstName) { updateSource() }
        obs.addSource(lastName) { updateSource() }
        obs.addSource(password) { updateSource() }
        obs.addSource(passwordConfirmation) { updateSource() }
        return obs
    }

    /**
     * Checks if the emails are valid and returns the errors if they are invalid
     */
    fun validateCredentials(): Pair<Error?, Error?> {
        // Passes the current email and confirmation texts unchanged to the repository.
        return RegisterRepository.validateEmails(emailText, emailConfirmationText)
    }

    fun registerAccount(): LiveData<Resource<UserService.ActivateResponse>>? {
        // apply changes the shared bundle in place. This overwrites the names prefilled from the
        // token answer with whatever the user has edited since.
        return registrationData?.apply {
            firstName = firstNameText
            lastName = lastNameText
        }?.let {
            RegisterRepository.register(it, passwordText)
        }?.asLiveResource()
    }

    fun activateAccount(): LiveData<Resource<UserService.ActivateResponse>> {
        // Uses the userId set by populateFromUser; without that call it is still unsetLong().
        return RegisterRepository.activate(tokenText, userId, passwordText).asLiveResource()
    }

    /**
     * The result is not written into companies here; a caller has to pass it to setCompanies.
     */
    fun loadCompanies(): LiveData<Resource<Pair<UserInfo, Collection<Company>>>> {
        return RegisterRepository.fetchCompanies(emailText, passwordText).asLiveResource()
    }

    fun checkEmailAvailability(): LiveData<Resource<Boolean>> {
        // store the email in the registration data before checking it
        registrationData?.apply {
            // The email is stored before availability is known, so an unavailable address still
            // stays in the bundle.
            email = emailText
        }
        return RegisterRepository.isEmailAvailable(emailText).asLiveResource()
    }

    fun requestRegisterToken(): LiveData<Resource<RegisterTokenAnswer>> {

        // tokenText is read once to start the request and read again inside each emission, so the
        // bundle stores the token current at that moment.
        return RegisterRepository.observeRegisterToken(tokenText).onEach {
            // data can be null on an emission with no payload. The company and user fields then
            // become null, and the policy falls back to a default PasswordPolicy(). Such an
            // emission still replaces any bundle that was filled earlier.
            val answer = it.data
            this.registrationData =
                RegistrationDataBundle(
                    tokenText,
                    null,
                    answer?.company?.name,
                    answer?.user?.firstName,
                    answer?.user?.lastName,
                    false,
                    answer?.company?.settings?.passwordPolicy ?: PasswordPolicy(),
                )
        }.asLiveResource()
    }
}
