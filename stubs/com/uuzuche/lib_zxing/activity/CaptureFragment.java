package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for lib_zxing's camera scanner (no camera here): shows a note and reads nothing. A test
 * hands it the decoded text with {@link #scanForTest(String)}.
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView note = new TextView(getContext());
        note.setGravity(Gravity.CENTER);
        note.setText("相机不可用");
        return note;
    }

    /** Answers as if the camera had decoded this text. */
    public void scanForTest(String text) {
        // Passes a null bitmap where the library hands over the decoded frame.
        analyzeCallback.onAnalyzeSuccess(null, text);
    }
}
