package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manager for Usso cookie authentication.
 *
 */
public class UssoCookieManager extends Manager implements HttpResponseInterceptor, CookieStore {


    public static final String USE_WT_API_RESPONSE_COOKIE_STORAGE = "2";
    private static final String USE_WT_API_RESPONSE_NO_COOKIE_STORAGE = "1";
    private static final String USE_WT_API_RESPONSE_NO_LONG_COOKIE = "1";
    private static final String USE_WT_API_RESPONSE_DO_COOKIE_STORAGE = "2";




    private static final String UNAVAILABLE = "UNAVAILABLE";
    private static final String CONVERTED_TO_LKU = "100";
    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String DATE_FORMAT = "yyyyMMddhhmmss";
    private final OLUssoCookieIdentity mIdentity;
    private CookieStore mCookieStore;

    private enum NAMES {
        ufn, // first name
        uln, // last name
        uit, // type of identity
        uid, // uid
        uip, // internal HID
        ulo, // contact address : login
        msisdn, // Mobile directory number
        dsn, // display name
        mco, // mobile country operator
        lang, // user language
        cooses, // cookie
        uidpm,
        ucs,
        spr,
        usc,
        wct,
        wvd, // wassup end of validity
        uem, // alternate email address
        userGivenLogin,
        wrt,
        aol,
        tag;
    };


    /**
     * Standard CTOR
     * @param context domain
     * @param params  params for auth. Some examples, not anywhere near exhaustive :
     *                IDENTITY = OLUssoCookieIdentity
     *                REUSE_LAST_IDENTITY = true or false (default is false)
     *                PARAMETER_USE_LONGTERM_COOKIE = true or false (default is false)
     *                PARAMETER_LOGIN_TYPE = String
     *                PARAMETER_LOGIN_VALUE = String
     *                PARAMETER_PASSWORD = String
     *                STORE_SHORT_COOKIE = boolean
     *                SERVICE_ID = String
     *                MCO = String
     */
    /* package */
    UssoCookieManager(Context context, OLAuthenticationParameters params) {
        super(context, params);

        // get the current identity
        OLUssoCookieIdentity current_identity = null;
        if ( params.containsKey("IDENTITY") ) {
            // retrieve it from the parameters
            current_identity = ( OLUssoCookieIdentity )params.get("IDENTITY");

        } else if ( params.get("REUSE_LAST_IDENTITY", false ) ) {
            // retrieve the last used identity
            if ( OLAuthenticationManager.getInstance().getLastUsedIdentity(context) instanceof OLUssoCookieIdentity ) {
                current_identity = ( OLUssoCookieIdentity )OLAuthenticationManager.getInstance().getLastUsedIdentity(context);
            }
        } else {
            // create an empty one
            current_identity = new OLUssoCookieIdentity();
        }
        mIdentity = current_identity;


        // store the current cookiestore
        mCookieStore = cleanCookieStore(getAbstractHttpClient().getCookieStore());

        // put the current cookie if any
        if (mIdentity != null) {
            Cookie cookie = mIdentity.getCookie();
            if (cookie != null) {
                mCookieStore.addCookie(cookie);
            }
        }

        // set this cookiestore as new cookiestore
        getAbstractHttpClient().setCookieStore(this);

        // start the authentication
        startAsyncAuthentication();
    }

    /**
     * plug this manager as a response interceptor of the http client
     */
    @Override
    protected void asyncAuthentication() throws Throwable {
        getAbstractHttpClient().addResponseInterceptor(this);
    }

    /**
     * build the HTTP post method to connect to pages
     */
    protected HttpPost getUserInfoUri(String auth_base_url, OLIdentityOrigin typeOfAuthentication, boolean isAnExistingIdentity) {

        // base uri parameters
        String serviceId = (String)getParameters().get("SERVICE_ID");
        StringBuffer mco = new StringBuffer("MCO=");
        String info = "ufn,uln,uit,uid,uip,ulo,msisdn,dsn,mco,lang,cooses,uidpm,ucs,spr,usc,wct,wvd,uem,wrt,aol,tag,pulo,ispr,ise2,sau,lulo";
        String charset = "utf_8";

        // build complete generic URI
        String uri = getParameters().get("URI", "");
        Uri.Builder uri_builder = null;
        if ( TextUtils.isEmpty(uri)) {
            uri_builder = Uri.parse(auth_base_url).buildUpon();
        } else {
            uri_builder = Uri.parse(uri).buildUpon();
        }
        uri_builder.appendEncodedPath("WT/userinfo/");

        // to be used
        HttpPost httpPost = new HttpPost(uri_builder.build().toString());

        List<NameValuePair> valuesPair = new ArrayList<NameValuePair>();

        valuesPair.add(new BasicNameValuePair("serv", serviceId));
        uri_builder.appendQueryParameter("serv", serviceId);
        valuesPair.add(new BasicNameValuePair("info", info));
        uri_builder.appendQueryParameter("info", info);
        valuesPair.add(new BasicNameValuePair("charset", charset));
        uri_builder.appendQueryParameter("charset", charset);
        String customedMCO = getParameters().get("MCO", (String)null);
        if (customedMCO == null) {
            // add mco from singleton or default : OFR
            if (OLAuthenticationManager.getInstance() != null) {
                mco.append(OLAuthenticationManager.getInstance().getMCO().name());
            } else {
                mco.append(OLUssoMCO.OFR.name());
            }

        } else {
            // add mco from custom param
            mco.append(customedMCO);
        }

        valuesPair.add(new BasicNameValuePair("wt-mco", mco.toString()));
        uri_builder.appendQueryParameter("wt-mco", mco.toString());

        String loginType = getParameters().get("PARAMETER_LOGIN_TYPE", (String)null);
        if (!TextUtils.isEmpty(loginType)) {
            valuesPair.add(new BasicNameValuePair(loginType, getParameters().get("PARAMETER_LOGIN_VALUE", "")));
            valuesPair.add(new BasicNameValuePair("wt-pwd", getParameters().get("PARAMETER_PASSWORD", "")));

            uri_builder.appendQueryParameter(loginType, getParameters().get("PARAMETER_LOGIN_VALUE", ""));
            uri_builder.appendQueryParameter("wt-pwd", getParameters().get("PARAMETER_PASSWORD", ""));
        }


        //This param for api lku
        // set wt-cvt if we do auth by login password for get a cookie
        if(!isAnExistingIdentity) {
            String cvtValue = USE_WT_API_RESPONSE_NO_LONG_COOKIE;
            if ( getParameters().get("PARAMETER_USE_LONGTERM_COOKIE", false) ) {
                if(typeOfAuthentication != null &&
                        (typeOfAuthentication == OLIdentityOrigin.MOBILE_IMPLICIT || typeOfAuthentication == OLIdentityOrigin.MONOBAL_IMPLICIT
                                || typeOfAuthentication == OLIdentityOrigin.COLLECTIVE_IMPLICIT) ) {
                    cvtValue = USE_WT_API_RESPONSE_DO_COOKIE_STORAGE;
                }
                else if (typeOfAuthentication == OLIdentityOrigin.LOGIN_PASSWORD) {
                    cvtValue = "4";
                }
            }
            uri_builder.appendQueryParameter("wt-cvt", cvtValue);
            valuesPair.add(new BasicNameValuePair("wt-cvt", cvtValue));
        }

        //This param for collective implicite login
        if(typeOfAuthentication == OLIdentityOrigin.COLLECTIVE_IMPLICIT) {
            valuesPair.add(new BasicNameValuePair("wt-idcoll", ""));
            uri_builder.appendQueryParameter("wt-idcoll", "");
        }



        // try/catch for  POST exceptions
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(valuesPair));
        } catch (Exception e) {
            httpPost = new HttpPost(uri_builder.build().toString());
        }

        if (httpPost != null) {
            Log.v("orange.authentication.manager", "be aware the log below in http get for testing purpose only.");
            String encodedQuery = uri_builder.build().toString();
            String passwordValue = new BasicNameValuePair("wt-pwd", getParameters().get("PARAMETER_PASSWORD", "")).toString();
            String valueMasked =  new BasicNameValuePair("wt-pwd", "*******").toString();
            encodedQuery.replace(passwordValue,valueMasked);
        }

        return httpPost;
    }

    /**
     * parse the xml response
     * and get the cookie if exists (response status = 200)
     */
    protected void parseUserInfoResponse(HttpResponse response, OLIdentityOrigin originIdentity, String cookie_domain, boolean isLongTermCookie, String login_typed) throws Throwable{

        if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && response.getEntity() != null) {

            OLUssoCookieIdentity identity = (OLUssoCookieIdentity )getCurrentIdentity();

            if (identity != null) {

                // alway erase the previous given login field
                if(!TextUtils.isEmpty(login_typed)) {
                    identity.setUserGivenLogin(login_typed);
                }

                identity.setProductsSubscribtion(0);

                // set origin
                if(originIdentity != null) {
                    identity.setOrigin(originIdentity);
                }

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities from the response
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException e) {
                    // feature not supported by this parser
                }
                DocumentBuilder parser = factory.newDocumentBuilder();


                // parse XML
                Document dom = parser.parse(response.getEntity().getContent());
                Element rootElement = dom.getDocumentElement();
                NodeList nodes = rootElement.getElementsByTagName("ident");
                if (nodes.getLength() == 0) {
                    throw new ParseException("bad response");
                }

                String cookie = null;
                Date cookie_wvd = null;
                String cookie_wct = null;


                // declare a variable to hold the current identity's userId (from the identity object) if it exists
                String alreadyStoredUserId = identity.getUserId();
                String uem = null;

                // retrieve the known fields of the response into the identity,
                // unknown fields are kept as extra wassup fields

                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node childNode = nodes.item(i);
                        if (childNode != null) {
                            NamedNodeMap map = childNode.getAttributes();
                            if (map != null) {
                                String name = null;
                                String value = null;
                                if (map.getNamedItem(NAME) != null) {
                                    name = map.getNamedItem(NAME).getNodeValue();
                                }
                                if (map.getNamedItem(VALUE) != null) {
                                    value = map.getNamedItem(VALUE).getNodeValue();
                                    if (value.equals(UNAVAILABLE)) {
                                        value = "";
                                    }
                                }
                                if (name != null) {
                                    NAMES pos = null;
                                    boolean isFilteredParam = false;
                                    try {
                                        pos = NAMES.valueOf(name.toLowerCase());
                                        isFilteredParam = true;
                                    } catch (Exception e) {
                                    }
                                    if(isFilteredParam) {
                                        switch (pos) {
                                            case ufn:
                                                identity.setFirstName(value);
                                                break;
                                            case uln:
                                                identity.setLastName(value);
                                                break;
                                            case uit:
                                                if (!TextUtils.isEmpty(value)) {
                                                    identity.setUserIdentityType(Integer.parseInt(value));
                                                }
                                                break;
                                            case uid:
                                                // UID CONSISTENCY USE CASE
                                                // if the response from the server has a uid that is not equal to the already stored uid
                                                if (alreadyStoredUserId != null && !alreadyStoredUserId.equals(value)) {
                                                    throw new OLUssoCookieHttpException(response);
                                                }
                                                identity.setUserId(value);
                                                break;
                                            case uip:
                                                identity.setUserHierarchicalLevel(value);
                                                break;
                                            case ulo:
                                                identity.setEmail(value);
                                                break;
                                            case msisdn:
                                                identity.setMsisdn(value);
                                                break;
                                            case dsn:
                                                identity.setDisplayName(value);
                                                break;
                                            case mco:
                                                identity.setMco(value);
                                                break;
                                            case lang:
                                                identity.setUserLanguage(value);
                                                break;
                                            case cooses:
                                                cookie = value;
                                                break;
                                            case uidpm:
                                                identity.setUidpm(value);
                                                break;
                                            case ucs:
                                                if (!TextUtils.isEmpty(value)) {
                                                    identity.setConvergenceStatus(OLUssoConvergenceStatusState.valueOf(Integer.parseInt(value)));
                                                }
                                                break;
                                            case spr:
                                                identity.setProductsSubscription(value);
                                                break;
                                            case usc:
                                                identity.setCommercialSegment(value);
                                                break;
                                            case wct:
                                                identity.setWct(value);
                                                cookie_wct = value;
                                                break;
                                            case wvd:
                                                try {
                                                    String[] format = {DATE_FORMAT};
                                                    cookie_wvd = DateUtils.parseDate(value, format);
                                                } catch (DateParseException e) {
                                                    throw new ParseException("Invalid wassup date format e:" + e.getMessage());
                                                }
                                                break;
                                            case uem:
                                                uem = value;
                                                break;
                                            case userGivenLogin:
                                                identity.setUserGivenLogin(value);
                                                break;
                                            case wrt:
                                                identity.setWrt(value);
                                                break;
                                            case aol:
                                                identity.setAol(value);
                                                break;
                                            case tag:
                                                identity.setTag(value);
                                                break;
                                        }
                                    }else{
                                        identity.addExtraWassupField(name,value);
                                    }
                                }
                            }
                        }
                    }
                    // if no email was given, use uem
                    if(uem != null) {
                        if(identity.getEmail() == null) {
                            identity.setEmail(uem);
                        }
                    }
                }

                // pass the tag of the already stored identity to the current one
               manageTags(identity);

                // merge management on cookie step
                manageMerge(identity);

                // collective implicite login fields
                manageCollectiveImpliciteField(identity, originIdentity);

                // manage cookie duration
                if ( originIdentity != null &&  (
                        originIdentity == OLIdentityOrigin.MOBILE_IMPLICIT ||
                                originIdentity == OLIdentityOrigin.MONOBAL_IMPLICIT ||
                                originIdentity == OLIdentityOrigin.COLLECTIVE_IMPLICIT) && isLongTermCookie && identity.getAol() != null && !identity.getAol().equalsIgnoreCase(CONVERTED_TO_LKU)) {
                    cookie_wvd = getLongCookieDefaultExpiryDate();
                }

                // check that the mandatory fields are present
                String _aux;
                if ((_aux = manageMandatoryFields(identity, cookie_wvd, cookie, cookie_wct)) != null) {
                    throw new ParseException("Mandatory field missing :" + _aux);
                }

                // a short term cookie (wct = 1) gets no expiry date unless STORE_SHORT_COOKIE is set
                boolean isStoringShortCookie = getParameters().get("STORE_SHORT_COOKIE", false);

                if (cookie_wct != null && cookie_wct.equalsIgnoreCase("1") && isStoringShortCookie == false) {
                    cookie_wvd = null;
                }

                // build and store the new wassup cookie
                Cookie new_parsed_cookie = getNewWassupCookie(cookie, cookie_wvd, cookie_domain);
                addCookie(new_parsed_cookie);
            }

        }else{
            throw new OLUssoCookieHttpException(response);
        }
    }


    /**
     * method that retrieves the pulo, pufn and puln and sets the email && first name && last name if they exists
     * @param ident Identity that this method will work on
     * @param origin this is to check that the identity is CollectiveImplicite
     */
    private void manageCollectiveImpliciteField(OLUssoCookieIdentity ident, OLIdentityOrigin origin) {

        if (origin == OLIdentityOrigin.COLLECTIVE_IMPLICIT) {
            // pulo => email
            String aux = null;
            aux = ident.getExtraWassupValue("pulo");
            if ( aux != null && aux.length() > 0) {
                ident.setEmail(aux);
            }

            // pufn => first name
            aux = ident.getExtraWassupValue("pufn");
            if ( aux != null && aux.length() > 0) {
                ident.setFirstName(aux);
            }

            // puln => last name
            aux = ident.getExtraWassupValue("puln");
            if ( aux != null && aux.length() > 0) {
                ident.setLastName(aux);
            }

        }

    }


    /**
     * a method that holds all the mandatory field that we will verify are they are non-null/are-valid
     * @param ident Identity that this method will work on
     * @param wvd Validity date of the wct
     * @param cooses Cookie value, if the cookie value is not valid, the method will return the cooses string as a mandatory field that is non-valid
     * @param wct WCT value
     * @return the Mandatory field name if one of the fields is not valid, null if all the fields are valid
     */
    private String manageMandatoryFields(OLUssoCookieIdentity ident, Date wvd, String cooses, String wct) {
        String mandatoryField = null;

        // aol : mandatory
        if (TextUtils.isEmpty(ident.getAol())) {
            mandatoryField = "aol";
        }

        // uid : mandatory
        if (TextUtils.isEmpty(ident.getUserId())) {
            mandatoryField = "uid";
        }

        if(ident.getUserIdentityType() == OLUssoIdentityType.UNKNOWN_USER_TYPE) { //check uit
            mandatoryField = "uit";
        }

        if(wvd == null) {
            mandatoryField = "wvd";
        }

        if(TextUtils.isEmpty(cooses)) {
            mandatoryField = "cooses";
        }

        if(TextUtils.isEmpty(wct)) {
            mandatoryField = "wct";
        }


        return mandatoryField;

    }


    /**
     * a utility method that will assign the old identity's tag to the newIdentity tag
     * @param newIdentity This is the identity that we got from the current (.../wt/userinfo) request
     * We check if this identity is not known/stored before in our app's storage domain
     */
    protected void manageTags(OLUssoCookieIdentity newIdentity){
        OLAuthenticationManager authenticationManager = OLAuthenticationManager.getInstance();
        OLUssoCookieIdentity oldIdentity = authenticationManager.getIdentityByUserId(getContext(), newIdentity.getUserId());
        String tag = null;
        if(oldIdentity != null){
            tag = oldIdentity.getTag();
            newIdentity.setTag(tag, false);
        }
    }

    /**
     * a utility method that updates the stored identities when the convergence status (UCS)
     * of the signin response differs from the one of the stored identity
     * @param newIdentity This is the identity that we got from the current (.../wt/userinfo) request
     * We check if this identity is not known/stored before in our app's storage domain
     */

    protected void manageMerge(final OLUssoCookieIdentity newIdentity) {
        final OLAuthenticationManager authenticationManager = OLAuthenticationManager.getInstance();
        OLUssoConvergenceStatusState newState = newIdentity.getConvergenceStatus();

        if (newState == null) {
            Log.w("orange.authentication.manager", "UCS is null => changed to CREATED");
            newState = OLUssoConvergenceStatusState.CREATED;
            newIdentity.setConvergenceStatus(newState);
        }

        OLUssoCookieIdentity oldIdentity;

        // si le UCS n'est pas CREATED ou MERGED alors on prend l'identité M (mobile) associée
        // à l'uidpm. Sinon, on prend l'identité associée
        // directement à l'uid

        switch (newState) {
            case CREATED:
            case MERGED:
                oldIdentity = authenticationManager.getIdentityByUserId(this.getContext(), newIdentity.getUserId());
                break;
            default :
                oldIdentity = authenticationManager.getIdentityByUidpm(this.getContext(), newIdentity.getUserId());
                break;
        }

        OLUssoConvergenceStatusState oldState = null;
        if (oldIdentity != null) {
            oldState = oldIdentity.getConvergenceStatus();
        }


        if (newState != OLUssoConvergenceStatusState.CREATED && oldState != null && newState != oldState) {

            // si le UCS a changé, on consulte les identités déjà connues en base
            // et en cas de merge, de downgrade ou d'unmerge
            // l'éventuelle identité associée est supprimée du stockage
            Log.i("orange.authentication.manager", "Merge status change : old = " + oldState.toString() + " | new = " + newState.toString());

            switch (newState) {
                case MERGED:
                    //dans le cas du MERGED, on supprime du stockage une éventuelle identité
                    // mobile dont l'uid serait l'uidpm de la signin response
                    // et on affiche l'association entre les deux
                    if (!TextUtils.isEmpty(newIdentity.getUidpm())) {
                        OLUssoCookieIdentity tmpIdentity = authenticationManager.getIdentityByUserId( this.getContext(), newIdentity.getUidpm());
                        if (tmpIdentity != null && tmpIdentity.getUserIdentityType() == OLUssoIdentityType.MOBILE) {
                            authenticationManager.forceDeleteIdentity(this.getContext(), tmpIdentity);
                            Log.i("orange.authentication.manager", "Mobile identity (" + newIdentity.getEmail() + ") MERGED with the Internet identity ");
                        }
                    }
                    break;
                case UNMERGED:
                    //dans le cas de l'UNMERGED authentifié en M
                    // on supprime du stockage l'éventuelle identité I+M associée
                    if (newIdentity.getUserIdentityType() == OLUssoIdentityType.MOBILE) {
                        OLUssoCookieIdentity tmpIdentity = authenticationManager.getIdentityByUidpm( this.getContext(), newIdentity.getUserId());

                        if (tmpIdentity != null &&  tmpIdentity.getUserIdentityType() == OLUssoIdentityType.MERGED ) {
                            authenticationManager.forceDeleteIdentity(this.getContext(), tmpIdentity);
                            Log.i("orange.authentication.manager", "the old I+M identity (" + tmpIdentity.getEmail() + ") was UNMERGED and deleleted)");
                        }
                    } else {
                        //dans le cas de l'UNMERGED, cela signifie que l'on s'est authentifié en I
                        //on conserve alors l'éventuel tag stocké de l'identité Internet
                        OLUssoCookieIdentity tmpIdentity = authenticationManager.getIdentityByUserId( this.getContext(), newIdentity.getUserId());
                        if (tmpIdentity != null) {
                            newIdentity.setTag(tmpIdentity.getTag(), false);
                        }
                    }
                    break;
                case DOWNGRADED_to_M:
                    //dans le cas du DOWNGRADED_to_M, cela signifie que l'on s'est authentifié en M
                    //on supprime du stockage l'éventuelle identité I+M associée (à M), car le merge a été cassé
                    OLUssoCookieIdentity tmpIdentity = authenticationManager.getIdentityByUidpm( this.getContext(), newIdentity.getUserId());
                    if (tmpIdentity != null && tmpIdentity.getUserIdentityType() == OLUssoIdentityType.MERGED) {
                        authenticationManager.forceDeleteIdentity(this.getContext(), tmpIdentity);
                        Log.i("orange.authentication.manager", "the I+M identity (" + tmpIdentity.getEmail() + ") was DOWNGRADED to M)");
                    }
                    break;

                case DOWNGRADED_to_I:
                    //dans le cas du DOWNGRADED_to_I, cela signifie que l'on s'est authentifié en I (downgradé)
                    //on conserve alors l'éventuel tag stocké de l'identité I+M
                    // et on supprime du stockage l'éventuelle identité I+M associée
                    tmpIdentity = authenticationManager.getIdentityByUserId( this.getContext(), newIdentity.getUserId());
                    if (tmpIdentity != null && tmpIdentity.getUserIdentityType() == OLUssoIdentityType.MERGED) {
                        newIdentity.setTag(tmpIdentity.getTag(), false);
                        authenticationManager.forceDeleteIdentity(this.getContext(), tmpIdentity);
                        Log.i("orange.authentication.manager", "the I+M identity (" + tmpIdentity.getEmail() + ") was DOWNGRADED to I)");
                    }
                    break;
                default:
                    Log.w("orange.authentication.manager", "nothing to merge");
                    break;
            }

        }
    }





    /**
     * set the system proxy on the request if there is one
     */
    protected void setProxyParams(HttpRequest request, int connectionType) {
        if(connectionType == ConnectivityManager.TYPE_MOBILE_HIPRI || (connectionType == ConnectivityManager.TYPE_MOBILE && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            // read system proxy settings
            String proxy_host = null;
            int proxy_port = -1;
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                proxy_host = System.getProperty("http.proxyHost");
                String proxy_port_property = System.getProperty("http.proxyPort");
                if (proxy_port_property != null) {
                    proxy_port = Integer.parseInt(proxy_port_property);
                }
            } else {
                proxy_host = Proxy.getDefaultHost();
                proxy_port = Proxy.getDefaultPort();
            }

            // check if correct proxy is found, if so use it
            if (proxy_host != null && proxy_port > 0) {
                Log.i("orange.authentication.manager", "use system proxy : " + proxy_host + ":" + proxy_port);
                HttpHost proxy = new HttpHost(proxy_host, proxy_port);
                request.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            } else {
                Log.i("orange.authentication.manager", "no proxy data to set : " + proxy_host + ":" + proxy_port);
            }

        }
    }


    /**
     * create a new wassup cookie
     * @param cooses the cookie value as given by wassup
     * @param wvd the date of validity
     * @return the cookie
     */
    protected static Cookie getNewWassupCookie(String cooses, Date wvd, String cookie_domain) {

        // build the cookie
        BasicClientCookie cookie = new BasicClientCookie(UssoPlatform.getWassupCookieName(), cooses);

        // update the expiry date
        if (wvd != null) {
            // only if null is not received as wassup does in short term cookie mode
            cookie.setExpiryDate(wvd);
        }

        // the cookie is not marked as secure
        cookie.setSecure(false);

        // fix path and domain
        cookie.setPath(UssoPlatform.getWassupCookiePath());
        cookie.setDomain(cookie_domain);

        return cookie;
    }

    /**
     *
     * @return a date that is 2 months in the future
     */
    private static Date getLongCookieDefaultExpiryDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 2);
        return cal.getTime();
    }


    /**
     * get the cookie domain (the last two labels of the host) for a given url
     * @param uri url parameter for which we get the domain
     */
    protected static String getUriDomain(Uri uri) {
        // the cookie domain
        String domain_name = null;
        String[] splitedDomain = uri.getHost().split("\\.");
        if (splitedDomain.length <= 2 ) {
            domain_name = uri.getHost();
        } else {
            domain_name = splitedDomain[splitedDomain.length - 2] + "." + splitedDomain[splitedDomain.length - 1];
        }
        return "." + domain_name;
    }







    /*
       ########################
        Cookie/Response management
        ##########################

        Note : mIdentity seems a bit useless, but is used in the methods
        inherited from cookie store (and it is used to retrieve the identity
        that this manager works on)

     */

    /**
     * returns the used identity
     */
    @Override
    public OLAuthenticationIdentity getCurrentIdentity() {
        return mIdentity;
    }

    /**
     * unplug the manager from interceptions
     */
    @Override
    public void shutdown() {
        // unplug interceptor
        super.shutdown();
        getAbstractHttpClient().removeResponseInterceptorByClass(getClass());
        // restore previous cookiestore and clear
        getAbstractHttpClient().setCookieStore(cleanCookieStore(mCookieStore));
    }




    /**
     * Check response status, if it is 401 or 403 set the FAILURE state and throw.
     */
    public void process (final HttpResponse response, final HttpContext context) throws HttpException, IOException {

        switch ( response.getStatusLine().getStatusCode() ) {
            case HttpStatus.SC_UNAUTHORIZED:
            case HttpStatus.SC_FORBIDDEN:
                OLUssoCookieHttpException exception = new OLUssoCookieHttpException(response);
                setState(OLAuthenticationState.FAILURE, new OLStateChangedException(exception));
                throw exception;
        }
    }

    /**
     * add a cookie to the cookiestore, a persistent wassup cookie is also stored in the identity
     * @param cookie
     */
    @Override
    public synchronized void addCookie(final Cookie cookie) {
        mCookieStore.addCookie(cookie);

        if(UssoPlatform.getWassupCookieName().equalsIgnoreCase(cookie.getName())){
            if (mIdentity != null && cookie.isPersistent()) {
                if("deleted".equalsIgnoreCase(cookie.getValue())){
                    // When logout and deleted  cookie is store, remove cookie from identity
                    mIdentity.setCookie(null);
                }else{
                    mIdentity.setCookie(cookie);
                }
                saveIdentity(mIdentity);
            }
        }

    }

    /**
     * clear the current cookiestore
     */
    @Override
    public synchronized void clear() {
        mCookieStore.clear();
    }

    /**
     * clear the expired cookies in the current cookiestore
     * the identity is only updated when the cookie is set
     */
    @Override
    public synchronized boolean clearExpired(final Date date) {
        return mCookieStore.clearExpired(date);
    }

    /**
     * get the list of cookies in the cookiestore
     * @return list of cookies
     */
    @Override
    public synchronized List<Cookie> getCookies() {
        return mCookieStore.getCookies();
    }


    /**
     * filter the cookiestore to keep only non-wassup cookies
     */
    private CookieStore cleanCookieStore(CookieStore inputCookieStore) {
        CookieStore cleanCookieStore = new BasicCookieStore();
        for(Cookie cookie :  inputCookieStore.getCookies()) {
            if(!UssoPlatform.getWassupCookieName().equalsIgnoreCase(cookie.getName())) {
                cleanCookieStore.addCookie(cookie);
            }
        }

        return cleanCookieStore;
    }

    /**
     * Not supported by this manager.
     * @param platform Platform to operate on
     * @return always false
     */
    @Override
    public boolean setPlatform(final OLUssoPlatformType platform) {
        return false;
    }

    /**
     * Not supported by this manager.
     * @param mco mobile country operator
     * @return always false
     */
    @Override
    public boolean setMCO(OLUssoMCO mco) {
        return false;
    }



}
