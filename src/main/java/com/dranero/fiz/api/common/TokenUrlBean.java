package com.dranero.fiz.api.common;

public class TokenUrlBean {
}
