// Stand-in for Fabric Answers' InviteEvent (served by no registry).
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {

    public InviteEvent putMethod(String method) {
        return put("method", method);
    }

    @Override
    String name() {
        return "Invite";
    }
}
