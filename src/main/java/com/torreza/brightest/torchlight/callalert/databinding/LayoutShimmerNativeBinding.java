// Written by hand, as the view binding compiler would generate it from layout_shimmer_native.xml
package com.torreza.brightest.torchlight.callalert.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutShimmerNativeBinding implements ViewBinding {
  /**
   * The root itself; no child views of the shimmer layout are bound.
   */
  public final FrameLayout shimmerContainerNative;

  private LayoutShimmerNativeBinding(FrameLayout rootView) {
    shimmerContainerNative = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return shimmerContainerNative;
  }

  /**
   * Inflates nothing: the view must already exist and be a FrameLayout, or the cast throws.
   */
  public static LayoutShimmerNativeBinding bind(View rootView) {
    return new LayoutShimmerNativeBinding((FrameLayout) rootView);
  }
}
