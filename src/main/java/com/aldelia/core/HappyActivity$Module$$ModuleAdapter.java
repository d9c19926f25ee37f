/*
 * Describes HappyActivity.Module to Dagger: which members/ keys its graph may inject, that it has
 * no static injections or included modules, and which two provides bindings it adds. getBindings
 * registers one adapter per @Provides method under the provided type's name. Each adapter asks the
 * Linker for its single argument in attach, reports that argument as a get-dependency, and on get
 * calls the matching module method with it. Neither HappyBus nor Context is contributed here, so
 * both must resolve from the graph this module is added to.
 */
package com.aldelia.core;

import android.content.Context;

import com.aldelia.apps.camera.ImageStorageHelper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link com.aldelia.core.HappyActivity.Module}.
 */
public final class HappyActivity$Module$$ModuleAdapter extends ModuleAdapter<HappyActivity.Module> {
  /**
   * One entry per class in the module's injects list, prefixed with members/. A class absent here
   * cannot be injected through this module's graph, and each key must equal the members key of
   * that class's inject adapter.
   */
  private static final String[] INJECTS = { "members/com.aldelia.core.HappyActivity", "members/com.aldelia.fragments.SalePageMapFragment", "members/com.aldelia.dialogs.ChooseCurrencyDialog", "members/com.aldelia.fragments.CameraEditPreviewFragment", "members/com.aldelia.actionBar.HomeActionBar", "members/com.aldelia.actionBar.RealEstateActionBar", "members/com.aldelia.dialogs.ChangeMarketLocationDialog", "members/com.aldelia.dialogs.SelectLocationDialog", "members/com.aldelia.dialogs.ChooseSortingOrderDialog", "members/com.aldelia.dialogs.ChooseCategoriesDialog", "members/com.aldelia.dialogs.BlockUserCommentsDialog", "members/com.aldelia.dialogs.BlockUserMessagesDialog", "members/com.aldelia.dialogs.FreePriceDialog", "members/com.aldelia.dialogs.HighPriceDialog", "members/com.aldelia.dialogs.DeleteSaleDialog", "members/com.aldelia.dialogs.ScammersWarningDialog", "members/com.aldelia.dialogs.NoCameraDialog", "members/com.aldelia.dialogs.OngoingSaleDialog", "members/com.aldelia.dialogs.InfoDialog", "members/com.aldelia.dialogs.PromotionTimeLeftDialog", "members/com.aldelia.dialogs.BestOfferHelpDialog", "members/com.aldelia.dialogs.ReportSaleDialog", "members/com.aldelia.dialogs.OngoingStoryDialog", "members/com.aldelia.dialogs.PrivateMessageDialog", "members/com.aldelia.dialogs.PromoteDialog", "members/com.aldelia.dialogs.UnsavedDataDialog", "members/com.aldelia.fragments.SalePageImageFragment", "members/com.aldelia.dialogs.InviteFriendsDialog", "members/com.aldelia.dialogs.RateUsDialog", "members/com.aldelia.dialogs.WhatsNewDialog", "members/com.aldelia.dialogs.HomeHelpDialog", "members/com.aldelia.fragments.NewSaleFragment", "members/com.aldelia.dialogs.MuteMarketChatDialog", "members/com.aldelia.dialogs.AvoidUserDialog", "members/com.aldelia.dialogs.AmenitiesDialog", "members/com.aldelia.dialogs.EstatePickerDialog", "members/com.aldelia.dialogs.LanguagePickerDialog", "members/com.aldelia.dialogs.HouseRulesDialog", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public HappyActivity$Module$$ModuleAdapter() {
    // The false before INCLUDES means the module does not override bindings; the trailing true and
    // false mark it complete and not a library.
    super(com.aldelia.core.HappyActivity.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public com.aldelia.core.HappyActivity.Module newModule() {
    return new com.aldelia.core.HappyActivity.Module();
  }

  @Override public void getBindings(BindingsGroup map, com.aldelia.core.HappyActivity.Module module) {
    // Keys here must match those requested in the inject adapters, for example
    // "com.aldelia.core.HappyFragmentManager".
    map.contributeProvidesBinding("com.aldelia.core.HappyFragmentManager", new ProvideFragmentManagerProvidesAdapter(module));
    // Requests for the ImageStorageHelper key in this graph are served by
    // provideImageStorageHelper through the adapter below.
    map.contributeProvidesBinding("com.aldelia.apps.camera.ImageStorageHelper", new ProvideImageStorageHelperProvidesAdapter(module));
  }

  /**
   * Binding for {@code HappyActivity.Module.provideFragmentManager}.
   */
  public static final class ProvideFragmentManagerProvidesAdapter extends ProvidesBinding<HappyFragmentManager> implements Provider<HappyFragmentManager> {
    private final com.aldelia.core.HappyActivity.Module module;
    private Binding<HappyBus> bus;

    public ProvideFragmentManagerProvidesAdapter(com.aldelia.core.HappyActivity.Module module) {
      // true makes the binding a singleton, mirroring @Singleton, so the Linker caches the first
      // result and provideFragmentManager runs at most once per graph; the last two arguments name
      // the module method for error messages.
      super("com.aldelia.core.HappyFragmentManager", true, "com.aldelia.core.HappyActivity.Module", "provideFragmentManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // HappyBus comes from the parent graph, since this module does not provide it;
      // HappyActivity.Module.class is recorded as the requester.
      bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", HappyActivity.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The bus is a method argument, not a member, so it goes in getBindings.
      getBindings.add(bus);
    }

    @Override
    public HappyFragmentManager get() {
      // attach must have run, or bus is null here.
      return module.provideFragmentManager(bus.get());
    }
  }

  /**
   * Binding for {@code HappyActivity.Module.provideImageStorageHelper}.
   */
  public static final class ProvideImageStorageHelperProvidesAdapter extends ProvidesBinding<ImageStorageHelper> implements Provider<ImageStorageHelper> {
    private final com.aldelia.core.HappyActivity.Module module;
    private Binding<Context> context;

    public ProvideImageStorageHelperProvidesAdapter(com.aldelia.core.HappyActivity.Module module) {
      super("com.aldelia.apps.camera.ImageStorageHelper", true, "com.aldelia.core.HappyActivity.Module", "provideImageStorageHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Context, like HappyBus above, is resolved from the parent graph.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HappyActivity.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ImageStorageHelper get() {
      // Marked singleton by the constructor above, so one helper is built per graph.
      return module.provideImageStorageHelper(context.get());
    }
  }
}
