package com.dranero.fiz.api.auth;

public enum MovistarMemberStatusEnum {
}
