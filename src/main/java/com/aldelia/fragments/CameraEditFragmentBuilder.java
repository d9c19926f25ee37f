/*
 * Packs a CameraEditFragment's selling type into an argument Bundle under the key "type" and reads
 * it back onto the fragment's type field. Create the builder with the constructor or with
 * newCameraEditFragment, then call build; injectArguments reverses the step and needs the
 * fragment's arguments to be set first.
 */
package com.aldelia.fragments;

import android.os.Bundle;

import com.aldelia.core.HappyActivity;

public final class CameraEditFragmentBuilder {
   private final Bundle mArguments;

   public CameraEditFragmentBuilder(HappyActivity.SellingType type) {
      Bundle arguments = new Bundle();
      this.mArguments = arguments;
      arguments.putSerializable("type", type);
   }

   public static CameraEditFragment newCameraEditFragment(HappyActivity.SellingType type) {
      return (new CameraEditFragmentBuilder(type)).build();
   }

   /**
    * Throws IllegalStateException when the fragment has no arguments or lacks the "type" key; a
    * key stored with a null value passes the check and sets type to null.
    */
   public static final void injectArguments(CameraEditFragment fragment) {
      Bundle args = fragment.getArguments();
      if(args == null) {
         throw new IllegalStateException("No arguments set");
      } else {
         if(args.containsKey("type")) {
            fragment.type = (HappyActivity.SellingType)args.getSerializable("type");
         } else {
            throw new IllegalStateException("required argument type is not set");
         }
      }
   }

   public CameraEditFragment build() {
      CameraEditFragment fragment = new CameraEditFragment();
      fragment.setArguments(this.mArguments);
      return fragment;
   }

   public <F extends CameraEditFragment> F build(F fragment) {
      fragment.setArguments(this.mArguments);
      return fragment;
   }
}
