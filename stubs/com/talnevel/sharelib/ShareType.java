// Stand-in for the maker's sharelib (not public): what is shared.
package com.talnevel.sharelib;

public enum ShareType {
    /** An image file given by its path. */
    IMAGE_FILE
}
