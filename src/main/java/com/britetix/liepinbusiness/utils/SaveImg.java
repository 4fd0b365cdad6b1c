/*
 * Writes a bitmap as a full-quality PNG under Picture in external storage, then asks the media
 * scanner to index it. Returns false if any step fails.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到手机存储的 Picture 目录，并通知相册
 */
public class SaveImg {

    public static boolean saveImg(Bitmap bmp, String fileName, Context ctx) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Picture");
        File file = new File(dir, fileName);
        // The directory is created only when it is missing; if creating it fails, the save ends
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The scan runs asynchronously with no callback, so true means the file was written, not
        // that the gallery already shows it.
        MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return true;
    }
}
