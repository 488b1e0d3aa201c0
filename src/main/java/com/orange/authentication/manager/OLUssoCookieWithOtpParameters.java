package com.orange.authentication.manager;

import android.content.Context;

/**
 * Sign-in with a one-time code sent to a phone number; the code is set once received.
 */
public class OLUssoCookieWithOtpParameters extends UssoCookieParameters {

    public OLUssoCookieWithOtpParameters(String serviceId, String msisdn, String sharedKey) {
        super(serviceId);
        put("REUSE_LAST_IDENTITY", false);
        put("PARAMETER_MSISDN", msisdn);
        put("PARAMETER_SHARED_KEY", sharedKey);
    }

    void setOtp(String otp) {
        put("PARAMETER_OTP", otp);
    }

    @Override
    Manager createManager(Context context) {
        return new UssoCookieOtpManager(context, this);
    }
}
