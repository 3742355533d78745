/*
 * Runs the video upload screen. Once the view exists it attaches itself to the presenter, makes
 * sure an account is selected (opening the login flow if none is, and finishing the activity if
 * that fails), fills the name field from the account's user data, and asks for storage read
 * permission. A gallery activity supplies the video path, which is kept in videoPath and shown as
 * a thumbnail. The upload menu item checks the path, name, email and terms checkbox, shows a
 * progress overlay and passes the path and OAuth parameters to the presenter, which answers
 * through showData or showError.
 */
package dk.tv2.sport.videoupload

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.coursion.freakycoder.mediapicker.galleries.Gallery
import com.google.android.material.textfield.TextInputEditText

import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.toast
import dk.tv2.sport.videoupload.service.OauthParams
import dk.tv2.sport.videoupload.service.RetrofitBuilder
import dk.tv2.sport.videoupload.service.VideouploadService
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.Tv2Account
import dk.tv2.tv2login.model.UserInfo
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.util.LoginFlowMetaFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

class VideouploadFragment : Fragment(), VideouploadContract.View {
    /**
     * Stays null until the gallery returns a result, and the upload menu item refuses to upload
     * while it is null.
     */
    private var videoPath: String? = null

    /**
     * Built in the property initializer when the fragment is constructed, so each fragment
     * instance gets its own services, model and presenter, and the presenter already exists when
     * onViewCreated attaches the view.
     */
    private val presenter: VideouploadContract.Presenter = getVideouploadPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_videoupload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before anything can trigger an upload, and it is detached again in
        // onDestroy.
        presenter.takeView(this)
        checkLogin(view)
        initButtons()
    }

    private fun checkLogin(view: View) {
        // When the fragment has no activity, nothing happens here: there is no login check, no
        // name prefill and no permission request.
        activity?.let { activity ->
            LoginHelper.getInstance().also { loginHelper ->
                val account = loginHelper.getSelectedAccount(view.context)
                // An account that is already selected skips the login UI and goes straight to
                // loading user data.
                if (account != null) {
                    getUserData(loginHelper, activity, account)
                } else {
                    loginHelper.openAccountLogin(
                        activity,
                        LoginFlowMetaFactory.uploadVideoLoginFlowMeta(activity),
                        object : IRequestCallback<Tv2Account> {
                            override fun onSuccess(account: Tv2Account?) {
                                // A successful login that still yields a null account is handled
                                // like a failure, and the hosting activity is finished.
                                account?.let {
                                    getUserData(loginHelper, activity, account)
                                }
                                    ?: activity.finish()
                            }

                            override fun onFailure(error: RequestError) {
                                activity.finish()
                            }
                        })
                }
            }
        }

    }

    private fun getUserData(loginHelper: LoginHelper, activity: FragmentActivity, account: Tv2Account) {
        // The name field is filled only when firstName is non-null. For example, first name "A"
        // and last name "B" give "A B", and first name "A" with no last name gives "A".
        loginHelper.getUserData(activity, account, object : IRequestCallback<UserInfo?> {
            override fun onSuccess(userInfo: UserInfo?) {
                userInfo?.let { userInfo ->
                    if (userInfo.firstName != null) {
                        if (userInfo.lastName != null) {
                            requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_name)
                                .setText("%s %s".format(Locale.getDefault(), userInfo.firstName, userInfo.lastName))
                        } else {
                            requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_name)
                                .setText(userInfo.firstName)
                        }
                    }
                }
            }

            override fun onFailure(error: RequestError) {
                // A failure is only logged, so the name field stays empty for the user to fill in.
                Timber.e(error.makeString())
            }
        }, LoginFlowMetaFactory.uploadVideoLoginFlowMeta(activity))
        // This runs right after the user data request is started, without waiting for its
        // callback, so the permission prompt can appear while the data is still loading.
        setupPermissions()
    }


    // Ask user for read storage permission
    private fun setupPermissions() {
        context?.let { ctx ->
            val permission = ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // The prompt appears only when the permission is not already granted.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                makeRequest()
            }
        }

    }

    private fun makeRequest() {
        // The fragment's own requestPermissions is used, so the answer comes back to this
        // fragment's onRequestPermissionsResult tagged with VIDEO_REQUEST_CODE.
        requestPermissions(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            VIDEO_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            VIDEO_REQUEST_CODE -> {

                // An empty grantResults array is treated the same as a denial. In both cases the
                // user sees an explanation and the activity is closed, because no video could be
                // read.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        context,
                        getString(R.string.permission_explanation_video),
                        Toast.LENGTH_LONG
                    ).show()
                    returnToSettings()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initButtons() {
        // This enables the menu that onCreateOptionsMenu inflates, which holds the upload item.
        setHasOptionsMenu(true)
        requireView().findViewById<Button>(dk.tv2.sport.tv2.R.id.choose_video_button)
            .setOnClickListener {
                startVideoSelection()
            }
    }

    private fun startVideoSelection() {
        // The extras configure the Gallery picker with a single selection, and its answer comes
        // back to onActivityResult.
        Intent(context, Gallery::class.java).apply {
            putExtra("title", "Vælg video")
            putExtra("mode", 3)
            putExtra("maxSelection", 1)
            startActivityForResult(this, OPEN_MEDIA_PICKER)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_videoupload, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.upload_image_menu_item) {
            // An upload needs both a chosen video and an attached context. Otherwise the user is
            // told to choose a video first.
            if (videoPath != null && context != null) {

                // The checks run in this order: name, then email, then terms. The first one that
                // fails shows a toast and returns true without uploading.
                if (requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_name).text.isNullOrBlank()) {
                    toast(this, getString(R.string.type_name))
                    return true
                }

                // The email is rejected when it is blank or does not match Android's EMAIL_ADDRESS
                // pattern.
                if (requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_email).text.isNullOrBlank() ||
                    !Patterns.EMAIL_ADDRESS
                        .matcher(requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_email).text)
                        .matches()
                ) {
                    toast(this, getString(R.string.valid_email))
                    return true
                }

                if (!requireView().findViewById<CheckBox>(dk.tv2.sport.tv2.R.id.checkbox_accept_terms).isChecked) {
                    toast(this, getString(R.string.accept_conditions))
                    return true
                }

                // The overlay is shown before the request starts, and showData hides it again.
                requireView().findViewById<FrameLayout>(dk.tv2.sport.tv2.R.id.progress_bar_layout).visibility = View.VISIBLE
                    // videoPath was checked non-null at the top of this branch.
                    presenter.uploadVideo(
                        videoPath!!, OauthParams(
                            name = "${requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_name).text}",
                            email = "${requireView().findViewById<TextInputEditText>(dk.tv2.sport.tv2.R.id.input_email).text}"
                        )
                    )
            } else {
                toast(this, getString(R.string.condition_choose_video))
            }
            // Every tap on the upload item is consumed, whether or not an upload started.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dropView()
    }

    private fun getVideouploadPresenter(): VideouploadPresenter {
        // The io scheduler is passed to both builders. The plain builder serves the upload and the
        // OAuth builder serves the token request.
        val retrofitBuilder = RetrofitBuilder.create(Schedulers.io())
        val retrofitBuilderOauth = RetrofitBuilder.createWithOAuth(Schedulers.io())
        val videouploadService = retrofitBuilder.create(VideouploadService::class.java)
        val videouploadOauthService = retrofitBuilderOauth.create(VideouploadService::class.java)
        // The argument order matters: the model uses its first service for the upload and its
        // second, OAuth service for getToken.
        val model = VideouploadModel(videouploadService, videouploadOauthService)
        return VideouploadPresenter(model, AndroidSchedulers.mainThread())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Neither requestCode nor resultCode is checked, so any returned intent with a non-empty
        // "result" list sets the path.
        super.onActivityResult(requestCode, resultCode, data)

        data?.let {

            if (data.getStringArrayListExtra("result").isNotEmpty()) {
                // Only the first path is used, and the preview thumbnail is made from that same
                // file.
                videoPath = data.getStringArrayListExtra("result")[0]
                val bitmap = ThumbnailUtils.createVideoThumbnail(
                    videoPath,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
                )
                requireView().findViewById<ImageView>(dk.tv2.sport.tv2.R.id.image_preview).setImageBitmap(bitmap)

            }
        }

    }

    /**
     * After a successful upload the preview is reset to a drawable, the overlay is hidden, a
     * thank-you toast is shown and the activity is finished.
     */
    override fun showData() {
        requireView().findViewById<ImageView>(dk.tv2.sport.tv2.R.id.image_preview).setImageResource(R.drawable.ic_flip_phone_27dp)
        requireView().findViewById<FrameLayout>(dk.tv2.sport.tv2.R.id.progress_bar_layout).visibility = View.GONE
        toast(this, "Video uploadet. \nTak for dit bidrag")
        returnToSettings()
    }

    private fun returnToSettings() {
        // This finishes the hosting activity and does nothing when the fragment is detached.
        activity?.let {
            it.finish()
        }
    }

    override fun showError() {
        // Only a toast is shown here, and videoPath and the form keep their values.
        toast(this, "Upload mislykkedes. \nPrøv venligst lidt senere")
    }

    /**
     * OPEN_MEDIA_PICKER tags the gallery intent, and VIDEO_REQUEST_CODE tags the permission
     * request that onRequestPermissionsResult matches.
     */
    companion object {
        private const val OPEN_MEDIA_PICKER = 1
        private const val VIDEO_REQUEST_CODE = 101
    }
}
