/*
 * Application class that sets up process-wide services at start-up. onCreate configures Google
 * Analytics and Crashlytics logging through Timber, builds the Dagger object graph, and sets up
 * the Parse SDK with its subclasses and social login. It then restarts pending item builders and
 * tags crash reports with the current user. The graph is the shared state that other components
 * reach through inject and injectActivity, so neither works before onCreate has run. A static
 * instance and a lazily created static Tracker give code without a Context access to the
 * application and to analytics, and the nested Module supplies the application Context and a
 * HappyBus.
 */
package com.aldelia.core;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.aldelia.R;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.Badge;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Installation;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemPublic;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.ItemSecondHand;
import com.aldelia.database.objects.ItemView;
import com.aldelia.database.objects.Level;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketLocation;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.Offer;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.ScoreEvent;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.ChangeMarketLocationDialog;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.drawers.NotificationDrawer;
import com.aldelia.receivers.PushReceiver;
import com.aldelia.services.ShareService;
import com.aldelia.util.CrashlyticsTree;
import com.aldelia.util.InviteController;
import com.aldelia.util.MarketsSelector;
import com.aldelia.util.RateUsController;
import com.aldelia.util.notifications.NotificationAdminApproveMember;
import com.aldelia.util.notifications.NotificationAdminPendingUser;
import com.aldelia.util.notifications.NotificationBadge;
import com.aldelia.util.notifications.NotificationComment;
import com.aldelia.util.notifications.NotificationFacebookFriend;
import com.aldelia.util.notifications.NotificationInvationToJoinMarket;
import com.aldelia.util.notifications.NotificationItemOfTheDay;
import com.aldelia.util.notifications.NotificationItemUpdated;
import com.aldelia.util.notifications.NotificationLike;
import com.aldelia.util.notifications.NotificationMessage;
import com.aldelia.util.notifications.NotificationMessageOfTheDay;
import com.aldelia.util.notifications.NotificationOffer;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseTwitterUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Singleton;

import timber.log.Timber;

public class HappyApp extends MultiDexApplication {

    /**
     * Keys for the backend and social services; initParse picks one Parse pair according to
     * Constants.DEBUG.
     */
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final String PARSE_PRODUCTION_APPLICATION_ID = "YOUR_PARSE_PRODUCTION_APPLICATION_ID";
    private static final String PARSE_PRODUCTION_CLIENT_KEY = "YOUR_PARSE_PRODUCTION_CLIENT_KEY";
    private static final String PARSE_DEVELOPMENT_APPLICATION_ID = "YOUR_PARSE_DEVELOPMENT_APPLICATION_ID";
    private static final String PARSE_DEVELOPMENT_CLIENT_KEY = "YOUR_PARSE_DEVELOPMENT_CLIENT_KEY";
    private static final String PARSE_DEVELOPMENT_2_APPLICATION_ID = "YOUR_PARSE_DEVELOPMENT_2_APPLICATION_ID";
    private static final String PARSE_DEVELOPMENT_2_CLIENT_KEY = "YOUR_PARSE_DEVELOPMENT_2_CLIENT_KEY";
    private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    /**
     * Assigned at the start of onCreate and read by instance(); it stays null until the
     * Application has been created.
     */
    private static HappyApp mHappyApp = null;
    /**
     * Static, so the analytics instance and its tracker are created once per process: analytics in
     * onCreate, and tracker lazily in getDefaultTracker.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    /**
     * Cached activity scope; once it is set, injectActivity returns it on every later call.
     */
    private HappyActivity.ActivityScope activityScope;
    private ObjectGraph graph;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from the secondary dex files
        // load during start-up.
        MultiDex.install(this);
    }

    /**
     * Synchronized so that two threads cannot each create a tracker. onCreate must have run first,
     * because analytics is only assigned there.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker("YOUR_ANALYTICS_TRACKING_ID");
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mHappyApp = this;

        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(this);
            // Queued hits are dispatched in batches every 1800 seconds, that is, every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);
        }

        // The Runnable is run directly, so every step happens synchronously inside onCreate on the
        // calling thread. The graph is built before anything can call inject, and Parse is set up
        // before addUserDataToCrashlytics looks up the current user.
        new Runnable() {
            @Override
            public void run() {
                Crashlytics.start(mHappyApp);
                Timber.plant(new CrashlyticsTree());

                // The Module is handed the application itself, and its constructor reduces that to
                // getApplicationContext().
                graph = ObjectGraph.create(new Module(mHappyApp));

                initParse();

                launchItemBuilders();

                addUserDataToCrashlytics();
            }
        }.run();
    }

    public void inject(Object object) {
        graph.inject(object);
    }

    /**
     * On the first call, extends the app graph with the given module through graph.plus and caches
     * the resulting scope. Later calls return that same scope whatever module they pass. Any
     * exception thrown inside the callable is caught, and the method then returns null.
     */
    public HappyActivity.ActivityScope injectActivity(final HappyActivity.Module module) {
        HappyActivity.ActivityScope activityScope = null;
        try {
            activityScope = new Callable<HappyActivity.ActivityScope>() {
                @Override
                public HappyActivity.ActivityScope call() throws Exception {
                    if (HappyApp.this.activityScope == null) {
                        HappyApp.this.activityScope = new HappyActivity.ActivityScope(graph.plus(module));
                    }
                    return HappyApp.this.activityScope;
                }
            }.call();
        } catch (Exception ignored) {
        }
        return activityScope;
    }

    /**
     * Works from any Context because getApplicationContext returns the process's Application
     * object. The cast throws ClassCastException if that object is not a HappyApp.
     */
    public static HappyApp get(Context context) {
        return (HappyApp) context.getApplicationContext();
    }

    private void initParse() {
        final HappyApp app = this;
        new Runnable() {
            @Override
            public void run() {
                // Subclasses are registered before Parse.initialize, as the Parse SDK requires, so
                // that fetched objects come back as these types.
                ParseObject.registerSubclass(Installation.class);
                ParseObject.registerSubclass(User.class);
                ParseObject.registerSubclass(Item.class);
                ParseObject.registerSubclass(Event.class);
                ParseObject.registerSubclass(Message.class);
                ParseObject.registerSubclass(Conversation.class);
                ParseObject.registerSubclass(Level.class);
                ParseObject.registerSubclass(ItemView.class);
                ParseObject.registerSubclass(Badge.class);
                ParseObject.registerSubclass(ScoreEvent.class);
                ParseObject.registerSubclass(Offer.class);
                ParseObject.registerSubclass(Market.class);
                ParseObject.registerSubclass(ItemPublic.class);
                ParseObject.registerSubclass(ItemSecondHand.class);
                ParseObject.registerSubclass(ItemRealEstate.class);
                ParseObject.registerSubclass(MarketMember.class);
                ParseObject.registerSubclass(MarketLocation.class);
                ParseObject.registerSubclass(Promotion.class);

                // Debug builds use the second development key pair with the SDK's default server,
                // while release builds point at the server URL held in the string resources.
                if (Constants.DEBUG) {
                    Parse.initialize(app, PARSE_DEVELOPMENT_2_APPLICATION_ID, PARSE_DEVELOPMENT_2_CLIENT_KEY);
                } else {
                    Parse.initialize(new Parse.Configuration.Builder(app).applicationId(PARSE_PRODUCTION_APPLICATION_ID)
                            .clientKey(PARSE_PRODUCTION_CLIENT_KEY).server(app.getString(R.string.parse_server_url)).build());
                }

                // Facebook login results arrive under the request code
                // Constants.FACEBOOK_LOGIN_REQUEST_CODE.
                ParseFacebookUtils.initialize(app, Constants.FACEBOOK_LOGIN_REQUEST_CODE);
                ParseTwitterUtils.initialize(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);

                // Saves the device installation in the background; any failure is not reported
                // here.
                ParseInstallation.getCurrentInstallation().saveInBackground();
            }
        }.run();
    }

    /**
     * Unlike get(Context), this needs no Context, but it throws until onCreate has set mHappyApp.
     */
    public static HappyApp instance() {
        if (mHappyApp == null) {
            throw new IllegalStateException("Application is not initialized");
        }
        return mHappyApp;
    }

    /**
     * Skipped when Constants.DEBUG or Constants.SUPER is set. When User.me() returns null, nothing
     * is recorded.
     */
    public static void addUserDataToCrashlytics() {
        if (!Constants.DEBUG && !Constants.SUPER) {
            new Runnable() {
                @Override
                public void run() {
                    User user = User.me();
                    if (user != null) {
                        Crashlytics.setUserIdentifier(user.getObjectId());
                        Crashlytics.setUserName(user.getName());
                        Crashlytics.setUserEmail(user.getEmail());
                    }
                }
            }.run();
        }
    }

    /**
     * Restarts every stored builder of both kinds that is not already building. Keys whose get()
     * returns null are skipped, and an empty set does nothing.
     */
    private void launchItemBuilders() {
        Set<String> itemSet = ItemSecondHandBuilder.getItemSet();
        for (String itemKey : itemSet) {
            ItemSecondHandBuilder itemSecondHandBuilder = ItemSecondHandBuilder.get(itemKey);
            if (itemSecondHandBuilder != null && !itemSecondHandBuilder.isBuilding()) {
                itemSecondHandBuilder.build();
            }
        }

        Set<String> realEstateItemSet = ItemRealEstateBuilder.getItemSet();
        for (String itemKey : realEstateItemSet) {
            ItemRealEstateBuilder itemRealEstateBuilder = ItemRealEstateBuilder.get(itemKey);
            if (itemRealEstateBuilder != null && !itemRealEstateBuilder.isBuilding()) {
                itemRealEstateBuilder.build();
            }
        }
    }

    /**
     * Every class in injects can be passed to inject(), and library = true lets the graph accept
     * providers that no listed class uses.
     */
    @dagger.Module(
            injects = {HappyApp.class, NotificationBadge.class, NotificationComment.class,
                    NotificationFacebookFriend.class, NotificationItemUpdated.class, NotificationLike.class,
                    NotificationAdminApproveMember.class, NotificationAdminPendingUser.class, NotificationInvationToJoinMarket.class,
                    NotificationMessage.class, NotificationOffer.class, NotificationItemOfTheDay.class, NotificationMessageOfTheDay.class, com.aldelia.util.notifications.NotificationSearchOfTheDay.class,
                    NavigationDrawer.class, NotificationDrawer.class, PushReceiver.class, ShareService.class,
                    InviteController.class, RateUsController.class, MarketsSelector.class, ChangeMarketLocationDialog.class,
                    ChangeLocationDialog.class},
            library = true
    )
    public static class Module {
        private final Context context;

        public Module(Context context) {
            // Keeps the application context rather than the Context passed in, so an Activity
            // passed here is not held for the lifetime of the graph.
            this.context = context.getApplicationContext();
        }

        @Provides
        @Singleton
        public HappyBus provideBus() {
            return new HappyBus();
        }

        @Provides
        @Singleton
        public Context provideContext() {
            return context;
        }
    }
}
