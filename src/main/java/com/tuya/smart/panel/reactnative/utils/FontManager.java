package com.tuya.smart.panel.reactnative.utils;

import android.graphics.Typeface;

import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;

/**
 * The icon font panels draw their icons with, loaded from the downloaded font file.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private Typeface mIconFont;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the icon font when it has been downloaded and is not loaded yet.
     */
    public synchronized void initFonts() {
        if (mIconFont != null) {
            return;
        }
        File file = new File(TYRCTFileUtil.getFontsFileName());
        if (file.isFile()) {
            mIconFont = Typeface.createFromFile(file);
        }
    }

    /**
     * The loaded icon font, or null.
     */
    public synchronized Typeface getIconFont() {
        return mIconFont;
    }
}
