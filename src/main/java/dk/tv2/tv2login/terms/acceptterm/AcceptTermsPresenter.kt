/*
 * Holds the pending terms as a queue whose head is the term on screen, shows that term through the
 * attached view and drops it once the server confirms acceptance. Every call to the view goes
 * through a nullable reference, so these calls do nothing between dropView and the next takeView.
 */
package dk.tv2.tv2login.terms.acceptterm

import dk.tv2.tv2login.terms.entity.AcceptTerm
import dk.tv2.tv2login.terms.entity.NewTermInfo
import dk.tv2.tv2login.terms.network.TermsService
import io.reactivex.Scheduler
import timber.log.Timber

class AcceptTermsPresenter(private val service: TermsService, private val scheduler: Scheduler, newTermInfo: ArrayList<NewTermInfo>?) : AcceptTermsContract.Presenter {

    private var view: AcceptTermsContract.View? = null

    /**
     * toMutableList copies the list, so removing accepted terms leaves the fragment's arguments
     * untouched; a null list becomes empty.
     */
    private val termInfos = newTermInfo?.toMutableList() ?: mutableListOf()

    override fun takeView(view: AcceptTermsContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }

    override fun onViewReady() {
        showCurrentTerm()
    }

    override fun onConsentAccepted(termsAccepted: Boolean, id: String, acceptTerm: AcceptTerm, token: String) {
        if (termsAccepted) {
            Timber.d("terms accepted")
            // The next term is shown only once the request succeeds. On error the current term
            // stays on screen so it can be accepted again.
            service.acceptTerms(id, acceptTerm, token)
                    .observeOn(scheduler)
                    .subscribe { response, error ->
                        Timber.d(error, "response %s", (error ?: response).toString())
                        if (error == null) {
                            advanceTerm()
                        }
                    }
        } else {
            view?.showTermsNotAccepted()
        }
    }

    override fun onLogoutClicked() {
        view?.logUserOut()
    }

    private fun advanceTerm() {
        if (termInfos.isNotEmpty()) {
            // For [info, consent], accepting the info term removes it and shows the consent term;
            // accepting that one leaves the list empty, and showCurrentTerm closes the view.
            termInfos.removeAt(0)
            showCurrentTerm()
        } else {
            view?.closeView()
        }
    }

    override fun onConsentDeclined() {
        view?.closeView()
    }

    private fun showCurrentTerm() {
        // A head term whose subtype is neither "info" nor "consent", including null, closes the
        // view even if more terms follow.
        if (termInfos.isNotEmpty() && termInfos.first().conditionSubType.equals("info")) {
            view?.showInfoTerms(termInfos.first())
        } else if (termInfos.isNotEmpty() && termInfos.first().conditionSubType.equals("consent")) {
            view?.showConsentTerms(termInfos.first())
        } else {
            view?.closeView()
        }
    }

}
