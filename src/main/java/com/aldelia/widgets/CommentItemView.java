/*
 * One row in a comment list: it shows a comment's author name, text, relative timestamp and
 * profile picture, and holds an action menu that starts out of view. Clicks from the row, the
 * picture and the menu buttons are forwarded to the CommentItemListener passed with the comment.
 * Any click before setComment runs is dropped. showMenu and hideMenu fade the menu in and out.
 */
package com.aldelia.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.Event;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;

public class CommentItemView
        extends RelativeLayout {

    public interface CommentItemListener {
        void onClickCancel();

        void onClickDeleteComment();

        void onClickBlockUser();

        void onClickProfileImage(String pitcherObjectId);

        void onClickItemView(CommentItemView commentItemView);
    }

    private CommentItemListener listener;

    @Bind(R.id.comment_item_user_image_view)
    ImageView userImageView;

    @Bind(R.id.comment_item_user_name_text_view)
    TextView userNameTextView;

    @Bind(R.id.comment_item_timestamp_text_view)
    TextView timestampTextView;

    @Bind(R.id.comment_item_text_view)
    TextView textView;

    @Bind(R.id.comment_item_menu_layout)
    RelativeLayout menuLayout;

    @Bind(R.id.comment_item_block_user_image_view)
    ImageView blockUserImageView;

    @Bind(R.id.comment_item_block_separator)
    View blockSeparator;

    /**
     * Set by setComment together with the listener, and read back by getComment and
     * onClickUserImage.
     */
    private Event comment;

    public CommentItemView(Context context) {
        super(context);

        View commentItemView = LayoutInflater.from(context).inflate(R.layout.comment_item, this, true);
        ButterKnife.bind(this, commentItemView);
    }

    public void setComment(Event comment, CommentItemListener listener) {
        this.comment = comment;
        this.listener = listener;

        textView.setText(comment.getText());
        userNameTextView.setText(comment.getPitcher().getName());
        // getCreatedAt().getTime() gives epoch milliseconds, which is the input
        // MiscUtil.timeDifference formats.
        timestampTextView.setText(MiscUtil.timeDifference(comment.getCreatedAt().getTime(), true));

        // The picture is requested at the image view's layout-param width and height, not at
        // measured sizes. If the layout does not give fixed sizes, these can be negative constants
        // such as MATCH_PARENT.
        String profilePictureLink = comment.getPitcher().profilePictureUrl(
                userImageView.getLayoutParams().width,
                userImageView.getLayoutParams().height,
                90,
                1);

        // Load user image
        Picasso.with(getContext())
                .load(profilePictureLink)
                .placeholder(R.drawable.user_placeholder)
                .into(userImageView);
    }

    @OnClick(R.id.comment_item_user_image_view)
    public void onClickUserImage() {
        // Also needs a comment, because the author's object id is passed out; the other handlers
        // need only the listener.
        if (listener != null && comment != null) {
            listener.onClickProfileImage(comment.getPitcher().getObjectId());
        }
    }

    @OnClick(R.id.comment_item_block_user_image_view)
    public void onClickBlockUser() {
        if (listener != null) {
            listener.onClickBlockUser();
        }
    }

    @OnClick(R.id.comment_item_menu_back_image_view)
    public void onClickCancel() {
        if (listener != null) {
            listener.onClickCancel();
        }
    }

    @OnClick(R.id.comment_item_remove_comment_image_view)
    public void onClickDeleteComment() {
        if (listener != null) {
            listener.onClickDeleteComment();
        }
    }

    @OnClick(R.id.comment_item_main_layout)
    public void onClickMainLayout() {
        if (listener != null) {
            listener.onClickItemView(this);
        }
    }

    public void hideMenu(boolean withoutAnim) {
        // A 1 ms duration makes the hide effectively instant. It still runs through the animator,
        // so the end listener below still sets GONE.
        int duration = withoutAnim ? 1 : 300;

        AnimatorSet anim = Anim.alphaAnimation(menuLayout, duration, 0);
        // At alpha 0 the menu would still take space and receive clicks. Setting GONE when the
        // fade ends removes it from layout and touch.
        anim.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuLayout.setVisibility(GONE);
            }
        });
        anim.start();
    }

    public void showMenu(boolean myComment) {
        // The block action is hidden for the user's own comments and shown for all others.
        blockUserImageView.setVisibility(myComment ? GONE : VISIBLE);
        blockSeparator.setVisibility(myComment ? GONE : VISIBLE);

        // Set to VISIBLE before the fade, because after hideMenu the menu is GONE and a fade alone
        // would not show it.
        menuLayout.setVisibility(VISIBLE);
        Anim.alphaAnimation(menuLayout, 300, 1).start();
    }

    /**
     * Returns null until setComment has been called.
     */
    public Event getComment() {
        return comment;
    }
}
