package dk.tv2.android.core.editorial.domain.entity.election

/** The results of an election as counted so far, each party with its share of the votes. */
data class ElectionResult(
    val id: String = "",
    val title: String = "",
    val parties: List<ElectionParty>? = null,
)

data class ElectionParty(
    val name: String = "",
    val percent: Double = 0.0,
)
