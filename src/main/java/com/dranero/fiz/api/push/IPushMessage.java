/*
 * Declares the property contract of a push message for the encoding layer: each property is a
 * getter paired with an abstract setter whose @Encodable annotation tells the encoder how to treat
 * it. Through IHasMetaId a message also has a MetaId.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.net.URI;

@EncodableClass
public interface IPushMessage extends IHasMetaId {

    public abstract Long getAccountId();

    @Encodable(isNullable = true)
    public abstract void setAccountId(Long accountId);

    public abstract String getMessage();

    /**
     * message, messageType and deviceId are the only properties whose setters leave out isNullable
     * = true.
     */
    @Encodable
    public abstract void setMessage(String message);

    public abstract PushTypeEnum getMessageType();

    @Encodable
    public abstract void setMessageType(PushTypeEnum messageType);

    public abstract MetaId getTargetId();

    @Encodable(isNullable = true)
    public abstract void setTargetId(MetaId targetId);

    public abstract MetaId getFamilyId();

    @Encodable(isNullable = true)
    public abstract void setFamilyId(MetaId familyId);

    public abstract String getDeviceId();

    @Encodable
    public abstract void setDeviceId(String deviceId);

    public abstract String getExtraInfo();

    @Encodable(isNullable = true)
    public abstract void setExtraInfo(String extraInfo);

    public abstract URI getAuthorIcon();

    @Encodable(isNullable = true)
    public abstract void setAuthorIcon(URI authorIcon);

    public abstract URI getImage();

    @Encodable(isNullable = true)
    public abstract void setImage(URI image);

    public abstract GeocodedAddress getGeocodedAddress();

    /**
     * The only property marked isInlined, besides being nullable.
     */
    @Encodable(isInlined = true, isNullable = true)
    public abstract void setGeocodedAddress(GeocodedAddress geocodedAddress);

    /**
     * A second PushTypeEnum, separate from messageType and, unlike it, nullable.
     */
    public abstract PushTypeEnum getShadowMessageType();

    @Encodable(isNullable = true)
    public abstract void setShadowMessageType(PushTypeEnum shadowMessageType);

    public abstract String getTitle();

    @Encodable(isNullable = true)
    public abstract void setTitle(String title);

    public abstract String getServerId();

    @Encodable(isNullable = true)
    public abstract void setServerId(String serverId);

}
