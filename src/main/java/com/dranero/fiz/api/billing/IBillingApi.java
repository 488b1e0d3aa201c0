/*
 * Gives an API the name "billing" through @ApiInterface and declares no methods.
 */
package com.dranero.fiz.api.billing;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "billing")
public interface IBillingApi {
}
