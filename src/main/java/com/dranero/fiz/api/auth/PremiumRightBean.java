package com.dranero.fiz.api.auth;

public class PremiumRightBean {
}
