package mig.whois;

/**
 * The socket client FingerClient builds on: connection, default port, charset and the
 * _input_/_output_ streams all come from Apache Commons Net.
 */
public abstract class SocketClient extends org.apache.commons.net.SocketClient {
}
