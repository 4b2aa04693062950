/*
 * Keeps two reference XML files (motifs and durées) and a properties file together in one folder,
 * by default the JVM temporary directory, and tracks the last check date and versions. The
 * constructor builds the three paths, deletes the whole set if any one file is missing, then loads
 * the check date and both versions from the properties file. Callers read or overwrite the XML
 * contents with the read and write methods, record new versions with writePropertiesFile, which
 * stamps the current day, and ask mustVerify whether a new check is due. The date and version
 * fields are shared instance state that mirror the last read or write of the properties file.
 */
package com.raltafen.clm.aat.v3.impl;

import com.raltafen.clm.aat.v3.AATException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lombok.Getter;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class AATReferentielFiles {
    private static final String YYYY_MM_DD = "yyyyMMdd";
    private static final Logger LOGGER = LogManager.getLogger(AATReferentielFiles.class);
    public static final String PROPERTIES_FILE = "clm-aatv3.properties";
    public static final String REFERENTIEL_MOTIFS_FILENAME = "clm-aatv3-motifs.xml";
    public static final String REFERENTIEL_DUREES_FILENAME = "clm-aatv3-durees.xml";
    /**
     * Created by readPropertiesFile during construction, even when reading fails, so
     * writePropertiesFile can always set keys on it; any other keys read from the file are written
     * back with it.
     */
    private PropertiesConfiguration config;
    private File motifsFile;
    private File dureesFile;

    @Getter
    private String motifsVersion = null;
    @Getter
    private String dureesVersion = null;
    /**
     * Null means no recorded check, which makes mustVerify return true.
     */
    private DateTime checkDate = null;

    public static final String CHECK_DATE_KEY = "checkDate";
    public static final String VERSION_DUREES_KEY = "versionDurees";
    public static final String VERSION_MOTIFS_KEY = "versionMotifs";

    private final File propertiesFile;

    public AATReferentielFiles() throws AATException {
        this(null);
    }

    /**
     * A null or blank folder falls back to java.io.tmpdir. The existence check must run before the
     * properties are read: if one file is missing, all three are deleted, reading then fails and
     * is only logged, and every field stays null, so mustVerify returns true.
     */
    public AATReferentielFiles(String dossierStockageFichiers) throws AATException {
        // Dossier de stockage spécifique ou répertoire temporaire
        final String dossierStockageFinal = StringUtils.isNotBlank(dossierStockageFichiers) ? dossierStockageFichiers : System.getProperty("java.io.tmpdir");

        this.motifsFile = new File(dossierStockageFinal, REFERENTIEL_MOTIFS_FILENAME);
        this.dureesFile = new File(dossierStockageFinal, REFERENTIEL_DUREES_FILENAME);
        this.propertiesFile = new File(dossierStockageFinal, PROPERTIES_FILE);
        checkFilesExistence();
        readPropertiesFile();
    }

    /**
     * The three files are treated as all-or-nothing: if any one is absent, the rest are deleted
     * and the in-memory date and versions are cleared, as if no check had ever been made.
     */
    private void checkFilesExistence() {
        if (!this.motifsFile.exists() || !this.dureesFile.exists() || !this.propertiesFile.exists()) {
            this.motifsFile.delete();
            this.dureesFile.delete();
            this.propertiesFile.delete();
            this.checkDate = null;
            this.dureesVersion = null;
            this.motifsVersion = null;
        }
    }

    /**
     * Méthode de lecture du fichier referentiel motif.
     * @return String
     */
    public String readMotifsFile() throws AATException {

        // Any IOException, including a missing file, becomes AAT_REF_001 carrying the original
        // message.
        try {
            return FileUtils.readFileToString(this.motifsFile, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AATException("AAT_REF_001", e.getMessage());
        }
    }

    /**
     * Méthode d'écriture du fichier referentiel des motifs.
     */
    public void writeMotifsFile(String motifs) throws AATException {

        // Replaces the whole file content rather than appending; failures become AAT_REF_002.
        try {
            FileUtils.writeStringToFile(this.motifsFile, motifs, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AATException("AAT_REF_002", e.getMessage());
        }
    }

    /**
     * Méthode de lecture du fichier referentiel des durees.
     * @return String
     */
    public String readDureesFile() throws AATException {

        // Same as readMotifsFile, but for the durées file; failures become AAT_REF_003.
        try {
            return FileUtils.readFileToString(this.dureesFile, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AATException("AAT_REF_003", e.getMessage());
        }
    }

    /**
     * Méthode d'écriture du fichier referentiel des durees.
     */
    public void writeDureesFile(String durees) throws AATException {

        // Replaces the whole durées file content; failures become AAT_REF_004.
        try {
            FileUtils.writeStringToFile(this.dureesFile, durees, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AATException("AAT_REF_004", e.getMessage());
        }
    }

    /**
     * Lecture du fichier de properties pour avoir la date en format YYYYMMDD et les versions des fichiers de referentiels.
     */
    private void readPropertiesFile() {

        // A fresh configuration on each read, so nothing from an earlier read carries over.
        this.config = new PropertiesConfiguration();
        try (FileReader r = new FileReader(this.propertiesFile)) {
            this.config.read(r);

            // A missing key gives a null date. A value that does not match the yyyyMMdd pattern
            // throws before the two versions are assigned, so they keep their previous values.
            this.checkDate = this.config.getString(CHECK_DATE_KEY) == null ? null
                    : DateTimeFormat.forPattern(YYYY_MM_DD).parseDateTime(this.config.getString(CHECK_DATE_KEY));
            this.dureesVersion = this.config.getString(VERSION_DUREES_KEY);
            this.motifsVersion = this.config.getString(VERSION_MOTIFS_KEY);
        } catch (Exception e) {
            // Every failure here, a missing file included, is only logged and construction goes
            // on.
            LOGGER.warn("error reading config" + e);
        }
    }

    public void writePropertiesFile(String versionMotif, String versionDuree) {

        // In-memory state is updated first and kept even if the write below fails. The date is
        // stored with day precision only, so a later mustVerify compares calendar days.
        this.checkDate = new DateTime();
        this.motifsVersion = versionMotif;
        this.dureesVersion = versionDuree;

        this.config.setProperty(CHECK_DATE_KEY, this.checkDate.toString(YYYY_MM_DD));
        this.config.setProperty(VERSION_MOTIFS_KEY, versionMotif);
        this.config.setProperty(VERSION_DUREES_KEY, versionDuree);

        // Overwrites the properties file; write errors are only logged and not passed to the
        // caller.
        try (FileWriter w = new FileWriter(this.propertiesFile)) {
            this.config.write(w);
        } catch (final IOException | ConfigurationException e) {
            LOGGER.warn("Error writing config", e);
        }
    }

    /**
     * Re-runs the existence check first, so deleting any file forces true. A check made earlier on
     * the same day returns false, one made on a previous day returns true, and both use the
     * default time zone.
     */
    public boolean mustVerify() {
        checkFilesExistence();
        return this.checkDate == null || this.checkDate.toLocalDate().isBefore(DateTime.now().toLocalDate());
    }

    /**
     * The file is assigned in the constructor, so this normally returns its absolute path; the
     * empty string is returned only for a null field.
     */
    public String getDureesChemin() {
        return this.dureesFile == null ? "" : this.dureesFile.getAbsolutePath();
    }

    public String getMotifsChemin() {
        return this.motifsFile == null ? "" : this.motifsFile.getAbsolutePath();
    }

}
