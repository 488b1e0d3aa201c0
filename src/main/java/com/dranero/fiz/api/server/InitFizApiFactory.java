/*
 * Sets up the client-side codec once and hands out the codec objects built from it. init() creates
 * a configuration that logs through Log, binds several API interfaces to concrete bean classes,
 * and registers it with CodecServiceFactory. Every public accessor calls init() first, so callers
 * need no particular call order. The static flag and configuration are shared state, written only
 * inside the synchronized init().
 */
package com.dranero.fiz.api.server;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMParticipantBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.CodecServiceFactory;
import com.dranero.fiz.core.codec.ICodecEngine;
import com.dranero.fiz.core.codec.ICodecService;
import com.dranero.fiz.core.codec.IRequestParamCodecFormat;
import com.dranero.fiz.core.codec.CodecConfiguration;
import com.dranero.fiz.core.codec.config.FizBeanImplementationBindingConfig;
import com.dranero.fiz.core.codec.serial.ISerializer;

import java.util.Arrays;
import java.util.logging.Level;

public class InitFizApiFactory {

    private static boolean isInitialized = false;

    private static AndroidCodecConfiguration codecConfiguration;

    /**
     * Codec configuration with enum decoding switched on and log output routed to Log.
     */
    private static class AndroidCodecConfiguration extends CodecConfiguration {
        AndroidCodecConfiguration() {
            super();
            setEnumDecodeToSomethingElse(true);
        }

        @Override
        public void log(Level level, String msg, Throwable cause) {
            // SEVERE and ALL go to Log.e and WARNING to Log.w; every other level is dropped.
            if (level == Level.ALL || level == Level.SEVERE)
                Log.e(cause, msg);
            else if (level == Level.WARNING)
                Log.w(cause, msg);
        }

        /**
         * Formats a URL-encoded call body as a table: pairs are sorted, grouped by the first three
         * characters of each key, and printed with keys padded to the longest key. For
         * "usrName=bob&call=login&usrId=7" the order becomes call=login, usrId=7, usrName=bob;
         * call opens with '+', usrId opens a new group with '+', and usrName continues it with
         * '|'.
         */
        private String formatHttpCall(String content) {
            String[] keysValues = content.split("\\&");
            Arrays.sort(keysValues, (o1, o2) -> {
                // Within one three-character prefix a pair containing "call=" sorts first;
                // otherwise plain string order applies. Every pair must be at least three
                // characters long or substring throws.
                if (o1.substring(0, 3).equals(o2.substring(0, 3))) {
                    // Sort prio
                    if (o1.contains("call="))
                        return -1;
                    if (o2.contains("call="))
                        return 1;
                }
                return o1.compareTo(o2);
            });
            // Split
            String[][] kv = new String[keysValues.length][2];
            int maxKeyLength = 0;
            for (int i = 0; i < keysValues.length; i++) {
                // A pair without '=' yields one element and later prints an empty value; for
                // "a=b=c" only "b" is printed.
                kv[i] = keysValues[i].split("=");
                maxKeyLength = Math.max(maxKeyLength, kv[i][0].length());
            }
            // The cast requires the factory's client to be an AndroidMultipartHttpClient; the
            // header shows its partner scope and the session id, followed by the raw content.
            AndroidMultipartHttpClient client = (AndroidMultipartHttpClient) ApiClientRequestFactory.get().getClient();
            StringBuilder sb = new StringBuilder(
                    "\n========================== partner=" + client.getPartnerScope() + " jsessionid=" + ApiClientRequestFactory.get().getSessionId());
            sb.append(" = ").append(content).append("\n");
            String prevPrefix = null;
            for (String[] anEntry : kv) {
                String key = anEntry[0];
                String value = anEntry.length == 1 ? "" : anEntry[1];
                // Keys shorter than three characters make substring throw
                // StringIndexOutOfBoundsException.
                String prefix = key.substring(0, 3);
                if (prefix.equals(prevPrefix))
                    sb.append("| ");
                else
                    sb.append("+ ");
                sb.append(StringUtil.leftPad(key, maxKeyLength, ' '));
                if (prefix.equals(prevPrefix))
                    sb.append("  |  ");
                else
                    sb.append("  +  ");
                sb.append(value).append("\n");
                prevPrefix = prefix;
            }
            return sb.toString();
        }

        @Override
        public void log(Level level, String msg) {
            // Delegates with a null cause, so the same level mapping applies.
            log(level, msg, null);
        }

    }

    /** Do the initialization one and for all
     * <p>
     * Can be called several time, will do nothing if already init
     */
    public static synchronized void init() {
        // Because init() is synchronized, concurrent first calls run the setup once; later calls
        // return here.
        if (isInitialized) {
            return;
        }
        codecConfiguration = new AndroidCodecConfiguration();
        // Marks this configuration as client side.
        codecConfiguration.setServer(false);
        FizBeanImplementationBindingConfig fizBeanImplConf = codecConfiguration.getFizBeanImplementationBindingConfig();
        // Each call pairs an API interface with a bean class and a no-argument constructor
        // reference for that class.
        fizBeanImplConf.addImplementationBinding(IExtendedFamily.class, ExtendedFamilyBean.class, true, ExtendedFamilyBean::new);
        fizBeanImplConf.addImplementationBinding(IIMThread.class, IMThreadBean.class, true, IMThreadBean::new);
        fizBeanImplConf.addImplementationBinding(IIMParticipant.class, IMParticipantBean.class, true, IMParticipantBean::new);
        fizBeanImplConf.addImplementationBinding(IIMMessage.class, IMMessageBean.class, true, IMMessageBean::new);
        // the cloud lists (Verizon's name only the base types) decode into the cloud's beans
        fizBeanImplConf.addImplementationBinding(ICloudFile.class, OrangeCloudFileBean.class, true, OrangeCloudFileBean::new);
        fizBeanImplConf.addImplementationBinding(ICloudAlbum.class, OrangeCloudFolderBean.class, true, OrangeCloudFolderBean::new);

        // isInitialized is set only after registration returns, so if any step above throws, the
        // flag stays false and the next call rebuilds the configuration from scratch.
        CodecServiceFactory.get().initCodecConfiguration(codecConfiguration);
        isInitialized = true;
    }

    public static CodecConfiguration getCodecConfiguration() {
        init();
        return codecConfiguration;
    }

    public static ICodecEngine<?> getApiRequestCodec() {
        init();
        // Looks up the streamed generated engine for the request-parameter format, using the
        // configuration that init() registered.
        return CodecServiceFactory.get().getCodecEngine(IRequestParamCodecFormat.class, ICodecService.EngineType.STREAMED_GENERATED);
    }

    public static ISerializer getSerializer() {
        init();
        return CodecServiceFactory.get().getSerializer();
    }
}
