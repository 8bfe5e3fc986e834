// Stand-in for com.downloader.Error of PRDownloader: what went wrong with a download. The code only
// receives it.
package com.downloader;

/**
 * Unlike PRDownloader's Error, this one carries only a message, with no server- or
 * connection-error flags.
 */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
