package module.cmtalk;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.privovio.mobilebackend.generalTools.PermissionException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files for the chat and forum uploads: resolves picked images to files, turns them upright
 * by their EXIF orientation, and writes compressed or shrunk JPEG copies into the app's temporary
 * folder.
 */
public final class ImageMethod {

    /** Width of the thumbnail sent beside a chat image or room head. */
    public static final int THUMBAIL_MAX_WIDTH = 300;

    private ImageMethod() {
    }

    /** The file name after the last slash, e.g. "a.jpg" for "/sdcard/DCIM/a.jpg". */
    public static String getImageNameFromFilePath(String filePath) {
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /** JPEG quality for a file of this size: bigger files are compressed harder. */
    public static int getImageQuality(long fileSize) {
        if (fileSize > 4 * 1024 * 1024) return 50;
        if (fileSize > 2 * 1024 * 1024) return 60;
        if (fileSize > 1024 * 1024) return 70;
        return 90;
    }

    /** Decodes the image and turns it upright by its EXIF orientation; null if it cannot be read. */
    public static Bitmap rotateRightOrientation(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) return null;
        return rotate(bitmap, getRotationDegrees(imagePath));
    }

    /**
     * Writes the bitmap as a JPEG of this quality into the temporary folder; null when there is no bitmap.
     * A folder that cannot be written is a PermissionException and a failed write an IOException, which the
     * chat screens report with their own error codes.
     */
    public static File getCompressImageFile(Bitmap bitmap, String fileName, int quality)
            throws IOException, PermissionException {
        if (bitmap == null) return null;
        File folder = getTemporaryFolder();
        if (!folder.canWrite()) throw new PermissionException("cannot write to " + folder);
        File file = new File(folder, fileName);
        try (OutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            return file;
        }
    }

    /** A copy of the image no wider than maxWidth (keeping its proportions); null on failure. */
    public static File getResizeImageFile(String fileName, int maxWidth, String sourcePath)
            throws IOException, PermissionException {
        Bitmap source = BitmapFactory.decodeFile(sourcePath);
        if (source == null) return null;
        Bitmap resized = source;
        if (source.getWidth() > maxWidth) {
            int height = Math.max(1, source.getHeight() * maxWidth / source.getWidth());
            resized = Bitmap.createScaledBitmap(source, maxWidth, height, true);
        }
        return getCompressImageFile(resized, fileName, 90);
    }

    /**
     * An upright copy of the image within maxWidth x maxHeight pixels and, by lowering the JPEG
     * quality step by step, within maxSize bytes where that can be reached.
     */
    public static File resizeAndCompressAndRotateImageBeforeSend(
            Context context, String path, int maxSize, int maxWidth, int maxHeight) {
        Bitmap bitmap = rotateRightOrientation(path);
        if (bitmap == null) return new File(path);
        float scale = Math.min(1f, Math.min(
                (float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 95;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > maxSize && quality > 10);
        File file = new File(context.getCacheDir(), "send_" + getImageNameFromFilePath(path));
        try (OutputStream output = new FileOutputStream(file)) {
            bytes.writeTo(output);
        } catch (IOException e) {
            return new File(path);
        }
        return file;
    }

    /**
     * A readable file path for a picked image: the path of a file URI, the media store's path of
     * a content URI, or else a copy of the content in the cache folder; null if none can be had.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
            // Providers without a data column fall through to copying the content.
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(copy)) {
            if (input == null) return null;
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) output.write(buffer, 0, length);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The public pictures folder of this name, made when missing, where downloads are saved. */
    public static File getFolder(String folderName) {
        File folder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    /** Deletes a temporary file; a null or missing file is left alone. */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) file.delete();
    }

    private static File getTemporaryFolder() {
        // On Android java.io.tmpdir is the application's cache folder.
        File folder = new File(System.getProperty("java.io.tmpdir", "."));
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    private static int getRotationDegrees(String imagePath) {
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
