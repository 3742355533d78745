/*
 * Exception subclass that only passes its message on to Exception.
 */
package dk.tv2.sport.section.exceptions

class UnKnownSectionException(errorMessage: String) : Exception(errorMessage)
