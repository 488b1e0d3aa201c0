package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "contact")
public interface IContactApi {
}
