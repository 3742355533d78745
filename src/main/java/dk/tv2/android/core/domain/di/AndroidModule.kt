package dk.tv2.android.core.domain.di

import dagger.Module

/** Part of the core graph; the core classes it would hold are built by their @Inject constructors. */
@Module
object AndroidModule
