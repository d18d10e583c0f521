/*
 * Preprocessor that prefixes a relative "image" parameter with a folder path, e.g. folder img/run1
 * and shot.png give img/run1/shot.png.
 */
package com.dorsadex.studio.rpa.recorder.playback.parser.preprocessor;

import com.dorsadex.studio.rpa.recorder.playback.Action;

/**
 * Image actions name their image file as recorded; this points the "image" parameter at the
 * recording's image folder in storage. Images already given as URLs stay as they are.
 */
public class ImageActionImageS3PathPreProcessor implements ActionPreProcessor {

    public static final String IMAGE_PARAM = "image";

    private final String imageFolderPath;

    public ImageActionImageS3PathPreProcessor(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }

    @Override
    public void process(Action action) {
        String image = action.getParams().get(IMAGE_PARAM);
        // Values containing :// count as URLs and are left alone, and actions without the
        // parameter are skipped. Each call adds the prefix again, so running this twice on one
        // action doubles the folder.
        if (image != null && !image.contains("://")) {
            action.getParams().put(IMAGE_PARAM, imageFolderPath + "/" + image);
        }
    }
}
