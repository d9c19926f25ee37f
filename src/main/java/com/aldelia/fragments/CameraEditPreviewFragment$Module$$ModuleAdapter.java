/*
 * Dagger module adapter for CameraEditPreviewFragment.Module. It declares that the module injects
 * the members of CameraEditPreviewFragment, includes no other modules and has no static
 * injections. getBindings registers one provider binding, keyed by the
 * CameraEditPreviewFragmentArguments class name, that calls the module's provideArguments.
 */
package com.aldelia.fragments;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CameraEditPreviewFragment$Module$$ModuleAdapter extends ModuleAdapter<CameraEditPreviewFragment.Module> {
   private static final Class<?>[] INCLUDES;
   private static final String[] INJECTS = new String[]{"members/com.aldelia.fragments.CameraEditPreviewFragment"};
   private static final Class<?>[] STATIC_INJECTIONS = new Class[0];


   static {
      INCLUDES = new Class[0];
   }

   public CameraEditPreviewFragment$Module$$ModuleAdapter() {
      // After the lists, false is for overrides, and true and true are for complete and library,
      // which matches library = true on the module annotation.
      super(CameraEditPreviewFragment.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
   }

   public void getBindings(BindingsGroup bindings, CameraEditPreviewFragment.Module module) {
      bindings.contributeProvidesBinding("com.aldelia.fragments.CameraEditPreviewFragment$CameraEditPreviewFragmentArguments", new CameraEditPreviewFragment$Module$$ModuleAdapter.ProvideArgumentsProvidesAdapter(module));
   }

   public static final class ProvideArgumentsProvidesAdapter extends ProvidesBinding<CameraEditPreviewFragment.CameraEditPreviewFragmentArguments> implements Provider<CameraEditPreviewFragment.CameraEditPreviewFragmentArguments> {
      private final CameraEditPreviewFragment.Module module;


      public ProvideArgumentsProvidesAdapter(CameraEditPreviewFragment.Module module) {
         // true marks the binding as singleton, matching @Singleton on provideArguments, so the
         // graph keeps one instance instead of calling the module on every request.
         super("com.aldelia.fragments.CameraEditPreviewFragment$CameraEditPreviewFragmentArguments", true, "com.aldelia.fragments.CameraEditPreviewFragment.Module", "provideArguments");
         this.module = module;
         this.setLibrary(true);
      }

      public CameraEditPreviewFragment.CameraEditPreviewFragmentArguments get() {
         return this.module.provideArguments();
      }
   }
}
