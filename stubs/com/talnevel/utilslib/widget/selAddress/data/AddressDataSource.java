// Stand-in for the maker's utilslib (not public): where the address picker gets the regions below
// a chosen one.
package com.talnevel.utilslib.widget.selAddress.data;

public interface AddressDataSource {

    /**
     * Loads the regions of {@code level} (1 city, 2 district, 3 street) under {@code prev}, the
     * region chosen on the level above, and answers through {@code callback}.
     */
    void load(int level, AddressItem prev, DataCallback callback);
}
