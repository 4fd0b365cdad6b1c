package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the Baidu OCR request parameters (the image to recognise).
 */
public class OcrRequestParams {

    /**
     * Never read: recognition here ignores the image.
     */
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
