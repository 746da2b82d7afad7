/*
 * Loads a UTF-8 resource of key=value lines into a table that get reads by key. The constructor
 * reads all bytes first, decodes them, then walks the text line by line. A missing or unreadable
 * resource only prints the error and leaves the table empty or partly filled.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/** A key=value resource (UTF-8, a pair a line), read into a table. */
public class ResourceFile {
    private Hashtable values = new Hashtable();

    public ResourceFile(String path) {
        InputStream in = null;

        try {
            in = getClass().getResourceAsStream(path);
            // getResourceAsStream gives null rather than throwing, so this turns a missing path
            // into the catch below.
            if (in == null)
                throw new IOException("no resource " + path);

            // read the whole resource
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = in.read(buffer)) > 0)
                bytes.write(buffer, 0, count);
            String text = new String(bytes.toByteArray(), "UTF-8");

            // split it into lines and each line at its first '='
            int lineStart = 0;
            while (lineStart < text.length()) {
                int lineEnd = text.indexOf('\n', lineStart);
                if (lineEnd < 0)
                    lineEnd = text.length();
                // trim also strips a '\r' left by CRLF line endings. The part before '=' is not
                // trimmed again, so "a = b" yields key "a " and value " b".
                String line = text.substring(lineStart, lineEnd).trim();
                int split = line.indexOf('=');
                // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c". Lines with
                // no '=' or a leading '=' are skipped. A repeated key keeps its last value.
                if (split > 0)
                    values.put(line.substring(0, split), line.substring(split + 1));
                lineStart = lineEnd + 1;
            }
        } catch (IOException error) {
            System.out.println(error);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException error) {
                }
            }
        }
    }

    /**
     * Returns null for a key that no line set.
     */
    public String get(String key) {
        return (String) values.get(key);
    }
}
