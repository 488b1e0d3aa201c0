package com.dranero.fiz.api.account;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;

public interface IAccountApiFutured {

	FutureResult getLoggedAccount();

	FutureResult getLoggedFamily();

	FutureResult setProfile(Long p0, Object p1, Object p2, Object p3, FamilyRoleTypeEnum p4, String p5, String p6, String p7, Date p8, Object p9, Object p10, Object p11, Object p12, Object p13, Object p14, Object p15, String p16, FizFile p17);

	FutureResult updateFamily(String p0, FizFile p1, FizFile p2);
}
