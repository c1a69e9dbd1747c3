/*
 * Reads a gzip-compressed tar stream one 512-byte header at a time. Each header gives a name, an
 * optional prefix, an octal size and a type. Directories are created, regular files are copied out
 * exactly size bytes long, and other entry types are skipped. After each entry, the padding up to
 * the next 512-byte boundary is skipped. The loop ends at the first header with an empty name or
 * at the end of the stream.
 */
package com.tuya.sdk.panel.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks .tar.gz panel packages.
 */
public class TarGz {
    private static final int BLOCK = 512;

    /**
     * Unpacks the archive into the output folder (made when missing); false when the archive
     * cannot be read or an entry would land outside the folder.
     */
    public static boolean unTargzFile(String src, String output) {
        File outDir = new File(output);
        // The existence check comes first because mkdirs returns false for a folder that is
        // already there.
        if (!outDir.exists() && !outDir.mkdirs()) {
            return false;
        }
        try {
            InputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(src)));
            try {
                byte[] header = new byte[BLOCK];
                // The trailing separator stops a sibling such as "/data/out2/x" from passing a
                // prefix test against "/data/out".
                String canonicalOut = outDir.getCanonicalPath() + File.separator;
                while (readFully(in, header)) {
                    String name = field(header, 0, 100);
                    if (name.isEmpty()) {
                        // An empty name marks the zero-filled blocks at the end of the archive.
                        break;
                    }
                    // The prefix at offset 345 holds the leading path of a long name.
                    String prefix = field(header, 345, 155);
                    if (!prefix.isEmpty()) {
                        name = prefix + "/" + name;
                    }
                    // The size field is octal text. For example, "00000001750" is 1000 bytes, and
                    // a blank field counts as 0.
                    long size = Long.parseLong(field(header, 124, 12).trim().isEmpty() ? "0" : field(header, 124, 12).trim(), 8);
                    char type = (char) header[156];
                    File target = new File(outDir, name);
                    // For a directory the separator is appended, so an entry naming the output
                    // folder itself, such as "./", still passes. Names that resolve outside the
                    // folder fail the test.
                    if (!(target.getCanonicalPath() + (type == '5' ? File.separator : "")).startsWith(canonicalOut)) {
                        return false;
                    }
                    if (type == '5') {
                        target.mkdirs();
                    } else if (type == '0' || type == 0) {
                        // The parent folder is created here because a file may come before its
                        // directory entry, or have none.
                        target.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            copy(in, out, size);
                        } finally {
                            out.close();
                        }
                    } else {
                        // Any other type, such as a link, is not created, but its data is read
                        // past so the next header lines up.
                        skip(in, size);
                    }
                    // For example, size 1000 leaves 1000 % 512 = 488, so 24 padding bytes follow.
                    // For size 1024, the outer % turns 512 into 0.
                    long padding = (BLOCK - size % BLOCK) % BLOCK;
                    skip(in, padding);
                }
                return true;
            } finally {
                in.close();
            }
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        // A field ends at its first NUL unless it fills its whole width.
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, java.nio.charset.Charset.forName("UTF-8"));
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            // A read may return fewer bytes than asked, so the loop repeats. Both a clean end and
            // a partial header return false, which ends the archive.
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        long left = size;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                // A truncated file entry throws, so unTargzFile returns false.
                throw new IOException("archive ends inside an entry");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }

    private static void skip(InputStream in, long size) throws IOException {
        byte[] buffer = new byte[8192];
        long left = size;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                // Running out while skipping is not an error here; the next header read fails, and
                // the method returns true.
                return;
            }
            left -= n;
        }
    }
}
