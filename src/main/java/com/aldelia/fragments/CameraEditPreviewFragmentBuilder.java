/*
 * Stores an item id and a selling type in a Bundle under "itemId" and "type" and attaches that
 * Bundle to a new or a given CameraEditPreviewFragment. injectArguments copies both values back
 * onto the fragment's fields. CameraEditPreviewFragment.create goes through
 * newCameraEditPreviewFragment.
 */
package com.aldelia.fragments;

import android.os.Bundle;

import com.aldelia.core.HappyActivity;

public final class CameraEditPreviewFragmentBuilder {
   private final Bundle mArguments;

   public CameraEditPreviewFragmentBuilder(String itemId, HappyActivity.SellingType type) {
      Bundle arguments = new Bundle();
      this.mArguments = arguments;
      arguments.putString("itemId", itemId);
      arguments.putSerializable("type", type);
   }

   public static CameraEditPreviewFragment newCameraEditPreviewFragment(String itemId, HappyActivity.SellingType type) {
      return (new CameraEditPreviewFragmentBuilder(itemId, type)).build();
   }

   /**
    * Checks itemId before type and throws IllegalStateException at the first missing key, or when
    * no Bundle is set at all; keys that are present but hold null pass the check.
    */
   public static final void injectArguments(CameraEditPreviewFragment fragment) {
      Bundle args = fragment.getArguments();
      if(args == null) {
         throw new IllegalStateException("No arguments set");
      } else {
         if(args.containsKey("itemId")) {
            fragment.itemId = args.getString("itemId");
         } else {
            throw new IllegalStateException("required argument itemId is not set");
         }

         if(args.containsKey("type")) {
            fragment.type = (HappyActivity.SellingType)args.getSerializable("type");
         } else {
            throw new IllegalStateException("required argument type is not set");
         }
      }
   }

   public CameraEditPreviewFragment build() {
      CameraEditPreviewFragment fragment = new CameraEditPreviewFragment();
      fragment.setArguments(this.mArguments);
      return fragment;
   }

   /**
    * Lets a caller supply the instance, such as a subclass, and returns it typed as passed with
    * the same arguments.
    */
   public <F extends CameraEditPreviewFragment> F build(F fragment) {
      fragment.setArguments(this.mArguments);
      return fragment;
   }
}
