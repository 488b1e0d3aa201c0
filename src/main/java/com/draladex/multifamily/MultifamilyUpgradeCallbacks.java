package com.draladex.multifamily;

/**
 * Told how the repair of an upgraded install's family state ended (see UpgradeHelper.ensureFamilyScope).
 */
public interface MultifamilyUpgradeCallbacks {

	void onUpgradeSuccess();

	void onUpgradeFail();
}
