/*
 * Per-slot settings NativeAdHelper reads: ad unit, ads switch, shimmer use, ad layout.
 */
package com.torreza.brightest.torchlight.callalert.admob.helper.adnative

class NativeAdConfig(
    val id: String,
    val canShowAds: Boolean,
    val isShowShimmer: Boolean,
    val layoutResId: Int
)
