/*
 * An IOException subtype with no arguments, which ErrorInterceptor throws for unknown-host and
 * timeout failures.
 */
package dk.tv2.android.core.domain.network.error

import java.io.IOException

class NetworkErrorException : IOException()
