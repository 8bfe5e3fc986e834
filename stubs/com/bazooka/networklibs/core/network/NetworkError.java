// Stand-in for the content-server client library com.bazooka.networklibs (not available): why a
// request failed, an HTTP status code (-1 when no answer came) and a message.
package com.bazooka.networklibs.core.network;

public class NetworkError {
    private final int statusCode;
    private final String message;

    public NetworkError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetworkError{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
