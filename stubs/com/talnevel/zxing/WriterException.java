// Stand-in for the maker's repackaged ZXing (not public): encoding failed.
package com.talnevel.zxing;

public class WriterException extends Exception {

    public WriterException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
