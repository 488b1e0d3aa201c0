/*
 * Cloud API exception with encodable id -22000 that adds an optional internal code string beside
 * the message. The (source, code) constructor passes source to FizCloudApiException as the message
 * and stores code. Every other constructor leaves the code null until setInternalCode is called.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.cloud.FizCloudApiException;

@EncodableClass(id = -22000)
public class FizOrangeAmyApiException extends FizCloudApiException {

    private static final long serialVersionUID = 1L;

    public FizOrangeAmyApiException() {
        super();
    }

    public FizOrangeAmyApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizOrangeAmyApiException(String message) {
        super(message);
    }

    public FizOrangeAmyApiException(String source, String code) {
        super(source);
        this.internalCode = code;
    }

    public FizOrangeAmyApiException(Throwable cause) {
        super(cause);
    }

    public String getInternalCode() {
        return internalCode;
    }

    /**
     * Marked nullable so that an exception built without a code still encodes.
     */
    @Encodable(isNullable = true)
    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    String internalCode;
}
