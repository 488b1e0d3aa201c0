/*
 * Implements IPushMessage as a plain mutable bean that is filled through its setters or one of two
 * shortcut constructors. The shorter constructor sets seven fields; the longer one chains to it
 * and adds title, author icon and image. clone() rebuilds a bean through that longer constructor
 * plus setters, so the copy holds the same field values and shares the MetaId, URI and address
 * objects.
 */
package com.dranero.fiz.api.push;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.io.Serializable;
import java.net.URI;

@EncodableClass(id = -1018410819)
public class PushMessageBean implements IPushMessage, Serializable {

    private static final long serialVersionUID = -3546721064281535405L;
    /**
     * Starts null; neither constructor sets it, so a metaId is present only after setMetaId.
     */
    private MetaId metaId = null;
    private Long accountId;
    private String message;
    private PushTypeEnum messageType;
    private MetaId targetId;
    private MetaId familyId;
    private String deviceId;
    private String extraInfo;
    private URI authorIcon;
    private URI image;
    private GeocodedAddress geocodedAddress;
    private PushTypeEnum shadowMessageType;
    private String title;
    private String serverId;

    public PushMessageBean() {
    }

    /** Little shortcut. If you need more complex push, use setters */
    public PushMessageBean(Long accountId, String deviceId, String message, PushTypeEnum messageType, MetaId targetId, MetaId familyId, String extraInfo) {
        // Argument order differs from field order: deviceId comes second and message third, and
        // both are Strings, so swapped arguments still compile.
        super();
        this.accountId = accountId;
        this.message = message;
        this.messageType = messageType;
        this.targetId = targetId;
        this.familyId = familyId;
        this.deviceId = deviceId;
        this.extraInfo = extraInfo;
    }

    /** Same but with richer message */
    public PushMessageBean(Long accountId, String deviceId, String title, String message, PushTypeEnum messageType, MetaId targetId, MetaId familyId, String extraInfo, URI authorIcon,
            URI image) {
        // Here title sits between deviceId and message, three adjacent Strings; geocodedAddress,
        // shadowMessageType, serverId and metaId stay null after either constructor.
        this(accountId, deviceId, message, messageType, targetId, familyId, extraInfo);
        this.authorIcon = authorIcon;
        this.image = image;
        this.title = title;
    }

    @Override
    public MetaId getMetaId() {
        return metaId;
    }

    @Override
    public void setMetaId(MetaId metaId) {
        this.metaId = metaId;
    }

    @Override
    public Long getAccountId() {
        return accountId;
    }

    @Override
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public PushTypeEnum getMessageType() {
        return messageType;
    }

    @Override
    public void setMessageType(PushTypeEnum messageType) {
        this.messageType = messageType;
    }

    @Override
    public MetaId getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(MetaId targetId) {
        this.targetId = targetId;
    }

    @Override
    public MetaId getFamilyId() {
        return familyId;
    }

    @Override
    public void setFamilyId(MetaId familyId) {
        this.familyId = familyId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public URI getAuthorIcon() {
        return authorIcon;
    }

    @Override
    public void setAuthorIcon(URI authorIcon) {
        this.authorIcon = authorIcon;
    }

    @Override
    public URI getImage() {
        return image;
    }

    @Override
    public void setImage(URI image) {
        this.image = image;
    }

    @Override
    public GeocodedAddress getGeocodedAddress() {
        return geocodedAddress;
    }

    @Override
    public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
        this.geocodedAddress = geocodedAddress;
    }

    @Override
    public PushTypeEnum getShadowMessageType() {
        return shadowMessageType;
    }

    @Override
    public void setShadowMessageType(PushTypeEnum shadowMessageType) {
        this.shadowMessageType = shadowMessageType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public PushMessageBean clone() {
        // Builds the copy through the constructor rather than super.clone(), then sets the fields
        // the constructor does not take; the MetaIds, URIs and GeocodedAddress are shared, not
        // copied.
        PushMessageBean clone = new PushMessageBean(accountId, deviceId, title, message, messageType, targetId, familyId, extraInfo, authorIcon, image);
        clone.setGeocodedAddress(geocodedAddress);
        clone.setShadowMessageType(getShadowMessageType());
        clone.setMetaId(getMetaId());
        clone.setTitle(getTitle());
        clone.setServerId(getServerId());
        return clone;
    }

    @Override
    public String toString() {
        // Shows only messageType, targetId, deviceId, familyId, extraInfo and title; accountId,
        // message, metaId, serverId and the URIs are left out.
        return "PushMessageBean [ messageType=" + messageType + ", targetId=" + targetId + ", deviceId=" + deviceId + ", familyId=" + familyId + ", extraInfo=" + extraInfo + ", title=" + title
                + "]";
    }

}
