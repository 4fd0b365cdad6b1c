/*
 * Downloads a url with OkGo's OkHttp client into the public Downloads folder, saving it under the
 * given name plus the url's extension. Toasts are posted on the main thread at start, on failure
 * and on completion.
 */
package com.britetix.liepinbusiness.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到手机的下载目录，文件以给定的名字保存（沿用链接中的扩展名）
 */
public class DownLoadFileManager {

    public void downloadFile(Context ctx, String url, String fileName) {
        // The application context is kept so the callback does not hold an activity after it
        // closes.
        final Context context = ctx.getApplicationContext();
        // 与接口地址相同的设置（app.backend.url）也把文件服务器指向这台服务器
        String server = System.getProperty("app.backend.url");
        if (server != null) {
            Uri base = Uri.parse(server);
            // Only the scheme and host:port are swapped; the path and query stay, so the same file
            // path is fetched from the configured server.
            url = Uri.parse(url).buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
        }
        String path = Uri.parse(url).getLastPathSegment();
        // The extension is taken from the last dot of the last path segment; e.g. a url ending in
        // report.pdf with name cv gives cv.pdf, and a segment with no dot gives no extension.
        String name = fileName + (path != null && path.contains(".") ? path.substring(path.lastIndexOf('.')) : "");
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        toast(context, "开始下载...");
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(context, "下载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx reply closes the body and reuses the failure toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The whole body is read into memory before it is written.
                    out.write(response.body().bytes());
                } finally {
                    out.close();
                    response.close();
                }
                toast(context, "下载完成，已保存到" + file.getPath());
            }
        });
    }

    private static void toast(final Context context, final String text) {
        // OkHttp callbacks run off the main thread, so the toasts are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
