/*
 * JAXB adapter that trims text read from XML and turns blank text into null; written values pass
 * through unchanged.
 */
package com.raltafen.clm.cnam.core.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang3.StringUtils;

/**
 * Adaptateur JAXB des chaînes : les blancs autour sont retirés, une chaîne vide devient null.
 */
public class StringAdapter extends XmlAdapter<String, String> {

    @Override
    public String unmarshal(String value) {
        return StringUtils.trimToNull(value);
    }

    @Override
    public String marshal(String value) {
        return value;
    }

}
