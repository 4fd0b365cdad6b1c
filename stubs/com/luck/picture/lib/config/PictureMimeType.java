package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x media types: 1 image, 2 video, 3 audio.
 */
public final class PictureMimeType {

    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /** Maps a MIME type such as "image/jpeg" or "video/mp4" to 1, 2 or 3; null or unknown is 1. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
