package server;

import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Wired into surefire (pom.xml): starts the stub content server once for the test JVM and points
 * the server setting (system property app.server, read by GlobalDef) at it, before any test class
 * loads GlobalDef. A value given on the command line is kept.
 */
public class ContentServerListener extends RunListener {

    public ContentServerListener() {
        // A value that is already set, such as one given on the command line, is kept and no
        // server is started.
        if (System.getProperty("app.server") != null) return;
        try {
            System.setProperty("app.server", ContentServer.start(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
