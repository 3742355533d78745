/*
 * Defines the news screen's parts: the model supplies sections as a Single, the view shows them or
 * an error, and the presenter follows the view's lifecycle.
 */
package dk.tv2.sport.news

import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.util.presenter.BasePresenter
import io.reactivex.Single

interface NewsContract {

  interface Model {

    fun getSections(): Single<List<Section>>
  }

  interface View {

    fun showSections(sections: List<Section>)

    fun showNetworkError()
  }

  interface Presenter : BasePresenter<View> {

    fun onViewReady()

    fun onViewClosed()
  }
}
