package com.draladex.app.timetables;

import androidx.lifecycle.MutableLiveData;

import com.dranero.fiz.api.event.TimetableInputBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

/**
 * What the timetable wizard's pages ask of the activity that hosts them.
 */
public interface TimetableWizardActions {
    void goNext();

    void goBack();

    ISettingsPerFamily getCalendarSettings();

    TimetableInputBean getTimetableInput();

    MutableLiveData<String> getEmojiLiveData();

    void showHideEmojiKeyBoard(boolean show);
}
