package com.dranero.orange;

import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.FizAccountAlreadyExistsException;
import com.dranero.fiz.api.account.FizAccountAlreadyHasAFirstFamilyException;
import com.dranero.fiz.api.account.FizAccountBlockedForPasswordException;
import com.dranero.fiz.api.account.FizAccountIdentifierNotValidatedException;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizApiAccIdentifierInvalidException;
import com.dranero.fiz.api.account.FizApiAccIdentifierNotvalidatedException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.FizFamilyAlreadyExistWithThisNameException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Date;

@ApiInterface(name = "orange")
public interface IOrangeApi {

    /**
     * Reconciliation in one step based on the ISE2 number; it looks for a DralaDex account that matches the ISE2 given as parameter.
     * <br/><br/>
     * If an account matches, then the account is returned. In that case either the owner is associated then the status is set to RECONCILIATED.
     * But if it's not associated then the status is set to NONE.
     * <br/><br/>
     * If no account matches, then a status set to NONE is returned.
     *
     * @param ise2
     * @deprecated
     * @return
     */
    @ApiMethod(name = "reconciliate")
    @Deprecated
    OrangeIntegrationStatusBean reconciliate(@Encodable(value = "ISE2", isNullable = true) String ise2) throws FizOrangeApiDraladexIdAlreadyAssociatedException, FizOrangeApiOrangeIdAlreadyAssociatedException;

    /**
     *
     * Enablement of Orange on the public app, based on the ISE2 number; it looks for a DralaDex account that matches the ISE2 given as parameter.
     * <br/><br/>
     * If an account matches, then the account is returned; otherwise a new account is created.
     *
     * @deprecated
     * @param ise2
     * @return
     */
    @Deprecated
    @ApiMethod(name = "enableByISE2")
    OrangeIntegrationStatusBean enableByISE2(@Encodable(value = "ISE2", isNullable = false) String ise2, @Encodable(value = "noWebViewAndNoneAccount", isNullable = true)  Boolean noWebViewAndNoneAccount)  throws FizOrangeApiDraladexIdAlreadyAssociatedException, FizOrangeApiOrangeIdAlreadyAssociatedException;


    /**
     * Enablement of Orange in the private app, with the temporary euid returned by the Orange app.
     * <br/><br/>
     * If the request is successful then the account is returned with a status returned by the webview and a redirectUrl link.
     *
     * @param euid
     * @param option
     * @return status
     */
    @ApiMethod(name = "enableByOHPImplicit")
    OrangeIntegrationStatusBean enableByOHPImplicit(@Encodable(value = "euid", isNullable = true) String euid,
                                                    @Encodable(value = "option", isNullable = false) OrangeOptionsEnum option) throws FizOrangeApiDraladexIdAlreadyAssociatedException, FizOrangeApiOrangeIdAlreadyAssociatedException;

    /**
     * Enablement of Orange based on OIDC Authorization Code and optionnally ISE2 number
     *
     *  1- extract the ISE2 from accountInfo json returned by backoffice orange
     *  2- look for a DralaDex account that matches the ISE2 given as parameter.
     *  3- If an account matches, then the account is used as userOrange (in case of public we unable it)
     *  4- else we try to create a orange account (in case of public we unable it and alse the draladex one, in case of private mode) using the ISE2 (in case of public we use anonymous login password, in case of private mode either we create an account)
     *  5- If account is valid, we prepare data to return to the Orange gateway
     *
     *
     * @param authCode
     * @return enablereturn status dans webviewUrl lien vers l'authorisation
     */
    @ApiMethod(name = "enablebyoidcauthcode")
    OrangeIntegrationStatusBean enableByOidcAuthorizationCode(@Encodable(value = "authCode", isNullable = false) String authCode) throws FizOrangeApiDraladexIdAlreadyAssociatedException, FizOrangeApiOrangeIdAlreadyAssociatedException ;

    /**
     * Association of an existing account, through its
     * draladexAccountId, with a password knowledge
     * proof.<br/>
     * <br/>
     * If the association is successful, then the status
     * is returned previously updated; if provided, the
     * ISE2 is updated.<br/>
     * <br/>
     * Otherwise, an exception is thrown.
     *
     *
     * @deprecated
     * @param draladexAccountId
     * @param ise2
     * @param option
     * @return
     */
    @Deprecated
    @ApiMethod(name = "associatebyid")
    OrangeIntegrationStatusBean associateById(@Encodable("draladexAccountId") String draladexAccountId, @Encodable("ISE2") String ise2, @Encodable("option") String option) throws FizAccountNotFoundException, FizOrangeApiOrangeIdAlreadyAssociatedException, FizOrangeApiDraladexIdAlreadyAssociatedException;

    /**
     * Association of an existing account, through its
     * login and password.<br/>
     * <br/>
     * The login can be the native identifier or the
     * primary one.<br/>
     * <br/>
     * If the association is successful, then the status
     * is returned previously updated; if provided, the
     * ISE2 is updated.<br/>
     * <br/>
     * Otherwise, an exception is thrown.
     *
     * @deprecated
     * @param login
     * @param password
     * @param ise2
     * @return status
     */
    @Deprecated
    @ApiMethod(name = "associatebypassword")
    OrangeIntegrationStatusBean associateByPassword(@Encodable("login") String login, @Encodable("password") String password, @Encodable("ISE2") String ise2, @Encodable("option") String option) throws FizAccountNotFoundException, FizAccountIdentifierNotValidatedException, FizCredentialInvalidException, FizOrangeApiOrangeIdAlreadyAssociatedException, FizOrangeApiDraladexIdAlreadyAssociatedException, FizAccountBlockedForPasswordException;

    /**
     * Dissociation of an account from its <em>draladexAccountId</em>.<br/>
     * <br/>
     * If the dissociation is successful, the status is
     * returned previously updated to a
     * none association status; otherwise, an exception
     * is thrown.
     *
     * @param draladexAccountId
     * @param euid
     * @return status
     */
    @ApiMethod(name = "dissociate")
    OrangeIntegrationStatusBean dissociate(@Encodable("draladexAccountId") String draladexAccountId, @Encodable(value = "EUID", isNullable = true) String euid) throws FizAccountNotFoundException, FizOrangeApiInvalidISE2Exception;

    /**
     * Creation of an account from identification informations and associate it with the ISE2.<br/>
     * <br/>
     * If the association is successful, then the status is returned previously updated; if provided, the ISE2 is updated.<br/>
     * <br/>
     * Otherwise, an exception is thrown.
     *
     * @param login user login
     * @param password user password
     * @param familyName user family name
     * @param firstName user first name
     * @param lastName (may be null) user last name
     * @param birthDate user birth date
     * @param role user role
     * @param ise2 orange ISE2 number
     * @param option experience
     * @deprecated
     * @return OrangeIntegrationStatusBean
     */
    @Deprecated
    @ApiMethod(name = "createaccount")
    OrangeIntegrationStatusBean createAccount(@Encodable("login") String login, @Encodable("password") String password, @Encodable("familyname") String familyName, @Encodable("firstname") String firstName, @Encodable(value = "lastname", isNullable = true) String lastName, @Encodable("birthdate") Date birthDate, @Encodable("role") FamilyRoleTypeEnum role, @Encodable("ISE2") String ise2, @Encodable("option") String option) throws FizAccountAlreadyExistsException, FizCredentialInvalidException, FizFamilyAlreadyExistWithThisNameException, FizAccountAlreadyHasAFirstFamilyException, FizOrangeApiOrangeIdAlreadyAssociatedException, FizApiAccIdentifierInvalidException, FizApiAccIdentifierNotvalidatedException, FizApiPremiumRequiredException, AFizApiUnattendedException, FizMediaQuotaExceededException;

    /**
     * Disassociation of an orange ISE2 to oneClick account
     *
     * @param ise2
     * @return true if the fiwzcal account remote id is dissociated to the given orange remote id, false otherwise
     */
    @Deprecated
    @ApiMethod(name = "dissociatebyISE2")
    Boolean dissociateByISE2(@Encodable(value = "ISE2", isNullable = false) String ise2);

    /**
     * Deprecated lookup by ISE2 with no description of its own. Unlike getById, its ISE2 argument
     * is declared non-nullable and it declares no checked exceptions. A failed lookup therefore
     * cannot surface as FizAccountNotFoundException or FizOrangeApiInvalidISE2Exception here, as
     * it can through getById.
     */
    @Deprecated
    @ApiMethod(name = "getByISE2")
    OrangeIntegrationStatusBean getByISE2(@Encodable(value = "ISE2", isNullable = false) String ise2);

    /**
     * Get an account from its <em>draladexAccountId</em>.<br/>
     * <br/>
     *
     * @param euid
     * @param draladexAccountId
     * @return account informations
     */
    @ApiMethod(name = "getbyid")
    OrangeIntegrationStatusBean getById(@Encodable(value = "draladexAccountId", isNullable = true) String draladexAccountId, @Encodable(value = "EUID", isNullable = true) String euid) throws FizAccountNotFoundException, FizOrangeApiInvalidISE2Exception;

    /**
     * Get a link for the OIDC flow
     *
     * return the url to redirect on
     */
    @ApiMethod(name = "getoidcwebviewurl")
    String getOidcWebviewUrl();

    /**
     * Takes no arguments and declares no checked exceptions. The result is a boxed Boolean, as in
     * dissociateByISE2, so the declared type admits null. Callers that unbox it directly rely on a
     * non-null result.
     */
    @ApiMethod(name = "enablePremiumDL")
    Boolean enablePremiumDL();

    @ApiMethod(name = "amyGetId")
    AmySubscriptionBean amyGetId();

    @ApiMethod(name = "amySubscribe")
    AmySubscriptionBean amySubscribe(@Encodable(value = "authorizationCode", isNullable = true) String authorizationCode);

    @ApiMethod(name = "amyunSubscribe")
    Boolean amyunSubscribe();

    @ApiMethod(name = "amyVoiceMessageRead")
    Boolean amyVoiceMessageRead(@Encodable(value = "voiceMessageId", isNullable = true) MetaId voiceMessageId);
}
