/*
 * Sends analytics events to the Answers SDK through one shared instance, and only if tracking was
 * enabled when that instance was built. Callers pick an AnswersEvent and one of the trackEvent
 * overloads. Each overload fills the arguments it does not take with false or null and passes
 * everything to the five-argument trackEvent. That method turns the event kind into a login,
 * invite, sign-up or named custom event and sets its attributes from method, successful,
 * customString or customNumber. The enabled flag is read once, so a later change to the crash
 * reporting setting neither starts nor stops tracking on this instance.
 */
package com.draladex.crashlytics;

import android.os.Build;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;

public class CrashlyticsAnswersHelper {

    /**
     * Fixed error texts. When passed as customString, they are sent as the attribute value for the
     * events that read that argument.
     */
    public static final String NO_NETWORK = "no network";
    public static final String EMAIL_ALREADY_EXISTS = "email already exists";
    public static final String INVALID_CREDENTIALS = "wrong credentials";
    public static final String EMAIL_INVALID = "email invalid";

    /**
     * Built eagerly when the class loads, so the constructor, and with it the enabled check, runs
     * a single time.
     */
    private static final CrashlyticsAnswersHelper INSTANCE = new CrashlyticsAnswersHelper();
    /**
     * Snapshot of isEnabled() taken in the constructor; trackEvent only looks at this value.
     */
    private final boolean                         mEnabled;

    private CrashlyticsAnswersHelper() {
        mEnabled = isEnabled();
    }

    public static CrashlyticsAnswersHelper get() {
        return INSTANCE;
    }

    /**
     * True only when the device runs Honeycomb or later and CrashlyticsHelper reports itself
     * enabled. It is evaluated fresh on every call, so it can differ from the value cached in
     * mEnabled.
     */
    public boolean isEnabled() {
        boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        return CrashlyticsHelper.get().isEnabled() && enabled;
    }

    public enum AnswersEvent {
        EVENT_SIGNUP, EVENT_LOGIN, EVENT_INVITE, EVENT_SPRINT_TRIAL, EVENT_PREMIUM_TRIAL
        , EVENT_OPEN_ACTIVATION
        , EVENT_ORANGE_AUTH
        , EVENT_RATING
        , EVENT_STORE_RATING
    }

    /**
     * The shorter overloads differ only in which of method, successful, customString and
     * customNumber they take; the rest default to null or false.
     */
    public void trackEvent(AnswersEvent answerEvent, String method) {
        trackEvent(answerEvent, method, false, null, null);
    }

    public void trackEvent(AnswersEvent answerEvent, String method, String customString) {
        trackEvent(answerEvent, method, false, customString, null);
    }

    /**
     * The int is boxed to an Integer for customNumber. For example, trackEvent(EVENT_RATING, 4)
     * logs a "Rating" event with Star = 4. Method is null here, so this form suits events that do
     * not read it.
     */
    public void trackEvent(AnswersEvent answerEvent, int numberCustom) {
        trackEvent(answerEvent, null, false, null, numberCustom);
    }

    public void trackEvent(AnswersEvent answerEvent, String method, boolean sucessfull, String customString) {
        trackEvent(answerEvent, method, sucessfull, customString, null);
    }
    /**
     * Passes a null method and no custom values, which fits events that send only the flag, such
     * as EVENT_SPRINT_TRIAL and EVENT_STORE_RATING.
     */
    public void trackEvent(AnswersEvent answerEvent, boolean sucessfull) {
        trackEvent(answerEvent, null, sucessfull, null, null);
    }

    public void trackEvent(AnswersEvent answerEvent, String method, boolean sucessfull, Number customNumber) {
        trackEvent(answerEvent, method, sucessfull, null, customNumber);
    }

    public void trackEvent(AnswersEvent answerEvent, String method, boolean sucessfull) {
        trackEvent(answerEvent, method, sucessfull, null, null);
    }

    /**
     * Does nothing when tracking was disabled at construction. Each event kind reads only some of
     * the arguments and ignores the rest; for example, customNumber is read only by EVENT_RATING.
     */
    public void trackEvent(AnswersEvent answerEvent, String method, boolean successful, String customString, Number customNumber) {
        if (mEnabled) {
            switch (answerEvent) {
                case EVENT_LOGIN:
                    // The error text is attached only when given, so a successful login can be
                    // logged with just its method and success flag.
                    LoginEvent loginEvent = new LoginEvent().putMethod(method).putSuccess(successful);
                    if (customString != null) {
                        loginEvent.putCustomAttribute("Error cases", customString);
                    }
                    Answers.getInstance().logLogin(loginEvent);
                    break;
                case EVENT_INVITE:
                    Answers.getInstance().logInvite(new InviteEvent().putMethod(method)
                                                                     .putCustomAttribute("Error cases", customString));
                    break;
                case EVENT_SIGNUP:
                    // Same pattern as login: the method and success flag are always set, and
                    // "Error cases" only when customString is non-null.
                    SignUpEvent signupEvent = new SignUpEvent().putMethod(method).putSuccess(successful);
                    if (customString != null) {
                        signupEvent.putCustomAttribute("Error cases", customString);
                    }
                    Answers.getInstance().logSignUp(signupEvent);
                    break;
                case EVENT_SPRINT_TRIAL:
                    // Only the flag is sent: true becomes "accept" and false becomes "refuse";
                    // method and customString are not read.
                    Answers.getInstance().logCustom(new CustomEvent("Sprint Trial").putCustomAttribute("Trial results", successful?"accept":"refuse"));
                    break;
                case EVENT_OPEN_ACTIVATION:
                    // Method carries the activation result text here, and customString, when
                    // present, goes under "Error".
                    CustomEvent customEvent = new CustomEvent("Open Activation").putCustomAttribute("Activation results", method);
                    if (customString != null) {
                        customEvent.putCustomAttribute("Error", customString);
                    }
                    Answers.getInstance().logCustom(customEvent);
                    break;
                case EVENT_PREMIUM_TRIAL:
                    // Only method is sent, as the Action attribute; the success flag is not read.
                    Answers.getInstance().logCustom(new CustomEvent("Premium Trial").putCustomAttribute("Action", method));
                    break;
                case EVENT_ORANGE_AUTH:
                    // Reuses the customEvent variable declared in the EVENT_OPEN_ACTIVATION case,
                    // since switch cases share one scope.
                    customEvent = new CustomEvent("Orange Auth").putCustomAttribute("Results", method);
                    if (customString != null) {
                        customEvent.putCustomAttribute("Error", customString);
                    }
                    Answers.getInstance().logCustom(customEvent);
                    break;
                case EVENT_RATING:
                    // Star comes from customNumber alone; the (event, int) overload is the one
                    // that supplies it.
                    customEvent = new CustomEvent("Rating").putCustomAttribute("Star", customNumber);
                    Answers.getInstance().logCustom(customEvent);
                    break;
                case EVENT_STORE_RATING:
                    customEvent = new CustomEvent("Store Rating");
                    // True is sent as "yes" and false as "no".
                    customEvent.putCustomAttribute("Rate On Store", successful?"yes" : "no");
                    Answers.getInstance().logCustom(customEvent);
                    break;
            }
        }
    }


}
