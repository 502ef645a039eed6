/*
 * Copies the text character by character and leaves out the ones that are emoji or emoji joiners;
 * null stays null.
 */
package com.landevia.xzzj.utils;

/** Removes emoji (surrogate pairs and symbol/dingbat characters) from text. */
public final class EmojiFilter {
    private EmojiFilter() {
    }

    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Every UTF-16 surrogate is dropped, so all characters above U+FFFF go (emoji, but
            // also rare ideographs), along with the 2600–27BF symbol blocks, variation selector
            // FE0F and zero-width joiner 200D. For example, "a❤️b" gives "ab".
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
