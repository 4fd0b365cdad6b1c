package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the Baidu OCR error. This stand-in never reports one.
 */
public class OCRError extends Exception {
}
