// Stand-in for the hosted Parse backend's Cloud Code: private and market messages and Facebook
// friends, written from the app's callers (database/objects/Message, User, dialogs/PrivateMessageDialog).
const { M, fail, user, ids, unique, me, notBlocked, get, push, nameOf } = require('./lib');

const PM_BLOCKED = "450: Pitcher was blocked by watcher. Can't send private message from blocked user.";

async function post(conversation, values) {
  const message = await new Parse.Object('Message').save({ ...values, conversation }, M);
  conversation.set({ lastMessage: message, timestamp: new Date() });
  if (values.watcher) conversation.set('catcher', values.watcher);
  await conversation.save(null, M);
  return get('Message', message.id, 'pitcher', 'watcher', 'item', 'conversation', 'market');
}

Parse.Cloud.define('sendMessage', async req => {
  const p = req.params, u = notBlocked(await me(req)), watcher = await get('_User', p.watcherId);
  if (await watcher.relation('blockedUsers').query().equalTo('objectId', u.id).first(M)) fail(PM_BLOCKED);
  const item = p.itemId ? await get('Item', p.itemId) : undefined;
  const mine = await new Parse.Query('Conversation').equalTo('participants', u).doesNotExist('market')
    .descending('timestamp').limit(1000).find(M);
  const conversation = mine.find(c => ids(c.get('participants')).includes(watcher.id) && c.get('participants').length === 2)
    || new Parse.Object('Conversation', { participants: [u, watcher] });
  const message = await post(conversation, { pitcher: u, watcher, text: p.text, ...(item && { item }) });
  await push([watcher], { type: 5, messageId: message.id, conversationId: conversation.id,
    alert: `${nameOf(u)}: ${p.text || ''}` });
  return [message];
});

Parse.Cloud.define('addMessageToMarketConversation', async req => {
  const p = req.params, u = notBlocked(await me(req)), market = await get('Market', p.marketId, 'conversation');
  const members = await new Parse.Query('MarketMember').equalTo('market', market).equalTo('status', 'authorized')
    .limit(10000).find(M);
  if (!members.some(m => m.get('user').id === u.id)) fail('Only market members may post', Parse.Error.OPERATION_FORBIDDEN);
  let conversation = market.get('conversation');
  if (!conversation) {
    conversation = await new Parse.Object('Conversation', { market, participants: [] }).save(null, M);
    await market.set('conversation', conversation).save(null, M);
  }
  const message = await post(conversation, { pitcher: u, market, text: p.message });
  const to = members.filter(m => !m.get('muteNotifications') && m.get('user').id !== u.id).map(m => m.get('user'));
  await push(to, { type: 5, messageId: message.id, conversationId: conversation.id, marketId: market.id,
    title: market.get('name'), alert: `${nameOf(u)}: ${p.message || ''}` });
  return [message];
});

// facebookIds holds the JSON text of each Graph friend ({"id":..,"name":..}).
Parse.Cloud.define('connectMyFacebookFriends', async req => {
  const u = await me(req);
  if (req.params.userId && req.params.userId !== u.id) fail('userId is not the current user', Parse.Error.OPERATION_FORBIDDEN);
  const fbIds = unique((req.params.facebookIds || []).map(f => {
    try { return String(JSON.parse(f).id); } catch (e) { return String(f); }
  }));
  const friends = fbIds.length ? await new Parse.Query('_User').containedIn('facebookId', fbIds).limit(5000).find(M) : [];
  for (const friend of friends.filter(f => f.id !== u.id)) {
    friend.relation('friends').add(user(u.id));
    await friend.save(null, M);
    u.relation('friends').add(friend);
  }
  await u.save(null, M);
  return { friends: friends.length };
});
