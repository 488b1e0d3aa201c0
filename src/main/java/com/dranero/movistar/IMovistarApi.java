/*
 * An empty API interface, published under the name its annotation gives.
 */
package com.dranero.movistar;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "movistar")
public interface IMovistarApi {
}
