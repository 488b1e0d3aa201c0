/*
 * Holds one invitation as a mutable bean behind IInvitation, marked @EncodableClass. Each property
 * is a private field with a getter and a setter that store and return the value as given, with no
 * validation, defaults or cross-field checks. Identifiers for the invitation, owner, account,
 * token and family sit beside the token object, role and rights enums, pictures, media list,
 * status and flags. Nothing ties one field to another, so callers fill in whichever they need in
 * any order.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.InvitationStatusEnum;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;

import java.net.URI;
import java.util.Date;
import java.util.List;

@EncodableClass
public class InvitationBean implements IInvitation {
    private static final long serialVersionUID = 1L;

    private Date mCreationdate;

    private MetaId mMetaId;
    /**
     * mInvitationId and mMetaId are separate fields; setting one leaves the other unchanged.
     */
    private Long mInvitationId;
    
    private Long mOwnerId;

    private Long mAccountId;
    
    /**
     * mTokenId and mToken are stored independently: setting the token object does not update this
     * id, so callers keep the two consistent themselves.
     */
    private Long mTokenId;
    
    private String mFirstname;

    private IToken mToken;

    private FamilyRoleTypeEnum mFamilyRole;
    private FamilyAdminRightEnum mAdminRights;
    private String mCustomFamilyRole;

    /**
     * The array is kept by reference, and the getter hands back that same array, so writes into it
     * change this bean.
     */
    private URI[] mPictureURIs;
    /**
     * Boxed Boolean, null until set; isPictureDefault returns it as is, so a caller unboxing a
     * never-set value gets a NullPointerException.
     */
    private Boolean mPictureDefault;

    /**
     * The list is stored and returned by reference; the wildcard type accepts a list of any IMedia
     * subtype but does not allow adding to it through this field's type.
     */
    private List< ? extends IMedia> medias;

    private InvitationStatusEnum invitationStatus;

    private String originalSms;
    private Boolean editable;

    /**
     * Primitive, so it reads false until setReminderSet is called, unlike the nullable Boolean
     * editable.
     */
    private boolean reminderSet;

    public MetaId getMetaId() {
        return mMetaId;
    }

    public void setMetaId(MetaId p) {
        mMetaId = p;
    }

    public Long getInvitationId() {
        return mInvitationId;
    }

    /**
     * Stores the invitation id, whatever the parameter is named.
     */
    public void setInvitationId(Long token) {
        mInvitationId = token;
    }
    
    public Long getOwnerId() {
        return mOwnerId;
    }
    
    public void setOwnerId(Long ownerId) {
        mOwnerId = ownerId;
    }

    public Long getAccountId() {
        return mAccountId;
    }
    public void setAccountId(Long p) {
        mAccountId = p;
    }
    
    public Long getTokenId() {
        return mTokenId;
    }
    
    public void setTokenId(Long token) {
        mTokenId = token;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public void setFirstname(String p) {
        mFirstname = p;
    }

    public Date getCreationdate() {
        return mCreationdate;
    }

    public void setCreationdate(Date creationdate) {
        mCreationdate = creationdate;
    }

    public IToken getToken() {
        return mToken;
    }

    public void setToken(IToken token) {
        mToken = token;
    }

    public FamilyRoleTypeEnum getFamilyRole() {
        return mFamilyRole;
    }

    public void setFamilyRole(FamilyRoleTypeEnum mFamilyRole) {
        this.mFamilyRole = mFamilyRole;
    }
    
    public FamilyAdminRightEnum getAdminRights() {
        return mAdminRights;
    }

    public void setAdminRights(FamilyAdminRightEnum rights) {
        this.mAdminRights = rights;
    }

    public String getCustomFamilyRole() {
        return mCustomFamilyRole;
    }

    public void setCustomFamilyRole(String mCustomFamilyRole) {
        this.mCustomFamilyRole = mCustomFamilyRole;
    }

    public URI[] getPictureURIs() {
        return mPictureURIs;
    }

    public void setPictureURIs(URI[] mPictureURIs) {
        this.mPictureURIs = mPictureURIs;
    }

    public void setPictureDefault(Boolean mPictureDefault) {
        this.mPictureDefault = mPictureDefault;
    }

    public Boolean isPictureDefault() {
        return mPictureDefault;
    }

    public List<? extends IMedia> getMedias()
    {
        return medias;
    }

    public void setMedias(List<? extends IMedia> medias)
    {
        this.medias = medias;
    }

    public InvitationStatusEnum getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(InvitationStatusEnum invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public String getOriginalSms() {
        return originalSms;
    }

    public void setOriginalSms(String originalSms) {
        this.originalSms = originalSms;
    }
    
    private MetaId familyId;

    public MetaId getFamilyId() {
        return familyId;
    }

    public void setFamilyId(MetaId familyId) {
        this.familyId = familyId;
    }

    public boolean isReminderSet() {
        return reminderSet;
    }

    public void setReminderSet(boolean reminderSet) {
        this.reminderSet = reminderSet;
    }

    /**
     * Implements IInvitation's editable pair; the stored Boolean stays null until it is set.
     */
    @Override
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    @Override
    public Boolean getEditable() {
        return editable;
    }
}
