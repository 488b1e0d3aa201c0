/*
 * Registered under its own @ApiInterface name but declares no methods.
 */
package com.dranero.fiz.api.verizon;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "verizonmedia2")
public interface IVerizonMediaApi2 {
}
