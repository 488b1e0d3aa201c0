/*
 * Mirrors the publication record from the subscriber's side, as ILocationPublisher: it names the
 * publisher being followed and adds the onTheGrid flag, alongside status, family, and creation and
 * change dates. All fields are plain stored values that start as null, with no logic between them.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;

import java.io.Serializable;
import java.util.Date;

@EncodableClass
public class LocationSubscriptionBean implements ILocationPublisher, Serializable {
    
    private Date modifDate;
    private Date creationDate;
    private Long publisherId;
    private LocationSubscriptionStatusEnum status;
    /**
     * Boxed Boolean, so it is null until set; a caller that unboxes it without a null check gets a
     * NullPointerException.
     */
    private Boolean onTheGrid; 
    private MetaId mFamilyId;

    public Date getModifDate() {
        return modifDate;
    }
    public void setModifDate(Date modifDate) {
        this.modifDate = modifDate;
    }
    public Date getCreationDate() {
        return creationDate;
    }
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
    public Long getPublisherId() {
        return publisherId;
    }
    public void setPublisherId(Long publisherId) {
        this.publisherId = publisherId;
    }
    public LocationSubscriptionStatusEnum getStatus() {
        return status;
    }
    public void setStatus(LocationSubscriptionStatusEnum status) {
        this.status = status;
    }
    public Boolean getOnTheGrid() {
        return onTheGrid;
    }
    public void setOnTheGrid(Boolean onTheGrid) {
        this.onTheGrid = onTheGrid;
    }
    public MetaId getFamilyId() {

        return mFamilyId;
    }
    public void setFamilyId(MetaId familyId) {

        mFamilyId = familyId;
    }
}
