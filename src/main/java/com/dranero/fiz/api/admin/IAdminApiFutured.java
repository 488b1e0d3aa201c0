package com.dranero.fiz.api.admin;

public interface IAdminApiFutured {
}
