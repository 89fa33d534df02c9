// Part of the content-server stand-in (see ContentServer): the files it serves, made in code:
// pictures (PNG, a colour taken from the name), login/pay code images, short audio tones (WAV) and
// small video files. The same name always gives the same bytes.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    private Media() {
    }

    static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h picture: a soft colour from the name with a lighter band across the middle. */
    static byte[] picture(String name, int w, int h) {
        byte[] d = digest(name);
        int base = 0x60 << 16 | 0x60 << 8 | 0x60;
        int rgb = base + ((d[0] & 0x7f) << 16) + ((d[1] & 0x7f) << 8) + (d[2] & 0x7f);
        int light = rgb | 0x303030;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) px[y * w + x] = (y > h / 3 && y < 2 * h / 3) ? light : rgb;
        }
        return png(w, h, px);
    }

    /**
     * A square code image for a login or pay token: a 21 x 21 grid of modules from the token's
     * hash, with three corner marks, scaled to size pixels. It stands in for a real QR code.
     */
    static byte[] codeImage(String token, int size) {
        byte[] d = digest(token);
        boolean[][] m = new boolean[21][21];
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                int bit = y * 21 + x;
                m[y][x] = ((d[(bit / 8) % d.length] >> (bit % 8)) & 1) == 1;
            }
        }
        int[][] corners = {{0, 0}, {14, 0}, {0, 14}};
        for (int[] c : corners) {
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 7; x++) {
                    boolean ring = x == 0 || y == 0 || x == 6 || y == 6;
                    boolean core = x >= 2 && x <= 4 && y >= 2 && y <= 4;
                    m[c[1] + y][c[0] + x] = ring || core;
                }
            }
        }
        int[] px = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) px[y * size + x] = m[y * 21 / size][x * 21 / size] ? 0x000000 : 0xffffff;
        }
        return png(size, size, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = rgb[y * w + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A mono 16-bit 8 kHz WAV of ms milliseconds: a tone whose pitch comes from the name. */
    static byte[] tone(String name, int ms) {
        int rate = 8000;
        int samples = rate * ms / 1000;
        double freq = 330 + (digest(name)[0] & 0xff) * 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLen = samples * 2;
        writeAscii(out, "RIFF");
        le32(out, 36 + dataLen);
        writeAscii(out, "WAVEfmt ");
        le32(out, 16);
        le16(out, 1);
        le16(out, 1);
        le32(out, rate);
        le32(out, rate * 2);
        le16(out, 2);
        le16(out, 16);
        writeAscii(out, "data");
        le32(out, dataLen);
        for (int i = 0; i < samples; i++) {
            le16(out, (int) (Math.sin(2 * Math.PI * freq * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    /**
     * A small video file: an MP4 "ftyp" box then a "free" box naming the video. The player
     * stand-in renders nothing, so only downloading and caching see its bytes.
     */
    static byte[] video(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(24);
        writeAscii(out, "ftypisom");
        out.write(0);
        out.write(0);
        out.write(2);
        out.write(0);
        writeAscii(out, "isommp41");
        byte[] body = new byte[16 * 1024];
        byte[] label = ("video " + name).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(label, 0, body, 0, Math.min(label.length, body.length));
        int size = body.length + 8;
        out.write(size >>> 24);
        out.write(size >>> 16 & 0xff);
        out.write(size >>> 8 & 0xff);
        out.write(size & 0xff);
        writeAscii(out, "free");
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write(v >> 8 & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, v >>> 16);
    }
}
