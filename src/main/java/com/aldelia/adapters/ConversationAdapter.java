/*
 * Backs a paged chat list for one Conversation. load, reLoad and loadMore each build a
 * ConversationQuery with different skip and limit values and hand it to the private load. That
 * method fetches messages, replaces or appends them on the UI thread, updates the running and
 * moreItems flags and notifies the listener. getView picks a right-hand layout for the current
 * user's messages and a left-hand one for others' messages, matching getItemViewType, and fills in
 * the text, the time, an optional linked item block and, for others' messages, the sender photo.
 * Clicks on the photo or the item look up the message through the position stored in the row's
 * ViewHolder and report its id to the listener.
 */
package com.aldelia.adapters;

import android.content.Context;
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
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {
  private final Context context;
  private final ConversationAdapterListener listener;
  private Conversation conversation;
  private List<Message> messages;
  /**
   * Set true when a load starts and false when it finishes, whether it succeeded or failed; it is
   * exposed through isRunning.
   */
  private boolean running = false;
  /**
   * Starts true and turns false once any query returns an empty list; nothing in this class sets
   * it back to true, not even reLoad.
   */
  private boolean moreItems = true;

  public ConversationAdapter(Context context, ConversationAdapterListener listener, Conversation conversation) {
    this.context = context;
    this.listener = listener;
    this.conversation = conversation;
    this.messages = new ArrayList<>();
  }

  /**
   * Pauses or resumes Picasso requests tagged with this adapter object on the app-wide Picasso
   * instance.
   */
  public void setFlinging(boolean isFling) {
    if (isFling) {
      Picasso.with(HappyApp.instance()).pauseTag(this);
    } else {
      Picasso.with(HappyApp.instance()).resumeTag(this);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Message message = getItem(position);
    // This test must agree with getItemViewType, so that a recycled convertView always comes from
    // the same left or right layout.
    boolean isMyMessage = message.getPitcher().hasSameId(User.me());
    ViewHolder viewHolder;
    if (convertView == null) {
      if (isMyMessage) {
        convertView = View.inflate(context, R.layout.conversation_item_right, null);
      } else {
        convertView = View.inflate(context, R.layout.conversation_item_left, null);
      }
      viewHolder = new ViewHolder(convertView, position);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
      // The stored position is refreshed on reuse so that the click listeners resolve the message
      // now shown in the row.
      viewHolder.position = position;
    }
    // This call runs first so that productName already holds this message's item name when its
    // length is measured below.
    setItemLayout(message, viewHolder);
    viewHolder.text.setText(message.getText());
    viewHolder.time.setText(MiscUtil.timeDifference(message.getCreatedAt().getTime(), true));
    int width = 0;
    ViewGroup.LayoutParams layoutParams = viewHolder.itemSeparator.getLayoutParams();
    // The width is counted in characters: if the item name plus 6 is longer than the message text,
    // that value is used, otherwise the text length minus 3. For example, a 10-character name and
    // a 30-character text give 27, which becomes 297 dp below.
    if ((viewHolder.productName.length() + 6) > viewHolder.text.length()) {
      width = viewHolder.productName.length() + 6;
    } else {
      width = viewHolder.text.length() - 3;
    }
    if (message.getItem() != null) {
      // The character count is scaled by 11 dp; messages without an item collapse the separator to
      // zero width and no margin.
      layoutParams.width = MiscUtil.convertDpToPixel(width * 11);
      MiscUtil.setMargins(viewHolder.itemSeparator, 0, MiscUtil.convertDpToPixel(7), 0, 0);
    } else {
      layoutParams.width = MiscUtil.convertDpToPixel(0);
      MiscUtil.setMargins(viewHolder.itemSeparator, 0, 0, 0, 0);
    }
    viewHolder.itemSeparator.setLayoutParams(layoutParams);
    // Hidden on every bind, because recycled rows may still show a name from an earlier market
    // message.
    viewHolder.upperName.setVisibility(View.GONE);
    if (!isMyMessage) {
      viewHolder.senderImage.setTag(viewHolder);
      viewHolder.senderImage.setOnClickListener(onUserClickedListener);
      // Asks for a 48 dp square picture; the remaining arguments are passed through unchanged.
      String profileUrl = message.getPitcher().profilePictureUrl(MiscUtil.convertDpToPixel(48), MiscUtil.convertDpToPixel(48), 90, 1);
      Picasso.with(context)
          .load(profileUrl)
          .placeholder(R.drawable.profile_placeholder)
          .into(viewHolder.senderImage);
      // on Market conversation we want to display user name.
      if (conversation.getMarket() != null) {
        viewHolder.upperName.setVisibility(View.VISIBLE);
        viewHolder.upperName.setText(message.getPitcher().getName());
      }
    } else {
      // Zero width removes the photo's space in the current user's rows. These rows are never
      // reused for other users' messages, so the change does not carry over to them.
      ViewGroup.LayoutParams layoutParams1 = viewHolder.senderImage.getLayoutParams();
      layoutParams1.width = 0;
      viewHolder.senderImage.setLayoutParams(layoutParams1);
    }
    return convertView;
  }

  /**
   * Shows the linked item block only when the message has an item. The thumbnail comes from the
   * item's first media entry, so that list must not be empty, and it is resized to a 36 dp square.
   * The label is the localized article plus the estate type for real estate, otherwise the title,
   * otherwise empty text.
   */
  private void setItemLayout(Message message, ViewHolder viewHolder) {
    if (message.getItem() != null) {
      int imageSize = MiscUtil.convertDpToPixel(36);
      String itemUrl = message.getItem().getMedia().get(0);
      itemUrl = RemoteImage.url(itemUrl, imageSize, imageSize);
      Picasso.with(context)
          .load(itemUrl)
          .placeholder(R.drawable.item_placeholder)
          .into(viewHolder.productImage);
      if (message.getItem().getItemRealEstate() != null) {
        StringBuilder itemName = new StringBuilder();
        itemName.append(context.getString(R.string.the));
        // A space after the article is added only when the localized article is longer than one
        // character.
        if (context.getString(R.string.the).length() > 1) {
          itemName.append(" ");
        }
        itemName.append(ItemRealEstate.EstateType.fromString(message.getItem().getItemRealEstate().getEstateType()).toDisplay());
        viewHolder.productName.setText(itemName.toString());
      } else if (message.getItem().getTitle() != null) {
        viewHolder.productName.setText(message.getItem().getTitle());
      } else {
        viewHolder.productName.setText("");
      }
      // Tagging the layout with the holder lets onItemClickedListener find the row's position.
      viewHolder.itemLayout.setTag(viewHolder);
      viewHolder.itemLayout.setOnClickListener(onItemClickedListener);
      viewHolder.itemLayout.setVisibility(View.VISIBLE);
    } else {
      viewHolder.itemLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Message getItem(int position) {
    return messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is simply the position, so ids shift when messages are replaced.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    Message message = getItem(position);
    // Returns 0 or 1, which is why getViewTypeCount reports 2.
    return message.getPitcher().hasSameId(User.me()) ? ViewType.myView : ViewType.otherView;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /**
   * Refetches from the start with a limit of at least the loaded count, so pages already shown
   * stay in the list. With 45 loaded the limit is 45; with 5 loaded it is 20.
   */
  public Task<Void> reLoad() {
    Message.HappyQuery query = new Message.ConversationQuery(conversation);
    query.setLimit(Math.max(this.getCount(), 20));
    query.setSkip(0);
    return load(query, true);
  }

  /**
   * Fetches the next page after what is loaded: with 40 messages this skips 40 and asks for 20,
   * and the results are appended.
   */
  public Task<Void> loadMore() {
    Message.HappyQuery query = new Message.ConversationQuery(conversation);
    query.setLimit(20);
    query.setSkip(this.getCount());
    return load(query, false);
  }

  /**
   * Fetches the first 20 messages and replaces the current list.
   */
  public Task<Void> load() {
    Message.HappyQuery query = new Message.ConversationQuery(conversation);
    query.setLimit(20);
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
   * The continuation runs on the UI thread, so messages and notifyDataSetChanged are only touched
   * there. An empty result leaves the list and the display unchanged and only clears moreItems. A
   * fault resets running and passes the error on without calling the listener. Every success, even
   * an empty one, calls messagesLoaeded.
   */
  private Task<Void> load(Message.HappyQuery query, final boolean replace) {
    running = true;
    return Message.getConversation(query).continueWithTask(new Continuation<List<Message>, Task<Void>>() {
      @Override
      public Task<Void> then(Task<List<Message>> task) throws Exception {
        if (!task.isFaulted()) {
          List<Message> results = task.getResult();
          if (results.isEmpty()) {
            moreItems = false;
          } else {
            if (replace) {
              // The result list itself becomes the backing list, and later loadMore calls append
              // to it.
              messages = results;
            } else {
              messages.addAll(results);
            }
            notifyDataSetChanged();
          }
          running = false;
          listener.messagesLoaeded();
          return Task.forResult(null);
        } else {
          running = false;
          return Task.forError(task.getError());
        }
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  /**
   * Row type codes returned by getItemViewType; they must stay between 0 and getViewTypeCount
   * minus 1.
   */
  private class ViewType {
    public static final int myView = 0;
    public static final int otherView = 1;
  }

  public interface ConversationAdapterListener {

    public void onUserClicked(String userId);

    public void onItemClicked(String itemId);

    public void messagesLoaeded();
  }

  static class ViewHolder {
    @Bind(R.id.conversation_item_about_inner_layout)
    public RelativeLayout itemLayout;
    @Bind(R.id.conversation_item_separator)
    public View itemSeparator;
    @Bind(R.id.conversation_item_image_view)
    public ImageView productImage;
    @Bind(R.id.conversation_item_name_text_view)
    public TextView productName;
    @Bind(R.id.conversation_item_sender_image_view)
    public ImageView senderImage;
    @Bind(R.id.conversation_item_message_text_view)
    public TextView text;
    @Bind(R.id.conversation_item_time_text_view)
    public TextView time;
    @Bind(R.id.conversation_upper_name)
    public TextView upperName;
    /**
     * Set at creation and overwritten on each reuse; the click listeners use it to index into
     * messages.
     */
    private int position;

    public ViewHolder(View view, int position) {
      this.position = position;
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Attached only to other users' photos, but the lookup still reports the current user's id if
   * the sender matches User.me().
   */
  private final View.OnClickListener onUserClickedListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ViewHolder viewHolder = (ViewHolder) v.getTag();
      Message message = messages.get(viewHolder.position);
      listener.onUserClicked(message.getPitcher().hasSameId(User.me()) ? User.me().getObjectId() : message.getPitcher().getObjectId());
    }
  };

  /**
   * Attached only when the message has an item, so the item lookup below has a value to read.
   */
  private final View.OnClickListener onItemClickedListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      ViewHolder viewHolder = (ViewHolder) v.getTag();
      Message message = messages.get(viewHolder.position);
      listener.onItemClicked(message.getItem().getObjectId());
    }
  };
}
