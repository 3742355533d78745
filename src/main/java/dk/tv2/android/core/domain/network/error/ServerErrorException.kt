/*
 * An IOException subtype with no arguments, created with no message or cause.
 */
package dk.tv2.android.core.domain.network.error

import java.io.IOException

class ServerErrorException : IOException()
