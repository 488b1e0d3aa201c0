/*
 * Declares no methods; the annotation only registers the name "provisionning".
 */
package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "provisionning")
public interface IProvisionningApi {
}
