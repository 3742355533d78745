/*
 * Declares the accept-terms screen as three nested interfaces, for the view, the presenter and the
 * model. The presenter takes and drops a view and reacts to consent and logout events, while the
 * view shows terms, reports non-acceptance, closes or logs the user out.
 */
package dk.tv2.tv2login.terms.acceptterm

import dk.tv2.tv2login.terms.entity.AcceptTerm
import dk.tv2.tv2login.terms.entity.NewTermInfo

interface AcceptTermsContract {
    interface View {
        fun showInfoTerms(infoTerm: NewTermInfo)
        fun showTermsNotAccepted()
        fun showConsentTerms(infoTerm: NewTermInfo)
        fun closeView()
        fun logUserOut()
    }

    interface Presenter {
        fun takeView(view: View)
        fun dropView()
        fun onViewReady()
        fun onConsentAccepted(termsAccepted: Boolean, id: String, acceptTerm: AcceptTerm, token: String)
        fun onConsentDeclined()
        fun onLogoutClicked()
    }

    interface Model {
        fun acceptConsent()
    }
}
