package com.dranero.fiz.api.launchpad;

public interface ILaunchpadApiFutured {
}
