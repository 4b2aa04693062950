/*
 * Closes an XML stream reader or an input stream, accepting null and swallowing the checked close
 * exception, for cleanup code that must not throw.
 */
package com.raltafen.clm.cnam.core.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Fermeture de flux sans erreur.
 */
public final class StreamClosingUtil {

    private StreamClosingUtil() {
    }

    /**
     * Only XMLStreamException is swallowed; runtime exceptions still propagate.
     */
    public static void closeQuietly(XMLStreamReader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (XMLStreamException e) {
            // ignorée
        }
    }

    public static void closeQuietly(InputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignorée
        }
    }

}
