/*
 * Holds one process-wide set of codec objects in static fields and builds all four together in
 * init: the configuration, the introspector, the registrar and the request codec. init builds the
 * introspector from the configuration and creates an empty registrar. It wraps the configuration
 * and registrar in the request codec, then declares primitive codecs, custom mappers, exception
 * and message models, and service interfaces on that registrar, each model and service through the
 * same introspector. The getters are synchronized on the class; when their field is still null
 * they first run init with the default configuration, so callers that never call init still get a
 * populated set. A later init replaces all four fields, and objects fetched before it stay the old
 * instances.
 */
package com.dranero.fiz.core.codec.impl;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiInvalidParameterException;
import com.dranero.fiz.api.FizApiKeyInsufficientRightsException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizApiModelRightException;
import com.dranero.fiz.api.FizApiUnattendedExceptionDefaultImpl;
import com.dranero.fiz.api.FizPersistenceOptimisticLockException;
import com.dranero.fiz.api.FizSecurityException;
import com.dranero.fiz.api.account.FizApiEmailInvalidException;
import com.dranero.fiz.api.account.FizApiMsisdnInvalidException;
import com.dranero.fiz.api.account.FizApiUserBlockedException;
import com.dranero.fiz.api.account.IAccountApi;
import com.dranero.fiz.api.account.IAccountLoginApiNew;
import com.dranero.fiz.api.account.IFamilyApi;
import com.dranero.fiz.api.addressbook.IContactApi;
import com.dranero.fiz.api.admin.IAdminApi;
import com.dranero.fiz.api.admin.IProvisionningApi;
import com.dranero.fiz.api.auth.IApiKeyApi;
import com.dranero.fiz.api.billing.IBillingApi;
import com.dranero.fiz.api.billing.ICreditApi;
import com.dranero.fiz.api.category.FizCategoryLimitExceeded;
import com.dranero.fiz.api.category.ICategoryApi;
import com.dranero.fiz.api.common.IMetaApi;
import com.dranero.fiz.api.device.IDeviceConfigApi;
import com.dranero.fiz.api.event.IEventApi;
import com.dranero.fiz.api.im.IIMApi;
import com.dranero.fiz.api.itemtracker.IItemTrackerApi;
import com.dranero.fiz.api.maintenance.IMaintenanceApi;
import com.dranero.fiz.api.media.FizMediaCorruptedException;
import com.dranero.fiz.api.media.IMediaAlbumAPi;
import com.dranero.fiz.api.message.IMessageApi;
import com.dranero.fiz.api.place.IGeoApi;
import com.dranero.fiz.api.place.ILocationApi;
import com.dranero.fiz.api.place.ILocationSubscriptionApi;
import com.dranero.fiz.api.place.IPlaceApi;
import com.dranero.fiz.api.profile.IProfileApi;
import com.dranero.fiz.api.push.IBroadcastApi;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.WebSocketPushMessage;
import com.dranero.fiz.api.settings.ISettingsApi;
import com.dranero.fiz.api.sprint.ISprintApi;
import com.dranero.fiz.api.stub.IStubApi;
import com.dranero.fiz.api.task.ITaskApi;
import com.dranero.fiz.api.tmo.ITmoApi;
import com.dranero.fiz.api.verizon.IVerizonMediaApi;
import com.dranero.fiz.api.verizon.IVerizonMediaApi2;
import com.dranero.fiz.api.wall.IWallMessageApi;
import com.dranero.fiz.api.web.IWebApi;
import com.dranero.fiz.core.codec.CodecConfiguration;
import com.dranero.fiz.core.codec.IApiRequestCodec;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.types.ArrayCustomMapper;
import com.dranero.fiz.core.codec.impl.types.BooleanPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.CollectionCustomMapper;
import com.dranero.fiz.core.codec.impl.types.DatePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.FizFileCodec;
import com.dranero.fiz.core.codec.impl.types.IntegerPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.JSONObjectPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.LongPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.MapCustomMapper;
import com.dranero.fiz.core.codec.impl.types.MetaIdPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.ShortPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.StringPrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.TimeZonePrimitiveCodec;
import com.dranero.fiz.core.codec.impl.types.URIPrimitiveCodec;
import com.dranero.movistar.FizApiMovistarHubObjectNotFoundException;
import com.dranero.movistar.FizApiMovistarHubSmsUnreachableException;
import com.dranero.movistar.IMovistarApi;
import com.dranero.orange.IOrangeApi;
import com.dranero.orange.IOrangeCloudApi;

public class FizApiFactory
{
    /**
     * The four fields are written only in init; each getter treats a null in its own field as the
     * signal to run the default init.
     */
    private static IIntrospector introspector;
    private static RegistrarImpl registrar;
    private static IApiRequestCodec requestCodec;
    private static ICodecConfiguration configuration;

    /**
     * Creates a new introspector, registrar and request codec for the given configuration
     * and declares all codecs, models and services on the registrar.
     */
    public static synchronized void init(ICodecConfiguration config) {
        // Stored first because both the introspector and the request codec are built from it on
        // the next lines.
        configuration = config;
        introspector = new IntrospectorByAnnotation(configuration);

        // A new registrar on every init, so declarations made by an earlier init do not appear on
        // the new one.
        registrar = new RegistrarImpl();

        // The codec receives the registrar before anything is declared; every declaration below
        // goes into that same registrar instance it was given.
        requestCodec = new ApiRequestCodecImpl(configuration, registrar);

        // All primitive codecs and the collection, array and map mappers are declared before any
        // model or service, so they are already on the registrar when the model declarations below
        // run.
        registrar.declarePrimitiveCodec(new StringPrimitiveCodec());

        registrar.declarePrimitiveCodec(new DatePrimitiveCodec());
        registrar.declarePrimitiveCodec(new TimeZonePrimitiveCodec());
        registrar.declarePrimitiveCodec(new URIPrimitiveCodec());

        registrar.declarePrimitiveCodec(new LongPrimitiveCodec());
        registrar.declarePrimitiveCodec(new IntegerPrimitiveCodec());
        registrar.declarePrimitiveCodec(new ShortPrimitiveCodec());

        registrar.declarePrimitiveCodec(new BooleanPrimitiveCodec());

        registrar.declarePrimitiveCodec(new FizFileCodec());
        registrar.declarePrimitiveCodec(new MetaIdPrimitiveCodec());
        registrar.declarePrimitiveCodec(new JSONObjectPrimitiveCodec());

        registrar.declareCustomMapper(new CollectionCustomMapper());
        registrar.declareCustomMapper(new ArrayCustomMapper());
        registrar.declareCustomMapper(new MapCustomMapper());

        /**
         * Exceptions
         */
        registrar.getOrDeclareModel(AFizApiException.class, introspector);
        // Each exception model is declared with the shared introspector; the abstract base
        // exception comes just before the concrete ones.
        registrar.getOrDeclareModel(FizApiUnattendedExceptionDefaultImpl.class, introspector);
        registrar.getOrDeclareModel(FizApiModelDoesNotExistException.class, introspector);
        registrar.getOrDeclareModel(FizApiModelRightException.class, introspector);
        registrar.getOrDeclareModel(FizAccountDoesNotExistException.class, introspector);
        registrar.getOrDeclareModel(FizAccountNotFoundInSessionException.class, introspector);
        registrar.getOrDeclareModel(FizApiInvalidParameterException.class, introspector);
        registrar.getOrDeclareModel(FizSecurityException.class, introspector);
        registrar.getOrDeclareModel(FizPersistenceOptimisticLockException.class, introspector);
        registrar.getOrDeclareModel(FizCategoryLimitExceeded.class, introspector);
        registrar.getOrDeclareModel(FizApiKeyInsufficientRightsException.class, introspector);
        registrar.getOrDeclareModel(FizMediaCorruptedException.class, introspector);
        registrar.getOrDeclareModel(FizApiUserBlockedException.class, introspector);
        registrar.getOrDeclareModel(FizApiMsisdnInvalidException.class, introspector);
        registrar.getOrDeclareModel(FizApiEmailInvalidException.class, introspector);

        /**
         * Api
         */
        // fiz
        registrar.declareService(IApiKeyApi.class, introspector);
        // Services are declared one interface per call with the same introspector; a few models
        // that belong to them are declared in between, in the order shown.
        registrar.declareService(IAccountLoginApiNew.class, introspector);
        registrar.declareService(IAccountApi.class, introspector);
        registrar.declareService(IFamilyApi.class, introspector);
        registrar.declareService(IAdminApi.class, introspector);
        registrar.declareService(ISettingsApi.class, introspector);
        registrar.declareService(IProvisionningApi.class, introspector);
        registrar.declareService(IWallMessageApi.class, introspector);
        registrar.declareService(IMessageApi.class, introspector);
        registrar.declareService(IPlaceApi.class, introspector);
        registrar.declareService(IGeoApi.class, introspector);
        registrar.declareService(ILocationApi.class, introspector);
        registrar.declareService(IProfileApi.class, introspector);
        registrar.declareService(IDeviceConfigApi.class, introspector);
        registrar.declareService(IEventApi.class, introspector);
        registrar.declareService(ITaskApi.class, introspector);
        registrar.declareService(ICategoryApi.class, introspector);
        registrar.declareService(IContactApi.class, introspector);
        registrar.declareService(IWebApi.class, introspector);
        registrar.declareService(IMaintenanceApi.class, introspector);
        // The two push message models are declared here via getOrDeclareModel, just before the
        // broadcast service on the next lines.
        registrar.getOrDeclareModel(PushMessageBean.class, introspector);
        registrar.getOrDeclareModel(WebSocketPushMessage.class, introspector);

        registrar.declareService(IBroadcastApi.class, introspector);
        registrar.declareService(IMediaAlbumAPi.class, introspector);

        registrar.declareService(ILocationSubscriptionApi.class, introspector);

        registrar.declareService(IMetaApi.class, introspector);
        registrar.declareService(ICreditApi.class, introspector);

        registrar.declareService(IBillingApi.class, introspector);

        registrar.declareService(IOrangeApi.class, introspector);
        registrar.declareService(IOrangeCloudApi.class, introspector);

        registrar.declareService(IIMApi.class, introspector);

        registrar.declareService(IVerizonMediaApi.class, introspector);
        registrar.declareService(IVerizonMediaApi2.class, introspector);

        registrar.declareService(ISprintApi.class, introspector);

        registrar.declareService(ITmoApi.class, introspector);
        
        registrar.declareService(IMovistarApi.class, introspector);
        // These two exceptions are declared as models next to the service above them rather than
        // in the general exception list.
        registrar.getOrDeclareModel(FizApiMovistarHubSmsUnreachableException.class, introspector);
        registrar.getOrDeclareModel(FizApiMovistarHubObjectNotFoundException.class, introspector);

        /** ItemTracker */
        registrar.declareService(IItemTrackerApi.class, introspector);

        /**
         * Stub Api
         */
        registrar.declareService(IStubApi.class, introspector);
    }
    
    /**
     * Default implementation of init() for android compatible library
     */
    public static void initWithDefaultAndroidConfig(){
    	// Default configuration used by every lazy getter: enum decoding to something else is
    	// switched on and the on-the-fly encoding generator is switched off, while all other
    	// settings keep the CodecConfiguration defaults.
    	CodecConfiguration c = new CodecConfiguration();
    	c.setEnumDecodeToSomethingElse(true);
    	c.setOntheFlyEncodingGeneratorActivated(false);
		// init is synchronized, so this call takes the class lock even though this method is not
		// synchronized itself.
		init(c);
    }

    /**
     * Each getter checks only its own field; init sets all four in one call, so a null here
     * normally means init has not run yet and triggers the default one.
     */
    public static synchronized IIntrospector getIntrospector() {
        if (introspector == null) {
            initWithDefaultAndroidConfig();
        }
        return FizApiFactory.introspector;
    }

    public static synchronized IRegistrar getRegistrar() {
        if (registrar == null) {
            initWithDefaultAndroidConfig();
        }
        return FizApiFactory.registrar;
    }

    public static synchronized IApiRequestCodec getApiRequestCodec() {
        if (requestCodec == null) {
        	initWithDefaultAndroidConfig();
        }
        return FizApiFactory.requestCodec;
    }

    public static synchronized ICodecConfiguration getConfiguration() {
        if (configuration == null) {
        	initWithDefaultAndroidConfig();
        }
        return configuration;
    }

}
