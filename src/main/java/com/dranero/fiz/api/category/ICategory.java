/*
 * Marker interface with no methods; CategoryBean implements it, and ICategoryApi create and update
 * return it.
 */
package com.dranero.fiz.api.category;

public interface ICategory {
}
