// Stand-in for the maker's repackaged ZXing (not public): encodes through com.google.zxing:core.
package com.talnevel.zxing;

import com.talnevel.zxing.common.BitMatrix;

import java.util.Map;

public class MultiFormatWriter {

    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        try {
            return new BitMatrix(new com.google.zxing.MultiFormatWriter()
                    .encode(contents, format.toZxing(), width, height, EncodeHintType.toZxing(hints)));
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e);
        }
    }
}
