package com.draladex.app.common.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * Detail screen of an object that family members comment on (the object of the intent's id). The layout
 * gives the comment list (conComments), the comment bar (conComentBar, with edtComment and btnSend) and the
 * details line (txtDetails). retrieveObject asks for the object and reports it loaded; the comments and
 * moods are listed under it, and a sent comment is posted on the object before the screen loads again.
 */
public abstract class CommentableDetailActivity<T> extends DetailActivity {

    /** Boolean extra: once loaded, the screen scrolls down to the last comment (opened from a comment's notification). */
    public static final String EXTRA_SCROLL_DOWN = CommentableDetailActivity.class.getName() + ".EXTRA_SCROLL_DOWN";

    private boolean mScrollDown;

    private MetaId mMetaId;
    private CacheResult<T> mObjectResult;
    private ExtendedFamilyBean mFamily;

    private LinearLayout mConComments;
    private EditText mEdtComment;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mMetaId = IntentUtil.getMetaId(getIntent());
        mScrollDown = getIntent().getBooleanExtra(EXTRA_SCROLL_DOWN, false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mConComments = findViewById(R.id.conComments);
        View commentBar = findViewById(R.id.conComentBar);
        if (commentBar != null) {
            mEdtComment = commentBar.findViewById(R.id.edtComment);
            commentBar.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSendComment();
                }
            });
        }
    }

    /**
     * Asks for the object on the request and returns its result; the subclass reports it loaded
     * (notifyDataLoaded) once what it shows is there.
     */
    protected abstract CacheResult<T> retrieveObject(DataAccess access, CacheRequest request, CacheControl cacheControl);

    /**
     * Fills the details of the loaded object.
     */
    protected abstract void populateDetails();

    protected abstract SortedSet<? extends IComment> getComments();

    /**
     * Moods that the members (by account id) gave the object.
     */
    protected abstract Map<Long, Set<MoodEnum>> getMoodMap();

    /**
     * Account of the object's author.
     */
    protected abstract Long getObjectAccountId();

    /**
     * True when a sent comment must be read back from the network (else the cache holds it).
     */
    protected boolean mustReloadAfterComment() {
        return false;
    }

    /**
     * True to clear the highlight of the main block (conMainBlock) once the object is shown.
     */
    protected boolean resetMainBlockBackground() {
        return true;
    }

    /**
     * Edit is offered to the author of the object.
     */
    protected boolean getShowEditButton() {
        return isAuthor();
    }

    /**
     * Delete is offered to the author of the object.
     */
    protected boolean getShowDeleteButton() {
        return isAuthor();
    }

    private boolean isAuthor() {
        return getObject() != null && Objects.equals(getObjectAccountId(), AppPrefsHelper.get(this).getLoggedAccountId());
    }

    public MetaId getMetaId() {
        return mMetaId;
    }

    public void setMetaId(MetaId metaId) {
        mMetaId = metaId;
    }

    public T getObject() {
        return mObjectResult != null ? mObjectResult.getCurrent() : null;
    }

    public ExtendedFamilyBean getFamily() {
        return mFamily;
    }

    public TextView getTxtDetails() {
        return findViewById(R.id.txtDetails);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(request, cacheControl);
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                mFamily = FamilyUtil.getCurrentExtendedFamily(familyList.getCurrent());
            }

            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        mObjectResult = retrieveObject(dataAccess, request, cacheControl);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        populateDetails();
        showComments();
        if (mScrollDown && mConComments != null && mConComments.getChildCount() > 0) {
            mScrollDown = false;
            final View last = mConComments.getChildAt(mConComments.getChildCount() - 1);
            last.post(() -> last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight())));
        }
        setEditVisible(getShowEditButton());
        setDeleteVisible(getShowDeleteButton());
        if (resetMainBlockBackground()) {
            View mainBlock = findViewById(R.id.conMainBlock);
            if (mainBlock != null) {
                mainBlock.setBackground(null);
            }
        }
    }

    private String getName(Long accountId) {
        IProfile profile = mFamily != null && accountId != null ? mFamily.getProfile(accountId) : null;
        return profile != null ? profile.getFirstName() : "";
    }

    private void showComments() {
        if (mConComments == null) {
            return;
        }
        mConComments.removeAllViews();
        Map<Long, Set<MoodEnum>> moodMap = getMoodMap();
        if (moodMap != null) {
            for (Map.Entry<Long, Set<MoodEnum>> entry : moodMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().contains(MoodEnum.STAR)) {
                    addRow(getString(R.string.common_detail_mood, getName(entry.getKey())));
                }
            }
        }
        SortedSet<? extends IComment> comments = getComments();
        if (comments != null) {
            for (IComment comment : comments) {
                addRow(getString(R.string.common_detail_comment, getName(comment.getAccountId()), comment.getText()));
            }
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        mConComments.addView(row);
    }

    /**
     * Posts the comment typed in the comment bar on the object, then loads the screen again.
     */
    private void onSendComment() {
        final String text = mEdtComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IApiClientRequest apiRequest = ApiClientRequestFactory.newRequest();
        apiRequest.getStub(IMetaApiFutured.class).comment(getMetaId(), text, null, null);
        CacheRequest request = DataAccessFactory.newCacheRequest(apiRequest);
        // the object is asked again on the same request when the screen then reads the cache: the request carries the
        // comment, the cache learns it (else the screen keeps its object until the network reload below answers)
        if (!mustReloadAfterComment()) {
            mObjectResult = retrieveObject(DataAccessFactory.getDataAccess(), request, CacheControl.NETWORK);
        }
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEdtComment.setText("");
                        requestLoadData(mustReloadAfterComment() ? CacheControl.NETWORK : CacheControl.CACHE);
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        request.doIt();
    }
}
