package com.dranero.fiz.api.addressbook;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

public interface IContactApiFutured {

	FutureResult update(IContact p0, FizFile[] p1);
}
