/*
 * Called by CoverImagePicker with true and the saved path, or with false and null.
 */
package com.ixvotec.util;

/**
 * Told when a picked or taken picture has become the CD cover, or that none did.
 */
public interface ImageLoadListener {
    void onImageLoaded(boolean success, String path);
}
