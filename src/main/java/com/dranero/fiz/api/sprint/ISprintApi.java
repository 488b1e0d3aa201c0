/*
 * Names the "sprint" remote interface, which declares no calls.
 */
package com.dranero.fiz.api.sprint;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "sprint")
public interface ISprintApi {
}
