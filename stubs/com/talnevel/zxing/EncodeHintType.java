// Stand-in for the maker's repackaged ZXing (not public): encoder hints, as in com.google.zxing.
package com.talnevel.zxing;

import java.util.EnumMap;
import java.util.Map;

public enum EncodeHintType {
    /** Charset name of the content, such as "UTF-8". */
    CHARACTER_SET,
    /** QR error correction level: "L", "M", "Q" or "H". */
    ERROR_CORRECTION,
    /** Quiet zone width in modules. */
    MARGIN;

    static Map<com.google.zxing.EncodeHintType, Object> toZxing(Map<EncodeHintType, ?> hints) {
        Map<com.google.zxing.EncodeHintType, Object> out = new EnumMap<>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<EncodeHintType, ?> e : hints.entrySet()) {
                out.put(com.google.zxing.EncodeHintType.valueOf(e.getKey().name()), e.getValue());
            }
        }
        return out;
    }
}
