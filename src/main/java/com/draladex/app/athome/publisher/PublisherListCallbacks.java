/*
 * Host callbacks for the publisher list: saving the kids-at-home settings and reporting a
 * publisher switch toggle.
 */
package com.draladex.app.athome.publisher;

import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;

public interface PublisherListCallbacks {

	void saveSettings(SettingsKidsAtHome settingsKidsAtHome);

	void changeState(ILocationPublisher publisher, boolean isChecked);

}
