/*
 * Finds the shared public Downloads directory and tests whether a named file already exists there.
 */
package renberel.qoshiqlar.FileManager;

import android.os.Environment;

import java.io.File;

/**
 * The public Downloads folder, where DownloadDialog's requests save the songs.
 */
public class FileManager {

    public static File getDownloadFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Only presence is checked, so an empty file with the same name counts as downloaded.
     */
    public static boolean isFileDownloaded(String fileName) {
        return new File(getDownloadFolder(), fileName).exists();
    }
}
