package com.draladex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.draladex.mediapicker.Options;
import com.draladex.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

public final class BitmapUtil {

    /** The part of a round picture a bitmap is, when several pictures share one circle. */
    public enum FractionType {
        HALF_LEFT(0, 0, 2, 1),
        HALF_RIGHT(1, 0, 2, 1),
        QUARTER_TOP_LEFT(0, 0, 2, 2),
        QUARTER_TOP_RIGHT(1, 0, 2, 2),
        QUARTER_BOTTOM_LEFT(0, 1, 2, 2),
        QUARTER_BOTTOM_RIGHT(1, 1, 2, 2);

        /** Column and row of the part, in a circle cut into columns x rows parts. */
        final int column, row, columns, rows;

        FractionType(int column, int row, int columns, int rows) {
            this.column = column;
            this.row = row;
            this.columns = columns;
            this.rows = rows;
        }
    }

    private static final int JPEG_QUALITY = 85;

    private BitmapUtil() {
    }

    public static Drawable getDrawable(Resources resources, @DrawableRes int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    /** A copy of the drawable resource tinted with the colour resource. */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        return drawable == null ? null : getTintedDrawableWithColor(drawable, ContextCompat.getColor(context, colorRes));
    }

    /** A copy of the drawable tinted with the colour (the drawable itself keeps its colours). */
    public static Drawable getTintedDrawableWithColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The drawable resource drawn into a bitmap, tinted with the colour resource. */
    public static Bitmap getTintedBitmap(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        return toBitmap(getTintedDrawable(context, drawableRes, colorRes));
    }

    /** Always drawn into a new bitmap, so a tint set on the drawable (kept apart from its colour filter) is in it. */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A new bitmap: the picture with the chosen corners rounded by radius pixels; no picture gives none. */
    public static Bitmap getRoundedCorners(Bitmap bitmap, boolean upperLeft, boolean upperRight, boolean lowerLeft,
                                           boolean lowerRight, int radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float r = Math.min(radius, Math.min(width, height) / 2f);
        float[] radii = {
                upperLeft ? r : 0, upperLeft ? r : 0,
                upperRight ? r : 0, upperRight ? r : 0,
                lowerRight ? r : 0, lowerRight ? r : 0,
                lowerLeft ? r : 0, lowerLeft ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawPath(path, shaderPaint(bitmap));
        return output;
    }

    /**
     * A new bitmap: the picture as its part of a circle. The circle is the one the parts make together, a part
     * holding 1/columns of its width and 1/rows of its height.
     */
    public static Bitmap getRoundedCorners(Bitmap bitmap, FractionType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float diameter = Math.max(width * type.columns, height * type.rows);
        float left = -diameter * type.column / type.columns;
        float top = -diameter * type.row / type.rows;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawOval(new RectF(left, top, left + diameter, top + diameter), shaderPaint(bitmap));
        return output;
    }

    /** A new square bitmap: the centre of the picture in a circle, with an outline of the colour and width. */
    public static Bitmap getRound(Bitmap bitmap, int outlineColor, int outlineWidth) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = shaderPaint(bitmap);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        paint.getShader().setLocalMatrix(matrix);
        float half = size / 2f;
        canvas.drawCircle(half, half, half, paint);
        if (outlineWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(outlineColor);
            stroke.setStrokeWidth(outlineWidth);
            canvas.drawCircle(half, half, half - outlineWidth / 2f, stroke);
        }
        return output;
    }

    private static Paint shaderPaint(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }

    /** A frame of the video (the first one the retriever finds), or null. */
    public static Bitmap getVideoThumbnail(File videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.w(e, "getVideoThumbnail Could not read a frame of %s", videoFile);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // released anyway
            }
        }
    }

    /** The photo as a thumbnail of the options' size (cropped to fill it), round when the options say so. */
    public static Bitmap getPhotoThumbnail(File photoFile, Options options) {
        int width = options.thumbWidth;
        int height = options.thumbHeight;
        Bitmap photo = decodeSampled(photoFile, Math.max(width, height));
        if (photo == null) {
            return null;
        }
        photo = rotate(photo, getExifRotation(photoFile));
        Bitmap thumbnail = width > 0 && height > 0 ? ThumbnailUtils.extractThumbnail(photo, width, height) : photo;
        if (options.round) {
            return getRound(thumbnail, 0, 0);
        }
        return thumbnail;
    }

    /**
     * Makes sure the photo's longest side is at most maxSize pixels and that it stands upright (its EXIF rotation
     * applied). Returns the file itself when nothing needs doing, else a new JPEG file beside it.
     */
    public static File resizeAndRotateIfNeeded(File photoFile, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bounds);
        int rotation = getExifRotation(photoFile);
        if (bounds.outWidth <= 0 || (Math.max(bounds.outWidth, bounds.outHeight) <= maxSize && rotation == 0)) {
            return photoFile;
        }
        Bitmap bitmap = decodeSampled(photoFile, maxSize);
        if (bitmap == null) {
            return photoFile;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        bitmap = rotate(bitmap, rotation);
        File out = new File(photoFile.getParentFile(), "resized_" + maxSize + "_" + photoFile.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            return out;
        } catch (IOException e) {
            Log.w(e, "resizeAndRotateIfNeeded Could not write %s", out);
            return photoFile;
        }
    }

    /** Downloads the picture at the address, decoded at about the width given (or null on failure). */
    public static Bitmap retrieveBitmap(URI uri, int width) {
        if (uri == null) {
            return null;
        }
        try {
            byte[] bytes;
            try (InputStream in = uri.toURL().openStream()) {
                bytes = readAll(in);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize(bounds.outWidth, width);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(e, "retrieveBitmap Could not download %s", uri);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The largest power of two that keeps a side of size at least wanted pixels (1 when nothing is wanted). */
    static int sampleSize(int size, int wanted) {
        int sample = 1;
        if (wanted <= 0) {
            return sample;
        }
        while (size / (sample * 2) >= wanted) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decodeSampled(File file, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(Math.max(bounds.outWidth, bounds.outHeight), maxSize);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    private static int getExifRotation(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
