/*
 * Dagger binding that creates and fills a CameraEditPreviewFragment. The linker first calls
 * attach, which resolves bindings for the presenter, for the dialog manager and for
 * InjectedFragment's members; getDependencies then reports those three for graph checks. get
 * builds a fragment and passes it to injectMembers, which sets the two fields and hands the object
 * to the supertype binding for the inherited fields. attach has to run before get or
 * injectMembers, or the three bindings are still null.
 */
package com.aldelia.fragments;

import com.aldelia.controllers.DialogManagerController;
import com.aldelia.presenters.CameraEditPreviewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CameraEditPreviewFragment$$InjectAdapter extends Binding<CameraEditPreviewFragment> implements Provider<CameraEditPreviewFragment>, MembersInjector<CameraEditPreviewFragment> {
   private Binding<DialogManagerController> dialogManagerController;
   private Binding<CameraEditPreviewPresenter> presenter;
   private Binding<InjectedFragment> supertype;


   public CameraEditPreviewFragment$$InjectAdapter() {
      // The provide key is the class name and the members key carries the "members/" prefix; false
      // marks the binding as not singleton, so each get returns a new fragment.
      super("com.aldelia.fragments.CameraEditPreviewFragment", "members/com.aldelia.fragments.CameraEditPreviewFragment", false, CameraEditPreviewFragment.class);
   }

   public void attach(Linker linker) {
      this.presenter = (Binding<CameraEditPreviewPresenter>)linker.requestBinding("com.aldelia.presenters.CameraEditPreviewPresenter", CameraEditPreviewFragment.class, this.getClass().getClassLoader());
      this.dialogManagerController = (Binding<DialogManagerController>)linker.requestBinding("com.aldelia.controllers.DialogManagerController", CameraEditPreviewFragment.class, this.getClass().getClassLoader());
      this.supertype = (Binding<InjectedFragment>)linker.requestBinding("members/com.aldelia.fragments.InjectedFragment", CameraEditPreviewFragment.class, this.getClass().getClassLoader(), false, true);
   }

   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(this.presenter);
      injectMembersBindings.add(this.dialogManagerController);
      injectMembersBindings.add(this.supertype);
   }

   public CameraEditPreviewFragment get() {
      CameraEditPreviewFragment result = new CameraEditPreviewFragment();
      this.injectMembers(result);
      return result;
   }

   public void injectMembers(CameraEditPreviewFragment object) {
      object.presenter = this.presenter.get();
      object.dialogManagerController = this.dialogManagerController.get();
      this.supertype.injectMembers(object);
   }
}
