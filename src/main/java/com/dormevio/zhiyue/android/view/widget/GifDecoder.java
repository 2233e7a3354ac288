/*
 * Buffers a whole GIF stream in memory, then walks its blocks to rebuild every frame on one shared
 * ARGB canvas and copy it into a full-size bitmap with its delay. read fills data and calls
 * decode, which advances the cursor pos with u8 and u16, reading palettes, skipping sub-blocks and
 * calling lzw to expand each image's pixel indices before painting them. The frames and delays
 * lists stay index-aligned, and destroy recycles the bitmaps and empties both.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes all frames of a GIF (LZW data, global and local palettes, interlacing, transparency and
 * disposal) into full-size bitmaps with their delays.
 */
class GifDecoder {

    /**
     * These are parallel lists: the bitmap at index i is shown for the delay at index i, in
     * milliseconds.
     */
    final List<Bitmap> frames = new ArrayList<Bitmap>();
    final List<Integer> delays = new ArrayList<Integer>();
    int width;
    int height;
    /**
     * Holds the buffered stream and the read cursor into it; past the end u8 yields 0, so
     * truncated data ends the loops instead of throwing.
     */
    private byte[] data;
    private int pos;

    /**
     * Reads the whole stream; false when it is not a GIF or holds no frame.
     */
    boolean read(InputStream is) {
        try {
            // The whole stream is buffered because decode needs to move freely through it by
            // position.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
            boolean gif = decode();
            if (!gif && is instanceof FileInputStream) {
                // a file that is no GIF is rewound, so the view can show it as a still image
                ((FileInputStream) is).getChannel().position(0);
            }
            return gif;
        } catch (IOException e) {
            return false;
        } catch (RuntimeException e) {
            frames.clear();
            return false;
        }
    }

    int getFrameCount() {
        return frames.size();
    }

    Bitmap getFrame(int i) {
        return frames.get(i);
    }

    int getDelay(int i) {
        return delays.get(i);
    }

    void destroy() {
        for (Bitmap b : frames) {
            b.recycle();
        }
        frames.clear();
        delays.clear();
        data = null;
    }

    private boolean decode() {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return false;
        }
        // Skips the six-byte signature and version; the logical screen width and height follow as
        // little-endian 16-bit values.
        pos = 6;
        width = u16();
        height = u16();
        int packed = u8();
        // Skips the background color index and the pixel aspect ratio.
        pos += 2;
        // Bit 0x80 flags a global palette of 2 << (packed & 7) entries, so low bits of 7 give 256
        // colors and 0 gives 2.
        int[] global = (packed & 0x80) != 0 ? palette(2 << (packed & 7)) : null;
        // The canvas starts all zero, which is fully transparent, and carries over between frames
        // so partial images draw over the previous picture.
        int[] canvas = new int[width * height];
        int delay = 100, transparent = -1, dispose = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                // A graphic control extension holds a size byte, flags, delay and transparent
                // index, and skipBlocks then consumes its terminator; other extensions only have
                // their sub-blocks skipped.
                if (u8() == 0xF9) {
                    u8();
                    int flags = u8();
                    // GIF delays are hundredths of a second; very small ones are slowed to 20 ms
                    delay = Math.max(20, u16() * 10);
                    int t = u8();
                    // Bit 0 enables the transparent index, and bits 2 to 4 hold the disposal
                    // method applied after this frame.
                    transparent = (flags & 1) != 0 ? t : -1;
                    dispose = (flags >> 2) & 7;
                }
                skipBlocks();
            } else if (block == 0x2C) {
                // The image descriptor gives position and size within the logical screen, then
                // flags where 0x80 marks a local palette and 0x40 interlaced rows.
                int ix = u16(), iy = u16(), iw = u16(), ih = u16(), p = u8();
                // A local palette replaces the global one for this image only; with neither,
                // colors is null and nothing is painted.
                int[] colors = (p & 0x80) != 0 ? palette(2 << (p & 7)) : global;
                byte[] pixels = lzw(iw * ih);
                // Disposal 3 restores the canvas to its state before this image, so the copy is
                // taken before painting.
                int[] before = dispose == 3 ? canvas.clone() : null;
                for (int i = 0; i < ih; i++) {
                    // Interlaced images store rows out of order, and interlacedRow maps each
                    // stored row to its screen row.
                    int y = iy + ((p & 0x40) != 0 ? interlacedRow(i, ih) : i);
                    for (int x = 0; y < height && x < iw && ix + x < width; x++) {
                        int c = pixels[i * iw + x] & 0xff;
                        // Transparent and out-of-range indices leave the canvas pixel as it was,
                        // so the earlier picture shows through.
                        if (c != transparent && colors != null && c < colors.length) {
                            canvas[y * width + ix + x] = colors[c];
                        }
                    }
                }
                // Each frame gets its own bitmap built from the canvas, so later painting does not
                // alter frames already taken.
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                delays.add(delay);
                // Disposal 2 clears only this image's rectangle for the next frame, 3 swaps back
                // the saved copy, and other values keep the canvas.
                if (dispose == 2) {
                    for (int y = iy; y < iy + ih && y < height; y++) {
                        for (int x = ix; x < ix + iw && x < width; x++) {
                            canvas[y * width + x] = 0;
                        }
                    }
                } else if (before != null) {
                    canvas = before;
                }
                // Graphic control values apply to a single image.
                delay = 100;
                transparent = -1;
                dispose = 0;
            } else {
                // The trailer or any unknown block ends decoding, and the frames already built are
                // kept.
                break;
            }
        }
        return !frames.isEmpty();
    }

    /**
     * Maps the i-th stored row of an interlaced image of height h to its screen row. The passes
     * hold rows 0, 8, 16; then 4, 12; then 2, 6, 10; then the odd rows, and p1 to p3 count the
     * first three. For h = 10, p1 = 2, p2 = 1 and p3 = 2, so i = 3 gives row 2 and i = 5 gives row
     * 1.
     */
    private static int interlacedRow(int i, int h) {
        int p1 = (h + 7) / 8, p2 = (h + 3) / 8, p3 = (h + 1) / 4;
        if (i < p1) return i * 8;
        i -= p1;
        if (i < p2) return i * 8 + 4;
        i -= p2;
        if (i < p3) return i * 4 + 2;
        return (i - p3) * 2 + 1;
    }

    /**
     * Decodes one image's LZW data into count palette indices. Codes are read least significant
     * bit first; each decoded string is pushed reversed onto stack, then popped one pixel per turn
     * of the outer loop.
     */
    private byte[] lzw(int count) {
        int minCode = u8();
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        int len;
        while ((len = u8()) > 0 && pos + len <= data.length) {
            blocks.write(data, pos, len);
            pos += len;
        }
        byte[] in = blocks.toByteArray();
        byte[] out = new byte[count];
        // With a minimum code size of 8, the clear code is 256, the end code 257, the first free
        // entry 258, and codes start 9 bits wide.
        int clear = 1 << minCode, avail = clear + 2, codeSize = minCode + 1, mask = (1 << codeSize) - 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int c = 0; c < clear; c++) {
            suffix[c] = (byte) c;
        }
        int bits = 0, datum = 0, bi = 0, op = 0, old = -1, first = 0, top = 0;
        while (op < count) {
            if (top == 0) {
                while (bits < codeSize) {
                    // When input runs out the method returns early, and undecoded pixels stay 0,
                    // the first palette entry.
                    if (bi >= in.length) return out;
                    datum |= (in[bi++] & 0xff) << bits;
                    bits += 8;
                }
                int code = datum & mask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = minCode + 1;
                    mask = (1 << codeSize) - 1;
                    avail = clear + 2;
                    old = -1;
                    continue;
                }
                // The end code or a code not yet defined stops decoding, leaving the rest of out
                // as zeros.
                if (code == clear + 1 || code > avail) break;
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = first = code;
                    continue;
                }
                int current = code;
                // A code equal to the next free entry stands for the previous string plus that
                // string's own first byte.
                if (code == avail) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // Adds the previous string plus this first byte; once the table reaches 4096
                // entries it stops growing and codes stay 12 bits.
                if (avail < 4096) {
                    prefix[avail] = (short) old;
                    suffix[avail] = (byte) first;
                    avail++;
                    // When avail reaches the next power of two codes widen by one bit, so avail
                    // 512 with mask 511 gives codeSize 10 and mask 1023.
                    if ((avail & mask) == 0 && avail < 4096) {
                        codeSize++;
                        mask += avail;
                    }
                }
                old = current;
            }
            out[op++] = stack[--top];
        }
        return out;
    }

    /**
     * Reads n RGB triples and turns each into an opaque ARGB color.
     */
    private int[] palette(int n) {
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) {
            colors[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return colors;
    }

    /**
     * Each sub-block begins with a length byte, and a zero length ends the chain.
     */
    private void skipBlocks() {
        int len;
        while ((len = u8()) > 0) {
            pos += len;
        }
    }

    private int u8() {
        return pos < data.length ? data[pos++] & 0xff : 0;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }
}
