/*
 * Declares the remote API registered under the name orangecloud, with each method bound to a wire
 * name by ApiMethod and each argument bound to a key by Encodable. It narrows ICloudApi's login,
 * list and listAlbum to this provider's file and folder types. It also adds upload, lookup of a
 * single file or folder, folder creation, an account id call and settings calls. Every method
 * except getSettings, setSettings and logout declares CloudAuthentificationError alongside the
 * provider exceptions.
 */
package com.dranero.orange;

import com.dranero.fiz.api.cloud.CloudSettings;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.cloud.CloudAuthentificationError;
import com.dranero.fiz.api.cloud.FizCloudApiException;
import com.dranero.fiz.api.cloud.ICloudApi;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.List;

@ApiInterface(name = "orangecloud")
public interface IOrangeCloudApi extends ICloudApi {

    /**
     * Sends the authorization code under the key code. A terms-not-accepted failure is declared as
     * its own exception, separate from the general provider exception.
     */
    @Override
    @ApiMethod(name = "login")
    Boolean login(@Encodable("code")
    String code) throws FizOrangeCloudApiException, FizOrangeCloudApiTermsNotAcceptedException,
            CloudAuthentificationError;

    /**
     * The accepted MIME types are listed as the image/ and video/ prefixes. The uid is the
     * nullable target id, and quota and premium-required failures each come back as their own
     * exception types.
     */
    @ApiMethod(name = "upload")
    IOrangeCloudFile upload(
            @Encodable("file") @AcceptMimeType({ "image/", "video/" }) FizFile media,
            @Encodable(value = "uid", isNullable = true) String id) throws FizMediaQuotaExceededException, FizCloudApiException,
            CloudAuthentificationError, FizApiPremiumRequiredException;

    /**
     * All three arguments are nullable, so a call may omit the filter, the folder uid and the
     * pagination request.
     */
    @Override
    @ApiMethod(name = "list")
    PaginatedCollection<? extends IOrangeCloudFile> list(@Encodable(value = "filter", isNullable = true) String filter,
            @Encodable(value = "uid", isNullable = true)  String uid,
            @Encodable(value = "pg", isNullable = true) SimplePaginationRequest pagination) throws FizCloudApiException,
            CloudAuthentificationError;

    @ApiMethod(name = "getfile")
    IOrangeCloudFile getFile(@Encodable(value = "fileId") String fileId) throws FizOrangeCloudApiException,
            FizOrangeCloudApiTermsNotAcceptedException, CloudAuthentificationError;

    /**
     * The parent id may be null, while the folder name has no nullable flag and so is required.
     */
    @ApiMethod(name = "createfolder")
    IOrangeCloudFolder create(@Encodable(value = "folderParent", isNullable = true) String folderParentId,
            @Encodable("folder") String folderName) throws FizOrangeCloudApiException,
            FizOrangeCloudApiTermsNotAcceptedException, CloudAuthentificationError;

    @Override
    @ApiMethod(name = "albumlist")
    List<? extends IOrangeCloudFolder> listAlbum(@Encodable(value = "filter", isNullable = true) String filter) throws FizCloudApiException,
            CloudAuthentificationError;

    /**
     * Takes no arguments and returns the account identifier as a string, with the same failure
     * types as the file and folder lookups.
     */
    @ApiMethod(name = "getid")
    String getId() throws FizOrangeCloudApiException, CloudAuthentificationError, FizOrangeCloudApiTermsNotAcceptedException;

    @ApiMethod(name = "getfolder")
    IOrangeCloudFolder getFolder(@Encodable("uid") String uid) throws FizOrangeCloudApiException,
            FizOrangeCloudApiTermsNotAcceptedException, CloudAuthentificationError;

    /**
     * The settings calls declare no checked exceptions. setSettings accepts null settings and
     * returns a CloudSettings.
     */
    @ApiMethod(name = "getSettings")
    CloudSettings getSettings();

    @ApiMethod(name = "setSettings")
    CloudSettings setSettings(@Encodable(value = "settings", isNullable = true) CloudSettings settings);

    @ApiMethod(name = "logout")
    Boolean logout();
}
