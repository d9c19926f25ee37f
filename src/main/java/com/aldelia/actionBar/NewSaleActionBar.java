/*
 * Keeps one shared toolbar controller for the new-sale screen. It turns taps into events on the
 * injected HappyBus and exposes setters that toggle its buttons. Dagger builds it with the bus.
 * initialize must then bind the views from a Toolbar before any setter or click can reach them.
 * unInitialize unbinds the views and drops the toolbar. Most setters check their view for null, so
 * they do nothing before initialize or after unInitialize.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyBus;
import com.aldelia.events.ActionBarBackPressEvent;
import com.aldelia.events.ActionBarDoneTextButtonEvent;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.ToolBarUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NewSaleActionBar {
    private final HappyBus bus;

    @Bind(R.id.title_bar_exit_button)
    ImageButton backButton;
    @Bind(R.id.title_bar_done_button)
    ImageButton doneButton;
    @Bind(R.id.share_button_done)
    ImageButton shareDoneButton;
    @Bind(R.id.title_bar_text_view)
    TextView titleView;
    @Bind(R.id.title_bar_done_text_button)
    TextView doneTextButton;
    @Bind(R.id.edit_title_bar_delete)
    RelativeLayout deleteButton;

    private Toolbar toolbar;

    @Inject
    public NewSaleActionBar(HappyBus bus) {
        this.bus = bus;
    }

    /**
     * Does nothing when activity is null, and the views stay unbound. Otherwise it binds the views
     * first, so titleView is set before the Roboto font is applied. On Lollipop and later it also
     * paints the status bar gray.
     */
    @SuppressLint("NewApi")
    public void initialize(Activity activity, Toolbar v) {
        if (activity != null) {
            ButterKnife.bind(this, v);
            toolbar = v;

            ToolBarUtils.setToolBarParams(v);
            if (Constants.SUPPORTS_LOLLIPOP) {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.gray_500));
            }

            MiscUtil.setRobotoMedium(titleView);
        }
    }

    public void unInitialize() {
        if (bus != null) {
            bus.unregister(this);
        }
        // A NullPointerException from unbinding is swallowed, so teardown goes on and the toolbar
        // reference is still cleared.
        try {
            ButterKnife.unbind(this);
        } catch (NullPointerException ignore) {
        }
        toolbar = null;
    }

    public void setBackButtonImageId() {
        if (backButton != null) {
            backButton.setImageResource(R.drawable.close_grey);
        }
    }

    public void setDoneButtonImageId(int id) {
        if (doneButton != null) {
            doneButton.setImageResource(id);
        }
    }

    /**
     * Swaps the image done button for the share variant. It has no null check, so it needs views
     * bound by initialize.
     */
    public void setDoneButtonBackground() {
        doneButton.setVisibility(View.GONE);
        shareDoneButton.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String textRes) {
        if (titleView != null) {
            titleView.setText(textRes);
        }
    }

    @OnClick(R.id.title_bar_exit_button)
    public void onTitleBarBackClicked() {
        bus.post(new ActionBarBackPressEvent());
    }

    /**
     * Both done buttons post the same ActionBarDoneClickEvent, so subscribers cannot tell which
     * one was tapped.
     */
    @OnClick({R.id.title_bar_done_button, R.id.share_button_done})
    public void onTitleBarDoneClicked() {
        bus.post(new NewSaleActionBar.ActionBarDoneClickEvent());
    }

    @OnClick(R.id.title_bar_done_text_button)
    public void onDoneTextButtonClicked() {
        bus.post(new ActionBarDoneTextButtonEvent());
    }

    /**
     * Posts the delete event class declared in EditItemActionBar, so subscribers to that event
     * react to this bar too.
     */
    @OnClick(R.id.edit_title_bar_delete)
    public void onDeleteClicked() {
        bus.post(new EditItemActionBar.ActionBarDeleteSaleEvent());
    }

    /**
     * INVISIBLE keeps the button's space in the layout. hideBothButtons uses GONE, which lets
     * neighbouring views move.
     */
    public void hideDoneButton() {
        if (doneButton != null) {
            doneButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showDoneButton() {
        if (doneButton != null) {
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    public void showShareDoneButton() {
        if (shareDoneButton != null) {
            shareDoneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no null checks and needs bound views. It hides both image done buttons so that only the
     * text button shows.
     */
    public void showDoneTextButton() {
        shareDoneButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        doneTextButton.setVisibility(View.VISIBLE);
    }

    public void hideShareDoneButton() {
        if (shareDoneButton != null) {
            shareDoneButton.setVisibility(View.GONE);
        }
    }

    public void hideBackButton() {
        if(backButton != null) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when both views are bound; if either one is null, neither view changes.
     */
    public void showBothButtons() {
        if (doneButton != null && backButton != null) {
            doneButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBothButtons() {
        if (doneButton != null && backButton != null) {
            doneButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Has no null check, so deleteButton must already be bound.
     */
    public void showDeleteButton(boolean show) {
        if(show) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false both when the view is unbound and when the button is INVISIBLE or GONE.
     */
    public boolean isDoneButtonVisible() {
        return doneButton != null && doneButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns shareDoneButton, not doneButton.
     */
    public ImageButton getDoneButton() {
        return shareDoneButton;
    }

    public TextView getDoneTextButton(){
        return doneTextButton;
    }

    /**
     * A marker event with no data, posted by onTitleBarDoneClicked.
     */
    public static class ActionBarDoneClickEvent {
    }
}
