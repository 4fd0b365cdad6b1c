package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

/**
 * Stand-in for the Baidu OCR client (no OCR service here). The token request always succeeds
 * with a dummy token, posted to the main looper; onError is never called, because the app's
 * onError runs Looper.loop(). Recognition recognises nothing: it answers, later on the main
 * looper, with a result whose JSON carries an error.
 */
public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * ak, sk and context are ignored, so any key pair gets the token; the Baidu service rejects a
     * wrong pair through onError.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken("stand-in-ocr-token"));
            }
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new OcrResponseResult(
                        "{\"error_code\":282000,\"error_msg\":\"no recognition service here\"}"));
            }
        });
    }
}
