/*
 * Pages conversations from Conversation.getConversations into a list view, ten at a time, and
 * draws each one as a row showing either its last offer or its last message. The public load,
 * reLoad and loadMore build a query and share the private load. That method fetches, replaces or
 * extends the list, notifies the view and tells the listener whether the list is empty. The
 * running, moreItems and fetched fields hold the paging state, and isRunning and hasMoreItems
 * expose the first two. getView marks a row as new when this user is the conversation's catcher.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.Offer;
import com.aldelia.database.objects.User;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MessageBoardAdapter extends BaseAdapter {

    public interface MessageboradAdapterListener {
        public void conversationsLoaeded(boolean empty);
    }

    private final Context context;
    private List<Conversation> conversations;
    private final Resources res;
    private final MessageboradAdapterListener listener;
    /**
     * running is set at the start of each fetch and cleared when it finishes. moreItems turns
     * false after any fetch returns no conversations and is never set back to true here.
     */
    private boolean running = false, moreItems = true;
    /**
     * Counts the conversations the server has returned so far, including ones later left out of
     * the list, so it serves as the skip offset for the next page.
     */
    private int fetched = 0;

    public MessageBoardAdapter(Context context, MessageboradAdapterListener l) {
        this.context = context;
        this.listener = l;
        conversations = new ArrayList<Conversation>();
        res = context.getResources();
    }

    /**
     * Pauses or resumes the Picasso requests tagged with this adapter while the list is being
     * flung.
     */
    public void setFlinging(boolean scrolling) {
        if (scrolling)
            Picasso.with(HappyApp.instance()).pauseTag(this);
        else
            Picasso.with(HappyApp.instance()).resumeTag(this);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            // Inflating against the parent without attaching lets the row take its layout params
            // from the list view.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_board_item, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Conversation conversation = getItem(position);

        // A conversation counts as new when this user is its catcher; a new row shows the unread
        // marker and a green date and text.
        boolean isNew = isNew(conversation);


        holder.unreadImageView.setVisibility(isNew ? View.VISIBLE : View.GONE);

        // An offer takes priority over a message. load only keeps conversations that pass hasRow,
        // so reaching the last branch just logs, and the recycled row keeps its earlier content.
        if (conversation.getLastOffer() != null)
            populateOfferData(conversation.getLastOffer(), holder);
        else if (conversation.getLastMessage() != null && conversation.getLastMessage().getPitcher() != null)
            populateMessageData(conversation.getLastMessage(), holder);
        else
            Timber.e("Conversation %s has no last message or last offer", conversation.getObjectId());

        // The colors are set after populating, so they apply whether an offer or a message filled
        // the row.
        holder.dateTextView.setTextColor(res.getColor(isNew ? R.color.happy_green : R.color.date_color));
        holder.messageTextView.setTextColor(isNew ? res.getColor(R.color.happy_green) : res.getColor(R.color.date_color));

        return v;
    }


    private void populateMessageData(Message msg, ViewHolder holder) {
        // If this user sent the last message, the replied marker shows and the other party is the
        // watcher. Otherwise the other party is the sender. A market chat message has no watcher,
        // so the sender is shown.
        boolean foundYou = msg.getPitcher().hasSameId(User.me());
        holder.replayedImageView.setVisibility(foundYou ? View.VISIBLE : View.GONE);

        User user = foundYou && msg.getWatcher() != null ? msg.getWatcher() : msg.getPitcher();

        holder.dateTextView.setText(MiscUtil.timeDifference(msg.getCreatedAt().getTime(), true));

        int iconWidth = MiscUtil.convertDpToPixel(48);
        int iconHeight = MiscUtil.convertDpToPixel(48);

        String iconURL = user.profilePictureUrl(iconWidth, iconHeight,
                90,
                1);
        holder.nameTextView.setText(user.getName());

        Picasso.with(context)
                .load(iconURL)
                .placeholder(R.drawable.profile_placeholder)
                .into(holder.mainImageView);

        holder.messageTextView.setText(msg.getText());

        // The icons layout is hidden only when both markers are hidden. The unread marker was
        // already set in getView before this method runs, so its visibility is current here.
        if (holder.replayedImageView.getVisibility() != View.VISIBLE
                && holder.unreadImageView.getVisibility() != View.VISIBLE) {
            holder.iconsLayout.setVisibility(View.GONE);
        } else {
            holder.iconsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void populateOfferData(Offer offer, ViewHolder holder) {
        // Builds the offer label, a space, then the currency symbol followed directly by the
        // formatted price.
        final String text = String.format("%s %s%s", res.getString(R.string.offers_you),
                HappyCurrency.getSymbolFromCode(offer.getItem().getCurrency()),
                MiscUtil.priceAsFormattedString(offer.getPrice().doubleValue()));

        holder.messageTextView.setText(text);
        // An offer row shows the item's picture at 48 dp square, not a user picture, and uses the
        // item placeholder.
        String iconURL = offer.getItem().getImageUrl(MiscUtil.convertDpToPixel(48),
                MiscUtil.convertDpToPixel(48),
                90,
                1);

        Picasso.with(context)
                .load(iconURL)
                .placeholder(R.drawable.item_placeholder)
                .into(holder.mainImageView);

        holder.dateTextView.setText(MiscUtil.timeDifference(offer.getCreatedAt().getTime(), true));
        holder.nameTextView.setText(offer.getName());
        // Offer rows always hide the icons layout, whatever the markers' visibility.
        holder.iconsLayout.setVisibility(View.GONE);
    }


    /**
     * This is the same test getView uses to choose a row's content; load keeps only conversations
     * that pass it.
     */
    private static boolean hasRow(Conversation c) {
        return c.getLastOffer() != null || (c.getLastMessage() != null && c.getLastMessage().getPitcher() != null);
    }

    private boolean isNew(Conversation conversation) {
        return conversation.getCatcher() != null && conversation.getCatcher().hasSameId(User.me());
    }

    /**
     * Refetches from the start with at least as many rows as are shown: with 25 shown it asks for
     * 25 from offset 0, with 3 shown it asks for 10, and the result replaces the list.
     */
    public Task<Void> reLoad() {
        Conversation.HappyQuery query = new Conversation.ConversationsQuery();
        query.setLimit(Math.max(getCount(), 10));
        query.setSkip(0);
        return load(query, true);
    }

    public Task<Void> loadMore() {
        Conversation.HappyQuery query = new Conversation.ConversationsQuery();
        query.setLimit(10);
        // The next page starts after the rows already fetched. With 20 fetched, it asks for 10
        // from offset 20.
        query.setSkip(fetched);
        return load(query, false);
    }

    /**
     * Loads the first page, ten conversations from offset 0, replacing whatever the list held.
     */
    public Task<Void> load() {
        Conversation.HappyQuery query = new Conversation.ConversationsQuery();
        query.setLimit(10);
        query.setSkip(0);
        return load(query, true);
    }

    public boolean hasMoreItems() {
        return moreItems;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The continuation runs on the UI thread executor, so the list, the flags and
     * notifyDataSetChanged are all touched on the main thread.
     */
    private Task<Void> load(Conversation.HappyQuery query, final boolean reload) {
        running = true;
        return Conversation.getConversations(query).continueWithTask(new Continuation<List<Conversation>, Task<Void>>() {
            @Override
            public Task<Void> then(Task<List<Conversation>> result) throws Exception {
                if (!result.isFaulted()) {
                    List<Conversation> cons = result.getResult();
                    // An empty page only clears moreItems. On a reload the old conversations stay
                    // and the view is not notified, but the listener still hears whether the list
                    // is empty.
                    if (cons.isEmpty()) moreItems = false;
                    else {
                        // A reload resets the offset to the page size and loadMore adds to it:
                        // after a load of 10 and a loadMore of 10, fetched is 20.
                        fetched = reload ? cons.size() : fetched + cons.size();
                        if (reload) {
                            // The list is cleared only once new rows have arrived, so the old rows
                            // stay visible while the fetch runs.
                            conversations.clear();
                            for (Conversation c : cons) {
                                // Conversations with neither an offer nor a last message with a
                                // pitcher (a market chat nobody wrote in yet) are left out.
                                if (hasRow(c)) {
                                    conversations.add(c);
                                }
                            }
                        } else
                            for (Conversation c : cons) {
                                if (hasRow(c)) {
                                    conversations.add(c);
                                }
                            }
                        notifyDataSetChanged();
                    }
                    running = false;
                    listener.conversationsLoaeded(conversations.isEmpty());
                } else {
                    running = false;
                    return Task.forError(result.getError());
                }
                return Task.forResult(null);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Holds the views of one message board row. They are bound by id once when the row is
     * inflated, then reached through the row's tag on reuse.
     */
    static class ViewHolder {

        @Bind(R.id.message_board_item_replayed) ImageView replayedImageView;
        @Bind(R.id.message_board_item_user_image_view) ImageView mainImageView;
        @Bind(R.id.message_board_item_text_view) TextView messageTextView;
        @Bind(R.id.message_board_item_date) TextView dateTextView;
        @Bind(R.id.message_board_item_user_name) public TextView nameTextView;
        @Bind(R.id.message_board_item_unread) public ImageView unreadImageView;
        @Bind(R.id.message_board_item_icons_layout) public RelativeLayout iconsLayout;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
