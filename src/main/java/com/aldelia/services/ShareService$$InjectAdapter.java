/*
 * Supplies and fills ShareService instances for Dagger's linker. attach resolves one binding per
 * injected field by its key string, and getDependencies reports those bindings as
 * members-injection dependencies. get builds a new ShareService and fills its four fields through
 * injectMembers. attach must run before get or injectMembers, since the binding fields stay null
 * until it does.
 */
package com.aldelia.services;

import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.TwitterController;
import com.aldelia.core.HappyBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.aldelia.services.ShareService
 */
public final class ShareService$$InjectAdapter extends Binding<ShareService>
    implements Provider<ShareService>, MembersInjector<ShareService> {
  private Binding<HappyBus> bus;
  private Binding<FacebookController> facebookController;
  private Binding<TwitterController> twitterController;
  private Binding<GplusController> gplusController;

  public ShareService$$InjectAdapter() {
    // The provide key is the class name and the members key carries the "members/" prefix; false
    // marks the binding as not a singleton, so each get returns a new service object.
    super("com.aldelia.services.ShareService", "members/com.aldelia.services.ShareService", false,
        ShareService.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<HappyBus>) linker.requestBinding("com.aldelia.core.HappyBus", ShareService.class, getClass().getClassLoader());
    facebookController = (Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", ShareService.class, getClass().getClassLoader());
    twitterController = (Binding<TwitterController>) linker.requestBinding("com.aldelia.controllers.TwitterController", ShareService.class, getClass().getClassLoader());
    gplusController = (Binding<GplusController>) linker.requestBinding("com.aldelia.controllers.GplusController", ShareService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(facebookController);
    injectMembersBindings.add(twitterController);
    injectMembersBindings.add(gplusController);
  }

  @Override
  public ShareService get() {
    ShareService result = new ShareService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareService object) {
    // Each field takes whatever its linked binding's get returns, assigned straight into
    // ShareService's package-visible fields.
    object.bus = bus.get();
    object.facebookController = facebookController.get();
    object.twitterController = twitterController.get();
    object.gplusController = gplusController.get();
  }
}
