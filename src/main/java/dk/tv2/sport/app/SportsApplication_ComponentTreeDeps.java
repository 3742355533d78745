/*
 * Declares an empty final class with no members, state or behavior.
 */
package dk.tv2.sport.app;

public final class SportsApplication_ComponentTreeDeps {
}
