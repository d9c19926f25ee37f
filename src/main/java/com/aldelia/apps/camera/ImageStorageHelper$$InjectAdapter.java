/*
 * Dagger binding that creates ImageStorageHelper. attach asks the linker for the Context binding,
 * getDependencies reports it, and get passes its value to the constructor. attach must run before
 * get, or context is still null.
 */
package com.aldelia.apps.camera;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ImageStorageHelper$$InjectAdapter extends Binding<ImageStorageHelper> implements Provider<ImageStorageHelper> {
  private Binding<Context> context;

  public ImageStorageHelper$$InjectAdapter() {
    // Registers the helper's provide key and members key for lookups.
    super("com.aldelia.apps.camera.ImageStorageHelper", "members/com.aldelia.apps.camera.ImageStorageHelper", true, com.aldelia.apps.camera.ImageStorageHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.aldelia.apps.camera.ImageStorageHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public com.aldelia.apps.camera.ImageStorageHelper get() {
    com.aldelia.apps.camera.ImageStorageHelper result = new com.aldelia.apps.camera.ImageStorageHelper(context.get());
    return result;
  }

}
