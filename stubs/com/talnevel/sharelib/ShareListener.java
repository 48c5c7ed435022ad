// Stand-in for the maker's sharelib (not public): told which share target was tapped.
package com.talnevel.sharelib;

import com.talnevel.sharelib.ui.ShareItem;

public interface ShareListener {

    void onItemClick(ShareItem item);
}
