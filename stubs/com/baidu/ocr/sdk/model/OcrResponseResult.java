package com.baidu.ocr.sdk.model;

/**
 * Stand-in for a Baidu OCR recognition result: the service's raw JSON answer.
 */
public class OcrResponseResult {

    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
