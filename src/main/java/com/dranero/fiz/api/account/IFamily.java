package com.dranero.fiz.api.account;

public interface IFamily {
}
