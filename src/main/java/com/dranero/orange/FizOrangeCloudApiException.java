/*
 * Cloud API exception with encodable id -21000 that carries two optional strings: an internal code
 * and a provider description. The three-string constructor uses source as the superclass message
 * and stores code and description. Every other constructor leaves both null, and the nullable
 * setters let the codec fill them when decoding.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.cloud.FizCloudApiException;

@EncodableClass(id = -21000)
public class FizOrangeCloudApiException extends FizCloudApiException {

    /**
     * The ISE2 and terms exceptions share this serialVersionUID value, but each is a distinct
     * class, so Java serialization still keeps them apart.
     */
    private static final long serialVersionUID = 1856425694666074210L;

    public FizOrangeCloudApiException() {
        super();
    }

    public FizOrangeCloudApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizOrangeCloudApiException(String message) {
        super(message);
    }

    public FizOrangeCloudApiException(String source, String code, String description) {
        super(source);
        this.internalCode = code;
        this.orangeDescription = description;
    }

    public FizOrangeCloudApiException(Throwable cause) {
        super(cause);
    }

    private String internalCode;

    public String getInternalCode() {
        return internalCode;
    }

    @Encodable(isNullable = true)
    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public String getOrangeDescription() {
        return orangeDescription;
    }

    @Encodable(isNullable = true)
    public void setOrangeDescription(String orangeDescription) {
        this.orangeDescription = orangeDescription;
    }

    private String orangeDescription;

}
