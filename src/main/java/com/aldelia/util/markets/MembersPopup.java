/*
 * Popup menu of actions on one market member. Its items depend on the viewer mode and on the
 * isAdmin and isMe flags. Items are built once in the constructor, and every click passes the item
 * id and the member to the supplied listener.
 */
package com.aldelia.util.markets;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.aldelia.R;
import com.aldelia.database.objects.MarketMember;

public class MembersPopup extends PopupMenu {
	
	/**
	 * These action ids are also the menu item ids, so the listener receives one of them as
	 * actionId.
	 */
	public static final int VIEW_PROFILE = 0;
	public static final int MAKE_ADMIN = 1;
	public static final int REMOVE_MEMBER = 2;
	public static final int BLOCK_MEMBER = 3;
	public static final int SEND_MESSAGE = 4;
	
	MembersMenuListener listener;
	Context context;
	
	/**
	 * Mode values pick which items buildMenu adds; an unknown mode hits default and adds nothing
	 * beyond view profile.
	 */
	public static final int ADMIN_MODE 		= 1;
	public static final int OWNER_MODE 		= 2;
	public static final int MEMBER_MODE 	= 0;
	
	MarketMember marketMember;
	
	public MembersPopup(Context context, View anchor, int MODE, MarketMember marketMember, MembersMenuListener listener, boolean isAdmin, boolean isMe) {
		super(context, anchor);
		this.listener = listener;
		this.context = context;
		this.marketMember = marketMember;
		
		buildMenu(MODE, isAdmin, isMe);
	}

	private void buildMenu(int MODE, boolean isAdmin, boolean isMe) {
	
		// View profile is always added, even when isMe is true or the mode is unknown.
		getMenu().add(0, VIEW_PROFILE, 0, context.getResources().getString(R.string.member_menu_view_profile));
		
		// When isMe is true, no other item is added, whatever the mode.
		if (!isMe){
			switch (MODE) {
			case MEMBER_MODE:
				getMenu().add(0, SEND_MESSAGE, 0, context.getResources().getString(R.string.member_menu_send_message));
				break;
	
			case ADMIN_MODE:
				
				getMenu().add(0, REMOVE_MEMBER, 0, context.getResources().getString(R.string.member_menu_remove_member));
				getMenu().add(0, BLOCK_MEMBER, 0, context.getResources().getString(R.string.member_menu_block_member));
				getMenu().add(0, SEND_MESSAGE, 0, context.getResources().getString(R.string.member_menu_send_message));
				
				break;
	
			// Both branches add the same four items; only the label of the MAKE_ADMIN item
			// differs, so that id alone does not tell making an admin from revoking one.
			case OWNER_MODE:
				
				// An admin member can have the admin role revoked, others can be made admin
				if (isAdmin){

					getMenu().add(0, MAKE_ADMIN, 0, context.getResources().getString(R.string.member_menu_revoke_admin));
					getMenu().add(0, REMOVE_MEMBER, 0, context.getResources().getString(R.string.member_menu_remove_member));
					getMenu().add(0, BLOCK_MEMBER, 0, context.getResources().getString(R.string.member_menu_block_member));
					getMenu().add(0, SEND_MESSAGE, 0, context.getResources().getString(R.string.member_menu_send_message));
					
				} else {
					
					getMenu().add(0, MAKE_ADMIN, 0, context.getResources().getString(R.string.member_menu_make_admin));
					getMenu().add(0, REMOVE_MEMBER, 0, context.getResources().getString(R.string.member_menu_remove_member));
					getMenu().add(0, BLOCK_MEMBER, 0, context.getResources().getString(R.string.member_menu_block_member));
					getMenu().add(0, SEND_MESSAGE, 0, context.getResources().getString(R.string.member_menu_send_message));
					
				}
					
				break;

			default:
				break;
			}
		}
		
		// Returning true marks every click as handled.
		setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				listener.onItemClicked(item.getItemId(), marketMember);
				return true;
			}
		});
	}



	/**
	 * Extending OnMenuItemClickListener forces implementers to also provide onMenuItemClick,
	 * though this popup only calls onItemClicked.
	 */
	public interface MembersMenuListener extends PopupMenu.OnMenuItemClickListener {
		public void onItemClicked(int actionId, MarketMember member);
	}
	
}
