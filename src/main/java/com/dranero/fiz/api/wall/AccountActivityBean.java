package com.dranero.fiz.api.wall;

public class AccountActivityBean {
}
