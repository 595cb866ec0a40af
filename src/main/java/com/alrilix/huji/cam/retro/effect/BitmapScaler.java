/*
 * Resizes a bitmap into a target box, either center-cropping it to the box's aspect ratio or
 * fitting the whole image inside it. scaleBitmap asks getSourceRect for the part of the input to
 * keep and getDestinationRect for the output size, then draws one into the other on a new
 * ARGB_8888 bitmap, filtering to smooth the resample. The input is left as is, and the caller owns
 * both bitmaps.
 */
package com.alrilix.huji.cam.retro.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapScaler {

    public enum ScaleMode {
        CROP,  // Fill the space, crop the excess part
        FIT    // Fit inside the space, might not fill entirely
    }

    /**
     * Width and height must be positive, since createBitmap rejects a zero or negative size. CROP
     * returns exactly width by height, while FIT keeps the input's aspect ratio and may come out
     * smaller than the box on one side.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode scaleMode) {
        Rect sourceRect = getSourceRect(bitmap, width, height, scaleMode);
        Rect destRect = getDestinationRect(bitmap, width, height, scaleMode);

        Bitmap scaledBitmap = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, sourceRect, destRect, paint);
        return scaledBitmap;
    }

    private static Rect getSourceRect(Bitmap original, int targetWidth, int targetHeight, ScaleMode scaleMode) {
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        if (scaleMode == ScaleMode.CROP) {
            float targetRatio = (float) targetWidth / targetHeight;
            float originalRatio = (float) originalWidth / originalHeight;
            // When the input is wider than the target, the full height is kept and equal strips
            // are trimmed from left and right. For 400x200 into 100x100, newWidth is 200 and
            // xOffset is 100, giving source (100,0,300,200).
            if (originalRatio > targetRatio) {
                int newWidth = (int) (originalHeight * targetRatio);
                int xOffset = (originalWidth - newWidth) / 2;
                return new Rect(xOffset, 0, xOffset + newWidth, originalHeight);
            } else {
                int newHeight = (int) (originalWidth / targetRatio);
                int yOffset = (originalHeight - newHeight) / 2;
                return new Rect(0, yOffset, originalWidth, yOffset + newHeight);
            }
        } else { // FIT
            return new Rect(0, 0, originalWidth, originalHeight);
        }
    }

    private static Rect getDestinationRect(Bitmap original, int targetWidth, int targetHeight, ScaleMode scaleMode) {
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        if (scaleMode == ScaleMode.FIT) {
            float originalRatio = (float) originalWidth / originalHeight;
            float targetRatio = (float) targetWidth / targetHeight;
            // For 400x200 into 100x100, the ratio 2 exceeds 1, so width is pinned to 100 and
            // height becomes 50, leaving no empty margin in the output.
            if (originalRatio > targetRatio) {
                return new Rect(0, 0, targetWidth, (int) (targetWidth / originalRatio));
            } else {
                return new Rect(0, 0, (int) (targetHeight * originalRatio), targetHeight);
            }
        } else { // CROP
            return new Rect(0, 0, targetWidth, targetHeight);
        }
    }
}
