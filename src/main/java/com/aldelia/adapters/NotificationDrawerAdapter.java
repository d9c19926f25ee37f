/*
 * Groups notification events into the rows of a notification drawer. fetchNotifications loads the
 * events and hands them to aggregateEvents, which merges comments and likes per item, keeps market
 * invitations one per event, counts new groups and sorts everything newest first. getView builds
 * each row's picture, time, icon and partly bold text from one Aggregator and stores it in the
 * ViewHolder. The click listeners read it from there to report a like, a comment or a market
 * invitation to the NotificationItemListener. The list is replaced without a notifyDataSetChanged
 * call in this class.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class NotificationDrawerAdapter extends BaseAdapter {
    /**
     * One drawer row: either all comments or all likes on one item, or a single market invitation.
     * count counts every merged event and users the distinct pitcher names, while lastUser,
     * lastDate, lastComment, objectId and seen come from the newest event of the group.
     */
    private static class Aggregator {
        private int count;
        private long lastDate;
        private boolean seen = false;
        private String lastUser;
        private String lastComment;
        private String itemName;
        private String media;
        private final HashSet<String> users = new HashSet<>();
        private String objectId;
        private String marketInviter;
        private Market market;
    }

    static class ViewHolder {
        @Bind(R.id.notification_item_image)
        public ImageView image;
        @Bind(R.id.notification_item_icon)
        public ImageView icon;
        @Bind(R.id.notification_item_text)
        public TextView text;
        @Bind(R.id.notification_item_time)
        public TextView time;
        /**
         * Set on every getView call so a recycled view's click listener reports the row it shows
         * now.
         */
        public Aggregator aggregator;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface NotificationItemListener {
        void onCommentClicked(String itemId);

        void onLikeClicked(String itemId);

        void onMarketInvited(Market market);
    }

    private final NotificationItemListener listener;

    private List<Aggregator> listOfEvents;
    /**
     * Groups whose first processed event is not caught by the current user; recomputed by each
     * aggregateEvents run, and market invitations never add to it.
     */
    private int uncaughtEvents;
    // Left-to-right mark, switched to a right-to-left mark for Hebrew
    private String languageDirectionCharacter = "\u200E";

    public NotificationDrawerAdapter(NotificationItemListener listener) {
        this.listener = listener;

        this.listOfEvents = new ArrayList<>();

        // Java reports Hebrew with the legacy language code iw.
        if (Locale.getDefault().getLanguage().contains("iw")) {
            languageDirectionCharacter = "\u200F";
        }
    }

    @Override
    public int getCount() {
        return listOfEvents.size();
    }

    public int getNewEventsCount() {
        return uncaughtEvents;
    }

    @Override
    public Object getItem(int position) {
        return listOfEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final Aggregator aggregator = listOfEvents.get(position);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        ViewHolder holder;

        // Rows are only inflated here and are tagged right away, so a recycled view is expected to
        // carry a ViewHolder.
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.notification_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Context context = v.getContext();

        // Requests a 48 dp square image for the group's media, which is the item's first media
        // entry or the market icon URL.
        String url = RemoteImage.url(aggregator.media, MiscUtil.convertDpToPixel(48), MiscUtil.convertDpToPixel(48), 90, 1);

        Picasso.with(v.getContext()).load(url).placeholder(R.drawable.small_profile_placeholder).into(holder.image);
        holder.aggregator = aggregator;
        holder.time.setText(MiscUtil.timeDifference(aggregator.lastDate, true));

        // The text opens with the direction mark, so the bold span below covers index 0 plus
        // lastUser.length() characters. A 4-character name gives the span 0 to 5, the mark and the
        // name, as long as the text puts lastUser right after the mark.
        SpannableStringBuilder textWithBold = new SpannableStringBuilder(languageDirectionCharacter);

        // A non-null market marks an invitation row; aggregateEvents sets it only for events
        // without an item.
        if (holder.aggregator.market != null) {
            v.setOnClickListener(new NotificationOnClickMarketInviteListener());
            textWithBold.append(holder.aggregator.marketInviter);
            textWithBold.append(" ");
            textWithBold.append(context.getString(R.string.invites_you_to_join_a_market));
            textWithBold.append(" ");
            textWithBold.append(holder.aggregator.market.getName());

            if (aggregator.seen) {
                holder.icon.setImageResource(R.drawable.ic_market_notification_grey);
            } else {
                holder.icon.setImageResource(R.drawable.ic_market_notification_green);
            }
        } else if (aggregator.lastComment == null) {
            v.setOnClickListener(new NotificationOnClickListener());
            // With count 2 the one-more text is used; with count 5, count - 1 (here 4) is passed
            // alongside lastUser.
            if (aggregator.count > 1) {
                if (aggregator.count == 2) {
                    textWithBold.append(context.getString(R.string.notification_drawer_one_more_like, aggregator.lastUser, aggregator.itemName));
                } else {
                    textWithBold.append(context.getString(R.string.notification_drawer_multi_like, aggregator.lastUser, aggregator.count - 1, aggregator.itemName));
                }
            } else {
                textWithBold.append(context.getString(R.string.notification_drawer_single_like, aggregator.lastUser, aggregator.itemName));
            }
            if (aggregator.seen) {
                holder.icon.setImageResource(R.drawable.ic_comment_like_grey);
            } else {
                holder.icon.setImageResource(R.drawable.ic_comment_like_green);
            }
        } else {
            v.setOnClickListener(new NotificationOnClickListener());
            // Comment texts go by distinct commenters first: 3 users pass 2 besides lastUser. One
            // user with several comments passes the full count, and only a single comment shows
            // its text.
            if (aggregator.users.size() > 1) {
                if (aggregator.users.size() == 2) {
                    textWithBold.append(context.getString(R.string.notification_drawer_one_more_users_comment, aggregator.lastUser, aggregator.itemName));
                } else {
                    textWithBold.append(context.getString(R.string.notification_drawer_multi_users_comment, aggregator.lastUser, aggregator.users.size() - 1, aggregator.itemName));
                }
            } else {
                if (aggregator.count > 1) {
                    textWithBold.append(context.getString(R.string.notification_drawer_multi_comment, aggregator.lastUser, aggregator.count, aggregator.itemName));
                } else {
                    textWithBold.append(context.getString(R.string.notification_drawer_single_comment, aggregator.lastUser, aggregator.itemName, aggregator.lastComment));
                }
            }
            if (aggregator.seen) {
                holder.icon.setImageResource(R.drawable.ic_comment_like_grey);
            } else {
                holder.icon.setImageResource(R.drawable.ic_comment_like_green);
            }
        }

        int boldTextLength = 0;
        // With no name the span is empty and nothing is bold.
        if (aggregator.lastUser != null && aggregator.lastUser.length() > 0) {
            boldTextLength = aggregator.lastUser.length() + 1;
        }
        textWithBold.setSpan(bss, 0, boldTextLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.text.setText(textWithBold);

        return v;
    }

    /**
     * The task completes only after listOfEvents has been replaced, or fails with the fetch or
     * aggregation error.
     */
    public Task<Void> fetchNotifications() {
        final Task<Void>.TaskCompletionSource tcs = Task.create();

        Event.getNotifications().continueWith(new Continuation<List<Event>, Void>() {
            @Override
            public Void then(Task<List<Event>> task) throws Exception {
                // The continuation catches exceptions from aggregateEvents and passes them to tcs.
                // A cancelled fetch is not faulted, so it reaches aggregateEvents with a null
                // result and ends as an error there.
                if (task.isFaulted()) {
                    tcs.setError(task.getError());
                } else {
                    try {
                        aggregateEvents(task.getResult());
                    } catch (Exception e) {
                        tcs.setError(e);
                        return null;
                    }
                    tcs.setResult(null);
                }
                return null;
            }
        });

        return tcs.getTask();
    }

    private void aggregateEvents(List<Event> eventList) {
        // Keys join the type digit with the item objectId, so likes and comments on one item form
        // separate groups: a comment on item abc goes under "0abc" and a like under "1abc". Market
        // invitations use "13" plus the event objectId.
        HashMap<String, Aggregator> aggr = new HashMap<>();
        uncaughtEvents = 0;

        for (Event event : eventList) {
            // Starts as a fresh group and is swapped for the stored one when its key already
            // exists.
            Aggregator data = new Aggregator();
            Item item = event.getItem();
            long createdDate = event.getCreatedAt().getTime();
            User pitcher = event.getPitcher();

            if (item != null) {
                String objectId = item.getObjectId();

                data.market = null;
                data.marketInviter = null;

                // Type 0 builds comment groups and type 1 builds like groups. Events of other
                // types that have an item are never stored in the map, so they are dropped.
                switch (event.getType().getValue()) {
                    case 0:
                        // uncaughtEvents only grows for the first event of a new group, so a group
                        // counts once however many of its events are new.
                        if (aggr.containsKey("0" + objectId)) {
                            data = aggr.get("0" + objectId);
                        } else if (! event.isCaught(User.me())) {
                            ++uncaughtEvents;
                        }
                        // Only a strictly newer event replaces the newest-event fields; on equal
                        // timestamps the event processed first keeps them.
                        if (createdDate > data.lastDate) {
                            if (! pitcher.getName().equals(data.lastUser)) {
                                data.lastUser = pitcher.getName();
                            }
                            data.lastComment = event.getText();
                            data.lastDate = createdDate;
                            data.objectId = objectId;
                            data.seen = event.isCaught(User.me());
                        }
                        // Each event overwrites media with the item's first media entry. An item
                        // with no media makes get(0) throw, which fetchNotifications reports as an
                        // error.
                        data.media = event.getItem().getMedia().get(0);
                        aggr.put("0" + objectId, data);
                        break;

                    case 1:
                        if (aggr.containsKey("1" + objectId)) {
                            data = aggr.get("1" + objectId);
                        } else if (! event.isCaught(User.me())) {
                            ++uncaughtEvents;
                        }
                        if (createdDate > data.lastDate) {
                            data.lastUser = pitcher.getName();
                            data.lastDate = createdDate;
                            data.objectId = objectId;
                            data.seen = event.isCaught(User.me());
                        }
                        data.media = item.getMedia().get(0);
                        aggr.put("1" + objectId, data);
                        break;
                    default:
                        break;
                }

                // Runs for every event with an item, after the switch, so the group carries the
                // title of the last item event processed.
                data.itemName = item.getTitle();
            } else {
                // An event without an item is a market invitation; all fields come from this one
                // event and its group is never merged.
                data.lastUser = pitcher.getName();
                data.lastComment = event.getText();
                data.lastDate = createdDate;
                data.marketInviter = event.getPitcher().getName();
                data.market = event.getMarket();
                data.objectId = event.getObjectId();
                data.seen = event.isCaught(User.me());
                data.media = event.getMarket().getIconURL();
                aggr.put("13" + event.getObjectId(), data);
            }

            // users is a set while count counts every event: two comments by one person and one by
            // another give count 3 and two users.
            data.users.add(pitcher.getName());
            ++data.count;
        }

        // Sorts by newest lastDate first; equal dates compare as 0, so their order is whatever the
        // map gave.
        listOfEvents = new ArrayList<>(aggr.values());
        Collections.sort(listOfEvents, new Comparator<Aggregator>() {
            @Override
            public int compare(Aggregator lhs, Aggregator rhs) {
                return (lhs.lastDate == rhs.lastDate) ? 0
                                                      : (lhs.lastDate > rhs.lastDate) ? -1 : 1;
            }
        });
    }

    /**
     * Only flips seen in memory, so the icons turn grey on the next getView; uncaughtEvents is
     * left unchanged.
     */
    public void markAllAsRead() {
        for(Aggregator aggregator : listOfEvents) {
            aggregator.seen = true;
        }
    }

    private class NotificationOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            Aggregator aggregator = holder.aggregator;

            // Comment groups report through onCommentClicked and like groups through
            // onLikeClicked, both with the item objectId.
            if (aggregator.lastComment == null) {
                listener.onLikeClicked(aggregator.objectId);
            } else {
                listener.onCommentClicked(aggregator.objectId);
            }
        }
    }

    private class NotificationOnClickMarketInviteListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            Aggregator aggregator = holder.aggregator;
            // Reports the Market object of the invitation rather than an ID.
            listener.onMarketInvited(aggregator.market);
        }
    }
}
