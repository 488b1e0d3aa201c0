/*
 * Declares the synchronous "icons" API, with a single "list" call that returns icon URIs for the
 * library type sent under the key "type".
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

import java.net.URI;
import java.util.List;

@ApiInterface(name = "icons")
public interface IIconLibraryApi {

	@ApiMethod(name = "list")
	List<URI> list(@Encodable(value = "type") IconLibraryTypeEnum type);
}
