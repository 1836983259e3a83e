/*
 * Draws a string as a black-on-white QR code. ZXing encodes it into a BitMatrix of the requested
 * size, and each module becomes one ARGB pixel. Any encoding or bitmap failure is logged and
 * reported to the caller as null.
 */
package de.fenrito.befund.Core.Helpers;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.fenrito.befund.Core.Log;

public class ImageHelper
{
    /**
     * A black on white QR code of the content, or null when it can't be encoded.
     */
    public static Bitmap QRCode(String content, int height, int width)
    {
        Bitmap bitmap = null;
        try
        {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // The array is row-major: pixel (x, y) sits at y * width + x. For example, x 3 and y 2
            // in a width of 100 land at index 203, the layout createBitmap reads.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        catch (Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Helpers.ImageHelper", "QRCode(String, int, int)");
        }

        return bitmap;
    }
}
