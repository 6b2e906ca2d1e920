package com.huawei.ch18.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvavex.btlibrary.util.ULog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件管理：把图片文件加入系统相册
 */
public class FileManger {
    private static final String TAG = "FileManger";

    /**
     * Adds a new entry to the media store's images and copies the JPEG at path into it. Nothing is
     * added when the store refuses the entry; a failed copy is only logged.
     */
    public static void saveToSystemAlbum(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            ULog.e(TAG, "saveToSystemAlbum refused " + path);
            return;
        }
        try (InputStream in = new FileInputStream(path);
             OutputStream out = cr.openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            ULog.e(TAG, "saveToSystemAlbum failed " + path);
        }
    }
}
