package com.talnevel.agents.widget.sortList;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text. The common level-1 hanzi of GB2312 are stored in pinyin order,
 * so the code range a character falls in gives its initial. Other characters (Latin letters,
 * digits, rarer hanzi) are kept as they are.
 */
public class CharacterParser {
    /** First GB2312 code of each initial below, and the end of level 1. */
    private static final int[] RANGE_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980,
            53689, 54481, 55290};
    /**
     * 23 initials. RANGE_STARTS has one more entry, so initial i covers RANGE_STARTS[i] up to
     * RANGE_STARTS[i + 1] and i + 1 never runs past its end.
     */
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static CharacterParser instance;

    /**
     * A lazy singleton, synchronized so two threads can't each create one.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The text with each level-1 hanzi replaced by its lower-case pinyin initial. */
    public String getSelling(String text) {
        StringBuilder result = new StringBuilder();
        // Null text gives an empty string.
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char initial = initialOf(c);
            // A zero from initialOf means no initial, and the character is kept.
            result.append(initial != 0 ? initial : c);
        }
        return result.toString();
    }

    private char initialOf(char c) {
        // ASCII needs no lookup and stays unchanged.
        if (c < 0x80) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // A character GB2312 can't map encodes to a one-byte replacement, so anything but two
        // bytes has no initial.
        if (bytes.length != 2) {
            return 0;
        }
        // Big-endian code from both bytes. & 0xff stops the sign extension of bytes at 0x80 and
        // above.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= RANGE_STARTS[i] && code < RANGE_STARTS[i + 1]) {
                return INITIALS.charAt(i);
            }
        }
        // The code lies outside the level-1 ranges.
        return 0;
    }
}
