/*
 * Starts the app and checks which screens appear in turn. An ACTION_MAIN start must pass the
 * splash, welcome and how-to screens, through their two buttons, to the main screen and leave a
 * saved Parse installation. startApp() must reach the main screen.
 */
package com.aldelia;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.aldelia.fragments.HowToFragment;
import com.aldelia.fragments.MainScreenFragment;
import com.aldelia.fragments.SplashFragment;
import com.aldelia.fragments.WelcomeFragment;
import com.parse.ParseInstallation;

import org.junit.Test;

/** Start the app. */
public class StartTest extends AppTest {

    @Test
    public void firstRunGoesFromSplashThroughWelcomeAndHowToToTheMainScreen() {
        start(new Intent(Intent.ACTION_MAIN));
        awaitScreen(SplashFragment.class);
        awaitScreen(WelcomeFragment.class);
        click(R.id.welcome_lets_get_started_button);
        awaitScreen(HowToFragment.class);
        click(R.id.how_to_just_looking_button);
        awaitScreen(MainScreenFragment.class);
        // Parse sets an installation's object id when the installation is saved, so a non-null id
        // from this await shows the save went through.
        assertNotNull(await("installation saved", () -> ParseInstallation.getCurrentInstallation().getObjectId()));
    }

    @Test
    public void laterStartsOpenTheMainScreen() {
        startApp();
        awaitScreen(MainScreenFragment.class);
    }
}
