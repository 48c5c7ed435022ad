// Stand-in for the maker's utilslib (not public): answer of an address data source.
package com.talnevel.utilslib.widget.selAddress.data;

import java.util.List;

public interface DataCallback {

    /** The regions of the level asked for (a list of {@link AddressItem}); empty when there are none. */
    @SuppressWarnings("rawtypes")
    void onSuccess(List list);

    void onError(Exception e);
}
