/*
 * Provides the injection binding for InviteFriendsDialog. attach looks up the two bindings it
 * relies on, get builds a dialog with the no-argument constructor, and injectMembers fills it.
 * Injection first sets the dialog's own controller field, then passes the same object to the
 * HappyDialog members binding so the inherited fields are filled too. attach must run before get
 * or injectMembers, because both bindings stay null until then.
 */
package com.aldelia.dialogs;

import com.aldelia.controllers.FacebookController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InviteFriendsDialog$$InjectAdapter extends Binding<InviteFriendsDialog>
        implements Provider<InviteFriendsDialog>, MembersInjector<InviteFriendsDialog> {
    private Binding<FacebookController> facebookController;
    private Binding<HappyDialog> supertype;

    public InviteFriendsDialog$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call returns a new
        // dialog.
        super("com.aldelia.dialogs.InviteFriendsDialog", "members/com.aldelia.dialogs.InviteFriendsDialog", false,
                InviteFriendsDialog.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        facebookController = (Binding<FacebookController>) linker.requestBinding("com.aldelia.controllers.FacebookController", InviteFriendsDialog.class, getClass().getClassLoader());
        supertype = (Binding<HappyDialog>)linker.requestBinding("members/com.aldelia.dialogs.HappyDialog", InviteFriendsDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(facebookController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public InviteFriendsDialog get() {
        InviteFriendsDialog result = new InviteFriendsDialog();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InviteFriendsDialog object) {
        object.facebookController = facebookController.get();
        supertype.injectMembers(object);
    }
}
