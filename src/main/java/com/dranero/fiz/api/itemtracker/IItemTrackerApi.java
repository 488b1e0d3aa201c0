/*
 * Registers the "itemtracker" API name, with no methods declared.
 */
package com.dranero.fiz.api.itemtracker;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "itemtracker")
public interface IItemTrackerApi {
}
