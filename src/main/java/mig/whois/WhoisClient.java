package mig.whois;

import java.io.IOException;
import java.io.InputStream;

/**
 * A whois client: the finger protocol on the whois port, 43.
 */
public final class WhoisClient extends FingerClient {
    public static final String DEFAULT_HOST = "whois.internic.net";
    public static final int DEFAULT_PORT = 43;

    public WhoisClient() {
        setDefaultPort(DEFAULT_PORT);
    }

    public String query(String handle) throws IOException {
        return query(false, handle);
    }

    public InputStream getInputStream(String handle) throws IOException {
        return getInputStream(false, handle);
    }
}
