/*
 * Wraps a login RequestError in an IOException and keeps it readable through error.
 */
package dk.tv2.sport.live

import dk.tv2.tv2login.RequestError
import java.io.IOException

class RequestErrorException(val error: RequestError) : IOException()
