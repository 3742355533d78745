/*
 * Checks the accept-terms presenter against the local backend, which serves the sign-in and terms
 * services from the JSON files under stubs/backend/data. Each test signs a user in to get an
 * access token and builds an AcceptTermsPresenter on the real TermsService and a trampoline
 * scheduler. It then drives the presenter and compares the ordered list of calls the fake view
 * recorded. The first test also asks the service again for new terms, so the acceptance must have
 * reached the backend.
 */
package dk.tv2.tv2login.terms.acceptterm

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.request.TermsRequest
import dk.tv2.tv2login.terms.entity.AcceptTerm
import dk.tv2.tv2login.terms.entity.NewTermInfo
import dk.tv2.tv2login.terms.entity.TermsResponse
import dk.tv2.tv2login.terms.network.TermsService
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** New terms fetched for a signed-in user, shown one by one in the accept dialog, and accepted. */
class AcceptTermsPresenterTest {

    private val backend = Backend(File("stubs/backend/data"))
    /**
     * Property initializers run in declaration order, so the server is started and the property
     * set before the client below is built. JUnit 4 makes a new instance for each test, so each
     * test gets its own server and its own in-memory state.
     */
    private val base = backend.start().also { System.setProperty(LocalBackend.PROPERTY, it) }
    private val client = OkHttpClient.Builder().addInterceptor(LocalBackend).build()
    private val service = Retrofit.Builder().baseUrl("https://login.example/").client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(TermsService::class.java)

    /** What the dialog was asked to do. */
    private val shown = mutableListOf<String>()
    /**
     * Each callback is recorded as one string, so a test checks both which dialogs were asked for
     * and in what order.
     */
    private val view = object : AcceptTermsContract.View {
        override fun showInfoTerms(infoTerm: NewTermInfo) { shown += "info ${infoTerm.id}" }
        override fun showTermsNotAccepted() { shown += "not accepted" }
        override fun showConsentTerms(infoTerm: NewTermInfo) { shown += "consent ${infoTerm.id}" }
        override fun closeView() { shown += "close" }
        override fun logUserOut() { shown += "logout" }
    }

    /**
     * Clears the property and stops the server after each test, so the next test's instance starts
     * from the data files again.
     */
    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
    }

    /**
     * Returns the access_token cookie's value, such as "abc" from "access_token=abc; Path=/". With
     * no Set-Cookie header, such as after a refused sign-in, the !! fails the test here.
     */
    private fun login(identifier: String, password: String): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"identifier":"$identifier","password":"$password"}""")
        // The first path segment is the original host, because the backend drops the first segment
        // of every path before routing.
        val request = Request.Builder().url("$base/login.example/api/login/v1/users/login").post(body).build()
        return client.newCall(request).execute().header("Set-Cookie")!!.substringAfter("access_token=").substringBefore(';')
    }

    /**
     * Turns the callback into a return value: a TermsResponse, the string "no body", or a
     * RequestError. It is null if neither callback fires within 10 seconds, so callers cast the
     * result.
     */
    private fun terms(token: String): Any? {
        val answer = ArrayBlockingQueue<Any>(1)
        TermsRequest(service, token).execute(null, object : IRequestCallback<TermsResponse> {
            override fun onSuccess(value: TermsResponse?) { answer.add(value ?: "no body") }
            override fun onFailure(requestError: RequestError) { answer.add(requestError) }
        })
        return answer.poll(10, TimeUnit.SECONDS)
    }

    /**
     * Only the id and subType vary between these terms; the other fields are fixed.
     */
    private fun term(id: Int, subType: String?) = NewTermInfo(id, "terms", "", "1", null, null, subType, null, null)

    @Test
    fun newTermIsShownAcceptedAndNotAskedAgain() {
        val token = login("nybruger", "kodeord")
        val newTerms = (terms(token) as TermsResponse).newTermInfos!!
        // Schedulers.trampoline() runs the work on the calling thread, so the view's calls are
        // recorded before the next line runs.
        val presenter = AcceptTermsPresenter(service, Schedulers.trampoline(), newTerms).apply { takeView(view) }

        presenter.onViewReady()
        // single() throws unless this user has exactly one new term in the data, and "consent 7"
        // below shows it is a consent term with id 7.
        presenter.onConsentAccepted(true, newTerms.single().id.toString(), AcceptTerm("android", "login"), token)
        assertEquals(listOf("consent 7", "close"), shown)
        // A second fetch now has no new terms.
        assertNull((terms(token) as TermsResponse).newTermInfos)
    }

    @Test
    fun termsAreShownByKindAndADeclinedConsentOrARefusedAcceptIsNotPassed() {
        val token = login("nybruger", "kodeord")
        val presenter = AcceptTermsPresenter(service, Schedulers.trampoline(), arrayListOf(term(1, "info"), term(2, "consent"), term(3, null), term(4, "info")))
        presenter.takeView(view)
        presenter.onViewReady()
        // A declined consent gives "not accepted" and moves on to no other term.
        presenter.onConsentAccepted(false, "7", AcceptTerm("android", ""), token)
        // With an empty token nothing is recorded, so the view stays on the current term.
        presenter.onConsentAccepted(true, "7", AcceptTerm("android", ""), "")
        // The service knows this user's term 7, and takes it with the user's token.
        presenter.onConsentAccepted(true, "7", AcceptTerm("android", ""), token)
        // The second accepted call closes the view; the expected list has no entry for terms 3 and
        // 4.
        presenter.onConsentAccepted(true, "7", AcceptTerm("android", ""), token)
        assertEquals(listOf("info 1", "not accepted", "consent 2", "close"), shown)
    }
}
