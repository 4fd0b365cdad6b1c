/*
 * Sends an image file to the OCR SDK's business-licence recognition and reports the outcome
 * through one callback. Success and failure both arrive as onResult, so a caller tells an error
 * from the service's JSON only by its "error: " prefix.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Baidu OCR recognition of a business licence image. The listener gets the service's raw JSON;
 * an OCR error is handed on as a text containing "error".
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * The listener is reached only from the SDK callbacks below, never directly from this method,
     * so the caller must wait for onResult rather than read a return value.
     */
    public static void recBusinessLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBusinessLicense(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // The prefix marks this text as an error; the message from OCRError follows it.
                listener.onResult("error: " + error.getMessage());
            }
        });
    }
}
