// Stand-in for Fabric Answers' SignUpEvent (served by no registry).
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {

    public SignUpEvent putMethod(String method) {
        return put("method", method);
    }

    public SignUpEvent putSuccess(boolean success) {
        return put("success", success);
    }

    @Override
    String name() {
        return "SignUp";
    }
}
