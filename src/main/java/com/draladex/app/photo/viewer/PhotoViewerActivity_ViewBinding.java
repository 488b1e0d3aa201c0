/*
 * ButterKnife binder for PhotoViewerActivity: it fills the four view fields from a root view by id
 * and wires the delete and share buttons to onDeleteClicked and onShareClicked. The two button
 * views are kept in fields so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.draladex.app.photo.viewer;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draladex.R;

public final class PhotoViewerActivity_ViewBinding implements Unbinder {
    private PhotoViewerActivity target;

    private View btnDeleteView;
    private View btnShareView;

    public PhotoViewerActivity_ViewBinding(PhotoViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewerActivity_ViewBinding(final PhotoViewerActivity target, View source) {
        this.target = target;

        View view;

        target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'mImgPicture'", ImageView.class);
        // mConFooter, mBtnDelete and mImgSeparator are plain View fields, so findRequiredView is
        // used without a type check.
        target.mConFooter = Utils.findRequiredView(source, R.id.conFooter, "field 'mConFooter'");

        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onDeleteClicked'");
        target.mBtnDelete = view;
        this.btnDeleteView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one
        // tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked();
            }
        });

        target.mImgSeparator = Utils.findRequiredView(source, R.id.imgSeparator, "field 'mImgSeparator'");

        // The share button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onShareClicked'");
        this.btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgPicture = null;
        target.mConFooter = null;
        target.mBtnDelete = null;
        target.mImgSeparator = null;

        // Clearing the listeners stops the views from holding the click handlers, which reference
        // target.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
