// Written by hand, as the view binding compiler would generate it from fragment_onboarding_page.xml
package com.torreza.brightest.torchlight.callalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torreza.brightest.torchlight.callalert.R;

public final class FragmentOnboardingPageBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final FrameLayout frAds;
  public final ImageView imgIntro;
  public final RadioButton rdDotCenter;
  public final RadioButton rdDotEnd;
  public final RadioButton rdDotStart;
  public final LayoutShimmerNativeBinding shimmerContainerNative;
  public final TextView txtAction;
  public final TextView txtDescription;
  public final TextView txtTitle;

  /**
   * Looks up each view once, here; an id absent from the layout leaves its field null.
   */
  private FragmentOnboardingPageBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // frAds is where a page places its native ad view.
    frAds = rootView.findViewById(R.id.frAds);
    imgIntro = rootView.findViewById(R.id.imgIntro);
    rdDotCenter = rootView.findViewById(R.id.rdDotCenter);
    rdDotEnd = rootView.findViewById(R.id.rdDotEnd);
    rdDotStart = rootView.findViewById(R.id.rdDotStart);
    // The included shimmer layout gets its own binding, rooted at the view with this id.
    shimmerContainerNative = LayoutShimmerNativeBinding.bind(rootView.findViewById(R.id.shimmerContainerNative));
    txtAction = rootView.findViewById(R.id.txtAction);
    txtDescription = rootView.findViewById(R.id.txtDescription);
    txtTitle = rootView.findViewById(R.id.txtTitle);
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, narrower than ViewBinding's View.
    return rootView;
  }

  /**
   * Inflates unattached, with parent only supplying layout params, then adds the root by hand when
   * asked; attachToParent true needs a non-null parent.
   */
  public static FragmentOnboardingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentOnboardingPageBinding((LinearLayout) root);
  }
}
