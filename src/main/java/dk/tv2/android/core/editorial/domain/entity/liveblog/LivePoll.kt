package dk.tv2.android.core.editorial.domain.entity.liveblog

/** A poll in a live blog: its question and the options with their votes so far. */
data class LivePoll(
    val id: String = "",
    val question: String = "",
    val options: List<LivePollOption>? = null,
)

data class LivePollOption(
    val id: String = "",
    val text: String = "",
    val votes: Int = 0,
)

/** A reader's question to the writers of a live blog. */
data class LiveBlogQuestion(
    val text: String,
)
