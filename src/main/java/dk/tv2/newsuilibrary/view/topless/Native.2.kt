package dk.tv2.newsuilibrary.view.topless

/**
 * Value for an article top. Internal, so other files in the module can use it.
 */
internal const val NATIVE_TOP_ARTICLE = "article"
/**
 * Private, so nothing outside this file can use it.
 */
private const val NATIVE_TOP_OPINION = "opinion"
