/*
 * Gson model that groups the en and all page title and description blocks.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
class CustomFieldsResponse(
        val en: EnResponse,
        val all: AllResponse
)
