/*
 * Static file helpers built on java.io and Android content APIs: creating, deleting, copying and
 * listing files, reading text and assets, splitting names and URLs, turning picked Uris into
 * readable paths, and registering files in the shared MediaStore. Byte copies go through the
 * private copy loop, and writers create parent folders first. I/O errors are logged through
 * AppLogger and turned into false, null or partial text rather than thrown, except in readfile.
 * saveImageToGallery2 chains saveBitmapFile and saveToMediaStore, and exportPPT maps a dialog
 * choice to a code for its listener.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Files: existence, copy, delete, names, text, assets, and saving into the shared gallery. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean isExist(String path) {
        // A null path gives false instead of throwing, and so does a directory path that does not
        // exist.
        return path != null && new File(path).exists();
    }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so a failure shows up later as an error on
            // write.
            dir.mkdirs();
        }
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        // Only regular files are deleted; a directory or a missing path gives false.
        return file.isFile() && file.delete();
    }

    /** Deletes everything inside the directory, keeping the directory itself. */
    public static void delAllFile(String path) {
        // listFiles gives null for a missing path or a non-directory, so those are a quiet no-op.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The subfolder is emptied first because File.delete fails on a non-empty
                // directory; the following delete then removes the emptied folder itself.
                delAllFile(child.getPath());
            }
            child.delete();
        }
    }

    /** The files directly inside the directory. */
    public static List<File> readfile(String dir) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            // Unlike the other helpers, this one throws, so callers must handle a missing folder.
            throw new IOException(dir + " is not a directory");
        }
        List<File> files = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public static boolean renameFile(String from, String to) {
        // Returns false instead of throwing when the move fails, for example across file systems
        // or when the target is blocked.
        return new File(from).renameTo(new File(to));
    }

    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        // A bare file name has no parent, so the mkdirs step is skipped.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // Both streams close even on failure. An existing target is overwritten, and a failed copy
        // can leave it partly written.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            AppLogger.e("copy " + from, e);
            return false;
        }
    }

    public static void copyFile(String from, String to, FailableCallback callback) {
        if (copyFile(from, to)) {
            // The success callback receives the destination path, not the source.
            callback.onSuccess(to);
        } else {
            callback.onFailed("copy failed: " + from);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop; each chunk is up to 8192 bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies a raw resource to dir/name unless it is there already. */
    public static void copyFilesFromRaw(Context context, int rawId, String name, String dir) {
        createDir(dir);
        File target = new File(dir, name);
        // An existing file with this name is never replaced, so a changed raw resource only
        // reaches new installs or emptied folders.
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(rawId); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } catch (IOException e) {
            AppLogger.e("copy raw " + name, e);
        }
    }

    /** Writes the text to the file, appending or replacing. */
    public static void saveFile(String path, String text, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // With append false the file is truncated first. FileWriter uses the platform default
        // charset.
        try (Writer w = new FileWriter(file, append)) {
            w.write(text);
        } catch (IOException e) {
            AppLogger.e("save " + path, e);
        }
    }

    public static void saveFileFromInternalStorage(String path, String text, boolean append) {
        saveFile(path, text, append);
    }

    public static boolean saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100. The return value reports compress, not the write, and any alpha
            // channel is lost.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            AppLogger.e("save bitmap " + path, e);
            return false;
        }
    }

    public static String readTxt(String path) {
        StringBuilder sb = new StringBuilder();
        // Line endings are normalised to \n, and a trailing \n is always added. A missing file
        // gives "", and an error midway gives the text read so far.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            AppLogger.e("read " + path, e);
        }
        return sb.toString();
    }

    /** The text of an asset file. */
    public static String readJson(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        // Lines are joined without separators, which suits JSON but merges lines of plain text.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            AppLogger.e("asset " + assetName, e);
        }
        return sb.toString();
    }

    public static long getFileSize(String path) {
        // Gives 0 for a missing file, and a directory's length is not its contents' size.
        return new File(path).length();
    }

    /** "a/b/c.mp3" gives "c.mp3". */
    public static String getFileNameAndEx(String path) {
        // A path without '/' is returned whole, and a trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path) {
        return getFileNameAndEx(path);
    }

    public static String extractFileName(String path) {
        return getFileNameNoEx(getFileNameAndEx(path));
    }

    /** "c.mp3" gives "c". */
    public static String getFileNameNoEx(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".nomedia" stays ".nomedia", while "a.tar.gz"
        // gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "c.mp3" gives "mp3" ("" when there is no dot). */
    public static String getExtensionName(String name) {
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", and "a." gives "".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** The extension of the last path segment of a URL, query left out. */
    public static String getExtensionNameFromUrl(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return getExtensionName(path == null ? url : path);
    }

    /** The path part of a URL, e.g. "https://h/a/b.png?x" gives "/a/b.png". */
    public static String getPath(String url) {
        // Uri.getPath is already percent-decoded and drops the query. A null path returns the
        // input unchanged.
        String path = Uri.parse(url).getPath();
        return path == null ? url : path;
    }

    /** Text or document files accepted for PPT outlines: txt, doc, docx, pdf. */
    public static boolean isTDPFileType(String extension) {
        // The match is exact and case-sensitive, without a dot: "PDF" or ".pdf" give false.
        return "txt".equals(extension) || "doc".equals(extension) || "docx".equals(extension) || "pdf".equals(extension);
    }

    /** A name safe for the file system (path separators and reserved characters become "_"). */
    public static String sanitizeFileName(String name) {
        // For example, "a/b:c?.txt" gives "a_b_c_.txt"; the dot is kept.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** A readable path for a picked content Uri: the file path, or a copy in the cache. */
    public static String getPathFromUriOnKitKat(Context context, Uri uri) {
        // A file Uri already holds a readable path. Any other scheme is copied into the cache.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Used when the provider gives no display name, so successive picks without names
        // overwrite the same cache file.
        String name = "picked";
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (i >= 0 && c.getString(i) != null) {
                    // The display name is sanitized so a '/' in it cannot point the cache path at
                    // another folder.
                    name = sanitizeFileName(c.getString(i));
                }
            }
        }
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                // openInputStream can return null for some providers; then no path is returned.
                return null;
            }
            copy(in, out);
            return target.getPath();
        } catch (IOException e) {
            AppLogger.e("uri " + uri, e);
            return null;
        }
    }

    /** Adds the file to the shared gallery (images/videos by mime type). */
    public static void saveToMediaStore(Context context, String path, String mimeType) {
        File file = new File(path);
        if (mimeType != null && mimeType.endsWith("/*")) { // a wildcard is no type the media store takes: use the file's own
            mimeType = java.net.URLConnection.guessContentTypeFromName(file.getName());
        }
        boolean video = mimeType != null && mimeType.startsWith("video");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Anything not starting with "video" is filed under Images, including a null type.
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        } else {
            // Before Android Q the row points at the existing file through DATA, and nothing is
            // copied. From Q on, a new entry under Pictures or Movies is created and filled below.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        // Pre-Q the insert alone registers the file, so returning here is complete. A null uri
        // means the insert was refused.
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // From Q on the bytes are copied into the new MediaStore entry; the source file is left in
        // place.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out != null) {
                copy(in, out);
            }
        } catch (IOException e) {
            AppLogger.e("media store " + path, e);
        }
    }

    public static void saveToMediaStore(File file, Context context) {
        saveToMediaStore(context, file.getAbsolutePath(), file.getName().endsWith(".mp4") ? "video/mp4" : "image/*");
    }

    /** Saves the bitmap as a JPEG into the shared gallery. */
    public static void saveImageToGallery2(Context context, Bitmap bitmap) {
        // The path concatenates CommonConfig.getImagePath() directly, so that value must end with
        // a separator. Millisecond names can collide for two saves in the same millisecond.
        String path = CommonConfig.getImagePath() + System.currentTimeMillis() + ".jpg";
        if (saveBitmapFile(bitmap, path)) {
            saveToMediaStore(context, path, "image/jpeg");
        }
    }

    /** Asks where to export a generated file; the choice is passed on as the callers read it (0 = this phone, 2 = WeChat). */
    public static void exportPPT(Activity activity, ItemClickListener listener) {
        // The dialog's first item maps to 0 and the second to 2. Dismissing the dialog calls the
        // listener with nothing.
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"保存到手机", "分享到微信"}, (dialog, which) -> listener.onItemsClick(which == 1 ? 2 : 0))
                .show();
    }
}
