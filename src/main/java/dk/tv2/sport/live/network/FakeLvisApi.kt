/*
 * Builds a fixed, in-memory Lvisresponse and hands it out through the same getLvisEvents()
 * signature that LvisApi declares, so callers can use it in place of the network client. The data
 * holds one project link, two events and one assets block, and nothing here reads the network.
 * Because the value is wrapped in Single.just, the Single emits it to every subscriber and never
 * emits an error.
 */
package dk.tv2.sport.live.network

import dk.tv2.sport.live.lvis.entity.AllResponse
import dk.tv2.sport.live.lvis.entity.CustomFieldsResponse
import dk.tv2.sport.live.lvis.entity.EnResponse
import dk.tv2.sport.live.lvis.entity.Leaderbord
import dk.tv2.sport.live.lvis.entity.LvisAssetsResponse
import dk.tv2.sport.live.lvis.entity.LvisEventResponse
import dk.tv2.sport.live.lvis.entity.LvisProjectResponse
import dk.tv2.sport.live.lvis.entity.Lvisresponse
import dk.tv2.sport.live.lvis.entity.Submission

import io.reactivex.Single

class FakeLvisApi {

    /**
     * The response is built when this method is called, not on subscribe, because Single.just
     * receives an already constructed value; each call builds a new object graph.
     */
    fun getLvisEvents(): Single<Lvisresponse> {
        return Single.just(makeFakeLvisData())
    }

    /**
     * Every entity here is built from positional arguments, so if entity fields are reordered,
     * neighbouring values of the same type (the many String and Long fields) would swap without a
     * compile error.
     */
    private fun makeFakeLvisData(): Lvisresponse {
        // Each event gives its start and end twice, as epoch seconds and as an ISO-8601 UTC
        // string, and the pairs should agree. Both events end 28800 seconds after they start
        // (1538412204 - 1538383404 = 28800), the same as the second of their three trailing
        // numbers. The project and image URLs are scheme-relative (they start with //), so
        // whatever loads them must supply a scheme. The "use_base64" leaderboard entry holds the
        // text "false", not a Boolean.
        return Lvisresponse(
            LvisProjectResponse("//apps.lvis.tv/sample-broadcaster-v20/20.2.0/app.html?p=00000000-0000-0000-0000-000000000000&h=lvis-cdn.example"),
            listOf(
                LvisEventResponse(
                    "695a26f8-f1f4-42ab-a3b3-9b8808ebc941",
                    "LLR_TEST (copy) (copy)",
                    1538383404,
                    "2018-10-01T08:43:24Z",
                    1538412204,
                    "2018-10-01T16:43:24Z",
                    true,
                    "//lvis-cdn.example/images/dd/dd55c506-0d6b-4f3c-880b-054b8a727ee9/304637031-6969921-264ceb55cb707b39f688ed2ac2f9e7d2.jpeg?_src=lvis",
                    CustomFieldsResponse(
                        EnResponse(
                            "BESSERWISSERNE",
                            "Se med når Besserwisserne åbner en ny politisk sæson. Og quiz med her i appen og dyst mod vores ekspertpanel i at forudse dansk politik"
                        ),
                        AllResponse(
                            "BESSERWISSERNE",
                            "Se med når Besserwisserne åbner en ny politisk sæson. Og quiz med her i appen og dyst mod vores ekspertpanel i at forudse dansk politik"
                        )
                    ),
                    60,
                    28800,
                    300,
                    "39f3f356d78f0352b69084a9d6825806bfa9f831"
                ),
                LvisEventResponse(
                    "a2a87e26-db1d-4721-adf4-4caf94c26acf",
                    "LLR_TEST (copy) (copy) (copy)",
                    1538416800,
                    "2018-10-01T18:00:00Z",
                    1538445600,
                    "2018-10-02T02:00:00Z",
                    false,
                    "//lvis-cdn.example/images/dd/dd55c506-0d6b-4f3c-880b-054b8a727ee9/304637031-6969921-264ceb55cb707b39f688ed2ac2f9e7d2.jpeg?_src=lvis",
                    CustomFieldsResponse(
                        EnResponse(
                            "Test af scheduleret event",
                            "Dette er en test af et scheduleret program"
                        ),
                        AllResponse(
                            "Test af scheduleret event",
                            "Dette er en test af et scheduleret program"
                        )
                    ),
                    60,
                    28800,
                    300,
                    "7b5b23c61729174b3d9c18f448b97821ea1f656a"
                )

            ),
            LvisAssetsResponse(
                emptyList(), listOf(
                    Leaderbord("read_endpoint", "https://leaderboard-v20.lvis.io"),
                    Leaderbord("write_endpoint", "https://w-leaderboard-v20.lvis.io"),
                    Leaderbord("use_base64", "false")
                ),
                listOf(
                    Submission(
                        "brokerjs",
                        "https://static-sub-v20.lvis.io/static/broker.js",
                        true
                    ),
                    Submission(
                        "defaultcss",
                        "https://static-sub-v20.lvis.io/static/default.css",
                        true
                    ),
                    Submission("skins", "https://static-sub-v20.lvis.io/skins", false),
                    Submission("webservice", "https://ws-sub-v20.lvis.io", false)
                )
            )
        )
    }

}
