package com.dranero.fiz.api.settings;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

public interface ISettingsApiFutured {

	FutureResult get();

	FutureResult getPerFamily(MetaId p0);

	FutureResult getSettingsKidsAtHome();

	FutureResult setPerFamily(ISettingsPerFamily p0);

	FutureResult setSettingsKidsAtHome(SettingsKidsAtHome p0);
}
