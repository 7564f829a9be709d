/*
 * Handles registration and authentication: account activation, registration-key checks, auth
 * checks, email checks, register-token checks and resending validation emails. Parsers that need
 * nested objects throw a NullPointerException when a level is missing. The surrounding catch turns
 * that, or any other exception in the block, into a JSON error for the matching path, so the
 * caller's error listener gets it instead of a thrown exception. The deprecated token check is
 * built on the newer one by adapting its listener.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.auth.RegisterTokenAnswer;
import de.weldetia.zennolin_api.model.auth.UserInfo;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.user.IRole;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.params.register.ActivateData;
import de.weldetia.zennolin_api.params.register.BaseEmailData;
import de.weldetia.zennolin_api.params.register.CheckAuthData;
import de.weldetia.zennolin_api.params.register.CheckRegisterTokenData;
import de.weldetia.zennolin_api.params.register.CheckRegistrationKeyData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RegisterConn extends BaseConn {

    /**
     * Package-visible, unlike the other paths, so other classes in this package can refer to it.
     */
    static final String authPath         = "/register/auth";
    private static final String activatePath     = "/register/activate";
    private static final String checkPath        = "/register/check";

    private static final String checkEmailPath   = "/register/check_email";
    private static final String checkRegisterTokenPath = "/register/check_register_token";
    private static final String resendValidationEmailPath = "/register/resend_validation_email";

    RegisterConn(ConnectionManager cm) {
        super(cm);
    }

    /**
     * The success-only response carries no account data, so the expiry is always null on this
     * path.
     */
    private static void handleActivateFlag(ActivateListener l, boolean v) {
        l.onActivated(v, null);
    }

    /**
     * The success flag is true exactly when "success" is an object, because u is only built in
     * that case. The User is not passed on, and the expiry may still be null if the field is
     * absent.
     */
    private static void handleActivateResult(ActivateListener l, ServerJsonObject sjo) {
        ServerJsonObject sjo_su = sjo.optJSONObject("success");
        APIDate membershipExpiry = null;
        User u = null;
        if(sjo_su != null) {
            membershipExpiry = sjo_su.optAPIDate("membership_expiry");
            u = new User(sjo_su);
        }
        l.onActivated(u != null, membershipExpiry);
    }

    /**
     * Requires account, then account.user, then account.company. The company array sits at account
     * level, not inside user. The listener call is inside the try, so an exception thrown by the
     * listener itself also ends up as a JSON error.
     */
    private void handleCheckRegistrationKey(CheckRegistrationKeyListener l, OnErrorListener e, ServerJsonObject sjo) {
        try {
            ServerJsonObject sjo_a  = sjo.optJSONObject("account");
            if(sjo_a != null) {
                ServerJsonObject sjo_u  = sjo_a.optJSONObject("user");
                if(sjo_u != null){
                    ServerJsonArray sja_c = sjo_a.optJSONArray("company");
                    if(sja_c != null) {
                        l.onRegistrationKeyChecked(new User(sjo_u), sja_c.toArrayList(new ArrayList<>(), Company.class));
                    } else {
                        throw new NullPointerException("Company JSON was null");
                    }
                } else {
                    throw new NullPointerException("User JSON was null");
                }
            } else {
                throw new NullPointerException("Account JSON was null");
            }
        } catch (Exception ex) {
            e.onError(createJsonError(checkPath));
        }
    }

    private void handleCheckAuth(CheckAuthListener l, OnErrorListener e, ServerJsonObject sjo) {
        try {
            ServerJsonObject sjo_su  = sjo.optJSONObject("user");
            if(sjo_su != null) {
                ServerJsonObject sjo_ui  = sjo_su.optJSONObject("userinfo");
                if(sjo_ui == null) throw new NullPointerException("UserInfo JSON was NULL");
                UserInfo ui = new UserInfo(sjo_ui);
                ServerJsonArray sja_cm = sjo_su.optJSONArray("company_memberships");
                ArrayList<Company> companies;
                if(sja_cm == null) {
                    companies = new ArrayList<>();
                } else {
                    companies = sja_cm.toArrayList(Company.class);
                    if(companies == null) companies = new ArrayList<>();
                }
                // hasAccess is true on every call from here; any failure goes to the error
                // listener instead.
                l.onAuthChecked(true, ui, companies);
            } else {
                throw new NullPointerException("User JSON was null.");
            }
        } catch (Exception ex) {
            e.onError(createJsonError(authPath));
        }
    }

    /**
     * Unpacks the token answer into the separate arguments of the deprecated listener.
     */
    private static void handleRegisterTokenResult(CheckRegisterTokenListener l, RegisterTokenAnswer rta) {
        l.onRegisterTokenChecked(rta.getInviter(), rta.getCompany(), rta.getRole());
    }

    /**
     * A missing or unmappable "token" object is turned into a JSON error for the register-token
     * path.
     */
    private void handleCheckRegToken(CheckRegTokenListener l, OnErrorListener e, ServerJsonObject sjo) {
        try {
            RegisterTokenAnswer rta = sjo.optObject("token", RegisterTokenAnswer.class);
            if(rta != null) {
                 l.onRegTokenChecked(rta);
            } else {
                throw new NullPointerException("Token was null");
            }
        } catch (Exception ex) {
            e.onError(createJsonError(checkRegisterTokenPath));
        }
    }

    /**
     * A missing "success" field is reported as false.
     */
    private static void handleRequestResult(RequestListener l, ServerJsonObject sjo) {
        l.onRequest(sjo.optBoolean("success", false));
    }

    public void activate(ActivateData data, ActivateListener l, OnErrorListener e) {
        // some activations only answer with a success flag instead of the account object
        if(data.isSuccessOnly()) {
            // v is the outcome from the success helper, passed on with no membership expiry.
            connectForSuccessListeners(activatePath, data, v -> handleActivateFlag(l, v), e);
        } else {
            sendRequest(activatePath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleActivateResult(l, sjo), e));
        }
    }

    public void checkRegistrationKey(CheckRegistrationKeyData data, CheckRegistrationKeyListener l, OnErrorListener e) {
        sendRequest(checkPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleCheckRegistrationKey(l, e, sjo), e));
    }

    public void checkAuth(CheckAuthData data, CheckAuthListener l, OnErrorListener e) {
        sendRequest(authPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleCheckAuth(l, e, sjo), e));
    }

    public void checkEmail(BaseEmailData data, SuccessListener l, OnErrorListener e) {
        // The helper is given "status" as the name of the response field that holds the result.
        connectURLForSuccessResult(checkEmailPath, "status", data, l, e);
    }

    public void checkRegisterToken(CheckRegisterTokenData data, CheckRegTokenListener l, OnErrorListener e) {
        sendRequest(checkRegisterTokenPath, data, new ConnectionTaskManaged.ListenerModel(sjo -> handleCheckRegToken(l, e, sjo), e));
    }

    @Deprecated
    public void checkRegisterTokenLegacy(CheckRegisterTokenData data, CheckRegisterTokenListener l, OnErrorListener e) {
        // Delegates to checkRegisterToken and converts the RegisterTokenAnswer for the deprecated
        // listener.
        checkRegisterToken(data, rta -> handleRegisterTokenResult(l, rta), e);
    }

    public void resendValidationEmail(BaseEmailData data, RequestListener l, OnErrorListener e) {
        sendRequest(resendValidationEmailPath,  data, new ConnectionTaskManaged.ListenerModel(sjo -> handleRequestResult(l, sjo), e));
    }

    public interface RequestListener {
        void onRequest(boolean success);
    }

    public interface ActivateListener {
        void onActivated(boolean success, @Nullable APIDate membershipExpiry);
    }

    public interface CheckAuthListener {
        /**
         * companyMemberships may be empty but is never null when called from handleCheckAuth.
         */
        void onAuthChecked(boolean hasAccess, @Nonnull UserInfo ui, @Nonnull List<Company> companyMemberships);
    }

    public interface CheckRegistrationKeyListener {
        void onRegistrationKeyChecked(@Nonnull IUser my, @Nonnull List<Company> companyMemberships);
    }

    public interface CheckRegTokenListener {
        void onRegTokenChecked(RegisterTokenAnswer rta);
    }

    @Deprecated
    public interface CheckRegisterTokenListener {
        void onRegisterTokenChecked(IUser inviter, Company company, IRole role);
    }
}
