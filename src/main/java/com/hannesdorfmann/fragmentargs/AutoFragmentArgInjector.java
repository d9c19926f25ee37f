/*
 * Picks a builder by comparing the target's canonical class name with a fixed list of fragment
 * names, in order. Each match casts the target, calls that builder's static injectArguments and
 * returns, so at most one builder runs per call. The match is on the exact name, so a subclass of
 * a listed fragment matches no branch. A target whose class is not listed falls through every
 * branch and returns with nothing injected.
 */
package com.hannesdorfmann.fragmentargs;

/**
 * The injector that FragmentArgs.inject() loads by name: it hands each fragment to the
 * injectArguments method of its committed builder.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

   @Override
   public void inject(Object target) {
      // getCanonicalName gives null for anonymous and local classes, and a null target throws
      // NullPointerException at getClass.
      String targetName = target.getClass().getCanonicalName();

      // The literal is on the left, so a null name makes equals return false instead of throwing.
      if ("com.aldelia.fragments.AdvancedSearchFragment".equals(targetName)) {
         // The cast cannot fail here, because the name matched this fragment class exactly.
         com.aldelia.fragments.AdvancedSearchFragmentBuilder.injectArguments((com.aldelia.fragments.AdvancedSearchFragment) target);
         // Returning right after the injection stops the later comparisons, so a target is never
         // handed to a second builder.
         return;
      }

      if ("com.aldelia.fragments.CameraEditFragment".equals(targetName)) {
         com.aldelia.fragments.CameraEditFragmentBuilder.injectArguments((com.aldelia.fragments.CameraEditFragment) target);
         return;
      }

      if ("com.aldelia.fragments.CameraEditPreviewFragment".equals(targetName)) {
         com.aldelia.fragments.CameraEditPreviewFragmentBuilder.injectArguments((com.aldelia.fragments.CameraEditPreviewFragment) target);
         return;
      }

      if ("com.aldelia.fragments.CameraFragment".equals(targetName)) {
         com.aldelia.fragments.CameraFragmentBuilder.injectArguments((com.aldelia.fragments.CameraFragment) target);
         return;
      }

      if ("com.aldelia.fragments.ConversationFragment".equals(targetName)) {
         com.aldelia.fragments.ConversationFragmentBuilder.injectArguments((com.aldelia.fragments.ConversationFragment) target);
         return;
      }

      if ("com.aldelia.fragments.CreateMarketFragment".equals(targetName)) {
         com.aldelia.fragments.CreateMarketFragmentBuilder.injectArguments((com.aldelia.fragments.CreateMarketFragment) target);
         return;
      }

      if ("com.aldelia.fragments.EditItemFragment".equals(targetName)) {
         com.aldelia.fragments.EditItemFragmentBuilder.injectArguments((com.aldelia.fragments.EditItemFragment) target);
         return;
      }

      // The name is compared exactly as written here, so it must stay spelled the same way as the
      // fragment class and its builder.
      if ("com.aldelia.fragments.InviteFreindsFragment".equals(targetName)) {
         com.aldelia.fragments.InviteFreindsFragmentBuilder.injectArguments((com.aldelia.fragments.InviteFreindsFragment) target);
         return;
      }

      if ("com.aldelia.fragments.LoginFragment".equals(targetName)) {
         com.aldelia.fragments.LoginFragmentBuilder.injectArguments((com.aldelia.fragments.LoginFragment) target);
         return;
      }

      if ("com.aldelia.fragments.MarketInfoFragment".equals(targetName)) {
         com.aldelia.fragments.MarketInfoFragmentBuilder.injectArguments((com.aldelia.fragments.MarketInfoFragment) target);
         return;
      }

      if ("com.aldelia.fragments.MarketMemberFragment".equals(targetName)) {
         com.aldelia.fragments.MarketMemberFragmentBuilder.injectArguments((com.aldelia.fragments.MarketMemberFragment) target);
         return;
      }

      // A fragment that takes arguments needs its own branch with its own builder; without one its
      // injectArguments is never called from here.
      if ("com.aldelia.fragments.NewRentRealEstateFragment".equals(targetName)) {
         com.aldelia.fragments.NewRentRealEstateFragmentBuilder.injectArguments((com.aldelia.fragments.NewRentRealEstateFragment) target);
         return;
      }

      if ("com.aldelia.fragments.OffersFragment".equals(targetName)) {
         com.aldelia.fragments.OffersFragmentBuilder.injectArguments((com.aldelia.fragments.OffersFragment) target);
         return;
      }

      if ("com.aldelia.fragments.PendingRequestFragment".equals(targetName)) {
         com.aldelia.fragments.PendingRequestFragmentBuilder.injectArguments((com.aldelia.fragments.PendingRequestFragment) target);
         return;
      }

      if ("com.aldelia.fragments.PreviewPictureFragment".equals(targetName)) {
         com.aldelia.fragments.PreviewPictureFragmentBuilder.injectArguments((com.aldelia.fragments.PreviewPictureFragment) target);
         return;
      }

      if ("com.aldelia.fragments.ProfileFragment".equals(targetName)) {
         com.aldelia.fragments.ProfileFragmentBuilder.injectArguments((com.aldelia.fragments.ProfileFragment) target);
         return;
      }

      if ("com.aldelia.fragments.RealEstatePageFragment".equals(targetName)) {
         com.aldelia.fragments.RealEstatePageFragmentBuilder.injectArguments((com.aldelia.fragments.RealEstatePageFragment) target);
         return;
      }

      if ("com.aldelia.fragments.SalePageFragment".equals(targetName)) {
         com.aldelia.fragments.SalePageFragmentBuilder.injectArguments((com.aldelia.fragments.SalePageFragment) target);
         return;
      }

      if ("com.aldelia.fragments.SalePageImageFragment".equals(targetName)) {
         com.aldelia.fragments.SalePageImageFragmentBuilder.injectArguments((com.aldelia.fragments.SalePageImageFragment) target);
         return;
      }

      // If this last comparison also fails, the method ends without a builder call and without any
      // error.
      if ("com.aldelia.fragments.SalePageMapFragment".equals(targetName)) {
         com.aldelia.fragments.SalePageMapFragmentBuilder.injectArguments((com.aldelia.fragments.SalePageMapFragment) target);
         return;
      }
   }
}
