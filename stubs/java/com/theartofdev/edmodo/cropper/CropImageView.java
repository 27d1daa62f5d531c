/*
 * Stand-in for CropImageView of Android-Image-Cropper (com.theartofdev.edmodo.cropper),
 * which can't be had here in a form that runs on the JVM. Written from aTouch's own use
 * (ActivityCropImageBinding and CropImageActivity); it carries only those members.
 * It shows the whole picture and has no crop window: the "cropped" image is the whole,
 * rotated bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private static final String TAG = "CropImageView";
    /** Pictures are scaled down on loading until both sides fit in this many pixels. */
    private static final int MAX_SIZE = 2048;

    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /**
     * Loads the picture through the ContentResolver on a background thread and shows it
     * on the main thread. A picture that can't be read leaves the view empty.
     */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(context, uri);
                if (loaded != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(loaded);
                        }
                    });
                }
            }
        }, "CropImageView-load").start();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Rotates the picture by the given degrees (negative: counter-clockwise). */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The current, rotated picture, or null while none is loaded. */
    public Bitmap getCroppedImage() {
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIZE
                    || bounds.outHeight / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Can't load " + uri, e);
            return null;
        }
    }
}
