package com.dranero.fiz.api.launchpad;

public class LaunchpadActivityBean {
}
