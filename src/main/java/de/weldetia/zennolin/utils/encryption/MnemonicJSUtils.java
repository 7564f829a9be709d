/*
 * Converts between byte arrays and word lists: each 4-byte group is read as a big-endian unsigned
 * 32-bit value and written as three indices into a word list, using 1626 as the number base.
 * bytesToWords pads a short final group with leading zeros and emits three words per group;
 * wordsToBytes reverses this, turning each three words into 4 bytes, and trimPadding removes those
 * leading zeros again. The word list is loaded lazily from a raw JSON resource and cached in a
 * static field, and both conversions return null when it cannot be loaded.
 */
package de.weldetia.zennolin.utils.encryption;

import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MnemonicJSUtils {
    private static List<String> wordList;
    private static long wordCountBase = 1626;

    /**
     * Floored modulo, so negative differences wrap into 0..m-1: n = -3, m = 1626 gives -3 - (-1 *
     * 1626) = 1623.
     */
    private static long modulo(long n, double m) {
        return (long) (n - (Math.floor(n / m) * m));
    }

    /**
     * Reads each 4 bytes big-endian into a non-negative long, e.g. 00 00 01 02 gives 258; bytes
     * beyond the last full group are ignored.
     */
    static long[] bytesToLongs(byte[] bytes) {
        long[] longs = new long[bytes.length / 4];

        for (int longsIdx = 0; longsIdx < longs.length; longsIdx++) {
            int bytesIdx = longsIdx * 4;
            long curLong = 0;
            int curByte;
            for (int i = 0; i < 4; i++) {
                curByte = bytes[bytesIdx + i] & 0xFF;
                curLong += ((long) curByte) << (8 * (3 - i));
            }
            longs[longsIdx] = curLong;
        }

        return longs;
    }

    @Nullable
    public static byte[] wordsToBytes(List<String> words) {
        // Only whole triples count, so leftover words are ignored and fewer than three words give
        // an empty array.
        int uint = words.size() / 3;
        double BASE = wordCountBase;
        long[] uints = new long[uint];
        int baseBetween = (int) BASE;

        int baseSquare = baseBetween * baseBetween;

        List<String> wordList = getWordList();
        if (wordList == null) {
            return null;
        }
        for (int i = 0; i < uint; i++) {
            long w0 = wordList.indexOf(words.get(i * 3 + 0));
            long w1 = wordList.indexOf(words.get(i * 3 + 1));
            long w2 = wordList.indexOf(words.get(i * 3 + 2));
            // Any word missing from the list makes the whole result null.
            if (w0 == -1 || w1 == -1 || w2 == -1) {
                return null;
            }
            // Inverts bytesToWords: words 5, 6, 6 give 5 + (1 mod 1626) * 1626 + 1626² * (0 mod
            // 1626) = 1631.
            long uint32 = (long) (w0 + (modulo(w1 - w0, BASE) * BASE) + (baseSquare * modulo(w2 - w1, BASE)));
            uints[i] = uint32;
        }
        return longsToBytes(uints);
    }

    @Nullable
    public static List<String> getWordList() {
        // A list is cached only when it has at least 1626 entries, so every index below the base
        // is valid; otherwise null is returned and the next call reads the resource again.
        if (wordList == null) {
            List<String> localWordList = new ArrayList<>();
            try {
                String rawWordlist = ResourceUtils.readRawResource(App.getContext(), R.raw.words);
                JSONArray jsonWordlist = new JSONArray(rawWordlist);
                for (int i = 0; i < jsonWordlist.length(); i++) {
                    localWordList.add(jsonWordlist.getString(i));
                }
            } catch (JSONException e) {
                LogUtils.logErrorTag("MnemonicJSUtils", "failed to create word list");
            }
            if (localWordList.size() >= wordCountBase) {
                wordList = localWordList;
            }
        }
        return wordList;
    }

    /**
     * Writes the low 32 bits of each value big-endian; the byte casts drop all higher bits.
     */
    static byte[] longsToBytes(long[] ints) {
        byte[] bytes = new byte[ints.length * 4];
        int curByte;
        for (int i = 0; i < ints.length; i++) {
            long curInt = ints[i];
            curByte = (int) (curInt >> 8 * 3);
            bytes[(i * 4) + 0] = (byte) curByte;
            curByte = (int) (curInt >> 8 * 2);
            bytes[(i * 4) + 1] = (byte) curByte;
            curByte = (int) (curInt >> 8 * 1);
            bytes[(i * 4) + 2] = (byte) curByte;
            curByte = (int) curInt;
            bytes[(i * 4) + 3] = (byte) curByte;
        }
        return bytes;
    }

    /**
     * Copies everything before the last 4-byte group and skips that group's leading zero bytes: 8
     * bytes AB CD EF 01 00 00 00 02 become AB CD EF 01 02.
     */
    public static byte[] trimPadding(byte[] bytes) {
        int headerByteLen = 4;
        int headerLen = (bytes.length / headerByteLen) - 1;
        int trimLen = headerLen * headerByteLen;
        int padByteCount = 0;
        for (int i = headerLen * headerByteLen; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                padByteCount++;
            } else {
                break;
            }
        }
        byte[] trimBytes = new byte[bytes.length - padByteCount];
        boolean trimCont = false;
        int trimBytesIdx = 0;

        for (int i = 0; i < bytes.length; i++) {
            if (i < trimLen || trimCont) {
                trimBytes[trimBytesIdx] = bytes[i];
                trimBytesIdx++;
            } else if (bytes[i] != 0) {
                trimCont = true;
                trimBytes[trimBytesIdx] = bytes[i];
                trimBytesIdx++;
            }
        }
        return trimBytes;
    }

    @Nullable
    public static List<String> bytesToWords(byte[] srcBytes) {
        int paddedUintLen = srcBytes.length / 4;
        int curByteRem = srcBytes.length % 4;
        double BASE = wordCountBase;
        byte[] paddedBytes;
        List<String> words = new ArrayList<>();

        // A short final group is right-aligned with leading zeros: 5 bytes become 8, the fifth
        // byte moving to index 7, matching what trimPadding strips.
        if (curByteRem != 0) {
            paddedBytes = new byte[4 * (paddedUintLen + 1)];
            System.arraycopy(srcBytes, 0, paddedBytes, 0, paddedUintLen * 4);
            for (int i = 0; i < curByteRem; i++) {
                paddedBytes[(i + (4 - curByteRem) + (paddedUintLen * 4))] = srcBytes[(paddedUintLen * 4) + i];
            }
            paddedUintLen = paddedBytes.length / 4;
            curByteRem = paddedBytes.length % 4;
        } else {
            paddedBytes = srcBytes;
        }

        long[] uints = bytesToLongs(paddedBytes);
        byte[] trimBytes = longsToBytes(uints);
        int extraByteCt;
        List<String> wordList = getWordList();
        if (wordList == null) {
            return null;
        }
        if (curByteRem != 0) {
            extraByteCt = 1;
        } else {
            extraByteCt = 0;
        }
        for (int i = 0; i < paddedUintLen + extraByteCt; i++) {
            // Each value is split into three base-1626 digits chained by running sums: 1631 gives
            // x0 = 5, then e = 1 and x1 = 6, then e = 0 and x2 = 6.
            long e = uints[i] & 0xFFFFFFFFL;

            long x0 = modulo(e, BASE);
            e /= BASE;

            long x1 = modulo(x0 + e, BASE);
            e /= BASE;

            long x2 = modulo(x1 + e, BASE);
            e /= BASE;

            words.add(wordList.get((int) x0));
            words.add(wordList.get((int) x1));
            words.add(wordList.get((int) x2));
        }
        return words;
    }
}
