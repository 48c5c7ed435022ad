// Stand-in for the maker's sharelib (not public): one target in the share dialog.
package com.talnevel.sharelib.ui;

import com.talnevel.sharelib.SharePlatform;

public class ShareItem {

    private final int icon;
    private final String title;
    private final SharePlatform platform;

    /** {@code icon} is a drawable resource id, 0 for none. */
    public ShareItem(int icon, String title, SharePlatform platform) {
        this.icon = icon;
        this.title = title;
        this.platform = platform;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public SharePlatform getPlatform() {
        return platform;
    }
}
