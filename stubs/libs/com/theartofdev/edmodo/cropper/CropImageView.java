package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Android Image Cropper library, which no registry here serves: shows the image loaded from a Uri and crops its largest centred square, with no crop
 * window to drag.
 */
public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetCroppedImageCompleteListener listener;
    private Bitmap bitmap;
    private Exception loadError;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Always RECTANGLE in this stub, whereas the library returns the shape set on the view, which
     * is a rectangle by default.
     */
    public CropShape getCropShape() {
        return CropShape.RECTANGLE;
    }

    /** Decodes the image off the main thread, then shows it. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                Exception error = null;
                try {
                    InputStream in = getContext().getContentResolver().openInputStream(uri);
                    try {
                        decoded = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (decoded == null) {
                        error = new IOException("Cannot decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = decoded;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = result;
                        loadError = failure;
                        setImageBitmap(result);
                    }
                });
            }
        }).start();
    }

    /** Crops the largest centred square of the image and hands it (or the error) to the listener. */
    public void getCroppedImageAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = loadError;
                if (bitmap != null) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                } else if (error == null) {
                    error = new IllegalStateException("No image loaded");
                }
                if (listener != null) {
                    listener.onGetCroppedImageComplete(CropImageView.this, cropped, error);
                }
            }
        });
    }
}
