/*
 * Dagger binding that builds DialogManagerController. attach requests the members binding of the
 * Controller superclass and getDependencies lists it as a members dependency. get calls the
 * no-argument constructor and then injectMembers, which hands the object to that superclass
 * binding so Controller's injected fields are filled. attach must run before get or injectMembers.
 */
package com.aldelia.controllers;

import com.aldelia.core.Controller;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DialogManagerController$$InjectAdapter extends Binding<DialogManagerController> implements Provider<DialogManagerController>, MembersInjector<DialogManagerController> {
  private Binding<Controller> supertype;

  public DialogManagerController$$InjectAdapter() {
    super("com.aldelia.controllers.DialogManagerController", "members/com.aldelia.controllers.DialogManagerController", true, com.aldelia.controllers.DialogManagerController.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Asks for the members-only key of Controller, because only its fields are injected here and
    // no Controller instance is provided.
    supertype = (Binding<Controller>) linker.requestBinding("members/com.aldelia.core.Controller", com.aldelia.controllers.DialogManagerController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.aldelia.controllers.DialogManagerController get() {
    com.aldelia.controllers.DialogManagerController result = new com.aldelia.controllers.DialogManagerController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.aldelia.controllers.DialogManagerController object) {
    supertype.injectMembers(object);
  }

}
