/*
 * Subclasses build the screen around this model. It binds the two entries and a working flag. Each
 * change to either entry makes data binding re-read isPasswordValid and getPasswordPolicyText, and
 * both judge each PolicyType through the same isFulfilled check. The policy is fixed at
 * construction; only the entries and the flag change afterwards.
 */
package de.weldetia.zennolin.start.password.policy;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.enums.PasswordType;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.user.PasswordPolicy;
import de.zennolin.messenger.settings.Settings;

/**
 * Holds a new password and its confirmation and checks the password against the server's
 * password policy. Without a given policy, an account password is checked against the user's
 * stored policy and an encryption password against the default one.
 */
public abstract class PasswordPolicyUIModel extends BaseObservable {

    private final Context context;
    private final PasswordType passwordType;
    private final PasswordPolicy passwordPolicy;
    private final boolean reset;

    @Nullable
    private String password;
    @Nullable
    private String passwordConfirm;
    /**
     * Only stored and published here; setWorking is the one way it changes.
     */
    private boolean working;

    public PasswordPolicyUIModel(Context context, PasswordType passwordType, PasswordPolicy passwordPolicy, boolean reset) {
        this.context = context;
        this.passwordType = passwordType;
        this.passwordPolicy = passwordPolicy;
        this.reset = reset;
    }

    public PasswordPolicyUIModel(Context context, PasswordType passwordType, boolean reset) {
        // An account password takes the policy held in the user settings when the model is built.
        // Any other type gets a newly constructed PasswordPolicy with its default values.
        this(context, passwordType, passwordType == PasswordType.ACCOUNT
                ? Settings.getInstance().getUserSettings().getPasswordPolicy()
                : new PasswordPolicy(), reset);
    }

    public Context getContext() {
        return context;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public boolean isReset() {
        return reset;
    }

    @Bindable
    @Nullable
    public String getPassword() {
        return password;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
        // Notifying password also refreshes isPasswordValid and getPasswordPolicyText, which list
        // it as a dependency.
        notifyPropertyChanged(BR.password);
    }

    @Bindable
    @Nullable
    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public void setPasswordConfirm(@Nullable String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
        notifyPropertyChanged(BR.passwordConfirm);
    }

    @Bindable
    public boolean isWorking() {
        return working;
    }

    public void setWorking(boolean working) {
        this.working = working;
        notifyPropertyChanged(BR.working);
    }

    /**
     * True when the password meets every rule of the policy and its confirmation matches it.
     */
    @Bindable({"password", "passwordConfirm"})
    public boolean isPasswordValid() {
        // Stops at the first unmet rule. A PolicyType outside the cases of isFulfilled hits the
        // default branch and keeps this false.
        for (PolicyType type : PolicyType.values()) {
            if (!isFulfilled(type)) return false;
        }
        return true;
    }

    private boolean isFulfilled(PolicyType type) {
        // A null entry is checked as empty text, so it fails any positive minimum length and the
        // case rule.
        String pw = password == null ? "" : password;
        // Only the length is checked when the server sets no further restrictions.
        boolean restricted = passwordPolicy.hasRestrictions();
        switch (type) {
            case MIN_LENGTH:
                return pw.length() >= passwordPolicy.getMinLength();
            case LOWER_UPPERCASE:
                // Changing the case must alter the text both ways, so it needs a lower and an
                // upper case letter: "abc1" equals its lower case form and fails, while "aB1"
                // passes. The case mapping uses the default locale.
                return !restricted || !passwordPolicy.requiresLowerUppercase()
                        || (!pw.equals(pw.toUpperCase()) && !pw.equals(pw.toLowerCase()));
            case SPECIAL_CHARACTER:
                // Any char that is not a letter, digit or whitespace counts as special: "ab!"
                // passes and "a b" fails. chars() yields UTF-16 units, so an emoji's surrogate
                // halves count as special.
                return !restricted || !passwordPolicy.requiresSpecialChars()
                        || pw.chars().anyMatch(c -> !Character.isLetterOrDigit(c) && !Character.isWhitespace(c));
            case NUMBERS:
                return !restricted || !passwordPolicy.requiresNumbers() || pw.chars().anyMatch(Character::isDigit);
            case NEW_PASSWORD_CONFIRMED:
                // The null-replaced password is compared with the raw confirmation. With both
                // fields untouched, "" differs from null and the rule fails.
                return pw.equals(passwordConfirm);
            default:
                return false;
        }
    }

    /**
     * One line per rule that the policy sets; fulfilled rules are drawn in the success color.
     */
    @Bindable({"password", "passwordConfirm"})
    public Spannable getPasswordPolicyText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Resolved from the theme each time the text is built.
        int successColor = ResourceUtils.getThemeColor(context, R.attr.passwordPolicySuccessColor);
        boolean restricted = passwordPolicy.hasRestrictions();
        for (PolicyType type : PolicyType.values()) {
            String line;
            switch (type) {
                case MIN_LENGTH:
                    line = context.getString(R.string.password_policy_min_length, passwordPolicy.getMinLength());
                    break;
                case LOWER_UPPERCASE:
                    // Optional rules get no line when the policy has no restrictions or does not
                    // require them. isFulfilled treats them as met in that case, so hidden rules
                    // never block validity.
                    if (!restricted || !passwordPolicy.requiresLowerUppercase()) continue;
                    line = context.getString(R.string.password_policy_lower_uppercase);
                    break;
                case SPECIAL_CHARACTER:
                    if (!restricted || !passwordPolicy.requiresSpecialChars()) continue;
                    line = context.getString(R.string.password_policy_special_character);
                    break;
                case NUMBERS:
                    if (!restricted || !passwordPolicy.requiresNumbers()) continue;
                    line = context.getString(R.string.password_policy_numbers);
                    break;
                default:
                    // The default branch produces the confirmation line, so neither it nor the
                    // minimum length line is ever skipped.
                    line = context.getString(R.string.password_policy_confirmed);
                    break;
            }
            // A '\n' goes before every line but the first, with none at the end. Minimum length
            // and confirmation alone give two lines.
            if (text.length() > 0) text.append('\n');
            int start = text.length();
            text.append(line);
            if (isFulfilled(type)) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the next appended '\n' and line out of the color.
                // Unmet rules keep the default text color.
                text.setSpan(new ForegroundColorSpan(successColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
