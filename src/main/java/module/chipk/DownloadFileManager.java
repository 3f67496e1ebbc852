package module.chipk;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a file (the chat room's PDFs) from its address into the device's Downloads folder under
 * its title, reporting the progress in percent while it downloads.
 */
public final class DownloadFileManager {

    /** Told the downloaded share of the file, 0 to 100. */
    public interface OnGetProgress {
        void onProgress(double progress);
    }

    private static OnGetProgress sOnGetProgress;

    private DownloadFileManager() {
    }

    public static void SetGetProgress(OnGetProgress onGetProgress) {
        sOnGetProgress = onGetProgress;
    }

    /** Whether this file was saved before. */
    public static boolean IsFileExist(String url, String title) {
        return getTargetFile(url, title).exists();
    }

    /**
     * Downloads [url] into the Downloads folder; false when it fails (a partial file is removed).
     * Runs on the calling thread, so call it off the main thread.
     */
    public static boolean downloadFileFromUrl(String url, String title) {
        File target = getTargetFile(url, title);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength();
            File folder = target.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                return false;
            }
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    done += read;
                    OnGetProgress listener = sOnGetProgress;
                    // An unknown length (-1) gives no progress, only the final result.
                    if (listener != null && total > 0) {
                        listener.onProgress(done * 100.0 / total);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The title names the file; the address's extension (".pdf" when it has none) is kept. */
    private static File getTargetFile(String url, String title) {
        String path = url == null ? "" : url.split("\\?")[0];
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : ".pdf";
        String name = (title == null || title.isEmpty() ? "download" : title.replaceAll("[\\\\/:*?\"<>|]", "_")) + extension;
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }
}
