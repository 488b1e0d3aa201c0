/*
 * Asynchronous counterpart of the icon listing call, returning its URI list wrapped in a
 * FutureResult.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.List;

public interface IIconLibraryApiFutured {

	FutureResult<List<URI>> list(IconLibraryTypeEnum type);
}
