/*
 * Serializable subscription record that holds a MetaId family id, a linked account id and an ndip
 * string. Each field has a setter marked nullable for the Encodable codec, so any of the three may
 * be absent.
 */
package com.dranero.orange;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass
public class AmySubscriptionBean implements Serializable {

    private static final long serialVersionUID = 5384204696264448651L;
    /**
     * familyId and ndip are package-private, so code in this package can set them without going
     * through the setters.
     */
    MetaId familyId;
    private Long linkedAccountId;
    String ndip;

    public MetaId getFamilyId() {
        return familyId;
    }

    @Encodable(isNullable = true)
    public void setFamilyId(MetaId familyId) {
        this.familyId = familyId;
    }

    public String getNdip() {
        return ndip;
    }

    @Encodable(isNullable = true)
    public void setNdip(String nidp) {
        this.ndip = nidp;
    }

    public Long getLinkedAccountId() {
        return linkedAccountId;
    }

    @Encodable(isNullable = true)
    public void setLinkedAccountId(Long linkedAccountId) {
        this.linkedAccountId = linkedAccountId;
    }

}
