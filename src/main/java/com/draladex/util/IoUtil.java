/*
 * Stream and file helpers used across the app. Copying, counting and reading streams share a
 * read-until-minus-one loop, and readToTemporaryFile combines newTemporaryFile, copy and close to
 * save a stream into the app's external cache. The other file helpers build paths under
 * app-specific external folders, named by the current time in milliseconds unless a name is given,
 * and create only the parent folders.
 */
package com.draladex.util;

import android.content.Context;
import android.os.Environment;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class IoUtil {

    /**
     * Reads in 1500-byte chunks until read returns -1, flushing after every write, and returns the
     * total bytes copied; neither stream is closed here.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        int bufferSize = 1500;
        byte[] buffer = new byte[bufferSize];
        long totalCount = 0;
        int lastCount;
        while ((lastCount = input.read(buffer)) != -1) {
            output.write(buffer, 0, lastCount);
            totalCount += lastCount;

            output.flush();
        }
        return totalCount;
    }

    /**
     * Drains the stream and discards the data, returning only the byte count.
     */
    public static long readFully(InputStream input) throws IOException {
        int bufferSize = 1500;
        byte[] buffer = new byte[bufferSize];
        long totalCount = 0;
        int lastCount = 0;
        while ((lastCount = input.read(buffer)) != -1) {
            totalCount += lastCount;
        }
        return totalCount;
    }

    public static String inputStreamToString(InputStream input) throws IOException {
        // Decode once at the end so multi-byte characters split across reads stay intact
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bufSize = 4096;
        int bytesRead;
        byte[] buf = new byte[bufSize];
        while ((bytesRead = input.read(buf)) != -1) {
            baos.write(buf, 0, bytesRead);
        }
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    public static byte[] inputStreamToByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Buffers the whole stream in memory before returning a copy of the bytes.
        copy(input, baos);
        return baos.toByteArray();
    }

    /**
     * Null entries are skipped and IOException from any close is swallowed, so every remaining
     * closeable is still tried.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                }
                catch (IOException ignored) {
                }
            }
        }
    }

    public static File newTemporaryFile() {
        return newTemporaryFile(String.valueOf(System.currentTimeMillis()));
    }

    public static File newTemporaryFile(String fileName) {
        // Files go in a "tmp" folder under the external cache dir; the mkdirs result is not
        // checked and the file itself is not created.
        File container = DralaDexApplication.getApplication().getExternalCacheDir();

        File tmpDir = new File(container, "tmp");
        tmpDir.mkdirs();

        return new File(tmpDir, fileName);
    }

    public static File newPictureFile(Context context) {
        return newPictureFile(context, ".jpg");
    }

    public static File newVideoFile(Context context) {
        // Uses the same pictures folder as images, with only the extension changed.
        return newPictureFile(context, ".mp4");
    }

    public static File newPictureFile(Context context, String ext) {
        File container = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The subfolder is named by the applicationName string resource.
        File picDir = new File(container, context.getString(R.string.applicationName));
        picDir.mkdirs();

        // Two calls within the same millisecond with the same extension give the same path.
        return new File(picDir, System.currentTimeMillis() + ext);
    }

    /**
     * Takes ownership of inputStream: it is closed on success and on failure. Returns the written
     * file, or null after an IOException.
     */
    public static File readToTemporaryFile(InputStream inputStream, String filename) {
        File file = newTemporaryFile(filename);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);

            IoUtil.copy(inputStream, output);
            IoUtil.close(inputStream, output);

            return file;
        }
        catch (IOException e) {
            Log.w(e, "readToFile Could not read to file");
            IoUtil.close(inputStream, output);
        }
        return null;
    }

}
