package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (no gallery or camera here). Each request becomes an Intent
 * started on the activity ({@link #ACTION_GALLERY}, {@link #ACTION_CAMERA}, {@link #ACTION_PREVIEW});
 * a test answers a pick with {@link #putIntentResult} as the result data.
 */
public final class PictureSelector {

    public static final String ACTION_GALLERY = "com.luck.picture.lib.action.GALLERY";
    public static final String ACTION_CAMERA = "com.luck.picture.lib.action.CAMERA";
    public static final String ACTION_PREVIEW = "com.luck.picture.lib.action.PREVIEW";
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, ACTION_GALLERY, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, ACTION_CAMERA, mimeType);
    }

    /**
     * The theme is ignored here, unlike the library, which applies it to the preview screen.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(ACTION_PREVIEW).putExtra("position", position)
                .putExtra(EXTRA_RESULT, new ArrayList<>(medias));
        // The library opens its own preview screen; here an implicit Intent is started with no
        // result expected.
        start(intent, -1);
    }

    public void externalPictureVideo(String path) {
        start(new Intent(ACTION_PREVIEW).putExtra("path", path).putExtra("mimeType", 2), -1);
    }

    public void externalPictureAudio(String path) {
        start(new Intent(ACTION_PREVIEW).putExtra("path", path).putExtra("mimeType", 3), -1);
    }

    /** The picked media in a picker result Intent; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data != null ? data.getSerializableExtra(EXTRA_RESULT) : null;
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }

    /** Builds the result Intent a finished pick would return (tests use it as the result data). */
    public static Intent putIntentResult(List<LocalMedia> medias) {
        return new Intent().putExtra(EXTRA_RESULT, new ArrayList<>(medias));
    }

    void start(Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
            // No picker app is installed; the request is dropped like a cancelled pick.
        }
    }
}
