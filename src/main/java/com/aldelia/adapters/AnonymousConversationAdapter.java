/*
 * Lists offers in an anonymous conversation, one row per Offer. Each row shows the offered item,
 * the message and its age, and the sender's contact details. getView fills a recycled
 * ViewHolderOffer from the Offer at that position and attaches click listeners. Tapping the item
 * section reports the item's object id to the ConversationAdapterListener. Tapping the email or
 * phone text posts a messaging event through MixPanelHandler, then starts an email or a phone
 * call. set replaces the whole backing offer list.
 */
package com.aldelia.adapters;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.database.objects.Offer;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.RemoteImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnonymousConversationAdapter extends BaseAdapter {
    /**
     * Backing list, created empty and only changed in place by set, so the reference itself never
     * changes.
     */
    private final List<Offer> offers;
    private final Context context;
    private final ConversationAdapter.ConversationAdapterListener listener;

    public AnonymousConversationAdapter(Context context, ConversationAdapter.ConversationAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        offers = new ArrayList<>();
    }

    /**
     * There is only one view type, so every row can reuse any recycled view.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return ViewType.offerView.ordinal();
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Offer getItem(int position) {
        return offers.get(position);
    }

    /**
     * Ids are row positions, so an id names a different offer once set swaps in a new list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Offer offer = getItem(position);
        final ViewHolderOffer viewHolderOffer;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.offer_conversation_anonymous_offer, null);
            viewHolderOffer = new ViewHolderOffer(convertView);
            convertView.setTag(viewHolderOffer);
        } else {
            viewHolderOffer = (ViewHolderOffer) convertView.getTag();
        }

        // Requests a square image 36 dp wide, converted to pixels. The item's first media entry is
        // used, so an offered item must have at least one.
        int imageSize = MiscUtil.convertDpToPixel(36);

        String url = RemoteImage.url(offer.getItem().getMedia().get(0), imageSize, imageSize);

        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.item_placeholder)
                .into(viewHolderOffer.itemPicture);

        viewHolderOffer.itemName.setText(offer.getItem().getTitle());
        viewHolderOffer.text.setText(offer.getText());
        // The age text comes from the creation time in milliseconds, passed to
        // MiscUtil.timeDifference.
        viewHolderOffer.time.setText(MiscUtil.timeDifference(offer.getCreatedAt().getTime(), true));
        viewHolderOffer.itemLayout.setOnClickListener(new onClickListenerToSalePage(offer));

        // Email and phone views are hidden as well as shown, since a recycled row may still show
        // the contact details of a previous offer.
        if (offer.getEmail() != null) {
            viewHolderOffer.emailText.setVisibility(View.VISIBLE);
            viewHolderOffer.emailIcon.setVisibility(View.VISIBLE);
            viewHolderOffer.emailText.setOnClickListener(new onClickEmail(offer));
            viewHolderOffer.emailText.setText(offer.getEmail());
        } else {
            viewHolderOffer.emailText.setVisibility(View.GONE);
            viewHolderOffer.emailIcon.setVisibility(View.GONE);
        }

        if (offer.getPhoneNumber() != null) {
            viewHolderOffer.phoneText.setVisibility(View.VISIBLE);
            viewHolderOffer.phoneIcon.setVisibility(View.VISIBLE);
            viewHolderOffer.phoneText.setOnClickListener(new onClickPhone(offer.getPhoneNumber()));
            // The raw number goes to the call listener, while the shown text is formatted by
            // PhoneNumberUtils.
            viewHolderOffer.phoneText.setText(PhoneNumberUtils.formatNumber(offer.getPhoneNumber()));
        } else {
            viewHolderOffer.phoneText.setVisibility(View.GONE);
            viewHolderOffer.phoneIcon.setVisibility(View.GONE);
        }

        viewHolderOffer.contactTitle.setText(context.getString(R.string.contact) + " " + offer.getName());

        // Builds the title as a space, the offers_you string, a space, the currency symbol for the
        // item's currency code directly followed by the formatted price, a space, and the
        // offer_for string. The sender's name goes in the separate titleName view.
        StringBuilder title = new StringBuilder();
        title.append(" ")
                .append(context.getString(R.string.offers_you))
                .append(" ")
                .append(HappyCurrency.getSymbolFromCode(offer.getItem().getCurrency()))
                .append(MiscUtil.priceAsFormattedString(offer.getPrice().doubleValue()))
                .append(" ")
                .append(context.getString(R.string.offer_for));

        viewHolderOffer.title.setText(title.toString());
        viewHolderOffer.titleName.setText(offer.getName());

        return convertView;
    }

    /**
     * Replaces all conversation entries with given list.
     *
     * @param list New list of offers.
     */
    public void set(List<Offer> list) {
        // Clears and refills the same list object, so the adapter keeps its reference. The
        // elements of the given list are added, but the list itself is not kept.
        offers.clear();
        offers.addAll(list);
    }

    private enum ViewType {
        offerView
    }


    /**
     * Captures the offer so the email subject can name its item.
     */
    public class onClickEmail implements View.OnClickListener {
        final Offer offer;

        public onClickEmail(Offer offer) {
            this.offer = offer;
        }

        @Override
        public void onClick(View v) {
            Map<String, Object> props = new HashMap<>();
            // Both contact listeners post the same event name and differ only in the value stored
            // under this key.
            props.put("Method: ", "email");
            MixPanelHandler.postEvent(MixPanelHandler.MESSAGING_OFFER_CLICKED, props);
            // The subject is the about_item string, a space and the item title; the recipient is
            // the offer's email address.
            MiscUtil.startEmail(context, context.getString(R.string.about_item) + " " + offer.getItem().getTitle(), offer.getEmail());
        }
    }

    public class onClickPhone implements View.OnClickListener {
        final String phoneNumber;

        public onClickPhone(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View v) {
            Map<String, Object> props = new HashMap<>();
            props.put("Method: ", "phone");
            MixPanelHandler.postEvent(MixPanelHandler.MESSAGING_OFFER_CLICKED, props);
            MiscUtil.startPhoneCall(context, phoneNumber);
        }
    }

    /**
     * View holders.
     */
    static class ViewHolderOffer {
        @Bind(R.id.conversation_item_image_view) public ImageView itemPicture;
        @Bind(R.id.conversation_item_name_text_view) public TextView itemName;
        @Bind(R.id.anonymous_offer_title) TextView title;
        @Bind(R.id.anonymous_offer_name) TextView titleName;
        @Bind(R.id.conversation_item_message_text_view) public TextView text;
        @Bind(R.id.conversation_item_time_text_view) public TextView time;
        @Bind(R.id.conversation_item_about_inner_layout) public RelativeLayout itemLayout;
        @Bind(R.id.contact_info_title) public TextView contactTitle;
        @Bind(R.id.contact_info_email_text) public TextView emailText;
        @Bind(R.id.contact_info_email_icon) public ImageView emailIcon;
        @Bind(R.id.contact_info_phone_icon) public ImageView phoneIcon;
        @Bind(R.id.contact_info_phone_text) public TextView phoneText;

        public ViewHolderOffer(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Row-level listener that passes the offered item's object id to the conversation listener
     * instead of acting on it itself.
     */
    public class onClickListenerToSalePage implements View.OnClickListener {
        final Offer offer;

        public onClickListenerToSalePage(Offer offer) {
            this.offer = offer;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClicked(offer.getItem().getObjectId());
        }
    }
}
