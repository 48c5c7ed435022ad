// Stand-in for the maker's repackaged ZXing (not public): barcode formats, as in com.google.zxing.
package com.talnevel.zxing;

public enum BarcodeFormat {
    QR_CODE;

    com.google.zxing.BarcodeFormat toZxing() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
