/*
 * Seven fixed constants naming buttons and screen items, plus DontCare.
 */
package com.aldelia.util;

public enum IntentSource {
    ContactMeButton,
    MessageBoardButton,
    LikeButton,
    CommentButton,
    ProfileDrawer,
    FollowItem,
    DontCare;
}
