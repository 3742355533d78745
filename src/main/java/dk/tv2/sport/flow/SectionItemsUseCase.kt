/*
 * Declares an empty class with no constructor parameters or members.
 */
package dk.tv2.sport.flow

class SectionItemsUseCase
