/*
 * Command-line entry point: reads all input from the file named by the first argument, or from
 * standard input, decodes it as UTF-8, passes it to the AAT client and prints the answer.
 */
package com.raltafen.clm.aat.v3;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Démarrage : lit un flux (XML ou JSON) dans le fichier en argument, ou sur l'entrée standard, et
 * écrit la réponse de {@link AATClient#callAat(String)} sur la sortie standard.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) {
        try (InputStream in = args.length > 0 ? Files.newInputStream(Path.of(args[0])) : System.in) {
            System.out.println(AATClient.Factory.getInstance().callAat(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure prints only the exception message and exits with status 1.
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

}
