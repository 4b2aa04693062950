/*
 * Provides PDF helpers built on PDFBox: filling AcroForm fields, keeping chosen pages and merging
 * documents. Each method reads its whole input into memory and writes the result to the given
 * stream. Each also wraps IOException in UncheckedIOException, so callers do not need to declare
 * it. The input streams are read but not closed here.
 */
package com.raltafen.clm.tools.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

/**
 * Outils PDF : remplissage de formulaire, sélection de pages et concaténation.
 */
public final class PdfUtil {

    private PdfUtil() {
    }

    /**
     * Remplit les champs du formulaire nommés par les clés de la map ; les valeurs nulles et les
     * clés sans champ sont ignorées.
     */
    public static void fillForm(InputStream form, OutputStream out, Map<String, String> values) {
        try (PDDocument document = Loader.loadPDF(form.readAllBytes())) {
            PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                PDField field = acroForm.getField(entry.getKey());
                if (field != null && entry.getValue() != null) {
                    field.setValue(entry.getValue());
                }
            }
            // The document must be saved inside the try block, before try-with-resources closes
            // it.
            document.save(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Ne garde que les pages demandées, numérotées à partir de 1.
     */
    public static void selectPages(InputStream in, OutputStream out, Integer... pages) {
        List<Integer> kept = Arrays.asList(pages);
        try (PDDocument document = Loader.loadPDF(in.readAllBytes())) {
            // Pages are removed from the last to the first so that a removal does not shift the
            // indices still to visit. For example, with five pages and pages 1 and 3 kept, indices
            // 4, 3 and 1 are removed in that order.
            for (int index = document.getNumberOfPages() - 1; index >= 0; index--) {
                // Requested numbers beyond the page count match nothing; an empty request removes
                // every page.
                if (!kept.contains(index + 1)) {
                    document.removePage(index);
                }
            }
            document.save(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Concatène les PDF dans l'ordre ; une partie vide n'est pas un PDF et n'ajoute aucune page.
     */
    public static void concat(OutputStream out, InputStream[] parts) {
        try {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (InputStream part : parts) {
                byte[] bytes = part.readAllBytes();
                if (bytes.length > 0) {
                    merger.addSource(new RandomAccessReadBuffer(bytes));
                }
            }
            merger.setDestinationStream(out);
            // The merge is buffered in memory only, with no temporary files.
            merger.mergeDocuments(IOUtils.createMemoryOnlyStreamCache());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
