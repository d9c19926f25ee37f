// Stand-in for the outside tools of the hosted backend (the item web page's offer form, the market
// review and user block of the back office, the market email-verification link): plain functions
// the server's /web routes call with the master key.
const { M, fail, push, get } = require('./lib');
const { getMarket, setStatus, addLocations } = require('./markets');

// An anonymous buyer's offer from the item's web page: Offer + the seller's offers conversation.
async function createOffer(itemId, p) {
  const item = await get('Item', itemId, 'user');
  if (!p.pitcherName || p.price == null) fail('pitcherName and price are required', Parse.Error.INVALID_JSON);
  const earlier = p.pitcherEmail && await new Parse.Query('Offer').equalTo('item', item)
    .equalTo('pitcherEmail', p.pitcherEmail).include('conversation').first(M);
  const conversation = earlier ? earlier.get('conversation') : new Parse.Object('Conversation', { participants: [item.get('user')] });
  const offer = await new Parse.Object('Offer').save({ item, conversation, message: p.message || '', price: Number(p.price),
    pitcherName: p.pitcherName, pitcherPhone: p.pitcherPhone, pitcherEmail: p.pitcherEmail }, M);
  await conversation.save({ lastOffer: offer, catcher: item.get('user'), timestamp: new Date() }, M);
  await push([item.get('user')], { type: 6, offerId: offer.id, itemId: item.id,
    alert: `${p.pitcherName} offers ${p.price} for ${item.get('title') || ''}` });
  return get('Offer', offer.id, 'item', 'conversation');
}

// The back office's review of a new market: authorized / notAuthorized (+ message, resubmit flag).
async function reviewMarket(marketId, p) {
  if (!['authorized', 'notAuthorized'].includes(p.status)) fail('status must be authorized or notAuthorized');
  const market = await getMarket(marketId);
  await market.save({ status: p.status, statusMessage: p.statusMessage || '', canResubmitToReview: !!p.canResubmitToReview }, M);
  await addLocations(market, [], p.status);
  return getMarket(marketId);
}

// The link in the email sent to emailValidation: the pending member becomes authorized.
async function verifyMember(memberId) {
  const member = await get('MarketMember', memberId, 'user');
  if (member.get('status') !== 'pending' || !member.get('emailValidation')) fail('Nothing to verify');
  const market = await getMarket(member.get('market').id);
  if (!market.get('needAdminApproveMembers')) await setStatus(market, member, 'authorized');
  return member;
}

// The back office blocks a user: the cloud functions then refuse them with "User is blocked".
async function blockUser(userId) {
  return (await get('_User', userId)).save({ status: 'Blocked' }, M);
}

module.exports = { createOffer, reviewMarket, verifyMember, blockUser };
