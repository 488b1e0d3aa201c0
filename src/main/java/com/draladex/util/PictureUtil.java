package com.draladex.util;

import com.draladex.backend.cache.IMMessageBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.IWallMessage;

import java.net.URI;
import java.util.List;

/** The addresses of the pictures the server keeps for people, families, places and posts (null for none). */
public final class PictureUtil {

    private PictureUtil() {
    }

    /** A person's picture; none while it is the default one. */
    public static URI getPictureUrl(IProfile profile) {
        if (profile == null || Boolean.TRUE.equals(profile.isPictureDefault())) {
            return null;
        }
        return profile.getPictureURI();
    }

    public static String getPictureUrlStr(IProfile profile) {
        return StringUtil.toString(getPictureUrl(profile));
    }

    /** The first picture of a task. */
    public static String getPictureUrl(TaskBean task) {
        return task == null ? null : StringUtil.toString(first(task.getPictureURIs()));
    }

    /** The inviter's picture; a received invitation tells only the inviter's and the family's names, so none. */
    public static URI getAvatarUrl(com.dranero.fiz.api.account.InvitationReceivedBean invitation) {
        return null;
    }

    /** The picture of a message's first media. */
    public static URI getPictureUrl(IMMessageBean message) {
        return message == null ? null : firstMediaPicture(message.getMedias());
    }

    /** An event's picture, else its first media's. */
    public static String getPictureUrlStr(IEvent event) {
        if (event == null) {
            return null;
        }
        URI picture = event.getPictureURI();
        return StringUtil.toString(picture != null ? picture : firstMediaPicture(event.getMedias()));
    }

    /** A post's first picture, else its first media's. */
    public static String getPictureUrlStr(IWallMessage message) {
        if (message == null) {
            return null;
        }
        URI picture = first(message.getPictureURIs());
        return StringUtil.toString(picture != null ? picture : firstMediaPicture(message.getMedias()));
    }

    /** The id of the first media (the one a picture viewer opens). */
    public static MetaId getPictureMetaId(List<? extends IMedia> medias) {
        if (medias == null) {
            return null;
        }
        for (IMedia media : medias) {
            if (media != null && media.getMediaId() != null) {
                return media.getMediaId();
            }
        }
        return null;
    }

    /** The map of the place's surroundings. */
    public static String getMapPictureUrlStr(IPlace place) {
        return place == null ? null : StringUtil.toString(place.getMapURI());
    }

    /** The picture that marks the place on maps: its first picture, else its first media's. */
    public static URI getMarkerPictureUrl(IPlace place) {
        if (place == null) {
            return null;
        }
        URI picture = first(place.getPictureURIs());
        return picture != null ? picture : firstMediaPicture(place.getMedias());
    }

    public static String getMarkerPictureUrlStr(IPlace place) {
        return StringUtil.toString(getMarkerPictureUrl(place));
    }

    /** A family's cover picture. */
    public static String getCoverUrlStr(IExtendedFamily family) {
        return family == null ? null : StringUtil.toString(family.getPictureUri());
    }

    private static URI first(URI[] uris) {
        if (uris != null) {
            for (URI uri : uris) {
                if (uri != null) {
                    return uri;
                }
            }
        }
        return null;
    }

    private static URI firstMediaPicture(List<? extends IMedia> medias) {
        if (medias != null) {
            for (IMedia media : medias) {
                if (media != null && media.getPictureUrl() != null) {
                    return media.getPictureUrl();
                }
            }
        }
        return null;
    }
}
