package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "accountloginnew")
public interface IAccountLoginApiNew {
}
