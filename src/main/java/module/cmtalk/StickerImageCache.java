package module.cmtalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.privovio.mobilebackend.cmtalk.variable.getAllStickers.Stickers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The chat's stickers for the app's run: the sticker folders last fetched, the sticker pictures
 * (kept in memory and in the cache folder so each is downloaded once), and the stickers the user
 * sent most recently, newest first.
 */
public final class StickerImageCache {
    private static final int MAX_USED_HISTORY = 24;
    private static final StickerImageCache INSTANCE = new StickerImageCache();

    private final LruCache<String, Bitmap> mImages = new LruCache<>(64);
    private final ArrayList<String> mUsedHistory = new ArrayList<>();
    private ArrayList<Stickers> mAllStickers = new ArrayList<>();

    private StickerImageCache() {
    }

    public static StickerImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<Stickers> getAllStickers() {
        return mAllStickers;
    }

    public synchronized void setAllStickers(ArrayList<Stickers> stickers) {
        mAllStickers = stickers == null ? new ArrayList<>() : stickers;
    }

    /** The stickers sent lately, newest first; a copy, so callers may keep it. */
    public synchronized ArrayList<String> getUsedStickerUsedHistory() {
        return new ArrayList<>(mUsedHistory);
    }

    /** Puts a sent sticker at the front of the history, once. */
    public synchronized void setUsedStickerUsedHistory(String stickerUrl) {
        mUsedHistory.remove(stickerUrl);
        mUsedHistory.add(0, stickerUrl);
        while (mUsedHistory.size() > MAX_USED_HISTORY) mUsedHistory.remove(mUsedHistory.size() - 1);
    }

    /**
     * The sticker picture at this address: from memory, else from the cache folder, else
     * downloaded (on the caller's thread, so never the main one) and kept in both.
     */
    public Bitmap getStickerImage(Context context, String imageUrl) throws IOException {
        Bitmap bitmap = mImages.get(imageUrl);
        if (bitmap != null) return bitmap;
        File folder = new File(context.getCacheDir(), "stickers");
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, Integer.toHexString(imageUrl.hashCode()));
        if (!file.exists()) download(imageUrl, file);
        bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            file.delete();
            throw new IOException("not a picture: " + imageUrl);
        }
        mImages.put(imageUrl, bitmap);
        return bitmap;
    }

    private static void download(String imageUrl, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        File temp = File.createTempFile("sticker", null, target.getParentFile());
        try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) output.write(buffer, 0, length);
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("could not store: " + imageUrl);
        }
    }
}
