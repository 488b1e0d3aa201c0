/*
 * Carries one message as an IMessage bean: text, sender and recipient ids, thread tokens, dates,
 * read and sent state, pictures and attached media. Accessors store and return fields as given.
 * getRead is the one exception that changes a value, turning a missing flag into false. getMetaId
 * and setMetaId work on the same field as getMessageId and setMessageId.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.message.IMessage;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.List;

@EncodableClass
public class MessageBean implements IMessage, Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Backs both the messageId and the metaId accessor pairs, so a value set through either pair
     * is read back through both.
     */
    MetaId messageId;

    String text;

    MetaId threadToken;

    Date modifDate;

    Date creationDate;

    /**
     * Boxed, so it is null before any set; setRead takes a primitive, so once set it is never null
     * again.
     */
    Boolean read;

    URI[] pictureURIs;

    /**
     * isToAll and sent are primitives and read false until set.
     */
    boolean isToAll;

    boolean sent;

    MetaId threadUsersToken;

    Long FromId;
    /**
     * Recipient ids are kept by reference, so the caller's array and this bean share their
     * contents.
     */
    Long[] toIdsArray;
    
    private List< ? extends IMedia> medias;

    public Long getFromId() {
        return FromId;
    }

    public Long[] getToIdsArray() {
        return toIdsArray;
    }

    public MetaId getMessageId() {
        return messageId;
    }

    public void setFromId(Long iFromId) {
        FromId = iFromId;
    }

    public void setToIdsArray(Long[] iToIdsArray) {
        toIdsArray = iToIdsArray;
    }

    public void setMessageId(MetaId messageId) {
        this.messageId = messageId;
    }

    public MetaId getMetaId() {
        return messageId;
    }

    public void setMetaId(MetaId messageId) {
        this.messageId = messageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MetaId getThreadToken() {
        return threadToken;
    }

    public void setThreadToken(MetaId threadToken) {
        this.threadToken = threadToken;
    }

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

    public boolean getRead() {
        // an unset read flag counts as unread
        return read != null && read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public URI[] getPictureURIs() {
        return this.pictureURIs;
    }

    public void setPictureURIs(URI[] uris) {
        this.pictureURIs = uris;
    }

    public boolean getIsToAll() {
        return isToAll;
    }

    public void setIsToAll(boolean iToAll) {
        isToAll = iToAll;
    }

    public MetaId getThreadUsersToken() {
        return threadUsersToken;
    }

    public void setThreadUsersToken(MetaId threadUsersToken) {
        this.threadUsersToken = threadUsersToken;
    }

    public boolean getSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public List<? extends IMedia> getMedias()
    {
        return this.medias;
    }

    public void setMedias(List<? extends IMedia> medias)
    {
        this.medias = medias;
    }

}
