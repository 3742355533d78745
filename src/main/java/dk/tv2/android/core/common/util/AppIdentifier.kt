package dk.tv2.android.core.common.util

/** The app identifier; one enum serves the older callers in the domain package and the newer ones here. */
typealias AppIdentifier = dk.tv2.android.core.domain.usecase.AppIdentifier
