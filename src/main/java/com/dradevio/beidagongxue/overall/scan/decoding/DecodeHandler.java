/*
 * Runs on the decode thread's looper and turns each DECODE frame into a ZXing result. The frame is
 * rotated, cropped through CameraManager, binarized and read by a reader reused across frames. The
 * outcome goes back to CaptureActivityHandler, which asks for a new frame on failure.
 */
package com.dradevio.beidagongxue.overall.scan.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradevio.beidagongxue.overall.scan.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each one back as DECODE_SUCCEEDED
 * (obj = Result) or DECODE_FAILED.
 */
final class DecodeHandler extends Handler {
    private final CaptureActivityHandler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, CaptureActivityHandler resultHandler, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.resultHandler = resultHandler;
        // The hints are set once here because decodeWithState uses the hints already set on the
        // reader.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /** The frame comes from the landscape sensor; its luminance plane is turned 90° to portrait first. */
    private void decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) of a width-by-height frame goes to row x and column
                // height-1-y of an image height pixels wide, which is a clockwise quarter turn.
                // For example, with width 4 and height 3, pixel (0,0) goes to index 2, the
                // top-right corner.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        Result result = null;
        // Width and height are swapped because the rotated image is height pixels wide and width
        // pixels tall.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                CameraManager.getInstance().buildLuminanceSource(rotated, height, width)));
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // The reset in finally clears the reader's state whether or not a code was found.
            reader.reset();
        }
        if (result != null) {
            resultHandler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            resultHandler.sendEmptyMessage(CaptureActivityHandler.DECODE_FAILED);
        }
    }
}
