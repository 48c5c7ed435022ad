// Stand-in for the maker's utilslib (not public): one region as the address picker reports it.
package com.talnevel.utilslib.widget.selAddress.model;

public class AddressItem {

    private final String code;
    private final String name;

    public AddressItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
