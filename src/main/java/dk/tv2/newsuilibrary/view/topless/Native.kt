/*
 * Fills the "native top" header inside a fragment's view from one SectionItem. It sets the
 * category label, headline, dates, author byline and teaser text, then shows either an embedded
 * video player or a teaser image, plus a photo credit. Every view lookup goes through getLayout(),
 * which reads fragment.view on each call, so each step does nothing while the fragment has no
 * view. setNativeTop does the main work; setupNativeHeader prepares the player and runs again from
 * onVisible. A tap on the play button fetches related videos and then opens the video screen.
 */
package dk.tv2.newsuilibrary.view.topless

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.R
import dk.tv2.newsuilibrary.util.FontUtils
import dk.tv2.newsuilibrary.video.NewsUIVideoActivity
import dk.tv2.newsuilibrary.video.RelatedVideoProvider
import dk.tv2.newsuilibrary.view.custom.WideImageView
import dk.tv2.newsuilibrary.view.style.CustomTypefaceSpan
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mobile.embedded.MobilePlayerView
import dk.tv2.player.mpx.MpxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.format.DateTimeFormat

/**
 * Holds no view references of its own; all state lives in the fragment's view hierarchy and in
 * sectionItem.
 */
class Native(
    val fragment: Fragment,
    val sectionItem: SectionItem,
    val sectionItems: List<SectionItem>
) {

    /**
     * Read from the fragment on each access, so it is null whenever the fragment is not attached.
     */
    val context: Context?
        get() = fragment.context

    /**
     * Not cached: callers get null before the fragment's view exists or after it is destroyed, and
     * every lookup below is null-safe for that reason.
     */
    fun getLayout(): View? {
        return fragment.view
    }

    /**
     * Runs last in setNativeTop, so it overrides the visibility that the teaser image and credit
     * branches set earlier.
     */
    private fun hideTopImage() {
        getLayout()?.findViewById<WideImageView>(R.id.teaser_image)?.visibility = View.GONE
        getLayout()?.findViewById<TextView>(R.id.news_ui_nativetop_photo_credit)?.visibility = View.GONE
        getLayout()?.findViewById<View>(R.id.divider)?.visibility = View.GONE
    }

    fun setNativeTop() {
        // An empty label counts as missing and falls back to teaserCategory.
        val category = if (!sectionItem.label.isNullOrEmpty()) {
            sectionItem.label
        } else {
            sectionItem.teaserCategory
        }

        getLayout()?.findViewById<LinearLayout>(R.id.nativeTop)?.visibility = View.VISIBLE
        getLayout()?.findViewById<TextView>(R.id.news_ui_native_top_label)?.text = category
        getLayout()?.findViewById<TextView>(R.id.native_top_headline)?.text = sectionItem.title
        getLayout()?.findViewById<TextView>(R.id.news_ui_native_top_label)?.setBackgroundColor(sectionItem.getColorInt())

        // Joda-Time prints in the default time zone and locale, so month names follow the device
        // settings.
        val fmt = DateTimeFormat.forPattern("d. MMM yyyy, HH:mm")

        // Both timestamps are in seconds and are multiplied by 1000 to give the milliseconds Joda
        // expects; for example, 1600000000 becomes 1600000000000. The published date is set only
        // when both values exist.
        if (sectionItem.modified != null && sectionItem.created != null) {
            // The "modified" line is shown only when the item was changed after creation;
            // otherwise that view keeps whatever visibility the layout gives it.
            if (sectionItem.modified!! * 1000 != sectionItem.created!! * 1000) {
                getLayout()?.findViewById<TextView>(R.id.native_top_modified_date)?.visibility = View.VISIBLE
                context?.let { ctx ->
                    val dateText = ctx.getString(R.string.news_ui_native_top_pub_date)
                    val dateString = fmt.print(sectionItem.modified!! * 1000)
                    getLayout()?.findViewById<TextView>(R.id.native_top_modified_date)?.text =
                        String.format(dateText, dateString)
                }
            }
            getLayout()?.findViewById<TextView>(R.id.native_top_published_date)?.text =
                fmt.print(sectionItem.created!! * 1000)
        }

        // The byline is built whenever the list is non-null; an empty list gives only the "af"
        // prefix.
        if (sectionItem.authors != null) {
            getLayout()?.findViewById<TextView>(R.id.news_ui_author)?.let {
                customTextView(it)
            }

            // The small portrait and the author title are used only for a single author on a
            // non-opinion item; several authors leave these views untouched.
            if ((sectionItem.authors != null) && sectionItem.authors!!.size == 1 && sectionItem.type != "opinion") {
                if (sectionItem.authors!![0].portrait_url != null) {
                    getLayout()?.findViewById<ImageView>(R.id.news_ui_nativetop_author_pic)?.apply {
                        visibility = View.VISIBLE
                        Glide
                            .with(this.context)
                            .load(sectionItem.authors!![0].portrait_url)
                            .apply(RequestOptions.circleCropTransform())
                            .into(this)
                    }
                } else {
                    getLayout()?.findViewById<ImageView>(R.id.news_ui_nativetop_author_pic)?.visibility = View.GONE
                }

                if (sectionItem.authors?.get(0)?.author_title != null) {
                    getLayout()?.findViewById<TextView>(R.id.news_ui_author_title)?.visibility = View.VISIBLE
                    getLayout()?.findViewById<TextView>(R.id.news_ui_author_title)?.text =
                        sectionItem.authors!![0].author_title
                } else {
                    getLayout()?.findViewById<TextView>(R.id.news_ui_author_title)?.visibility = View.GONE
                }
            }
        } else {
            getLayout()?.findViewById<TextView>(R.id.news_ui_author)?.visibility = View.GONE
            getLayout()?.findViewById<TextView>(R.id.news_ui_author_title)?.visibility = View.GONE
        }

        getLayout()?.findViewById<TextView>(R.id.news_ui_nativetop_teaser_text)?.text = sectionItem.teaser

        // The container's visibility acts as a guard: the player is set up only on the first call
        // that finds it hidden, so calling setNativeTop again does not bind the player twice.
        if (sectionItem.hasVideo) {
            getLayout()?.let {
                val videoContainer: ConstraintLayout = it.findViewById(R.id.nativetop_video_fragment)

                if (videoContainer.visibility != View.VISIBLE) {
                    videoContainer.visibility = View.VISIBLE
                    setupNativeHeader()
                }
            }
        } else if (sectionItem.type == "article" || sectionItem.type == "opinion") {
            getLayout()?.findViewById<WideImageView>(R.id.teaser_image)?.apply {
                visibility = View.VISIBLE

                Glide
                    .with(this.context)
                    .load(sectionItem.teaserImage)
                    .into(this)
            }
        }

        // Opinion items with a portrait get a grey background and a large author image instead of
        // the small picture and title line. The byline is rebuilt here, which replaces the text
        // set above.
        if (sectionItem.type == "opinion" && sectionItem.authors?.firstOrNull()?.portrait_url != null) {
            getLayout()?.findViewById<ConstraintLayout>(R.id.native_top_layout)?.setBackgroundColor(
                Color.parseColor(
                    "#f0f0f0"
                )
            )

            getLayout()?.findViewById<ImageView>(R.id.native_top_author_image)?.apply {
                visibility = View.VISIBLE

                if (sectionItem.authors != null) {
                    Glide
                        .with(fragment)
                        .load(sectionItem.authors!![0].portrait_url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(this)
                }

            }
            getLayout()?.findViewById<TextView>(R.id.news_ui_author_title)?.visibility = View.GONE
            getLayout()?.findViewById<ImageView>(R.id.news_ui_nativetop_author_pic)?.visibility = View.GONE

            getLayout()?.findViewById<TextView>(R.id.news_ui_author)?.let {
                customTextView(it)
            }
        } else {
            getLayout()?.findViewById<ImageView>(R.id.native_top_author_image)?.visibility = View.GONE
        }

        val imageCredit = sectionItem.image_credit
        val imageCaption = sectionItem.image_caption
        // The credit line is shown only for non-video items. A missing caption or credit is
        // formatted as an empty string.
        if ((imageCaption != null || imageCredit != null) && !sectionItem.hasVideo) {
            getLayout()?.findViewById<TextView>(R.id.news_ui_nativetop_photo_credit)?.visibility = View.VISIBLE
            getLayout()?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
            context?.getString(R.string.news_ui_image_credits)?.let { imageCreditText ->
                getLayout()?.findViewById<TextView>(R.id.news_ui_nativetop_photo_credit)?.text =
                    String.format(imageCreditText, imageCaption ?: "", imageCredit ?: "")
            }
        } else {
            getLayout()?.findViewById<TextView>(R.id.news_ui_nativetop_photo_credit)?.visibility = View.GONE
            getLayout()?.findViewById<View>(R.id.divider)?.visibility = View.GONE
        }

        // Checks hideImage only for true, so null behaves like false.
        if (sectionItem.hideImage == true) {
            hideTopImage()
        }
    }

    /**
     * Builds the player only when all listed fields are non-null, so the `?: ""` fallbacks below
     * never apply to those fields. url and category are not checked and can still fall back to
     * empty values.
     */
    private fun setupNativeHeader() {
        if (sectionItem.title != null &&
            sectionItem.video_guid != null &&
            sectionItem.teaserImage != null &&
            sectionItem.identifier != null &&
            sectionItem.publicUrl != null &&
            sectionItem.publicUrl != null &&
            sectionItem.label != null
        ) {
            val view = getLayout()?.findViewById<MobilePlayerView>(R.id.tv2Player)
            view?.let {
                // Built from the video guid, identifier and url, with the other arguments fixed.
                val request = MpxRequest(
                    sectionItem.video_guid ?: "",
                    0L,
                    false,
                    sectionItem.identifier ?: "",
                    sectionItem.url ?: "",
                    true
                )

                // publicationDate receives created as stored, without the ×1000 used for the
                // on-screen dates.
                val data = Meta(
                    id = sectionItem.video_guid ?: "",
                    title = sectionItem.title ?: "",
                    isLive = sectionItem.live,
                    category = sectionItem.category ?: "",
                    labels = sectionItem.label ?: "",
                    imageUrl = sectionItem.smallTeaserImage ?: "",
                    publicationDate = sectionItem.created ?: 0L,
                    url = sectionItem.url ?: ""
                )

                val video = Video(
                    request = request,
                    meta = data
                )

                // Binding to the fragment lifecycle lets the player follow the fragment's
                // lifecycle. The teaser image and play button stand in for the video until tapped.
                with(it) {
                    playerView.bindLifecycle(fragment.lifecycle)
                    loadTeaserImage(sectionItem.teaserImage ?: "")
                    showTeaserImage()
                    getLayout()?.findViewById<ImageView>(R.id.playLiveNewsButton)?.visibility = View.VISIBLE
                    getLayout()?.findViewById<ImageView>(R.id.playLiveNewsButton)?.setOnClickListener {
                        // Related videos exclude the current one by matching guid and are
                        // delivered on the main thread. On error the video screen still opens,
                        // with an empty related list.
                        RelatedVideoProvider(NewsLibrary.getApiService(), Schedulers.io())
                            .getRelatedVideos(sectionItem.identifier ?: "")
                            .map { response -> response.filter { it.request.id != sectionItem.video_guid } }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ videos ->
                                showVideoScreen(video, videos)
                            }, {
                                showVideoScreen(video, emptyList())
                            })

                        // Runs right after subscribing, without waiting for the related videos, so
                        // the teaser and button disappear at once.
                        hideTeaserImage()
                        getLayout()?.findViewById<ImageView>(R.id.playLiveNewsButton)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Passes the fragment's context, which may be null when the fragment is detached.
     */
    internal fun showVideoScreen(video: Video, relatedVideos: List<Video>) {
        NewsUIVideoActivity.start(context, video, relatedVideos)
    }

    /**
     * Produces an "af" prefix followed by the author names. Three authors A, B and C give "af  A,
     * B og C"; two give "af  A og B".
     */
    private fun customTextView(view: TextView) {
        val spanTxt = SpannableStringBuilder("af  ")
        // Only the first two characters, "af", are styled; the two trailing spaces stay plain.
        spanTxt.setSpan(StyleSpan(Typeface.ITALIC), 0, 2, 0)
        spanTxt.setSpan(ForegroundColorSpan(Color.rgb(50, 50, 50)), 0, 2, 0)

        val authors = sectionItem.authors
        if (authors != null) {
            for (i in authors.indices) {
                spanTxt.append(authors[i].name)
                // The span range is counted back from the current end, so it covers exactly the
                // name just appended.
                val length = authors[i].name?.length ?: 0
                if (authors[i].profile) {
                    // Authors with a profile get a blue, non-underlined link that opens
                    // profile_page_url with ACTION_VIEW. The other authors are shown bold and dark
                    // grey.
                    spanTxt.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            val link = authors[i].profile_page_url
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            context?.startActivity(browserIntent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.rgb(0, 105, 254)
                            ds.isUnderlineText = false
                        }
                    }, spanTxt.length - length, spanTxt.length, 0)
                } else {
                    spanTxt.setSpan(
                        CustomTypefaceSpan(FontUtils.getBoldTypeface(context)),
                        spanTxt.length - length, spanTxt.length, 0
                    )
                    spanTxt.setSpan(
                        ForegroundColorSpan(Color.rgb(50, 50, 50)), spanTxt.length - length, spanTxt.length, 0
                    )
                }
                when {
                    i < authors.size - 2 -> spanTxt.append(", ")
                    i == authors.size - 2 -> spanTxt.append(" og ")
                    sectionItem.type == "opinion" && sectionItem.authors_append != null ->
                        spanTxt.append(", ").append(sectionItem.authors_append)
                }
                // For opinion items, the first author's title is added once, after the last name.
                if (i == authors.lastIndex && sectionItem.type == "opinion" && authors[0].author_title != null) {
                    spanTxt.append(" ").append(authors[0].author_title)
                }
            }
        }

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }

    /**
     * Hides the whole header container. The views inside keep their own visibility for a later
     * setNativeTop.
     */
    fun hide() {
        getLayout()?.findViewById<LinearLayout>(R.id.nativeTop)?.visibility = View.GONE
    }

    /**
     * Does not check hasVideo or the container's visibility, so the player is set up and bound
     * again each time the page becomes visible, as long as the required fields exist.
     */
    fun onVisible(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            setupNativeHeader()
        }
    }
}

/**
 * Matches the "article" string that setNativeTop compares against.
 */
internal const val NATIVE_TOP_ARTICLE = "article"
private const val NATIVE_TOP_OPINION = "opinion"
