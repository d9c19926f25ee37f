/*
 * Wires RealEstatePagePresenter into Dagger's object graph. attach resolves one binding per
 * constructor argument, plus the members binding of FragmentPresenter. getDependencies reports
 * those bindings so the graph can link and validate them. get builds the presenter from the eight
 * resolved values and then injects its inherited members. attach must run before get or
 * injectMembers, because both read the fields it fills.
 */
package com.aldelia.presenters;

import android.content.Context;

import com.aldelia.actionBar.SalePageActionBar;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.fragments.RealEstatePageFragment;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.location.HappyLocation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a Real Estate Page presenter.
 */
public final class RealEstatePagePresenter$$InjectAdapter extends Binding<RealEstatePagePresenter>
        implements Provider<RealEstatePagePresenter>, MembersInjector<RealEstatePagePresenter> {
    /**
     * Each field holds the binding for one constructor parameter, looked up by the parameter
     * type's fully qualified name; all stay null until attach runs.
     */
    private Binding<RealEstatePageFragment.RealEstatePageFragmentArguments> arguments;
    private Binding<HappyBus> bus;
    private Binding<Billing> billing;
    private Binding<DialogManagerController> dialogManagerController;
    private Binding<Context> context;
    private Binding<FacebookController> facebookController;
    private Binding<SalePageActionBar> actionBar;
    private Binding<HappyLocation> happyLocation;
    /**
     * Members binding of FragmentPresenter, used only to inject the superclass's fields after
     * construction.
     */
    private Binding<FragmentPresenter> supertype;

    /**
     * Registers the provide key and the members key for this type with the singleton flag set to
     * true, so the graph hands out one shared presenter.
     */
    public RealEstatePagePresenter$$InjectAdapter() {
        super(
                "com.aldelia.presenters.RealEstatePagePresenter",
                "members/com.aldelia.presenters.RealEstatePagePresenter",
                true,
                RealEstatePagePresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        arguments = (Binding<RealEstatePageFragment.RealEstatePageFragmentArguments>) linker.requestBinding(
                "com.aldelia.fragments.RealEstatePageFragment$RealEstatePageFragmentArguments",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        bus = (Binding<HappyBus>) linker.requestBinding(
                "com.aldelia.core.HappyBus",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        billing = (Binding<Billing>) linker.requestBinding(
                "com.aldelia.util.billing.Billing",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        dialogManagerController = (Binding<DialogManagerController>) linker.requestBinding(
                "com.aldelia.controllers.DialogManagerController",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding(
                "android.content.Context",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        facebookController = (Binding<FacebookController>) linker.requestBinding(
                "com.aldelia.controllers.FacebookController",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        actionBar = (Binding<SalePageActionBar>) linker.requestBinding(
                "com.aldelia.actionBar.SalePageActionBar",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        happyLocation = (Binding<HappyLocation>) linker.requestBinding(
                "com.aldelia.util.location.HappyLocation",
                RealEstatePagePresenter.class,
                getClass().getClassLoader());
        // The superclass members key is requested with mustHaveInjections false and library true.
        // Linking therefore does not fail if FragmentPresenter has no injectable members, and the
        // binding is not reported as unused.
        supertype = (Binding<FragmentPresenter>) linker.requestBinding(
                "members/com.aldelia.core.FragmentPresenter",
                RealEstatePagePresenter.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    /**
     * Constructor arguments go into the get set and the superclass binding into the members set,
     * matching how get and injectMembers use them.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(arguments);
        getBindings.add(bus);
        getBindings.add(billing);
        getBindings.add(dialogManagerController);
        getBindings.add(context);
        getBindings.add(facebookController);
        getBindings.add(actionBar);
        getBindings.add(happyLocation);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RealEstatePagePresenter get() {
        // Argument order follows the @Inject constructor's parameters. A change there needs the
        // matching change here, in attach and in getDependencies.
        RealEstatePagePresenter result = new RealEstatePagePresenter(
                arguments.get(),
                bus.get(),
                billing.get(),
                dialogManagerController.get(),
                context.get(),
                facebookController.get(),
                actionBar.get(),
                happyLocation.get());
        // Members are injected after construction, so inherited fields are set before the
        // presenter is returned to the caller.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RealEstatePagePresenter object) {
        supertype.injectMembers(object);
    }
}
