package com.orange.authentication.manager.highLevelApi.client.api;

import android.content.Context;

import java.util.ArrayList;

/** 
 ***********************************
 * Client Authentication API Configuration
 ***********************************
 */

/**
 * 
 * <p> This interface defines the SDK configuration.<br/>
 *
 **/
public interface ClientAuthenticationApiConfiguration {
	public static final int EMAIL_AND_PHONE_NUMBER = 0;
	public static final int EMAIL_ONLY = 1;
	public static final int PHONE_NUMBER_ONLY = 2;

	/**
	 * <p> Returns the default message to show to the user in the case an authentication action is required.</p>
	 * 	 
	 * @return the default message
	 * 
	 */    
	@Deprecated
	String getMessage();

	/**
	 * <p> Returns the authentication platform identifier.</p>
	 * 
	 * @return the platform identifier
	 */
	String getAuthenticationPlatform();


	/**
	 * <p> Sets the authentication platform identifier.</p>
	 * 
	 * @param platform The platform identifier to be used
	 */
	void setAuthenticationPlatform(String platform);
	

	/**
	 * <p> Return the list of available platforms.</p>
         * 
         * @return String[]
         *		the array of available platforms 
	 */
	String[] getAvailablePlatforms(); 	

	/**
	 * <p> Returns the url to be used for pressing forgotten your password or remember</p>
	 * 	 
         * @return String
	 *          the url
	 * 
	 */    
	String getForgottenUrl();

	/**
	 * <p> Set the url to be used for pressing forgotten your password or remember</p>
	 * 
	 * @param url the url
	 * 
	 */
	void setForgottenUrl(String url);

	/**
	 * <p> Return the list of available urls for forgotten passwords.</p>
         * 
         * @return String[]
         *		the array of available forgotten password urls 
	 */
	String[] getAvailableForgottenUrls();

	/**
	 * <p> Returns the country code used during silent authentication.</p>
         * 
         * @return country code
         *		the country code used in silent authentication
	 */
	String getCountryHeader();


 
	/**
	 * <p> Set the country code used during silent authentication.</p>
         * <p> The country code is 2 unicode characters string with lower case.</p>        
        * @param countryHeader
         *          the country code
	 * 
	 */	
	void setCountryHeader(String countryHeader);




	
	/**
	 * <p> A Value of true means that exemple user/password are implicit</p>
	 * 
	 * @return implicitAuthentication A Value of true means that exemple user/password are implicit.
	 */
        @Deprecated
	boolean hasImplicitAuthentication();


	/**
	 * <p> Returns whether the welcome screen is shown.</p>
	 * 
	 * @return true if the welcome screen is shown.
	 */
        @Deprecated
	boolean hasWelcomeScreen();



	/**
	 * <p> Returns the picture to display as footer to shown by the UI.</p>
	 * 
	 * @return the picture to display as footer Value
	 */
	String getImageFooter();
	

	/**
	 * <p> Set the picture to display as footer to shown by the UI.</p>
	 * 
	 * @param logo The picture to display as footer
	 */
	void setImageFooter(String logo);

	/**
	 * <p> Sets whether the welcome screen is shown.</p>
	 * 
	 * @param welcomeScreen true to show the welcome screen
	 */
         @Deprecated
	void setWelcomeScreen(boolean welcomeScreen);

	/**
	 * <p> Aim to set the default message to show to the user in the case an authentication action is required.</p>
	 *
	 * @param message default message
	 */
        @Deprecated
	void setMessage(String message);

	/**
	 * <p> Aim to set implicit authentication.</p>
	 *
	 * @param implicitAuthentication A Value of true means that exemple user/password are implicit
	 */
        @Deprecated
	void setImplicitAuthentication(boolean implicitAuthentication);



	/**
	 * <p> Get the used filterRule. </p>
	 * 
	 * @return ClientAuthenticationApiFilterRule the used filter rule object
	 */
	ClientAuthenticationApiFilterRule getFilterRule();

	/**
	 * <p> Set the filter rule to be used during authentication.</p>
	 * 
	 * @param rule the custom filter rule to be used during authentication
	 */
	void setFilterRule(ClientAuthenticationApiFilterRule rule);

	/**
	 * <p> Returns the names of the filter rules.</p>
	 * 
	 */
	String[] getFilterRuleNames();


	/**
	 * <p> Returns the current login type. Can be EMAIL_ONLY, PHONE_NUMBER_ONLY or EMAIL_AND_PHONE_NUMBER.</p>
	 * 
	 * 
	 */
        @Deprecated
	int getLoginType();

	/**
	 * <p>Set the type of user supported, either email only, or phone number only, or both.</p>
	 * 
	 * @param type type of user supported
	 */
			@Deprecated
	void setLoginType(int type);

	/**
	 * <p> Returns whether only email login is supported.</p>
	 * 
	 * @return true if only email login is supported
	 */
        @Deprecated
	boolean hasEmailLoginOnly();

	/**
	 * <p> Returns whether only phone number login is supported.</p>
	 *
	 * @return true if only phone number login is supported
	 */
	boolean hasPhoneNumberLoginOnly();


	/**
	 * <p> Get a customized implementation of the ClientAuthenticationApiExtraProcess interface.</p>
	 * 
	 * 
	 * @return ClientAuthenticationApiExtraProcess the extra process to be used
	 */
	ClientAuthenticationApiExtraProcess getExtraProcess();
	

	/**
	 * <p> Set customized implementation of the ClientAuthenticationApiExtraProcess interface.</p>
	 * 
	 * @param process ClientAuthenticationApiExtraProcess
	 * 
	 */
	void setExtraProcess(ClientAuthenticationApiExtraProcess process);

	/**
	 * <p> Adds an extra authentication parameter.</p>
	 *
	 * @param param extra authentication parameter.
	 */    
	void addExtraAuthenticationParameter(String param);

	/**
	 * <p> Removes extra authentication parameters.</p>
	 *
	 */    
	void removeAllExtraAuthenticationParameter();

	/**
	 * <p> Get the extra authentication parameters.</p>
	 *
	 * @return the extra authentication parameters.
	 */    
	ArrayList getExtraAuthenticationParameters();

	/**
         * <p> Get current serviceId.</p>

         * @return String the current serviceId.
         */
	String getServiceId();  

	/**
         * <p> Get current login.</p>

         * @return String the current login.
         */
	String getLogin();

	/**
         * <p> Get current account type.</p>

         * @return String the current account type.
         */
	String getAccountType();  

	/**
         * <p> Returns whether the branded design is used.</p>
                 
	 * @return true if the branded design is used
         */
  	boolean hasOrangeDesign();  

	/**
         * <p> Sets whether the branded design is used.</p>
                 
	 * @param code true to use the branded design
         */
        void setOrangeDesign(boolean code);  

	/**
         * <p> Aim to set a serviceId.</p>
                 
	 * @param pr a serviceId
         */
	void setServiceId(String pr);  

	/**
    	 * <p> Aim to set a default login.</p>
    	 *				 
     	 * @param pr a default login
    	 */
	void setLogin(String pr);

	/**
	 * <p> Returns the title shown by the UI.</p>
	 * 
	 * @return the title
	 */
	@Deprecated
	String getTitle();

	/**
	 * <p> Sets the title shown by the UI.</p>
	 * @param title
	 */
	@Deprecated
	void setTitle(String title);

	/**
	 * <p> Returns the help message shown by the UI.</p>
	 *  @return string
	 */
	String getHelpMessage(Context ctx);

	/**
	 * <p> Sets the help message shown by the UI.</p>
	 * @param help_message
	 */
	@Deprecated
	void setHelpMessage(String help_message);

	/**
	 * <p> Returns whether the "stay signed in" option is checked by default in the login form.</p>
	 */

	boolean hasDefaultStaySignedOptIn();

	/**
	 * Sets whether the "stay signed in" option is checked by default in the login form.
	 * @param optin
	 */
	void setDefaultStaySignedOptIn(boolean optin);

	/**
	 * get the version of the lowlevel API used by this agent
	 * @return the low level API version
	 */
	String getLowLevelApiVersion();
	
}
