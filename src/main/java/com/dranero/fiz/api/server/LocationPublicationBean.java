/*
 * Records one location subscription from the publisher's side, as ILocationSubscriber: who
 * subscribed, the status, the family it belongs to, and the creation and change dates. Each getter
 * returns its field as stored and each setter replaces it, with no checks, so a new bean starts
 * with every field null.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields changes that id.
 */
@EncodableClass
public class LocationPublicationBean implements ILocationSubscriber, Serializable{
    
    private Date modifDate;
    private Date creationDate;
    private Long subscriberId;
    private LocationSubscriptionStatusEnum status;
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
    public Long getSubscriberId() {
        return subscriberId;
    }
    public void setSubscriberId(Long subscriberId) {
        this.subscriberId = subscriberId;
    }
    public LocationSubscriptionStatusEnum getStatus() {
        return status;
    }
    public void setStatus(LocationSubscriptionStatusEnum status) {
        this.status = status;
    }

    public MetaId getFamilyId() {

        return mFamilyId;
    }
    public void setFamilyId(MetaId familyId) {

        mFamilyId = familyId;
    }
}
