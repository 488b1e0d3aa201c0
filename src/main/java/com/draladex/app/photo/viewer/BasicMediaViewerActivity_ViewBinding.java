/*
 * ButterKnife binder that fills the seven view fields of BasicMediaViewerActivity from a root view
 * by id and nulls them again on unbind. The one-argument constructor uses the window's decor view
 * as that root, so the content view must already be set.
 */
package com.draladex.app.photo.viewer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.R;
import com.draladex.widget.MediaController;

public class BasicMediaViewerActivity_ViewBinding implements Unbinder {
    private BasicMediaViewerActivity target;

    public BasicMediaViewerActivity_ViewBinding(BasicMediaViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BasicMediaViewerActivity_ViewBinding(BasicMediaViewerActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // is not of the given class.
        target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.pgbLoading, "field 'pgbLoading'", ProgressBar.class);
        target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'mImgPicture'", ImageView.class);
        target.mVidVideo = Utils.findRequiredViewAsType(source, R.id.vidVideo, "field 'mVidVideo'", VideoView.class);
        target.mcoMediaController = Utils.findRequiredViewAsType(source, R.id.mcoMediaController, "field 'mcoMediaController'", MediaController.class);
        target.mConVideo = Utils.findRequiredViewAsType(source, R.id.conVideo, "field 'mConVideo'", FrameLayout.class);
        target.mBtnSelection = Utils.findRequiredViewAsType(source, R.id.btnSelection, "field 'mBtnSelection'", Button.class);
        target.mConFooter = Utils.findRequiredViewAsType(source, R.id.conFooter, "field 'mConFooter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BasicMediaViewerActivity target = this.target;
        // Unbinding twice throws; target is cleared first so this binder no longer references the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pgbLoading = null;
        target.mImgPicture = null;
        target.mVidVideo = null;
        target.mcoMediaController = null;
        target.mConVideo = null;
        target.mBtnSelection = null;
        target.mConFooter = null;
    }
}
