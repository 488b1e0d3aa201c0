/*
 * Encodable AFizApiException subclass named for an exceeded category limit. Its four constructors
 * pass the optional message and cause unchanged to the parent and add no fields.
 */
package com.dranero.fiz.api.category;

import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class FizCategoryLimitExceeded extends AFizApiException {

	private static final long serialVersionUID = 1L;

	public FizCategoryLimitExceeded() {
		super();
	}

	public FizCategoryLimitExceeded(String message) {
		super(message);
	}

	public FizCategoryLimitExceeded(String message, Throwable cause) {
		super(message, cause);
	}

	public FizCategoryLimitExceeded(Throwable cause) {
		super(cause);
	}
}
