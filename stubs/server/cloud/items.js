// Stand-in for the hosted Parse backend's Cloud Code: listings (Item with ItemSecondHand or
// ItemRealEstate), views, watchers, reports, likes and comments, written from the app's callers in
// database/objects (Item, ItemSecondHand, ItemRealEstate, Event) and JSONAPIparser.
const { M, fail, user, ids, unique, me, notBlocked, get, words, push, award, countBadge, near, nameOf } = require('./lib');

const ITEM_KEYS = ['title', 'iDescription', 'story', 'price', 'currency', 'categories', 'condition', 'country',
  'region', 'subRegion', 'city', 'ISOcountryCode', 'phone', 'status', 'media', 'hotSale', 'bestOffer', 'bargain',
  'contactViaFacebook', 'contactViaTwitter', 'contactViaGplus', 'timestamp'];
const SECOND_HAND_KEYS = ['bargain', 'bestOffer', 'categories', 'condition', 'ISOcountryCode', 'currency', 'hotSale',
  'price', 'status', 'story', 'timestamp', 'location'];
const REAL_ESTATE_KEYS = ['propertyType', 'estateType', 'price', 'currency', 'bedRooms', 'baths', 'totalRooms', 'floor',
  'amenities', 'size', 'addressLocalization', 'cityTax', 'hoa', 'broker', 'fullAddress', 'availabilityDate', 'status',
  'houseRules', 'preferredRoommate', 'timestamp', 'location'];
const ITEM_INCLUDES = ['user', 'realEstateItem', 'secondHandItem'];

const isOwner = (item, u) => item.get('user') && item.get('user').id === u.id;
const copy = (from, to, keys) => keys.forEach(k => from[k] != null && to.set(k, from[k]));

// Writes the sent fields on the Item; the location comes as latitude/longitude.
function applyItem(item, p) {
  copy(p, item, ITEM_KEYS);
  if (p.latitude != null && p.longitude != null) item.set('location', new Parse.GeoPoint(p.latitude, p.longitude));
  item.set('words', words(item.get('title'), item.get('story')));
}

function applyDetails(details, item, p) {
  const values = { ...p, status: item.get('status'), timestamp: item.get('timestamp'), location: item.get('location') };
  copy(values, details, details.className === 'ItemRealEstate' ? REAL_ESTATE_KEYS : SECOND_HAND_KEYS);
  if (details.className === 'ItemRealEstate' && p.phone != null) details.set('phoneNumber', p.phone);
}

async function addToMarkets(item, marketIds) {
  for (const id of unique(marketIds || [])) {
    const market = await get('Market', id);
    market.relation('items').add(item);
    item.relation('markets').add(market);
    await market.save(null, M);
  }
}

// The reply JSONAPIparser reads: data.<details class>[0].item, plus the work it runs afterwards.
async function itemReply(item, links) {
  const cls = item.get('realEstateItem') ? 'ItemRealEstate' : 'ItemSecondHand';
  const details = await get(cls, item.get(cls === 'ItemRealEstate' ? 'realEstateItem' : 'secondHandItem').id,
    'item', 'user');
  return { data: { [cls]: [details] }, links };
}

async function ownItem(req, id) {
  const u = await me(req), item = await get('Item', id, ...ITEM_INCLUDES);
  if (!isOwner(item, u)) fail('Only the seller may change this item', Parse.Error.OPERATION_FORBIDDEN);
  return { u, item };
}

Parse.Cloud.define('createItemV2', async req => {
  const p = req.params, u = notBlocked(await me(req));
  if (p.sellerId && p.sellerId !== u.id) fail('sellerId is not the current user', Parse.Error.OPERATION_FORBIDDEN);
  const links = id => ({ background: [{ cloud: 'notifyFacebookFriendsOfNewItem', params: { itemId: id } }],
    next: { cloud: 'processItemBadges', params: { itemId: id } } });
  if (p.objectIdBeforeUpload) { // a retry of a create that already went through
    const done = await new Parse.Query('Item').equalTo('objectIdBeforeUpload', p.objectIdBeforeUpload)
      .equalTo('user', u).first(M);
    if (done) return itemReply(done, links(done.id));
  }
  const realEstate = p.type === 'RealEstate';
  const item = new Parse.Object('Item');
  applyItem(item, { ...p, status: realEstate ? 'OnSaleRealEstate' : p.status || 'OnSale' });
  item.set({ user: u, watchers: [u], viewCount: 0, likeCount: 0, commentCount: 0,
    objectIdBeforeUpload: p.objectIdBeforeUpload, timestamp: p.timestamp || new Date() });
  await item.save(null, M);
  const details = new Parse.Object(realEstate ? 'ItemRealEstate' : 'ItemSecondHand');
  applyDetails(details, item, p);
  details.set({ item, user: u, objectIdBeforeUpload: p.objectIdBeforeUpload });
  await details.save(null, M);
  item.set(realEstate ? 'realEstateItem' : 'secondHandItem', details);
  await addToMarkets(item, p.marketsIds);
  await item.save(null, M);
  return itemReply(item, links(item.id));
});

Parse.Cloud.define('updateItemV2', async req => {
  const p = req.params, { u, item } = await ownItem(req, p.itemId);
  notBlocked(u);
  const realEstate = p.type === 'RealEstate' || !!item.get('realEstateItem');
  applyItem(item, { ...p, status: realEstate ? p.status || item.get('status') : 'OnSale' });
  if (p.watcherIds) item.set('watchers', unique(p.watcherIds).map(user));
  await addToMarkets(item, p.marketsIdsToAdd);
  await item.save(null, M);
  const details = item.get(realEstate ? 'realEstateItem' : 'secondHandItem');
  applyDetails(details, item, p);
  await details.save(null, M);
  return itemReply(item, { background: [{ cloud: 'notifyWatchersOfItemUpdate', params: { itemId: item.id } }] });
});

Parse.Cloud.define('updateItem', async req => {
  const p = req.params, { item } = await ownItem(req, p.itemId);
  applyItem(item, p);
  await item.save(null, M);
  const details = item.get('realEstateItem') || item.get('secondHandItem');
  if (details) {
    applyDetails(details, item, p);
    await details.save(null, M);
  }
  return [await get('Item', item.id, ...ITEM_INCLUDES)];
});

Parse.Cloud.define('deleteItemV2', async req => {
  const { item } = await ownItem(req, req.params.itemId);
  item.set('status', 'Deleted');
  await item.save(null, M);
  const details = item.get('realEstateItem') || item.get('secondHandItem');
  if (details) await details.set('status', 'Deleted').save(null, M);
  return {};
});

// Deferred work named in the links of the createItemV2/updateItemV2 replies; each returns a map.
Parse.Cloud.define('notifyFacebookFriendsOfNewItem', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  if (!isOwner(item, u)) return {};
  const friends = await u.relation('friends').query().limit(1000).find(M);
  await push(friends, { type: 7, itemId: item.id, alert: `${nameOf(u)}: ${item.get('title') || ''}` });
  return {};
});

Parse.Cloud.define('notifyWatchersOfItemUpdate', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  if (!isOwner(item, u)) return {};
  await push(ids(item.get('watchers')).filter(id => id !== u.id),
    { type: 9, itemId: item.id, alert: `${item.get('title') || ''} was updated` });
  return {};
});

// Item badges: the 1st/5th/10th listing, the first listing in a badge city, a long story, many photos.
Parse.Cloud.define('processItemBadges', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  if (!isOwner(item, u)) return {};
  const count = await new Parse.Query('Item').equalTo('user', u).notEqualTo('status', 'Deleted').count(M);
  const found = [await countBadge(u, 'Item', count)];
  for (const place of item.get('location') ? near(item.get('location'), 30) : []) {
    if (place.badge) found.push(await award(u, 'Item', 'location', place.badge));
  }
  if ((item.get('story') || '').length >= 140) found.push(await award(u, 'Item', 'great_seller', 'story_teller'));
  if ((item.get('media') || []).length >= 4) found.push(await award(u, 'Item', 'great_seller', 'photographer'));
  for (const badge of found.filter(Boolean)) {
    await push([u], { type: 8, itemId: item.id, badgeId: badge.id, alert: 'You earned a new badge' });
  }
  return {};
});

Parse.Cloud.define('didIncrementItemViews', async req => {
  const item = await get('Item', req.params.itemId);
  item.increment('viewCount');
  await item.save(null, M);
  return {};
});

Parse.Cloud.define('didAddUserAsItemWatcher', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  await item.addUnique('watchers', u).save(null, M);
  return {};
});

Parse.Cloud.define('didRemoveUserAsItemWatcher', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  item.set('watchers', (item.get('watchers') || []).filter(w => w.id !== u.id));
  await item.save(null, M);
  return {};
});

Parse.Cloud.define('reportAnItem', async req => {
  const u = await me(req), item = await get('Item', req.params.itemId);
  const report = await new Parse.Object('Report').save({ item, user: u, message: req.params.message }, M);
  return { reportId: report.id };
});

const EVENT_INCLUDES = ['item', 'pitcher', 'item.user', 'item.realEstateItem', 'item.secondHandItem'];

async function caller(req) {
  const u = notBlocked(await me(req));
  if (req.params.pitcherId && req.params.pitcherId !== u.id) {
    fail('pitcherId is not the current user', Parse.Error.OPERATION_FORBIDDEN);
  }
  return u;
}

Parse.Cloud.define('likeAnItem', async req => {
  const u = await caller(req), item = await get('Item', req.params.itemId);
  const liked = await new Parse.Query('Event').equalTo('type', 'like').equalTo('pitcher', u).equalTo('item', item).first(M);
  if (liked) return [await get('Event', liked.id, ...EVENT_INCLUDES)];
  const to = ids([item.get('user')]).filter(id => id !== u.id).map(user);
  const event = await new Parse.Object('Event').save({ type: 'like', pitcher: u, item, watchers: to, catchers: to,
    timestamp: new Date() }, M);
  item.increment('likeCount');
  await item.save(null, M);
  await push(to, { type: 1, eventId: event.id, itemId: item.id, alert: `${nameOf(u)} liked ${item.get('title') || ''}` });
  const likes = await new Parse.Query('Event').equalTo('type', 'like').equalTo('pitcher', u).count(M);
  return [await get('Event', event.id, ...EVENT_INCLUDES), await countBadge(u, 'Like', likes)].filter(Boolean);
});

// Replies with no result: a JSON null would reach the app's FunctionCallback<Event> as JSONObject.NULL.
Parse.Cloud.define('unlike', async req => {
  const u = await caller(req), item = await get('Item', req.params.itemId);
  const liked = await new Parse.Query('Event').equalTo('type', 'like').equalTo('pitcher', u).equalTo('item', item).find(M);
  if (!liked.length) return;
  await Parse.Object.destroyAll(liked, M);
  item.set('likeCount', Math.max(0, (item.get('likeCount') || 0) - liked.length));
  await item.save(null, M);
});

Parse.Cloud.define('addCommentOnAnItem', async req => {
  const u = await caller(req), item = await get('Item', req.params.itemId);
  if (await item.relation('blockedUsers').query().equalTo('objectId', u.id).first(M)) {
    fail('User is blocked to comment on a specific item');
  }
  const to = unique(ids([item.get('user'), ...(item.get('watchers') || [])])).filter(id => id !== u.id).map(user);
  const event = await new Parse.Object('Event').save({ type: 'comment', text: req.params.text, pitcher: u, item,
    watchers: to, catchers: to, timestamp: new Date() }, M);
  item.increment('commentCount');
  if (!ids(item.get('watchers')).includes(u.id)) item.add('watchers', u);
  await item.save(null, M);
  await push(to, { type: 0, eventId: event.id, itemId: item.id, alert: `${nameOf(u)}: ${req.params.text || ''}` });
  const comments = await new Parse.Query('Event').equalTo('type', 'comment').equalTo('pitcher', u).count(M);
  return [await get('Event', event.id, ...EVENT_INCLUDES), await countBadge(u, 'Comment', comments)].filter(Boolean);
});

Parse.Cloud.define('setCommentAsInappropriate', async req => {
  const u = await me(req), event = await get('Event', req.params.commentId, 'item');
  const item = event.get('item');
  if (!isOwner(item, u)) fail('Only the seller may flag comments', Parse.Error.OPERATION_FORBIDDEN);
  if (!event.get('inappropriate')) {
    await event.set('inappropriate', true).save(null, M);
    item.set('commentCount', Math.max(0, (item.get('commentCount') || 0) - 1));
    await item.save(null, M);
  }
  return get('Event', event.id, ...EVENT_INCLUDES);
});
