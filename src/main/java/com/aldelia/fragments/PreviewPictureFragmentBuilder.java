package com.aldelia.fragments;

import android.os.Bundle;

import com.aldelia.core.HappyActivity;

/**
 * Creates {@link PreviewPictureFragment} instances with their arguments set.
 */
public final class PreviewPictureFragmentBuilder {
  /**
   * Every fragment built from this builder receives this same Bundle instance.
   */
  private final Bundle mArguments = new Bundle();

  public PreviewPictureFragmentBuilder(String imageId, HappyActivity.SellingType type) {
    // The keys "imageId" and "type" must match the keys that injectArguments checks and reads.
    mArguments.putString("imageId", imageId);
    // The enum is stored as Serializable and cast back to SellingType when read.
    mArguments.putSerializable("type", type);
  }

  /**
   * Creates a new instance of type {@linkplain com.aldelia.fragments.PreviewPictureFragment}
   * and sets the argument fragment arguments
   */
  public static PreviewPictureFragment newPreviewPictureFragment(String imageId, HappyActivity.SellingType type) {
    return new PreviewPictureFragmentBuilder(imageId, type).build();
  }

  /**
   * Reads the fragment arguments of the given fragment into its argument fields.
   *
   * @param target The fragment whose argument fields are set
   */
  public static final void injectArguments(PreviewPictureFragment target) {
    Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Inject field imageId
    if (!bundle.containsKey("imageId")) {
      throw new IllegalStateException("required argument imageId is not set");
    }
     // A key stored with a null value passes the check, so imageId may be null.
     target.imageId = bundle.getString("imageId");

    // Inject field type
    if (!bundle.containsKey("type")) {
      throw new IllegalStateException("required argument type is not set");
    }
     // A stored null yields a null type; a stored value that is not a SellingType throws
     // ClassCastException here.
     target.type = (HappyActivity.SellingType) bundle.getSerializable("type");
  }

  /**
   * Creates the fragment
   */
  public PreviewPictureFragment build() {
    PreviewPictureFragment fragment = new PreviewPictureFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments on the passed fragment.
   *
   * @param fragment The fragment, where the arguments are set on
   * @return The passed Fragment for chaining
   */
  public <F extends PreviewPictureFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
