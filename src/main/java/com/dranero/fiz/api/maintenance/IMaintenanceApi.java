/*
 * Marks the maintenance API by the name its annotation gives it; the interface declares no
 * methods.
 */
package com.dranero.fiz.api.maintenance;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "maintenance")
public interface IMaintenanceApi {
}
