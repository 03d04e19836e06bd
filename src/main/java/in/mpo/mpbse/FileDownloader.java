/*
 * Streams the body fetched from fileUrl into the given local file in 8 KB chunks, creating or
 * overwriting it. Any IOException while connecting, reading or writing is caught and printed with
 * appNo, and the method returns normally. Callers therefore get no error back and must check the
 * file themselves.
 */
package in.mpo.mpbse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the file at a URL (the admit card PDF of an application) into a local file.
 */
public class FileDownloader {
    private static final int BUFFER_SIZE = 8192;

    public static void downloadFile(String appNo, File file, String fileUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // Try-with-resources closes both streams before the finally block disconnects the
            // connection.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                // read returns -1 at the end of the stream, which ends the loop; it returns 0 only
                // for a zero-length buffer, which BUFFER_SIZE rules out.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            System.out.println("Admit card " + appNo + " not downloaded: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
