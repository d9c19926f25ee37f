// Stand-in for the hosted Parse backend's Cloud Code: markets, their locations, members, admins and
// invitations, written from the app's callers (database/objects/Market, MarketMember, User,
// util/markets/MarketResponseHandler, fragments/HomeFragment and CreateMarketFragment).
const { M, fail, user, ids, unique, me, notBlocked, get, words, geo, push, nameOf } = require('./lib');

const MARKET_ICON = 'cdn/misc/market.png'; // an image id on the image host stand-in
const MARKET_INCLUDES = ['admins', 'admins.user', 'owner', 'owner.user', 'conversation'];
const getMarket = id => get('Market', id, ...MARKET_INCLUDES);

function applyMarket(market, p) {
  ['name', 'marketDescription', 'privacy'].forEach(k => p[k] != null && market.set(k, p[k]));
  market.set('needAdminApproveMembers', !!p.needAdminApproveMembers);
  market.set('organizationMailSuffixes', p.organizationMailSuffixes || []);
  market.set('keywords', words(...(p.tags || []), market.get('name')));
}

async function addLocations(market, points, status) {
  const known = await new Parse.Query('MarketLocation').equalTo('market', market).limit(1000).find(M);
  for (const point of (points || []).map(geo).filter(Boolean)) {
    if (known.some(l => l.get('location').kilometersTo(point) < 0.01)) continue;
    known.push(await new Parse.Object('MarketLocation').save({ market, location: point, status }, M));
  }
  await Parse.Object.saveAll(known.map(l => l.set('status', status)), M);
}

const memberOf = (market, u) => new Parse.Query('MarketMember').equalTo('market', market).equalTo('user', u)
  .include('user').first(M);

async function asAdmin(req, ownerOnly) {
  const u = await me(req), market = await getMarket(req.params.marketId);
  const allowed = ownerOnly ? [market.get('owner')] : market.get('admins') || [];
  if (!allowed.some(m => m && m.get('user') && m.get('user').id === u.id)) {
    fail(`Only the market's ${ownerOnly ? 'owner' : 'admins'} may do this`, Parse.Error.OPERATION_FORBIDDEN);
  }
  return { u, market };
}

// Moves a member to a status, keeping numberOfMembers (and the admins) in step.
async function setStatus(market, member, status) {
  const was = member.get('status') === 'authorized', now = status === 'authorized';
  member.set('status', status);
  if (now && !was) member.set('joinedAt', new Date());
  await member.save(null, M);
  if (was === now) return member;
  market.increment('numberOfMembers', now ? 1 : -1);
  if (!now) market.set('admins', (market.get('admins') || []).filter(a => a.id !== member.id));
  await market.save(null, M);
  return member;
}

Parse.Cloud.define('createNewMarketIfNeeded', async req => {
  const p = req.params, u = notBlocked(await me(req));
  const same = await new Parse.Query('Market').equalTo('name', p.name).notEqualTo('status', 'deleted')
    .include('owner').first(M);
  if (same) {
    if (same.get('owner') && same.get('owner').get('user').id === u.id) return getMarket(same.id);
    fail('A market with this name already exists', Parse.Error.DUPLICATE_VALUE);
  }
  const market = new Parse.Object('Market');
  applyMarket(market, p);
  market.set({ status: 'waitingForAuthorization', statusMessage: '', canResubmitToReview: false, admins: [],
    numberOfMembers: 1, iconName: MARKET_ICON });
  await market.save(null, M);
  const owner = await new Parse.Object('MarketMember').save({ user: u, market, status: 'authorized',
    joinedAt: new Date(), muteNotifications: false }, M);
  // The market chat: its members are the market's, so it stays off the private message board.
  const conversation = await new Parse.Object('Conversation').save({ market, participants: [], timestamp: new Date() }, M);
  await market.save({ owner, admins: [owner], conversation }, M);
  await addLocations(market, p.locationsToAdd, 'waitingForAuthorization');
  return getMarket(market.id);
});

Parse.Cloud.define('updateNotAuthorizedMarketAndAskForReview', async req => {
  const { market } = await asAdmin(req, true);
  if (['authorized', 'deleted'].includes(market.get('status'))) fail('This market is not waiting for review');
  applyMarket(market, req.params);
  await market.save({ status: 'waitingForAuthorization', statusMessage: '', canResubmitToReview: false }, M);
  await addLocations(market, req.params.locationsToAdd, 'waitingForAuthorization');
  return getMarket(market.id);
});

Parse.Cloud.define('updateMarket', async req => {
  const { market } = await asAdmin(req);
  applyMarket(market, req.params);
  await market.save(null, M);
  await addLocations(market, req.params.locationsToAdd, market.get('status'));
  return getMarket(market.id);
});

Parse.Cloud.define('deleteMarket', async req => {
  const { market } = await asAdmin(req, true);
  await market.save({ status: 'deleted' }, M);
  await addLocations(market, [], 'deleted');
  return null;
});

// Authorized public/close markets whose keywords hold every word, near the location when given.
Parse.Cloud.define('searchForMarkets', async req => {
  const p = req.params, point = geo(p.location);
  const markets = new Parse.Query('Market').equalTo('status', 'authorized').containedIn('privacy', ['public', 'close']);
  if (p.keywords && p.keywords.length) markets.containsAll('keywords', words(...p.keywords));
  const q = new Parse.Query('MarketLocation').matchesQuery('market', markets).include('market')
    .skip(p.skip || 0).limit(p.limit || 100);
  if (point && p.distance) {
    if (String(p.distanceType).toLowerCase().startsWith('mile')) q.withinMiles('location', point, p.distance);
    else q.withinKilometers('location', point, p.distance);
  } else if (point) q.near('location', point);
  const marketsLocations = await q.find(M);
  const seen = new Set();
  const found = marketsLocations.map(l => l.get('market')).filter(m => !seen.has(m.id) && seen.add(m.id));
  return { markets: found, marketsLocations };
});

Parse.Cloud.define('askToJoinAMarket', async req => {
  const p = req.params, u = notBlocked(await me(req)), market = await getMarket(p.marketId);
  if (market.get('status') !== 'authorized') fail('This market is not open yet');
  const member = await memberOf(market, u) || new Parse.Object('MarketMember', { user: u, market, muteNotifications: false });
  if (member.get('status') === 'blocked') fail('User is blocked from this market', Parse.Error.OPERATION_FORBIDDEN);
  if (member.get('status') !== 'authorized') {
    if (p.emailValidation) member.set('emailValidation', p.emailValidation);
    const approve = market.get('needAdminApproveMembers') || p.emailValidation;
    await setStatus(market, member, approve ? 'pending' : 'authorized');
    if (approve) {
      await push(market.get('admins').map(a => a.get('user')), { type: 14, marketId: market.id, memberId: member.id,
        alert: `${nameOf(u)} asks to join ${market.get('name')}` });
    }
  }
  return { marketMember: await get('MarketMember', member.id, 'user'), market: await getMarket(market.id) };
});

Parse.Cloud.define('leaveAMarket', async req => {
  const u = await me(req), market = await getMarket(req.params.marketId), member = await memberOf(market, u);
  if (!member) fail('Not a member of this market', Parse.Error.OBJECT_NOT_FOUND);
  if (member.get('status') === 'pending') await setStatus(market, member, 'cancelledByUser');
  else if (member.get('status') === 'authorized') await setStatus(market, member, 'removedByUser');
  return { marketMember: member, market: await getMarket(market.id) };
});

async function adminChange(req, add) {
  const { market } = await asAdmin(req);
  const member = await memberOf(market, user(req.params.adminUserId));
  if (!member || member.get('status') !== 'authorized') fail('Not a member of this market', Parse.Error.OBJECT_NOT_FOUND);
  if (!add && market.get('owner').id === member.id) fail("The owner stays an admin", Parse.Error.OPERATION_FORBIDDEN);
  const others = (market.get('admins') || []).filter(a => a.id !== member.id);
  await market.save({ admins: add ? [...others, member] : others }, M);
  return { market: await getMarket(market.id), marketAdmin: member };
}

Parse.Cloud.define('addMarketAdmin', req => adminChange(req, true));
Parse.Cloud.define('removeMarketAdmin', req => adminChange(req, false));

// The app sends the block list under "userIdsToBlock " (with a trailing space).
Parse.Cloud.define('updateUsersMembershipStatus', async req => {
  const p = req.params, { market } = await asAdmin(req);
  const changes = [['userIdsToApprove', 'authorized'], ['userIdsToReject', 'rejected'],
    ['userIdsToBlock ', 'blocked'], ['userIdsToBlock', 'blocked'], ['userIdsToRemove', 'removedByAdmin']];
  const marketsMembers = [];
  for (const [key, status] of changes) {
    for (const id of unique(p[key] || [])) {
      const member = await memberOf(market, user(id));
      if (!member || (market.get('owner').id === member.id && status !== 'authorized')) continue;
      marketsMembers.push(await setStatus(market, member, status));
      if (status === 'authorized') {
        await push([id], { type: 15, marketId: market.id, alert: `You joined ${market.get('name')}` });
      }
    }
  }
  return { marketsMembers };
});

Parse.Cloud.define('inviteToJoinAMarket', async req => {
  const u = await me(req), market = await getMarket(req.params.marketId);
  const mine = await memberOf(market, u);
  if (!mine || mine.get('status') !== 'authorized') fail('Only market members may invite', Parse.Error.OPERATION_FORBIDDEN);
  const text = `${nameOf(u)} invited you to join ${market.get('name')}`;
  let invited = 0;
  for (const id of unique(ids(req.params.inviteeUserIds)).filter(id => id !== u.id)) {
    const invitee = user(id), member = await memberOf(market, invitee);
    if (member && ['authorized', 'pending', 'blocked'].includes(member.get('status'))) continue;
    await (member || new Parse.Object('MarketMember', { user: invitee, market, muteNotifications: false }))
      .save({ status: 'invited' }, M);
    const event = await new Parse.Object('Event').save({ type: 'marketInvite', pitcher: u, market, text,
      watchers: [invitee], catchers: [invitee], timestamp: new Date() }, M);
    await push([id], { type: 13, eventId: event.id, marketId: market.id, alert: text });
    invited++;
  }
  return { invited };
});

module.exports = { getMarket, setStatus, addLocations };
