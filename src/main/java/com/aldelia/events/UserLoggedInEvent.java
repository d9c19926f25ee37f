package com.aldelia.events;

import com.aldelia.database.objects.User;

/**
 * Posted by LogInController once a log-in or link has finished; carries the logged-in user.
 */
public class UserLoggedInEvent {
    private final User user;

    public UserLoggedInEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
