package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "admin")
public interface IAdminApi {
}
