package dk.tv2.sport.widget

import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity

import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidget
import dk.tv2.sport.main.MainActivity

// Tapping a teaser opens MainActivity with the teaser's article id.
fun getTeaserHomeScreenWidget() = TeaserHomeScreenWidget { teaser ->
        actionStartActivity<MainActivity>(
            parameters = actionParametersOf(
                ActionParameters.Key<String>("extra.article.id") to teaser.articleId
            )
        )
    }
