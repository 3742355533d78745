package dk.tv2.android.core.domain.entity.ad

/** An ad placed among teasers; the subtypes say which kind. */
abstract class Ad
