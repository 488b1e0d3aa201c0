// Stand-in for Fabric Answers' CustomEvent (served by no registry).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    private final String mName;

    public CustomEvent(String name) {
        mName = name;
    }

    @Override
    String name() {
        return mName;
    }
}
