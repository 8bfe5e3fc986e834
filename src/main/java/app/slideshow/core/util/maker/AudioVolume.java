package app.slideshow.core.util.maker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Changes the loudness of an MPEG-1 Layer III file without decoding it: every granule's
 * global_gain is moved by the same number of steps (one step is 1.5 dB), as mp3gain does.
 * Frames of other kinds are copied unchanged.
 */
final class AudioVolume {
    /**
     * Indexed by the header's 4-bit bitrate field, in kbit/s. A 0 entry makes scale skip that
     * header.
     */
    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    /**
     * Indexed by the header's 2-bit sample-rate field. A 0 entry likewise skips the header.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    private AudioVolume() {
    }

    /**
     * Writes out = in at volume (0..1). 0 silences every frame.
     */
    static void scale(File in, File out, float volume) throws IOException {
        byte[] data = readAll(in);
        // log2 of the volume times 4 steps: 0.5 gives -4 steps (-6 dB), and 0.25 gives -8. The
        // value -255 drives every gain to 0.
        int steps = volume <= 0f ? -255 : (int) Math.round(4 * Math.log(volume) / Math.log(2));
        int pos = 0;
        // an ID3v2 tag comes first: "ID3", version, flags, then a 28-bit size
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // Each size byte carries 7 bits. Bytes 00 00 02 01 give 2 << 7 | 1 = 257, so frames
            // start at 267.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
        }
        // Scans the whole file, so frames after junk or a trailing tag are still found.
        while (pos + 4 <= data.length) {
            int h = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
            // 11 sync bits set, version bits 11 (MPEG-1), layer bits 01 (Layer III).
            boolean mpeg1Layer3 = (h >>> 21) == 0x7FF && ((h >>> 19) & 3) == 3 && ((h >>> 17) & 3) == 1;
            int bitrate = BITRATES[(h >>> 12) & 0xF];
            int rate = SAMPLE_RATES[(h >>> 10) & 3];
            if (!mpeg1Layer3 || bitrate == 0 || rate == 0) {
                // Not a usable header here, so the scan moves one byte to resync.
                pos++;
                continue;
            }
            // Bytes per frame including the header: 128 kbit/s at 44100 Hz is 144000 * 128 / 44100
            // = 417, plus 1 when the padding bit is set.
            int length = 144000 * bitrate / rate + ((h >>> 9) & 1);
            // Protection bit 0 means a 16-bit CRC follows the header, shifting the side info by 2
            // bytes.
            boolean crc = ((h >>> 16) & 1) == 0;
            // Channel mode 3 is single channel, which has 5 private bits and one scfsi group.
            boolean mono = ((h >>> 6) & 3) == 3;
            int channels = mono ? 1 : 2;
            // side info: main_data_begin (9), private bits (5 or 3), scfsi (4 a channel), then per
            // granule and channel: part2_3_length (12), big_values (9), global_gain (8), ...
            int bit = (pos + 4 + (crc ? 2 : 0)) * 8 + 9 + (mono ? 5 : 3) + 4 * channels;
            // A frame cut off by the end of the file is copied unchanged.
            if (pos + length <= data.length) {
                for (int granule = 0; granule < 2; granule++) {
                    for (int channel = 0; channel < channels; channel++) {
                        // global_gain follows part2_3_length (12) and big_values (9).
                        int gainBit = bit + 21;
                        int gain = readBits(data, gainBit, 8);
                        // Clamped to the 8-bit range, so a large cut bottoms out at 0 rather than
                        // wrapping.
                        writeBits(data, gainBit, 8, Math.max(0, Math.min(255, gain + steps)));
                        // Each granule and channel has 59 bits of side info.
                        bit += 59;
                    }
                }
            }
            pos += length;
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(data);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        // The whole file is held in memory, sized from file.length().
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        return data;
    }

    private static int readBits(byte[] data, int bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bit++) {
            // Bits are read most significant first, across byte boundaries.
            value = value << 1 | (data[bit >> 3] >> (7 - (bit & 7))) & 1;
        }
        return value;
    }

    private static void writeBits(byte[] data, int bit, int count, int value) {
        for (int i = count - 1; i >= 0; i--, bit++) {
            int mask = 1 << (7 - (bit & 7));
            if (((value >> i) & 1) != 0) data[bit >> 3] |= (byte) mask;
            else data[bit >> 3] &= (byte) ~mask;
        }
    }
}
