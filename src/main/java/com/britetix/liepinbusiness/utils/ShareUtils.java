/*
 * Each constructor builds an ACTION_SEND intent, either a PNG stream or plain text, and showDialog
 * opens it through the system chooser. The intent field is the only result a constructor leaves
 * behind. When the image cannot be written, intent stays null and showDialog shows a failure toast
 * instead of launching.
 */
package com.britetix.liepinbusiness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享：没有第三方分享 SDK，把图片或链接交给系统的分享选择框（Intent.ACTION_SEND）
 */
public class ShareUtils {
    private Context context;
    private Intent intent;

    /**
     * 分享图片（二维码名片）：图片先写入缓存目录，再通过 FileProvider 交给目标应用
     */
    public ShareUtils(Context context, Bitmap bitmap) {
        this.context = context;
        File dir = new File(context.getCacheDir(), "share");
        // The name is fixed, so each new image share overwrites the previous file.
        File file = new File(dir, "share.png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        // The authority must match a FileProvider declared for this package, with a path that
        // covers the share directory in the cache, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * 分享链接：标题、内容和链接作为文字分享（图片地址无法随文字一起分享）
     */
    public ShareUtils(Context context, String url, String title, String content, String imageUrl) {
        this.context = context;
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // For example, title T, content C and url U become three lines: T, C and U.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
    }

    public void showDialog() {
        if (intent == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
