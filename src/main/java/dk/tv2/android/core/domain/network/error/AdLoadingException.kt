/*
 * An IOException subtype that carries an integer errorCode for whoever catches it.
 */
package dk.tv2.android.core.domain.network.error

import java.io.IOException

class AdLoadingException(val errorCode: Int) : IOException()
