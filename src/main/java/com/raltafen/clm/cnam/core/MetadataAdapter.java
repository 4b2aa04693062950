/*
 * Lets JAXB read and write a string map as a list of key/value entry elements; unmarshal builds
 * the map from the entries and marshal does the reverse.
 */
package com.raltafen.clm.cnam.core;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adaptateur JAXB entre une map de paramètres et une liste d'entrées (clé, valeur).
 */
public class MetadataAdapter extends XmlAdapter<MetadataAdapter.Entries, Map<String, String>> {

    /** Liste des entrées. */
    public static class Entries {
        public List<Entry> entry = new ArrayList<>();
    }

    /** Une entrée. */
    public static class Entry {
        public String key;
        public String value;
    }

    @Override
    public Map<String, String> unmarshal(Entries entries) {
        // A LinkedHashMap keeps the entries in document order; a repeated key keeps its last value
        // at its first position.
        Map<String, String> map = new LinkedHashMap<>();
        for (Entry entry : entries.entry) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    @Override
    public Entries marshal(Map<String, String> map) {
        Entries entries = new Entries();
        // Entries are produced in the map's own iteration order.
        map.forEach((key, value) -> {
            Entry entry = new Entry();
            entry.key = key;
            entry.value = value;
            entries.entry.add(entry);
        });
        return entries;
    }

}
