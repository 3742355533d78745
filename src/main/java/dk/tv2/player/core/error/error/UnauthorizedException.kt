package dk.tv2.player.core.error.error

import java.io.IOException

/**
 * The service refused the request's credentials. An IOException, so it can leave an OkHttp
 * interceptor and reach the caller as a failed call.
 */
class UnauthorizedException : IOException("Unauthorized")
