/*
 * Registers the "web" interface name with no methods declared.
 */
package com.dranero.fiz.api.web;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "web")
public interface IWebApi {
}
