// Stand-in for Fabric Answers' LoginEvent (served by no registry).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {

    public LoginEvent putMethod(String method) {
        return put("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }

    @Override
    String name() {
        return "Login";
    }
}
