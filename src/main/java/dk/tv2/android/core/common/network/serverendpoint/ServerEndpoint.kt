package dk.tv2.android.core.common.network.serverendpoint

/**
 * The backend environments. The base URL of each comes from the app's URL configuration, where it
 * is found under the constant's name.
 */
enum class ServerEndpoint {
    Production,
    Stage,
    Develop,
    ;

    companion object {
        /** The endpoint of that name, or Production when there is none. */
        fun fromName(name: String?): ServerEndpoint = entries.firstOrNull { it.name == name } ?: Production
    }
}
