/*
 * Hosts a single WebView as the fragment's whole view. onCreateView builds it, and onViewCreated
 * either restores its saved history or loads the URL from the arguments. onSaveInstanceState
 * stores its state, and onDestroyView destroys it.
 */
package dk.tv2.sport.live.lvis

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows one live event page (the URL LvisUrlFactory builds) in a web view, following its links
 * inside the view.
 */
class SimpleLvisFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view as WebView
        // restoreState returns null when the bundle holds no web view state, so a first start or
        // an empty bundle falls through to loading the argument URL.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            arguments?.getString(ARG_URL)?.let { webView.loadUrl(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (view as? WebView)?.saveState(outState)
    }

    override fun onDestroyView() {
        (view as? WebView)?.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "arg.url"

        /**
         * A null url leaves the page blank.
         */
        fun newInstance(url: String?) = SimpleLvisFragment().apply {
            // The URL is kept in the arguments so it survives the system recreating the fragment,
            // when only the no-argument constructor runs.
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
