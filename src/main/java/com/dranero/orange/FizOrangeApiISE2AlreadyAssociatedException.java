/*
 * Encodable exception with id -201 that adds no fields. Unlike the cloud exceptions here, it
 * extends AFizApiException directly, and each constructor only forwards its message and cause to
 * the superclass.
 */
package com.dranero.orange;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass(id = -201)
public class FizOrangeApiISE2AlreadyAssociatedException extends AFizApiException {

    private static final long serialVersionUID = 1856425694666074210L;

    public FizOrangeApiISE2AlreadyAssociatedException() {
        super();
    }

    public FizOrangeApiISE2AlreadyAssociatedException(String message, Throwable cause) {
        super(message, cause);
    }

    public FizOrangeApiISE2AlreadyAssociatedException(String message) {
        super(message);
    }

    public FizOrangeApiISE2AlreadyAssociatedException(Throwable cause) {
        super(cause);
    }

}
