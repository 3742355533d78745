package dk.tv2.android.core.common.network

/** An item of a view list sent by a backend; each kind of item implements it. */
interface ViewItem
