// Stand-in for Tencent LiteAV's TXVideoInfoReader: a video file's duration, size and frame size.
// It also holds the stand-ins' file format: the editor and joiner stand-ins write files
// made of records, each a header line "TXV1 <durationMs> <width> <height> <payloadBytes>\n"
// followed by the payload, so a joined file's records add up. Any other file is read with
// MediaMetadataRetriever and, where that finds nothing (as under Robolectric), its duration is
// estimated from its size at 2 Mbit/s and its frame taken as 720x1280.
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TXVideoInfoReader {
    private static final String MAGIC = "TXV1";
    private static final TXVideoInfoReader sInstance = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() { return sInstance; }

    /** Null when the file doesn't exist. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.fileSize = file.length();
        info.fps = 30;
        long[] records = readRecords(file, null);
        if (records != null) {
            info.duration = records[0];
            info.width = (int) records[1];
            info.height = (int) records[2];
        } else {
            String[] meta = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.duration = meta[0] != null ? Long.parseLong(meta[0]) : info.fileSize / 250;
            info.width = meta[1] != null ? Integer.parseInt(meta[1]) : 720;
            info.height = meta[2] != null ? Integer.parseInt(meta[2]) : 1280;
        }
        info.bitrate = info.duration > 0 ? (int) (info.fileSize * 8 / info.duration) : 0;
        return info;
    }

    /** An audio file's duration in ms (estimated at 128 kbit/s when unreadable), -1 if missing. */
    static long audioDuration(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        String d = metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION)[0];
        return d != null ? Long.parseLong(d) : new File(path).length() / 16;
    }

    private static String[] metadata(String path, int... keys) {
        String[] values = new String[keys.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < keys.length; i++) {
                values[i] = retriever.extractMetadata(keys[i]);
            }
            retriever.release();
        } catch (Exception e) {
            // not a media file the platform can read
        }
        return values;
    }

    /**
     * Total duration, width and height of a stand-in file's records, or null for any other file.
     * The records' payloads are appended to payloads when it is given.
     */
    static long[] readRecords(File file, ByteArrayOutputStream payloads) {
        long[] total = null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return total;
                }
                String[] f = line.split(" ");
                if (f.length != 5 || !MAGIC.equals(f[0])) {
                    return null;
                }
                byte[] payload = new byte[Integer.parseInt(f[4])];
                in.readFully(payload);
                if (payloads != null) {
                    payloads.write(payload);
                }
                if (total == null) {
                    total = new long[]{0, Long.parseLong(f[2]), Long.parseLong(f[3])};
                }
                total[0] += Long.parseLong(f[1]);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                return sb.length() == 0 ? null : sb.toString();
            }
            if (sb.length() > 64) {
                throw new IOException("not a record header");
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    static void writeRecord(OutputStream out, long durationMs, int width, int height, byte[] payload) throws IOException {
        String header = MAGIC + " " + durationMs + " " + width + " " + height + " " + payload.length + "\n";
        out.write(header.getBytes(StandardCharsets.US_ASCII));
        out.write(payload);
    }
}
