package com.dranero.fiz.api.addressbook;

import java.util.List;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;

/**
 * Asynchronous mirror of IContactApi: each call is queued on the request and returns its FutureResult.
 */
public interface IContactApiFutured {

	FutureResult<IContact> create2(String firstName, String lastName, String function, GenderEnum gender, Date birthDate, String note, FizFile[] pictures, IDevice[] devices, List<String> addresses, List<PlaceTypeEnum> addressTypes);

	FutureResult<IContact> update(IContact contact, FizFile[] pictures);
}
