package com.dranero.fiz.api.account;

public enum InvitationStatusEnum {
}
