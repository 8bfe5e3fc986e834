package app.io.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a downloaded zip (theme or sticker pack) into a folder.
 */
public class ZipUtils {

    /**
     * Writes every entry of the zip under destDir, creating folders as needed. A zip that cannot
     * be read leaves what was extracted so far and logs the error.
     */
    public static void unzip(String zipPath, String destDir) {
        // One buffer serves every entry.
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // A zip may list files without their folder entries, so the parent is made for
                    // each file.
                    out.getParentFile().mkdirs();
                    copy(in, out, buffer);
                }
                in.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File file, byte[] buffer) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            int n;
            // read returns -1 at the end of the current entry, not at the end of the zip.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
