/*
 * The "broadcast" API interface, which declares no methods.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "broadcast")
public interface IBroadcastApi {
}
