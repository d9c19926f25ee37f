package com.aldelia.util.image;

import android.graphics.Bitmap;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MiscUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * A picture kept as a local JPEG under its id. The same id is the image's public id on the image
 * host, so RemoteImage.url(id) serves what upload() sent.
 */
public class HappyImage {

    private static final int JPEG_QUALITY = 90;
    private static final String BOUNDARY = "HappyImageBoundary";
    private static final int TIMEOUT_MILLIS = 30000;

    private final String id;

    private HappyImage(String id) {
        this.id = id;
    }

    /**
     * A new image with a fresh unique id; nothing is written until save.
     */
    public static HappyImage create() {
        return new HappyImage(UUID.randomUUID().toString());
    }

    public static HappyImage create(String id) {
        return new HappyImage(id);
    }

    public String getId() {
        return id;
    }

    public File getFile() {
        return new File(MiscUtil.getFilesDir(), id + ".jpg");
    }

    /**
     * Writes the bitmap as JPEG, replacing any file with the same id.
     */
    public boolean save(Bitmap bitmap) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(getFile());
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Timber.w(e, "Failed to save image " + id);
            return false;
        } finally {
            close(out);
        }
    }

    public boolean delete() {
        return getFile().delete();
    }

    /**
     * Sends the local file to the image host in the background as a multipart form ("file" and
     * "public_id"). The host stores it under this id, so sending it again replaces the same image.
     */
    public Task<Void> upload() {
        return Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String url = HappyApp.instance().getString(R.string.image_host_url) + "upload";
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = null;
                OutputStream out = null;
                try {
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    in = new FileInputStream(getFile());
                    out = connection.getOutputStream();
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"public_id\"\r\n\r\n"
                            + id + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + getFile().getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                    out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.flush();
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Image upload failed for id " + id + ": HTTP " + code);
                    }
                } finally {
                    close(in);
                    close(out);
                    connection.disconnect();
                }
                return null;
            }
        });
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
