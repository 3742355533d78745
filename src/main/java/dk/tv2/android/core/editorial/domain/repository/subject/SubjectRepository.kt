package dk.tv2.android.core.editorial.domain.repository.subject

import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.entity.subject.Subject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches the subjects once at start and keeps the last answer.
 */
@Singleton
class SubjectRepository @Inject constructor(
    private val editorialApi: EditorialApi,
) {
    var subjects: List<Subject> = emptyList()
        private set

    suspend fun getSubjects(): List<Subject> = editorialApi.getSubjects().also { subjects = it }
}
