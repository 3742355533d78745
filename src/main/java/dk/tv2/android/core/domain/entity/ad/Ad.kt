package dk.tv2.android.core.domain.entity.ad

import dk.tv2.android.core.domain.entity.FlowItem

/** An ad placed among teasers; the subtypes say which kind. */
abstract class Ad : FlowItem()
