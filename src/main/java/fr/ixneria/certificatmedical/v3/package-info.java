/**
 * Binds this package's classes to the given XML namespace with qualified local elements, and
 * passes String values through StringAdapter when marshalling and unmarshalling.
 */
@XmlSchema(namespace = "http://www.ixneria.fr/CertificatMedical", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(value = StringAdapter.class, type = String.class))
package fr.ixneria.certificatmedical.v3;

import com.raltafen.clm.cnam.core.adapter.StringAdapter;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapters;
