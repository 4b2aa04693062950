/*
 * Turns an XML string into an object of the requested class with JAXB, reading it through a StAX
 * reader that has DTD and external entity support switched off. JAXB contexts are built lazily,
 * one per class, and kept in a static map shared by all callers. Each unmarshall call creates a
 * new factory, reader and unmarshaller, and closes the reader and the stream when it finishes.
 */
package com.raltafen.clm.aat.v3.utils;

import com.raltafen.clm.cnam.core.util.StreamClosingUtil;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.IOUtils;

public class JAXBElementUtils implements Serializable {
    private static final ConcurrentHashMap<Class<?>, JAXBContext> JAXB_CONTEXT_CACHE = new ConcurrentHashMap<>();

    private static JAXBContext getJAXBContext(final Class<?> type) throws JAXBException {
        JAXBContext context = JAXB_CONTEXT_CACHE.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            JAXB_CONTEXT_CACHE.put(type, context);
        }
        return context;
    }

    public static <T> T unmarshall(final String xml, final Class<T> type) throws Exception {
        final XMLInputFactory factory = XMLInputFactory.newFactory();
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        InputStream stream = null;
        XMLStreamReader reader = null;
        try {
            stream = IOUtils.toInputStream(xml, StandardCharsets.UTF_8);
            reader = factory.createXMLStreamReader(stream);
            // The first nextTag moves to the root start tag. The second moves to the next tag,
            // normally the root's first child. Unmarshalling starts there, so the root element
            // itself is skipped.
            reader.nextTag();
            reader.nextTag();
            final JAXBContext context = getJAXBContext(type);
            final Unmarshaller unmarshaller = context.createUnmarshaller();
            // Binding by declared type means the child element's name need not match the class,
            // and getValue unwraps the JAXBElement.
            return unmarshaller.unmarshal(reader, type).getValue();
        }
        finally {
            // Closing an XMLStreamReader does not close its input source, so the stream is closed
            // separately.
            StreamClosingUtil.closeQuietly(reader);
            StreamClosingUtil.closeQuietly(stream);
        }
    }
}
