package com.orange.authentication.manager;

/**
 * Interface fields are implicitly public static final, so each value here is a compile-time
 * constant inlined at its use sites.
 */
interface Constants {
  /** The tag for Log. */
  String TAG = "orange.authentication.manager";

  /** String sent when an empty String is required. */
  String STR_EMPTY = "";

  /** Timeout of 30 seconds. */
  int DEFAULT_TIMEOUT = 30 * 1000;

  /* WASSUP Cookie parameters */
  String WASSUP_COOKIE_NAME = "wassup";
  /**
   * The leading dot makes the cookie match every host under the domain, such as sso. and
   * ssl-integ.
   */
  String WASSUP_COM_COOKIE_DOMAIN = ".auth-com.example";
  /**
   * Same leading-dot rule as the .com domain: one cookie covers all hosts under .auth-fr.example.
   */
  String WASSUP_OFR_COOKIE_DOMAIN = ".auth-fr.example";
  /**
   * Path "/" sends the cookie with requests for every path on a matching host.
   */
  String WASSUP_COOKIE_PATH = "/";

  /* Url integration */
  /** Integration url for usso for the .fr domain. */
  String INTEG_OFR_USSO_URI = "https://ssl-integ.auth-fr.example/";
  /** Integration url for usso for the .com domain. */
  String INTEG_COM_USSO_URI = "https://ssl-integ.auth-com.example/";
  /** Integration url for usso mobile for the .fr domain. */
  String INTEG_OFR_USSO_MOBILE_URI = "http://integ.auth-fr.example/";
  /** Integration url for usso mobile for the .com domain. */
  String INTEG_COM_USSO_MOBILE_URI = "http://integ.auth-com.example/";
  /** Integration url for OTP. */
  String INTEG_OFR_USSO_OTP_URI = "https://otp-integ.auth-fr.example/";

  /* Url preprod */
  /** Preproduction url for usso for the .fr domain. */
  String PREPROD_OFR_USSO_URI = "https://preprod.auth-fr.example/";
  /** Preproduction url for usso for the .com domain. */
  String PREPROD_COM_USSO_URI = "https://preprod.auth-com.example/";
  /** Preproduction url for usso mobile for the .fr domain. */
  String PREPROD_OFR_USSO_MOBILE_URI = "http://preprod.auth-fr.example/";
  /** Preproduction url for usso mobile for the .com domain. */
  String PREPROD_COM_USSO_MOBILE_URI = "http://preprod.auth-com.example/";
  /** Preproduction url for OTP. */
  String PREPROD_OFR_USSO_OTP_URI = "https://otp-preprod.auth-fr.example/";

  /* Url production */
  /** Production url for usso for the .fr domain. */
  String PROD_OFR_USSO_URI = "https://sso.auth-fr.example/";
  /** Production url for usso for the .com domain. */
  String PROD_COM_USSO_URI = "https://sso.auth-com.example/";
  /** Production url for usso mobile for the .fr domain. */
  String PROD_OFR_USSO_MOBILE_URI = "http://sso.auth-fr.example/";
  /** Production url for usso mobile for the .com domain. */
  String PROD_COM_USSO_MOBILE_URI = "http://sso.auth-com.example/";
  /** Production url for OTP. */
  String PROD_OFR_USSO_OTP_URI = "https://otp.auth-fr.example/";

  /** Production url for free usso for the .fr domain. */
  String PROD_OFR_FREE_USSO_URI = "https://sso-f.auth-fr.example/";
  /** Production url for free usso mobile for the .fr domain. */
  String PROD_OFR_FREE_USSO_MOBILE_URI = "http://sso-f.auth-fr.example/";

  /** Const Directory to store identity. */
  String AUTHENTION_MANAGER_DIR = "com.orange.authentication.manager";

  /** Identity file name. */
  String IDENTITIES_FILE = "identities";

  /* OTP ERRORS */
  /**
   * User has not setup his line in OTP service or line is using an adsl without fix nor mobile
   * number.
   */
  String OTP_ERR_UNKNOWN_MSISDN = "ERR_UNKNOWN_MSISDN";
  /** System error. */
  String OTP_ERR_INTERNAL_ERROR = "ERR_INTERNAL_ERROR";
  /** Sending the code by SMS failed. */
  String OTP_ERR_SMS_FAILED = "ERR_SMS_FAILED";
  /** Blacklisted OTPs service according to User number. */
  String OTP_ERR_BLACKLISTED = "ERR_BLACKLISTED";
  /** User must send a code to OTP service. */
  String OTP_ERR_MISSING_CODE = "ERR_MISSING_CODE";
  /** User must send his msisdn to OTP service. */
  String OTP_ERR_MISSING_MSISDN = "ERR_MISSING_MSISDN";
  /** Invalid code sent to OTP service. */
  String OTP_ERR_INVALID_CODE = "ERR_INVALID_CODE";

  /* Following ERRORS are used only in OTP collective mode */
  /** Code has expired (only in collective mode). */
  String OTP_ERR_CODE_EXPIRED = "ERR_CODE_EXPIRED";
  /** The signature sent to OTP Service is missing (only in collective mode). */
  String OTP_ERR_MISSING_SIGNATURE = "ERR_MISSING_SIGNATURE";
  /** The signature sent to OTP Service is invalid (only in collective mode). */
  String OTP_ERR_BAD_SIGNATURE = "ERR_BAD_SIGNATURE";
  /** The timestamp sent to OTP Service is missing (only in collective mode). */
  String OTP_ERR_MISSING_TIMESTAMP = "ERR_MISSING_TIMESTAMP";

  /** MSISDN of the user. */
  String PARAMETER_MSISDN = "PARAMETER_MSISDN";
  /** MCO parameter sent to OTP Service. */
  String PARAMETER_MCO = "MCO";
  /** AMP secret parameter sent to OTP Service. */
  String PARAMETER_AMP_SECRET = "AMP_SECRET";
  /** AMP id parameter sent to OTP Service. */
  String PARAMETER_AMP_AID = "AMP_AID";

  /* Manager parameters */
  /** Parameter when getting a parameter for keeping connection opened between 2 requests. */
  String PARAMETER_CLOSE_IDLE_CONNECTIONS = "CLOSE_IDLE_CONNECTIONS";
  /** Parameter for finding URI of a service. */
  String PARAMETER_URI = "URI";
  /** Parameter for determining if the login to use is the last one or not. */
  String PARAMETER_REUSE_LAST_IDENTITY = "REUSE_LAST_IDENTITY";
  /** Parameter for getting a login. */
  String PARAMETER_IDENTITY = "IDENTITY";

  /**
   * The constants below have no doc. Their values are the literal key names, so two constants must
   * never share a value or both would read the same entry.
   */
  String PARAMETER_SERVICE_ID = "SERVICE_ID";
  String PARAMETER_LOGIN_VALUE = "PARAMETER_LOGIN_VALUE";
  String PARAMETER_BOX_IP = "PARAMETER_BOX_IP";
  String PARAMETER_LOGIN_TYPE = "PARAMETER_LOGIN_TYPE";
  String PARAMETER_OTP = "PARAMETER_OTP";
  String PARAMETER_PASSWORD = "PARAMETER_PASSWORD";
  String PARAMETER_SHARED_KEY = "PARAMETER_SHARED_KEY";
  String PARAMETER_IS_COLLECTIVE = "PARAMETER_IS_COLLECTIVE";
  String PARAMETER_USE_LONGTERM_COOKIE = "PARAMETER_USE_LONGTERM_COOKIE";
  /**
   * STORE_SHORT_COOKIE has no PARAMETER_ prefix in either its name or its value. Look it up by
   * this exact string.
   */
  String STORE_SHORT_COOKIE = "STORE_SHORT_COOKIE";
}
