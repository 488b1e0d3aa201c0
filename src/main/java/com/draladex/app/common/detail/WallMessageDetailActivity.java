package com.draladex.app.common.detail;

import android.content.Intent;

import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Detail screen of a wall message (the intent's id) with its poster, comments and moods.
 */
public abstract class WallMessageDetailActivity extends CommentableDetailActivity<IWallMessage> {

    private IProfile mPosterProfile;

    @Override
    protected CacheResult<IWallMessage> retrieveObject(DataAccess access, CacheRequest request, CacheControl cacheControl) {
        final CacheResult<IWallMessage> wallMessage = access.getWallMessage(request, cacheControl, getMetaId());
        final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = access.getProfileMap(request, cacheControl);
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                IWallMessage message = wallMessage.getCurrent();
                mPosterProfile = message == null ? null
                        : profileMap.getCurrent().get(new MetaId(MetaIdTypeEnum.account, message.getAccountId()));
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception e) {
                // reported by CommentableDetailActivity
            }
        });
        return wallMessage;
    }

    public IProfile getPosterProfile() {
        return mPosterProfile;
    }

    /**
     * Opens the poster's profile.
     */
    protected void onMemberClicked() {
        if (getObject() != null) {
            Intent intent = new Intent(this, MemberDetailActivity.class);
            IntentUtil.setId(intent, getObject().getAccountId());
            startActivity(intent);
        }
    }

    @Override
    protected SortedSet<? extends IComment> getComments() {
        return getObject().getComments();
    }

    @Override
    protected Map<Long, Set<MoodEnum>> getMoodMap() {
        return getObject().getMoodMap();
    }

    @Override
    protected Long getObjectAccountId() {
        return getObject().getAccountId();
    }
}
