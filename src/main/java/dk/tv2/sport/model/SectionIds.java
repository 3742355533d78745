/*
 * Fixed string section ids for two sports, kept as shared constants.
 */
package dk.tv2.sport.model;

public class SectionIds {
    public static final String CYCLING = "18";
    public static final String FORMULA_ONE = "26";
}
