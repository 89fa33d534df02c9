package com.dorvetra.pad.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Makes QR code images (ISO/IEC 18004): byte mode, error correction level M, the smallest version
 * (1 to 40) that holds the text, and the mask with the lowest penalty score.
 */
public class QCodeHelper {

    /** Error correction codewords per block at level M, by version (index 0 unused). */
    private static final int[] ECC_PER_BLOCK = {0, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22,
            22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28,
            28, 28, 28, 28, 28, 28};
    /** Number of error correction blocks at level M, by version (index 0 unused). */
    private static final int[] BLOCKS = {0, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13,
            14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49};
    /** Quiet zone around the code, in modules. */
    private static final int MARGIN = 4;

    /**
     * Draws the QR code of content as a width x height bitmap: black modules on white, scaled by
     * a whole number of pixels per module and centred.
     *
     * @throws IllegalArgumentException when the text does not fit in version 40
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        boolean[][] modules = encode(content.getBytes(Charset.forName("UTF-8")));
        int size = modules.length + MARGIN * 2;
        int scale = Math.min(width, height) / size;
        int left = (width - size * scale) / 2 + MARGIN * scale;
        int top = (height - size * scale) / 2 + MARGIN * scale;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.WHITE);
        for (int my = 0; my < modules.length; my++) {
            for (int mx = 0; mx < modules.length; mx++) {
                if (!modules[my][mx]) {
                    continue;
                }
                for (int y = top + my * scale; y < top + (my + 1) * scale; y++) {
                    Arrays.fill(pixels, y * width + left + mx * scale,
                            y * width + left + (mx + 1) * scale, Color.BLACK);
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** @return the module matrix, [row][column], true for dark */
    private static boolean[][] encode(byte[] data) {
        int version = 1;
        while (dataCapacity(version) * 8 < 4 + (version < 10 ? 8 : 16) + data.length * 8) {
            if (++version > 40) {
                throw new IllegalArgumentException("Text too long for a QR code");
            }
        }
        // Data bits: mode 0100 (byte), count, the bytes, terminator, then pad bytes.
        int capacity = dataCapacity(version);
        byte[] codewords = new byte[capacity];
        int[] bitLen = {0};
        appendBits(codewords, bitLen, 4, 4);
        appendBits(codewords, bitLen, data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            appendBits(codewords, bitLen, b & 0xFF, 8);
        }
        appendBits(codewords, bitLen, 0, Math.min(4, capacity * 8 - bitLen[0]));
        for (int i = (bitLen[0] + 7) / 8, pad = 0xEC; i < capacity; i++, pad ^= 0xEC ^ 0x11) {
            codewords[i] = (byte) pad;
        }
        byte[] all = addEccAndInterleave(codewords, version);

        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        boolean[][] isFunction = new boolean[size][size];
        drawFunctionPatterns(modules, isFunction, version);
        drawCodewords(modules, isFunction, all);

        int bestMask = 0;
        int minPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            applyMask(modules, isFunction, mask);
            drawFormatBits(modules, isFunction, mask);
            int penalty = penaltyScore(modules);
            if (penalty < minPenalty) {
                bestMask = mask;
                minPenalty = penalty;
            }
            applyMask(modules, isFunction, mask); // XOR again undoes the mask
        }
        applyMask(modules, isFunction, bestMask);
        drawFormatBits(modules, isFunction, bestMask);
        return modules;
    }

    private static void appendBits(byte[] buf, int[] bitLen, int value, int count) {
        for (int i = count - 1; i >= 0; i--, bitLen[0]++) {
            buf[bitLen[0] >>> 3] |= ((value >>> i) & 1) << (7 - (bitLen[0] & 7));
        }
    }

    /** Modules left for data and error correction after all function patterns. */
    private static int rawModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCapacity(int version) {
        return rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version];
    }

    /**
     * Splits the data into blocks, adds Reed-Solomon codewords to each, and interleaves them.
     * Short blocks come first; long blocks have one data codeword more.
     */
    private static byte[] addEccAndInterleave(byte[] data, int version) {
        int numBlocks = BLOCKS[version];
        int eccLen = ECC_PER_BLOCK[version];
        int rawCodewords = rawModules(version) / 8;
        int numShort = numBlocks - rawCodewords % numBlocks;
        int shortLen = rawCodewords / numBlocks;
        byte[] generator = rsGenerator(eccLen);
        byte[][] blocks = new byte[numBlocks][];
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int dataLen = shortLen - eccLen + (i < numShort ? 0 : 1);
            byte[] block = new byte[shortLen + 1];
            System.arraycopy(data, k, block, 0, dataLen);
            k += dataLen;
            byte[] ecc = rsRemainder(block, dataLen, generator);
            System.arraycopy(ecc, 0, block, shortLen + 1 - eccLen, eccLen);
            blocks[i] = block;
        }
        byte[] result = new byte[rawCodewords];
        for (int i = 0, k = 0; i <= shortLen; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // Short blocks have no codeword at the last data position.
                if (i != shortLen - eccLen || j >= numShort) {
                    result[k++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /** Generator polynomial coefficients (highest power dropped) with roots 2^0 .. 2^(degree-1). */
    private static byte[] rsGenerator(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, int dataLen, byte[] generator) {
        byte[] result = new byte[generator.length];
        for (int i = 0; i < dataLen; i++) {
            int factor = (data[i] ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int j = 0; j < result.length; j++) {
                result[j] ^= gfMultiply(generator[j] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int gfMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static void setFunction(boolean[][] modules, boolean[][] isFunction, int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    private static void drawFunctionPatterns(boolean[][] modules, boolean[][] isFunction, int version) {
        int size = modules.length;
        // Timing patterns
        for (int i = 0; i < size; i++) {
            setFunction(modules, isFunction, 6, i, i % 2 == 0);
            setFunction(modules, isFunction, i, 6, i % 2 == 0);
        }
        // Finder patterns with their separators
        int[][] finderCentres = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] c : finderCentres) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = c[0] + dx;
                    int y = c[1] + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        int dist = Math.max(Math.abs(dx), Math.abs(dy));
                        setFunction(modules, isFunction, x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }
        // Alignment patterns, except where they would overlap a finder
        int[] align = alignmentPositions(version);
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean nearFinder = (i == 0 && j == 0) || (i == 0 && j == align.length - 1)
                        || (i == align.length - 1 && j == 0);
                if (nearFinder) {
                    continue;
                }
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        setFunction(modules, isFunction, align[i] + dx, align[j] + dy,
                                Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
        }
        // Reserve the format areas now; their bits are drawn with the mask.
        drawFormatBits(modules, isFunction, 0);
        // Version information (versions 7 and up)
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                setFunction(modules, isFunction, a, b, bit);
                setFunction(modules, isFunction, b, a, bit);
            }
        }
    }

    private static int[] alignmentPositions(int version) {
        if (version == 1) {
            return new int[0];
        }
        int numAlign = version / 7 + 2;
        int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
        int[] result = new int[numAlign];
        result[0] = 6;
        for (int i = numAlign - 1, pos = version * 4 + 10; i >= 1; i--, pos -= step) {
            result[i] = pos;
        }
        return result;
    }

    /** Format information: level M (bits 00) and the mask, BCH coded, in both copies. */
    private static void drawFormatBits(boolean[][] modules, boolean[][] isFunction, int mask) {
        int size = modules.length;
        int data = mask; // level M is 00
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            setFunction(modules, isFunction, 8, i, bit(bits, i));
        }
        setFunction(modules, isFunction, 8, 7, bit(bits, 6));
        setFunction(modules, isFunction, 8, 8, bit(bits, 7));
        setFunction(modules, isFunction, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            setFunction(modules, isFunction, 14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            setFunction(modules, isFunction, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            setFunction(modules, isFunction, 8, size - 15 + i, bit(bits, i));
        }
        setFunction(modules, isFunction, 8, size - 8, true); // the dark module
    }

    private static boolean bit(int value, int i) {
        return ((value >>> i) & 1) != 0;
    }

    /** Places the codewords in the two-column zigzag from the bottom right, skipping column 6. */
    private static void drawCodewords(boolean[][] modules, boolean[][] isFunction, byte[] codewords) {
        int size = modules.length;
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!isFunction[y][x] && i < codewords.length * 8) {
                        modules[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
    }

    private static void applyMask(boolean[][] modules, boolean[][] isFunction, int mask) {
        int size = modules.length;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean invert;
                switch (mask) {
                    case 0: invert = (x + y) % 2 == 0; break;
                    case 1: invert = y % 2 == 0; break;
                    case 2: invert = x % 3 == 0; break;
                    case 3: invert = (x + y) % 3 == 0; break;
                    case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                    case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                if (invert && !isFunction[y][x]) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
    }

    /**
     * The four penalty rules of the standard: runs of five or more, 2x2 blocks, finder-like
     * 1:1:3:1:1 patterns beside four light modules, and imbalance of dark and light.
     */
    private static int penaltyScore(boolean[][] m) {
        int size = m.length;
        int penalty = 0;
        int dark = 0;
        for (int a = 0; a < size; a++) {
            int runRow = 1;
            int runCol = 1;
            for (int b = 0; b < size; b++) {
                if (m[a][b]) {
                    dark++;
                }
                if (b > 0) {
                    runRow = m[a][b] == m[a][b - 1] ? runRow + 1 : 1;
                    runCol = m[b][a] == m[b - 1][a] ? runCol + 1 : 1;
                    penalty += runRow == 5 ? 3 : runRow > 5 ? 1 : 0;
                    penalty += runCol == 5 ? 3 : runCol > 5 ? 1 : 0;
                }
                if (a > 0 && b > 0 && m[a][b] == m[a - 1][b] && m[a][b] == m[a][b - 1]
                        && m[a][b] == m[a - 1][b - 1]) {
                    penalty += 3;
                }
                if (b + 11 <= size) {
                    if (finderLike(m, a, b, true)) {
                        penalty += 40;
                    }
                    if (finderLike(m, a, b, false)) {
                        penalty += 40;
                    }
                }
            }
        }
        int total = size * size;
        penalty += Math.abs(dark * 20 - total * 10) / total * 10;
        return penalty;
    }

    /** dark-light-dark x3-light-dark with four light modules before or after, along a row or column. */
    private static boolean finderLike(boolean[][] m, int line, int start, boolean row) {
        boolean[] pattern = {true, false, true, true, true, false, true};
        boolean core = true;
        boolean lightBefore = true;
        boolean lightAfter = true;
        for (int i = 0; i < 11; i++) {
            boolean v = row ? m[line][start + i] : m[start + i][line];
            if (i < 7 && v != pattern[i]) {
                core = false;
            }
            if (i >= 4 && v != pattern[i - 4]) {
                lightBefore = false;
            }
            if (i >= 7 && v) {
                lightAfter = false;
            }
            if (i < 4 && v) {
                lightBefore = false;
            }
        }
        return (core && lightAfter) || lightBefore;
    }
}
