package com.draladex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.GlideApp;
import com.draladex.R;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.api.web.OpenGraphMedia;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The preview of a link in a message: the page's image (a GIF plays) and its title.
 */
public class UrlPreviewer extends LinearLayout {

    private ImageView mImgPreview;
    private android.widget.TextView mTxtTitle;

    public UrlPreviewer(Context context) {
        this(context, null);
    }

    public UrlPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.url_previewer, this, true);
        mImgPreview = findViewById(R.id.imgPreview);
        mTxtTitle = findViewById(R.id.txtPreviewTitle);
    }

    /**
     * True when the page is a GIF: its link (or its image) ends in .gif.
     */
    public static boolean isAGif(OpenGraphDataBean ogData) {
        if (isAGifUrl(ogData.getUrl())) {
            return true;
        }
        String image = getImageUrl(ogData);
        return image != null && isAGifUrl(image);
    }

    /**
     * True when the text is a single link to a GIF file.
     */
    public static boolean isAGifUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        if (!(trimmed.startsWith("http://") || trimmed.startsWith("https://")) || trimmed.contains(" ")) {
            return false;
        }
        String path = trimmed.split("[?#]", 2)[0].toLowerCase(Locale.ROOT);
        return path.endsWith(".gif");
    }

    /**
     * The preview of a link to a GIF file: the GIF is its own image.
     */
    public static OpenGraphDataBean newGifPreview(String gifUrl) {
        OpenGraphDataBean ogData = new OpenGraphDataBean();
        ogData.setUrl(gifUrl.trim());
        OpenGraphMedia image = new OpenGraphMedia();
        image.setUrl(gifUrl.trim());
        List<OpenGraphMedia> images = Collections.singletonList(image);
        ogData.setImages(images);
        return ogData;
    }

    private static String getImageUrl(OpenGraphDataBean ogData) {
        if (ogData.getImages() == null || ogData.getImages().isEmpty()) {
            return null;
        }
        OpenGraphMedia image = ogData.getImages().get(0);
        return image.getSecureUrl() != null ? image.getSecureUrl() : image.getUrl();
    }

    /**
     * Shows the page (nothing when ogData is null); the title takes the bubble's text colour.
     */
    public void setOgPreview(OpenGraphDataBean ogData, boolean selfSender) {
        if (ogData == null) {
            mImgPreview.setVisibility(GONE);
            mTxtTitle.setVisibility(GONE);
            return;
        }
        String imageUrl = getImageUrl(ogData);
        if (imageUrl == null) {
            mImgPreview.setVisibility(GONE);
        } else {
            mImgPreview.setVisibility(VISIBLE);
            if (isAGif(ogData)) {
                GlideApp.with(getContext()).asGif().load(imageUrl).into(mImgPreview);
            } else {
                GlideApp.with(getContext()).load(imageUrl).centerCrop().into(mImgPreview);
            }
        }
        if (TextUtils.isEmpty(ogData.getTitle())) {
            mTxtTitle.setVisibility(GONE);
        } else {
            mTxtTitle.setVisibility(VISIBLE);
            mTxtTitle.setText(ogData.getTitle());
            mTxtTitle.setTextColor(selfSender ? 0xFFFFFFFF
                    : ResourcesCompat.getColor(getResources(), R.color.black_100, null));
        }
    }

    /**
     * The title sits on the message bubble's own background.
     */
    public void setDescriptionMessagingBackground() {
        mTxtTitle.setBackgroundResource(R.color.black_20);
    }
}
