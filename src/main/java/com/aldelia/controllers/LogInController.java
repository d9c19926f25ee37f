package com.aldelia.controllers;

import android.app.Activity;
import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.Controller;
import com.aldelia.core.HappyApp;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Installation;
import com.aldelia.database.objects.User;
import com.aldelia.events.UserLoggedInEvent;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.Toaster;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Logs in with, or links, a social network through the network's own controller, and shows the
 * progress dialog while it runs. Without a Control the dialog calls do nothing.
 */
@Singleton
public class LogInController extends Controller<LogInController.Control> {

    public interface Control {
        void showProgressDialog(String caption);

        void dismissProgressDialog();
    }

    private final Context context;
    private final HappyBus bus;
    private final Toaster toaster;
    private final FacebookController facebookController;
    private final TwitterController twitterController;
    private final GplusController gplusController;

    @Inject
    public LogInController(Context context, HappyBus bus, Toaster toaster, FacebookController facebookController,
                           TwitterController twitterController, GplusController gplusController) {
        this.context = context;
        this.bus = bus;
        this.toaster = toaster;
        this.facebookController = facebookController;
        this.twitterController = twitterController;
        this.gplusController = gplusController;
    }

    /**
     * Shows the dialog again with its previous caption, e.g. on resume while a log-in runs.
     */
    public void showProgressDialog() {
        showProgressDialog((String) null);
    }

    public void showProgressDialog(SocialNetwork network) {
        showProgressDialog(context.getString(R.string.login_progress, displayName(network)));
    }

    public void showProgressDialog(String caption) {
        if (getControl() != null) {
            getControl().showProgressDialog(caption);
        }
    }

    public void dismissProgressDialog() {
        if (getControl() != null) {
            getControl().dismissProgressDialog();
        }
    }

    /**
     * Logs in with the network, or links it when a user is logged in. Faulted on an error,
     * cancelled when the user backs out or no screen is attached. The network controllers start
     * their screens themselves, so the activity is not needed here.
     */
    public Task<Void> logIn(SocialNetwork network, Activity activity) {
        switch (network) {
            case Facebook:
                return facebookController.logIn();
            case Twitter:
                return twitterController.logIn();
            default:
                return gplusController.logIn();
        }
    }

    /**
     * The log-in flow the screens share: shows the network's caption, logs in, then on the UI
     * thread dismisses the dialog and reports the error or the success. The result is true only
     * after a successful log-in.
     */
    public Task<Boolean> logInWithProgress(final SocialNetwork network, Activity activity) {
        showProgressDialog(network);
        return logIn(network, activity).continueWith(new Continuation<Void, Boolean>() {
            @Override
            public Boolean then(Task<Void> task) throws Exception {
                dismissProgressDialog();
                if (task.isFaulted()) {
                    handleLogInError(network, task.getError());
                } else if (!task.isCancelled()) {
                    handleLogInSuccess();
                    return true;
                }
                return false;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void handleLogInError(SocialNetwork network, Exception e) {
        Timber.e(e, "Log in with " + network + " failed");
        toaster.show(context.getString(R.string.login_failed, displayName(network)));
    }

    /**
     * Ties this device's installation to the user, so pushes reach them, and announces the log-in.
     */
    public void handleLogInSuccess() {
        User user = User.me();
        Installation.getCurrentInstallation().setUser(user).setDeviceId().saveInBackground();
        HappyApp.addUserDataToCrashlytics();
        bus.post(new UserLoggedInEvent(user));
    }

    private static String displayName(SocialNetwork network) {
        return network == SocialNetwork.GooglePlus ? "Google+" : network.name();
    }
}
