package com.dranero.fiz.api.account;

public class InvitationReceivedBean {
}
