/*
 * Injects the HappyPreferences field of an AbstractNotification. attach looks up the
 * HappyPreferences binding through the linker, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies its current value into the object's field. attach must run
 * before injectMembers, because happyPreferences stays null until then.
 */
package com.aldelia.util.notifications;

import com.aldelia.core.HappyPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AbstractNotification$$InjectAdapter extends Binding<AbstractNotification> implements MembersInjector<AbstractNotification> {
  private Binding<HappyPreferences> happyPreferences;

  public AbstractNotification$$InjectAdapter() {
    super(null, "members/com.aldelia.util.notifications.AbstractNotification", false, AbstractNotification.class);
  }

  @Override public void attach(Linker linker) {
    happyPreferences = (Binding<HappyPreferences>) linker.requestBinding("com.aldelia.core.HappyPreferences", AbstractNotification.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(happyPreferences);
  }

  @Override public void injectMembers(AbstractNotification object) {
    object.happyPreferences = happyPreferences.get();
  }

}
