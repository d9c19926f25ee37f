// Stand-in for the hosted Parse backend: the keys, address and class schema shared by index.js,
// the cloud code and seed.js. appId/clientKey are the app's production values (core/HappyApp).
const PORT = Number(process.env.PORT || 1337);
const HOST = '127.0.0.1';

const S = { type: 'String' }, N = { type: 'Number' }, B = { type: 'Boolean' }, D = { type: 'Date' },
  A = { type: 'Array' }, G = { type: 'GeoPoint' };
const P = c => ({ type: 'Pointer', targetClass: c }), R = c => ({ type: 'Relation', targetClass: c });

// Who may do what, per class: the app reads everything, creates ItemView/Promotion/Installation/_User
// and updates the objects listed in backend.md §0; everything else is written by the cloud code.
const OPEN = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: { '*': true },
  update: { '*': true }, delete: { '*': true }, addField: { '*': true }, protectedFields: { '*': [] } };
const READ_UPDATE = { ...OPEN, create: {}, delete: {} };
const READ_ONLY = { ...OPEN, create: {}, update: {}, delete: {}, addField: {} };
const CREATE_ONLY = { ...OPEN, update: {}, delete: {} };

const classes = {
  _User: [OPEN, { name: S, nameKeywords: A, iEmail: S, status: S, facebookId: S, facebookVerified: B,
    twitterId: S, twitterScreenName: S, twitterVerified: B, twitterDefaultProfileImage: B, gplusId: S,
    gender: S, dontShowRateUsPopup: B, dontShowInvitePopup: B, shareLikes: B, shareComments: B,
    lastDeviceLocal: S, ISOcountryCode: S, LastKnownLat: N, LastKnownLon: N, LastKnownAddress: S,
    blockedUsers: R('_User'), notSeenList: R('_User'), friends: R('_User'), badges: R('Badge') }],
  _Installation: [OPEN, { user: P('_User'), deviceId: S }],
  Item: [READ_UPDATE, { title: S, iDescription: S, story: S, price: N, currency: S, categories: A,
    condition: S, country: S, region: S, subRegion: S, city: S, ISOcountryCode: S, location: G, phone: S,
    user: P('_User'), status: S, media: A, timestamp: D, watchers: A, hotSale: B, bestOffer: B, bargain: N,
    contactViaFacebook: B, contactViaTwitter: B, contactViaGplus: B, viewCount: N, commentCount: N,
    likeCount: N, words: A, blockedUsers: R('_User'), markets: R('Market'), objectIdBeforeUpload: S,
    realEstateItem: P('ItemRealEstate'), secondHandItem: P('ItemSecondHand') }],
  ItemSecondHand: [READ_ONLY, { item: P('Item'), user: P('_User'), bargain: N, bestOffer: B, categories: A,
    condition: S, ISOcountryCode: S, currency: S, hotSale: B, location: G, objectIdBeforeUpload: S, price: N,
    status: S, story: S, timestamp: D }],
  ItemRealEstate: [READ_ONLY, { item: P('Item'), user: P('_User'), propertyType: S, estateType: S,
    phoneNumber: S, price: N, bedRooms: N, baths: N, totalRooms: N, floor: N, amenities: A, size: N,
    location: G, addressLocalization: S, cityTax: N, hoa: N, broker: B, fullAddress: S, availabilityDate: D,
    departureDate: D, status: S, houseRules: A, preferredRoommate: S, currency: S, timestamp: D,
    objectIdBeforeUpload: S }],
  ItemPublic: [READ_ONLY, { objectIdBeforeUpload: S, item: P('Item'), user: P('_User'), watchers: R('_User'),
    commenters: R('_User'), likers: R('_User'), commentCount: N, likeCount: N, viewCount: N }],
  ItemView: [CREATE_ONLY, { item: P('Item'), user: P('_User') }],
  Event: [READ_UPDATE, { watchers: A, catchers: A, item: P('Item'), market: P('Market'), pitcher: P('_User'),
    type: S, text: S, inappropriate: B, timestamp: D }],
  Conversation: [READ_UPDATE, { lastMessage: P('Message'), lastOffer: P('Offer'), participants: A,
    catcher: P('_User'), market: P('Market'), hideScammersWarning: B, timestamp: D }],
  Message: [READ_ONLY, { pitcher: P('_User'), watcher: P('_User'), item: P('Item'), text: S,
    conversation: P('Conversation'), market: P('Market') }],
  Offer: [READ_ONLY, { conversation: P('Conversation'), item: P('Item'), message: S, price: N,
    pitcherName: S, pitcherPhone: S, pitcherEmail: S }],
  Market: [READ_UPDATE, { name: S, marketDescription: S, needAdminApproveMembers: B, status: S,
    statusMessage: S, owner: P('MarketMember'), admins: A, canResubmitToReview: B, privacy: S, iconName: S,
    objectIdBeforeUpload: S, organizationMailSuffixes: A, numberOfMembers: N, items: R('Item'),
    conversation: P('Conversation'), keywords: A }],
  MarketMember: [READ_UPDATE, { joinedAt: D, emailValidation: S, user: P('_User'), market: P('Market'),
    status: S, muteNotifications: B }],
  MarketLocation: [READ_ONLY, { market: P('Market'), location: G, status: S }],
  Promotion: [CREATE_ONLY, { item: P('Item'), endsAt: D }],
  Badge: [READ_ONLY, { points: N, objectType: S, type: S, subtype: S }],
  Level: [READ_ONLY, { level: N, points: N }],
  ScoreEvent: [READ_ONLY, { type: S, subtype: S, objectType: S, points: N, user: P('_User') }],
  Report: [READ_ONLY, { item: P('Item'), user: P('_User'), message: S }],
};

const definitions = Object.entries(classes).map(([className, [classLevelPermissions, fields]]) =>
  ({ className, fields, classLevelPermissions }));

module.exports = {
  PORT, HOST,
  APP_ID: 'YOUR_PARSE_PRODUCTION_APPLICATION_ID',
  CLIENT_KEY: 'YOUR_PARSE_PRODUCTION_CLIENT_KEY',
  MASTER_KEY: process.env.MASTER_KEY || 'local-standin-master-key',
  DATABASE_URI: process.env.DATABASE_URI || 'postgres://shop:shop@127.0.0.1:5432/shop_standin',
  SERVER_URL: `http://${HOST}:${PORT}/parse`,
  definitions,
};
