/*
 * Names the "stub" remote interface, which declares no calls.
 */
package com.dranero.fiz.api.stub;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "stub")
public interface IStubApi {
}
