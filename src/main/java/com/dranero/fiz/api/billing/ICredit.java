package com.dranero.fiz.api.billing;

public interface ICredit {
}
