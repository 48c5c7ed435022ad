// Stand-in for the maker's repackaged ZXing (not public): QR encoding through com.google.zxing:core.
package com.talnevel.zxing.qrcode;

import com.talnevel.zxing.BarcodeFormat;
import com.talnevel.zxing.EncodeHintType;
import com.talnevel.zxing.MultiFormatWriter;
import com.talnevel.zxing.WriterException;
import com.talnevel.zxing.common.BitMatrix;

import java.util.Map;

public class QRCodeWriter {

    /** Only QR_CODE is accepted, as the format argument says. */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        return new MultiFormatWriter().encode(contents, format, width, height, hints);
    }
}
