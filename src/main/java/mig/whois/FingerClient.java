package mig.whois;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * FingerClient is a class implementing a client for the Finger protocol.
 */
public class FingerClient extends SocketClient {
    /**
     * The default FINGER port.  Set to the real default port of 79.
     */
    public static final int DEFAULT_PORT = 79;

    /**
     * Prefix sent before the username to request long output.
     */
    private static final String __LONG_FLAG = "/W ";
    /**
     * Read buffer reused by every query on this client; its length also sets the starting capacity
     * of the result.
     */
    private transient char[] __buffer = new char[1024];

    /**
     * The default FingerClient constructor.  Initializes the default port
     * to <code> DEFAULT_PORT </code>.
     */
    public FingerClient() {
        // Registers port 79 as this client's default port.
        setDefaultPort(DEFAULT_PORT);
    }

    /**
     * Fingers a user at the connected host.
     *
     * @param longOutput Set to true if long format, false if not.
     * @param username   The name of the user to finger.
     * @return The output of the finger operation.
     * @throws IOException If an I/O error occurs while reading the socket.
     */
    public String query(boolean longOutput, String username) throws IOException {
        BufferedReader reader;
        int ch;
        char[] buffer = __buffer;
        StringBuilder result = new StringBuilder(buffer.length);

        // The request goes out in the platform default charset, because the two-argument
        // getInputStream passes a null charset. The reply is decoded with getCharsetName().
        reader = new BufferedReader(new InputStreamReader(getInputStream(longOutput, username),
                getCharsetName()));

        try {
            for (; ; ) {
                ch = reader.read(buffer, 0, buffer.length);
                // The loop ends only at end of stream, when the server closes the connection after
                // its reply.
                if (ch <= 0)
                    break;
                result.append(buffer, 0, ch);
            }
        } finally {
            // Closing the reader also closes the stream returned by getInputStream.
            reader.close();
        }

        return result.toString();
    }

    /**
     * Fingers the connected host with an empty username with an optional long format specifier.
     *
     * @param longOutput Set to true if long format, false if not.
     * @return The result of the finger.
     * @throws IOException If an I/O error occurs while reading the socket.
     */
    public String query(boolean longOutput) throws IOException {
        // An empty username sends a bare "\r\n" (or "/W \r\n"), which under the finger protocol
        // asks the host to list its users.
        return query(longOutput, "");
    }

    /**
     * Fetches an InputStream for a finger operation with given user.
     * If longOutput is specified, a long format finger request is
     * sent, otherwise a short format request is sent.
     * The stream should be closed by the caller when it has keep of it.
     *
     * @param longOutput Set to true if long format, false if not.
     * @param username   The name of the user to finger.
     * @return The InputStream corresponding to the finger operation.
     * @throws IOException If an I/O error occurs while connecting to the server.
     */
    public InputStream getInputStream(boolean longOutput, String username) throws IOException {
        return getInputStream(longOutput, username, null);
    }

    /**
     * Fetches an InputStream for a finger operation with given user.
     * If longOutput is specified, a long format finger request is
     * sent, otherwise a short format request is sent.
     * The stream should be closed by the caller when it has keep of it.
     *
     * @param longOutput  Set to true if long format, false if not.
     * @param username    The name of the user to finger.
     * @param charsetName The charsetName to use for the request.
     * @return The InputStream corresponding to the finger operation.
     * @throws IOException If an I/O error occurs while reading the socket.
     */
    public InputStream getInputStream(boolean longOutput, String username, String charsetName)
            throws IOException {
        // Builds one request line, e.g. longOutput with "alice" gives "/W alice\r\n".
        StringBuilder obuffer = new StringBuilder(64);

        if (longOutput) {
            obuffer.append(__LONG_FLAG);
        }
        obuffer.append(username);
        obuffer.append("\r\n");
        // A null name means the platform default charset. An unknown name makes Charset.forName
        // throw an unchecked exception before anything is sent.
        byte[] bytes = obuffer.toString().getBytes(toCharset(charsetName).name());
        // The wrapper is flushed but not closed, since closing it would close _output_ as well.
        DataOutputStream output =
                new DataOutputStream(new BufferedOutputStream(_output_, 1024));
        output.write(bytes, 0, bytes.length);
        output.flush();
        // The reply arrives on this raw connection stream and ends when the server closes it.
        return _input_;
    }

    /**
     * Fetches an InputStream for a finger operation.
     * If longOutput is specified, a long format finger request is
     * sent, otherwise a short format request is sent.
     * The stream should be closed by the caller when it has keep of it.
     *
     * @param longOutput Set to true if long format, false if not.
     * @return The InputStream corresponding to the finger operation.
     * @throws IOException If an I/O error occurs while connecting to the server.
     */
    public InputStream getInputStream(boolean longOutput) throws IOException {
        return getInputStream(longOutput, "");
    }
    
    private Charset toCharset(String charsetName) {
        if (charsetName == null)
            return Charset.defaultCharset();
        return Charset.forName(charsetName);
    }

}
