package dk.tv2.tv2login.util

import dk.tv2.tv2login.RequestError
import org.junit.Assert.assertEquals
import org.junit.Test

/** The login library's reading of the sign-in services' HTTP status codes, and of an error carried through a Bundle. */
class ErrorHandlerTest {

    @Test
    fun statusCodesMapToTheirRequestErrors() {
        val errors = listOf(401, 403, 500, 404).map { ErrorHandler(it).error }
        assertEquals(listOf(RequestError.WrongCredentials, RequestError.InvalidToken, RequestError.InternalError, RequestError.Failed), errors)
        assertEquals(RequestError.InvalidToken, RequestError.makeFrom(RequestError.InvalidToken.makeString()))
        assertEquals(RequestError.EnumConversionError, RequestError.makeFrom("Gone"))
    }
}
