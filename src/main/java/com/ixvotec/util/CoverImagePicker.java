/*
 * Starts a gallery pick or a camera capture for result. When the matching result comes back, the
 * picture is turned into a bitmap and saved as JPEG at GameStats' CD-cover path. The outcome goes
 * both to the game through NativeUtil and to the optional listener, as success with the saved path
 * or as false with null. The owning activity must forward its results to handleActivityResult.
 */
package com.ixvotec.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvotec.runtime.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery or takes one with the camera, and makes it the CD cover:
 * share_CD_bg.jpg in the files dir.
 */
public class CoverImagePicker {
    private static final String TAG = "CoverImagePicker";
    static final int REQUEST_GALLERY = 3001;
    static final int REQUEST_CAMERA = 3002;
    private final Activity activity;
    private ImageLoadListener listener;

    public CoverImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes this class starts are handled, so every activity result can be passed
        // in.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = null;
        // A cancelled pick, a null intent, a null bitmap or any exception all leave path null, so
        // a failure is still reported below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                Bitmap picture = requestCode == REQUEST_GALLERY ? pickedPicture(data.getData()) : takenPicture(data);
                if (picture != null) {
                    File cover = new File(GameStats.getCDbgPath());
                    save(picture, cover);
                    path = cover.getAbsolutePath();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage());
            }
        }
        NativeUtil.notifySelectImageResult(path != null, path);
        if (listener != null) {
            listener.onImageLoaded(path != null, path);
        }
    }

    private Bitmap pickedPicture(Uri uri) throws Exception {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            // decodeStream returns null for data it can't decode, which handleActivityResult
            // treats as a failure.
            return BitmapFactory.decodeStream(in);
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * The camera hands back its photo in the result; it is kept under the storage path.
     */
    private Bitmap takenPicture(Intent data) throws Exception {
        // The "data" extra holds the small bitmap the camera returns when no output file was
        // requested. A result without extras throws here, and the caller catches that as a
        // failure.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo != null) {
            save(photo, new File(StorageDirs.getStoragePath(activity), "camera_photo.jpg"));
        }
        return photo;
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 of 100; an existing file is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            IoUtils.close(out);
        }
    }
}
