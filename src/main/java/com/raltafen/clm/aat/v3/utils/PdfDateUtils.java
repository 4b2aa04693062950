package com.raltafen.clm.aat.v3.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.ResourceBundle;

public class PdfDateUtils
{
    private static PdfDateUtils INSTANCE;
    public static final Locale DEFAULT_LOCALE = Locale.FRENCH;

    /**
     * The bundle's keys are plain decimal numbers, read for the day of month and the full year. A
     * value with no key throws MissingResourceException.
     */
    private ResourceBundle numbersToWordsBundle = ResourceBundle.getBundle("com.raltafen.clm.aat.v3.i18n.numbersToWords", DEFAULT_LOCALE);

    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String DD_MM_YYYY = "dd/MM/yyyy";
    private static final String DD_MM_YYYY_HH_mm = "dd/MM/yyyy HH:mm";
    private static final String DDMMYYYY = "ddMMyyyy";

    public static final DateTimeFormatter YYYY_MM_DD_DATE_FORMATTER = DateTimeFormatter.ofPattern(YYYY_MM_DD);
    public static final DateTimeFormatter DD_MM_YYYY_DATE_FORMATTER = DateTimeFormatter.ofPattern(DD_MM_YYYY);
    public static final DateTimeFormatter DD_MM_YYYY_HH_mm_DATE_FORMATTER = DateTimeFormatter.ofPattern(DD_MM_YYYY_HH_mm);
    public static final DateTimeFormatter DDMMYYYY_DATE_FORMATTER = DateTimeFormatter.ofPattern(DDMMYYYY);
    public static final DateTimeFormatter LETTER_DATE_FORMATTER = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.FRANCE);

    public static PdfDateUtils getInstance()
    {

        if(INSTANCE == null)
        {
            INSTANCE = new PdfDateUtils();
        }

        return INSTANCE;
    }

    /**
     * Return todays date in <code>dd/MM/yyyy<code> format
     *
     * @return Todays date
     */
    public String getTodayDate()
    {

        return getTodayDate(DD_MM_YYYY_DATE_FORMATTER);
    }

    public String getTodayDateWithHours()
    {
        return getTodayDateWithHours(DD_MM_YYYY_HH_mm_DATE_FORMATTER);
    }

    /**
     * Return todays date in <code>dateFormat<code> format
     *
     * @param dateFormat
     *            - Date format
     * @return - Todays date in <code>dateFormat<code> format
     */
    public String getTodayDate(final DateTimeFormatter dateFormat)
    {

        // This uses the JVM default zone, while getTodayDateWithHours uses Europe/Paris, so the
        // two can give different days around midnight.
        return LocalDate.now().format(dateFormat);
    }

    public String getTodayDateWithHours(final DateTimeFormatter dateFormat)
    {

        return ZonedDateTime.now(ZoneId.of("Europe/Paris")).format(dateFormat);
    }

    public LocalDate parseToLocalDate(final String dateToConvert)
    {
        return parseToLocalDate(dateToConvert, YYYY_MM_DD_DATE_FORMATTER);
    }


    public LocalDate parseToLocalDate(final String dateToConvert, final DateTimeFormatter dateFormat)
    {
        // An input not matching dateFormat throws DateTimeParseException, and a null input throws
        // NullPointerException.
        return LocalDate.parse(dateToConvert, dateFormat);
    }

    /**
     * Format a date to a specific pattern
     *
     * @param dateToFormat
     *            - Date to format in <code>yyyy-MM-dd<code> format
     * @param format
     *            - Format
     * @return <code>dateToFormat<code> in <code>format<code>
     */
    public String format(final String dateToFormat, final DateTimeFormatter format)
    {

        // The input must be yyyy-MM-dd whatever the output format is.
        final LocalDate localDate = parseToLocalDate(dateToFormat);
        return localDate.format(format);
    }

    /**
     * Format to human letter readable format
     *
     * @param dateToFormat
     *            - Date to format in <code>yyyy-MM-dd<code> format
     * @return <code>dateToFormat<code> in human letter readable format
     */
    public String formatToWords(final String dateToFormat)
    {
        final LocalDate localDate = parseToLocalDate(dateToFormat);
        // The day number is the key, so the bundle needs entries 1 to 31.
        String day = numbersToWordsBundle.getString(String.valueOf(localDate.getDayOfMonth()));

        // must be le "premier" day of month
        if("un".equals(day))
        {
            day = "premier";
        }

        // The month name comes from the JDK French locale, not from the bundle.
        final String month = localDate.getMonth().getDisplayName(TextStyle.FULL, DEFAULT_LOCALE);
        // The whole year is a single key, so every year used needs its own entry.
        final String year = numbersToWordsBundle.getString(String.valueOf(localDate.getYear()));

        return String.format("%s %s %s", day, month, year);
    }

    /**
     * Format a date to <code>dd/MM/yyyy<code> format
     *
     * @param dateToFormat
     *            - Date to format in <code>yyyy-MM-dd<code> format
     * @return <code>dateToFormat<code> in <code>dd/MM/yyyy<code> format
     */
    public String format(final String dateToFormat)
    {
        return this.format(dateToFormat, DD_MM_YYYY_DATE_FORMATTER);
    }
}
