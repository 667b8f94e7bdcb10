/*
 * Part of the replacement for the app's REST server (see ReplacementServer): plain placeholder
 * pictures for the seeded covers, logos and photos, one solid colour each.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private Png() {
    }

    /** "#RRGGBB" as 0xRRGGBB. */
    static int color(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }

    /** A width x height PNG of one colour. */
    static byte[] solid(int rgb, int width, int height) {
        return draw(rgb, width, height, false);
    }

    /** A size x size PNG of a disc of one colour on a transparent ground, like a logo made to be tinted. */
    static byte[] disc(int rgb, int size) {
        return draw(rgb, size, size, true);
    }

    private static byte[] draw(int rgb, int width, int height, boolean disc) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                        double r = width / 2.0, dx = x + 0.5 - r, dy = y + 0.5 - r;
                        z.write(!disc || dx * dx + dy * dy <= r * r ? 255 : 0);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 6, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
