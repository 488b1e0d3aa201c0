package com.draladex.backend.net;

import android.content.Context;

import com.dranero.fiz.api.account.PartnerTypeEnum;

/**
 * The HTTP client of the application: a {@link MultipartHttpClient} that tells which partner it calls for.
 */
public class AndroidMultipartHttpClient extends MultipartHttpClient {

	private final PartnerTypeEnum mPartnerScope;

	public AndroidMultipartHttpClient(Context context, PartnerTypeEnum partner) {
		super(context, partner);
		mPartnerScope = partner;
	}

	public PartnerTypeEnum getPartnerScope() {
		return mPartnerScope;
	}
}
