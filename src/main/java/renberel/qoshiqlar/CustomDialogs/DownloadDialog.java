/*
 * A dialog that offers four actions for one named file. The first action downloads it through the
 * system DownloadManager into the public Downloads folder. The other three set the downloaded copy
 * as the default ringtone, notification or alarm sound. Every action first asks
 * FileManager.isFileDownloaded, so downloading is refused for a file already present and the
 * set-as actions are refused until it exists. Setting a tone registers the file in MediaStore and
 * passes the resulting URI to RingtoneManager. The dialog hides itself after a download is queued
 * or a tone is attempted.
 */
package renberel.qoshiqlar.CustomDialogs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import renberel.qoshiqlar.FileManager.FileManager;
import renberel.qoshiqlar.R;

import java.io.File;

public class DownloadDialog extends Dialog {
    /**
     * fileName serves as the download destination name, the FileManager lookup key and the
     * MediaStore title.
     */
    public String downloadURL, fileName;
    Context context;
    LinearLayout downloadWrapper, setRingtoneWrapper, setNotificationWrapper, setAlarmWrapper;
    /**
     * Passed straight to setActualDefaultRingtoneUri as the tone type.
     */
    private final int RINGTONE = RingtoneManager.TYPE_RINGTONE;
    private final int NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    private final int ALARM = RingtoneManager.TYPE_ALARM;

    public DownloadDialog(final Context context, String downloadURL, String fileName) {
        super(context);
        this.context = context;
        this.downloadURL = downloadURL;
        this.fileName = fileName;
        // Must run before the findViewById calls, which would otherwise find nothing.
        setContentView(R.layout.download_dialog_layout);
        downloadWrapper = findViewById(R.id.download_option);
        setRingtoneWrapper = findViewById(R.id.set_ringtone_option);
        setNotificationWrapper = findViewById(R.id.set_notification_option);
        setAlarmWrapper = findViewById(R.id.set_alarm_option);

        downloadWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the public field at click time, so a fileName changed after construction
                // is the one checked.
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    Toast.makeText(context, "Looks like this Surah is already downloaded", Toast.LENGTH_LONG).show();
                else
                    downloadFile();
            }
        });

        setRingtoneWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the path in the folder FileManager reports, the same place the existence
                // check just looked.
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(RINGTONE, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        setNotificationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(NOTIFICATION, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        setAlarmWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(ALARM, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

    }


    private void downloadFile() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the transfer runs in the system service, so the toast below
        // appears before the file exists.
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show();
        // hide keeps the dialog instance alive, so it can be shown again without being rebuilt.
        hide();
    }


    private void setSoundAs(int toneType, File file) {
        ContentValues values = new ContentValues();

        // The absolute path also serves as the match key for the delete just below.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Replace any existing media entry for this file before inserting the new one
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        // The inserted row's URI is what becomes the new default sound.
        Uri newUri = context.getContentResolver().insert(uri, values);

        try {
            // Any exception thrown here, such as one from a missing permission to write system
            // settings, is caught and reported with the failure toast instead of crashing.
            RingtoneManager.setActualDefaultRingtoneUri(context, toneType, newUri);
            Toast.makeText(context, "Changes Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Unable to use tone try again", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not setting the tone succeeded.
        hide();
    }

}
