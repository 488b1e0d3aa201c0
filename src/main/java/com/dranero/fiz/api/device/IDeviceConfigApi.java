/*
 * Declares the "device" interface: setConfig and checkPush both send a DeviceConfigBean, and
 * checkPush returns a list of PushMessageBean. ackPush sends a list of push MetaIds, and delete
 * sends a device id string.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.push.PushMessageBean;
import java.util.List;

/**
 * The "device" interface. Every parameter may be null.
 */
@ApiInterface(name = "device")
public interface IDeviceConfigApi {

	@ApiMethod(name = "setConfig")
	Boolean setConfig(@Encodable(value = "config", isNullable = true) DeviceConfigBean config);

	@ApiMethod(name = "checkPush")
	List<PushMessageBean> checkPush(@Encodable(value = "config", isNullable = true) DeviceConfigBean config, @Encodable(value = "checkCrashInterruption", isNullable = true) Boolean checkCrashInterruption);

	/**
	 * Takes a List of MetaId, unlike IMetaApi.delete, which takes MetaId varargs.
	 */
	@ApiMethod(name = "ackPush")
	Boolean ackPush(@Encodable(value = "pushIds", isNullable = true) List<MetaId> pushIds);

	@ApiMethod(name = "delete")
	Boolean delete(@Encodable(value = "deviceId", isNullable = true) String deviceId);
}
