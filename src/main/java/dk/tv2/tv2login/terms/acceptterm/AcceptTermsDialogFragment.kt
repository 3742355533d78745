/*
 * Shows a list of new terms one at a time in a dialog and passes the user's answers to a
 * presenter. The presenter is built in onCreateView from the term list that newInstance stored in
 * the arguments. It is attached in onViewCreated and detached in onDestroyView, and it calls back
 * into the show, logout and close methods. Each bind sets the accept listener for the term now on
 * screen, so a click sends that term's id, the selected account's stored password and the checkbox
 * state.
 */
package dk.tv2.tv2login.terms.acceptterm

import android.accounts.AccountManager
import android.app.DialogFragment
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.LoginLibrary
import dk.tv2.tv2login.R
import dk.tv2.tv2login.terms.entity.AcceptTerm
import dk.tv2.tv2login.terms.entity.NewTermInfo
import dk.tv2.tv2login.terms.entity.TermsResponse
import dk.tv2.tv2login.util.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.schedulers.Schedulers

class AcceptTermsDialogFragment : DialogFragment(), AcceptTermsContract.View {

    lateinit var presenter: AcceptTermsPresenter

    /**
     * Each of these getters looks up its view on every access and throws if the fragment has no
     * view, so they may be used only between onCreateView and onDestroyView.
     */
    private val consentCheckbox get() = view!!.findViewById<CheckBox>(R.id.consentCheckbox)!!
    private val consentCheckboxTxt get() = view!!.findViewById<TextView>(R.id.consentCheckboxTxt)!!
    private val terms_fragment_title get() = view!!.findViewById<TextView>(R.id.terms_fragment_title)!!
    private val terms_fragment_updated get() = view!!.findViewById<TextView>(R.id.terms_fragment_updated)!!
    private val terms_fragment_body get() = view!!.findViewById<TextView>(R.id.terms_fragment_body)!!
    private val terms_fragment_read_more_btn get() = view!!.findViewById<Button>(R.id.terms_fragment_read_more_btn)!!
    private val terms_fragment_logout_btn get() = view!!.findViewById<Button>(R.id.terms_fragment_logout_btn)!!
    private val terms_fragment_accept_btn get() = view!!.findViewById<Button>(R.id.terms_fragment_accept_btn)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.termsStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_fragment_terms, container, false)
        // A new presenter is made whenever the view is inflated, so a recreated view starts again
        // from the first term in the arguments.
        presenter = createPresenter()

        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // takeView must come before onViewReady; otherwise the presenter finds no view to call and
        // nothing is shown.
        presenter.takeView(this)
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After detaching, replies that arrive late reach no view and do nothing, instead of
        // touching a destroyed one.
        presenter.dropView()
    }

    private fun createAcceptListener(termId: String, consentText: String?): View.OnClickListener {
        return View.OnClickListener { acceptTerms(termId, consentText) }
    }

    private fun acceptTerms(termId: String, consentText: String?) {
        val selectedAccount = LoginHelper.getInstance().getSelectedAccount(activity)
        // The password is sent as the token for the accept request and stays empty when no account
        // is selected.
        var password = ""

        if (selectedAccount != null) {
            password = AccountManager.get(activity).getPassword(selectedAccount.account)
        }

        // The checkbox is visible only for consent terms, so info terms always count as accepted;
        // a null consent text is sent as an empty string.
        if (consentCheckbox.visibility == View.VISIBLE) {
            val isConsentAccepted = consentCheckbox.isChecked
            presenter.onConsentAccepted(isConsentAccepted, termId, AcceptTerm(LoginHelper.getTermsContext(), consentText
                    ?: ""), password)
        } else {
            presenter.onConsentAccepted(true, termId, AcceptTerm(LoginHelper.getTermsContext(), consentText
                    ?: ""), password)
        }
    }

    override fun showTermsNotAccepted() {
        Toast.makeText(view!!.context, "Du skal acceptere betingelserne", Toast.LENGTH_SHORT).show()
    }

    private fun createReadMoreListener(conditionsUrl: String?): View.OnClickListener {
        return View.OnClickListener {
            if (conditionsUrl != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(conditionsUrl))
                startActivity(browserIntent)
            }
        }
    }

    private fun createLogoutListener(): View.OnClickListener {
        return View.OnClickListener { presenter.onLogoutClicked() }
    }

    override fun logUserOut() {
        LoginHelper.getInstance().unselectAccount(activity)
        closeView()
    }

    private fun createPresenter(): AcceptTermsPresenter {
        val termsService = LoginLibrary.getRxTermsService(Schedulers.io())
        val scheduler = AndroidSchedulers.mainThread()
        // Missing arguments give the presenter a null list, which it treats as empty, so the
        // dialog closes as soon as the view is ready.
        return AcceptTermsPresenter(termsService, scheduler, arguments?.getParcelableArrayList<NewTermInfo>(NEW_TERM_CODE_ID))
    }

    override fun showInfoTerms(infoTerm: NewTermInfo) {
        // Info terms hide the checkbox and the logout button and offer the read-more link instead.
        consentCheckbox.visibility = View.GONE
        terms_fragment_read_more_btn.visibility = View.VISIBLE
        terms_fragment_logout_btn.visibility = View.GONE

        bindTermInfo(infoTerm)
    }

    override fun showConsentTerms(infoTerm: NewTermInfo) {
        consentCheckbox.visibility = View.VISIBLE
        // The same views are reused for every term, so the checkbox is cleared to keep a tick from
        // an earlier consent term from carrying over.
        consentCheckbox.isChecked = false
        terms_fragment_read_more_btn.visibility = View.GONE
        terms_fragment_logout_btn.visibility = View.VISIBLE


        bindTermInfo(infoTerm)

        // A null URL or description becomes an empty string here, and the description becomes the
        // linked part of the checkbox label.
        bindConsentText(infoTerm.conditionUrl.orEmpty(), infoTerm.description.orEmpty())
        terms_fragment_logout_btn.setOnClickListener(createLogoutListener())

    }

    private fun bindTermInfo(info: NewTermInfo) {
        // The accept listener is replaced on every bind so that it carries the id and consent text
        // of the term now shown.
        terms_fragment_updated.text = getString(R.string.terms_updated, DateUtils.getLongDate(info.validFrom))
        terms_fragment_body.text = info.consentText
        terms_fragment_title.text = info.description
        terms_fragment_read_more_btn.setOnClickListener(createReadMoreListener(info.conditionUrl))
        terms_fragment_accept_btn.setOnClickListener(createAcceptListener(info.id.toString(), info.consentText))
    }

    override fun closeView() {
        dismiss()
    }

    private fun bindConsentText(url: String, description: String) {
        val color = activity.resources.getColor(R.color.blue_background_alert)
        val spannableString = TextWithLinkFormatter.getSpannableString(url, description, color)

        consentCheckboxTxt.text = spannableString
        // Without LinkMovementMethod the URL span in the label would not respond to taps.
        consentCheckboxTxt.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {

        private const val NEW_TERM_CODE_ID = "newTermsInfos"

        @JvmStatic
        fun newInstance(@NonNull termsResponse: TermsResponse): AcceptTermsDialogFragment {
            val args = Bundle().apply {
                // Keeping the list in the arguments lets it survive fragment recreation, and
                // createPresenter reads it back under the same key.
                putParcelableArrayList(NEW_TERM_CODE_ID, termsResponse.newTermInfos)
            }

            return AcceptTermsDialogFragment().apply { arguments = args }
        }
    }
}
