/*
 * Stores the Intent and the selling type for a CameraFragment in a Bundle under "intent" and
 * "type" and attaches that Bundle through build. injectArguments reads both values back onto the
 * fragment's fields.
 */
package com.aldelia.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.aldelia.core.HappyActivity;

public final class CameraFragmentBuilder {
   private final Bundle mArguments;

   public CameraFragmentBuilder(Intent intent, HappyActivity.SellingType type) {
      Bundle arguments = new Bundle();
      this.mArguments = arguments;
      arguments.putParcelable("intent", intent);
      arguments.putSerializable("type", type);
   }

   public static CameraFragment newCameraFragment(Intent intent, HappyActivity.SellingType type) {
      return (new CameraFragmentBuilder(intent, type)).build();
   }

   /**
    * Reads type before intent, the reverse of the constructor's order. A missing key or a missing
    * Bundle throws IllegalStateException, while a key holding null passes the check.
    */
   public static final void injectArguments(CameraFragment fragment) {
      Bundle args = fragment.getArguments();
      if(args == null) {
         throw new IllegalStateException("No arguments set");
      } else {
         if(args.containsKey("type")) {
            fragment.type = (HappyActivity.SellingType)args.getSerializable("type");
         } else {
            throw new IllegalStateException("required argument type is not set");
         }

         if(args.containsKey("intent")) {
            fragment.intent = (Intent)args.getParcelable("intent");
         } else {
            throw new IllegalStateException("required argument intent is not set");
         }
      }
   }

   public CameraFragment build() {
      CameraFragment fragment = new CameraFragment();
      fragment.setArguments(this.mArguments);
      return fragment;
   }

   /**
    * Returns the caller's own instance, typed as passed, after setting this builder's arguments on
    * it.
    */
   public <F extends CameraFragment> F build(F fragment) {
      fragment.setArguments(this.mArguments);
      return fragment;
   }
}
