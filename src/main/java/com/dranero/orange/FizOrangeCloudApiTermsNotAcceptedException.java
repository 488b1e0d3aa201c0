/*
 * Encodable cloud exception with id -21001, next to the general cloud exception's -21000, that
 * carries no extra fields. Its constructors only forward message and cause to
 * FizCloudApiException, so callers tell this case apart by its type.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.cloud.FizCloudApiException;

@EncodableClass(id = -21001)
public class FizOrangeCloudApiTermsNotAcceptedException extends FizCloudApiException {

    private static final long serialVersionUID = 1856425694666074210L;

    public FizOrangeCloudApiTermsNotAcceptedException() {
        super();
    }

    public FizOrangeCloudApiTermsNotAcceptedException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizOrangeCloudApiTermsNotAcceptedException(String message) {
        super(message);
    }

    public FizOrangeCloudApiTermsNotAcceptedException(Throwable cause) {
        super(cause);
    }
}
