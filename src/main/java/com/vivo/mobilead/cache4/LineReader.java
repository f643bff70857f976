package com.vivo.mobilead.cache4;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import util.strings.runtime.decode.impl.StringDecoder;
import util.strings.runtime.decode.impl.StringDecoder2;

public class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with a default capacity.
     *
     * @param in      the {@code InputStream} from which this reader will read.
     * @param charset the encoding used in the {@code in} stream.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with {@code capacity} and
     * {@code charset}.
     *
     * @param in       the {@code InputStream} from which this reader will read.
     * @param capacity the capacity of the buffer.
     * @param charset  the encoding used in the {@code in} stream.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.pageConfig(new byte[]{}, 107));
        }
        if (!charset.equals(FileUtils.charset)) {
            throw new IllegalArgumentException(StringDecoder.pageConfig(new byte[]{}, 111));
        }

        this.stream = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Closes this reader. This implementation closes the buffered source stream
     * and releases the buffer. Nothing is done if this reader has already been
     * closed.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Returns true if this reader has no more lines.
     */
    public boolean isEof() {
        return end == -1;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for a bad file.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (buf == null) {
                throw new IOException(StringDecoder2.decodeBytes(new byte[]{}, 107));
            }
            if (pos >= end) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException.
                end = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }
}
