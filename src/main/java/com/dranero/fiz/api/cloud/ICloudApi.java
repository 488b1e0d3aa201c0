/*
 * Declares the "cloud" interface: login exchanges a code for a Boolean, list returns one page of
 * IOrangeCloudFile, and listAlbum returns the folders matching a filter. To page list, pass the
 * returned nextPageId as the next SimplePaginationRequest pageId until it comes back null. Unlike
 * the other API interfaces, its methods carry no @ApiMethod or @Encodable annotations.
 */
package com.dranero.fiz.api.cloud;

import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.orange.FizOrangeCloudApiException;
import com.dranero.orange.FizOrangeCloudApiTermsNotAcceptedException;
import com.dranero.orange.IOrangeCloudFile;
import com.dranero.orange.IOrangeCloudFolder;
import java.util.List;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "cloud")
public interface ICloudApi {

	Boolean login(String code) throws FizOrangeCloudApiException, FizOrangeCloudApiTermsNotAcceptedException, CloudAuthentificationError;

	PaginatedCollection<? extends IOrangeCloudFile> list(String filter, String uid, SimplePaginationRequest pagination) throws FizCloudApiException, CloudAuthentificationError;

	List<? extends IOrangeCloudFolder> listAlbum(String filter) throws FizCloudApiException, CloudAuthentificationError;
}
