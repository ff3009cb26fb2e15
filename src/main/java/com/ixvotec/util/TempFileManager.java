/*
 * Draws a square share picture of centred white text lines on a solid background. It saves the
 * picture as share.png in a share_temp directory under the storage path, replacing the last one.
 * createShareImage writes a title, a score and a level line, and createDefaultShareImage writes
 * the app name alone. clearTempFiles empties the directory and clearTempDirs removes it.
 */
package com.ixvotec.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.ixvotec.runtime.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The result page's share image: share_temp/share.png under the app's storage path.
 */
public class TempFileManager {
    private static final String TAG = "TempFileManager";
    private static final int SIZE = 720;
    private static final int SONG_BACKGROUND = Color.rgb(27, 42, 73);

    private static File tempDir() {
        return new File(StorageDirs.getStoragePath(GameApp.appContext), "share_temp");
    }

    /**
     * Type 0 is a song's result, 1 the screenshot's; each has its own background colour.
     */
    public static void createShareImage(int type, String title, String score, int level) {
        writeImage(type == 0 ? SONG_BACKGROUND : Color.rgb(74, 20, 140),
                title, score, GameApp.appContext.getString(R.string.sharepic_level, level));
    }

    public static void createDefaultShareImage() {
        writeImage(SONG_BACKGROUND, GameApp.appContext.getString(R.string.app_name));
    }

    private static void writeImage(int background, String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(56);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            // Lines start a third of the way down and sit 120 px apart, with y as the text
            // baseline. In the 720 px image the title is at y 240, the score at 360 and the level
            // at 480.
            canvas.drawText(String.valueOf(lines[i]), SIZE / 2f, SIZE / 3f + i * 120, paint);
        }
        File dir = tempDir();
        // If the directory can't be made, opening the stream fails and the error is only logged.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "share.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.error(TAG, e.getMessage());
        } finally {
            IoUtils.close(out);
        }
    }

    public static void clearTempFiles() {
        File[] files = tempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void clearTempDirs() {
        // File.delete removes only an empty directory, so this takes effect only after
        // clearTempFiles.
        tempDir().delete();
    }
}
