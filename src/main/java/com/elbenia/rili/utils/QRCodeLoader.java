/*
 * Encodes text as a QR code with ZXing and paints the module grid into an ImageView as a bitmap.
 */
package com.elbenia.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (ZXing) into image views.
 */
public class QRCodeLoader {

    /**
     * Draws the QR code of content, width by height pixels (more if it needs them) with a quiet zone of margin modules,
     * black on white into the view; no content (or one too long for a code) leaves it empty.
     */
    public static void load(Context context, ImageView view, String content, int width, int height, int margin) {
        // Clearing first means empty content or a failed encode leaves no stale code from an
        // earlier call.
        view.setImageBitmap(null);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Declares UTF-8 for byte-mode text, so characters outside ZXing's default ISO-8859-1 keep
        // their bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // MARGIN counts modules, not pixels; the writer scales modules and margin together to fill
        // width by height.
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix can be larger than width by height when the code needs more modules than
            // pixels, so the bitmap takes the matrix's own size.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major: pixel (x, y) sits at y * w + x, e.g. x 3, y 2 in a width of 100
                    // is index 203.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            view.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // WriterException covers content the code cannot hold; the view stays empty.
            LogUtils.log("QR code not drawn: " + e);
        }
    }
}
