/*
 * Declares the synchronous calls of a remote interface. They read and write CloudSettings, log in
 * with a string, list cloud files by filter and album one page at a time, and list albums by
 * filter. The @ApiMethod and @Encodable strings, not the Java names, name each call and parameter.
 * IVerizonMediaApiFutured must keep matching methods.
 */
package com.dranero.fiz.api.verizon;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import java.util.List;

/**
 * The "verizonmedia" interface. Every parameter may be null.
 */
@ApiInterface(name = "verizonmedia")
public interface IVerizonMediaApi {

	@ApiMethod(name = "getSettings")
	CloudSettings getSettings();

	@ApiMethod(name = "setSettings")
	CloudSettings setSettings(@Encodable(value = "settings", isNullable = true) CloudSettings settings);

	@ApiMethod(name = "login")
	Boolean login(@Encodable(value = "login", isNullable = true) String login);

	/**
	 * All three parameters are nullable. The answer is one PaginatedCollection page shaped by the
	 * SimplePaginationRequest.
	 */
	@ApiMethod(name = "list")
	PaginatedCollection<ICloudFile> list(@Encodable(value = "filter", isNullable = true) String filter, @Encodable(value = "albumId", isNullable = true) String albumId, @Encodable(value = "pagination", isNullable = true) SimplePaginationRequest pagination);

	@ApiMethod(name = "listAlbum")
	List<ICloudAlbum> listAlbum(@Encodable(value = "filter", isNullable = true) String filter);
}
