// Stand-in for the maker's sharelib (not public): the share targets.
package com.talnevel.sharelib;

public enum SharePlatform {
    /** Save to the phone's album: the dialog only tells the app's listener. */
    ALBUM,
    WECHAT,
    WECHATMOMENT,
    QQ,
    QZONE
}
