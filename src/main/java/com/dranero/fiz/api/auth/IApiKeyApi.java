/*
 * Declares no methods; the annotation only registers the name "apikey".
 */
package com.dranero.fiz.api.auth;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "apikey")
public interface IApiKeyApi {
}
