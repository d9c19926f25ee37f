// Stand-in for the hosted Parse backend's Cloud Code: helpers shared by the cloud functions
// (current user, blocked checks, search words, pushes, badges). Parse is parse-server's global.
const pushLog = require('../push');
const world = require('../world.json');

const M = { useMasterKey: true };
const BLOCKED = 'User is blocked';

function fail(message, code = Parse.Error.SCRIPT_FAILED) {
  throw new Parse.Error(code, message);
}

const user = id => Parse.User.createWithoutData(id);
const ids = list => (list || []).filter(Boolean).map(o => (typeof o === 'string' ? o : o.id));
const unique = list => [...new Set(list)];
const nameOf = u => u.get('name') || 'Someone';

// The caller: the session's user, or the one whose sessionToken the app sent as a parameter.
async function me(req) {
  let u = req.user;
  if (!u && req.params.sessionToken) {
    const session = await new Parse.Query('_Session').equalTo('sessionToken', req.params.sessionToken)
      .include('user').first(M);
    u = session && session.get('user');
  }
  if (!u) fail('Invalid session token', Parse.Error.INVALID_SESSION_TOKEN);
  return u.fetch(M);
}

function notBlocked(u) {
  if (String(u.get('status') || '').toLowerCase() === 'blocked') fail(BLOCKED);
  return u;
}

async function get(className, id, ...includes) {
  if (!id) fail(`${className} id is missing`, Parse.Error.INVALID_QUERY);
  const q = new Parse.Query(className);
  includes.forEach(k => q.include(k));
  return q.get(id, M);
}

// Lowercase words split on single spaces, as MiscUtil.buildTextList builds the search terms.
const words = (...texts) => unique(texts.filter(Boolean).join(' ').split(' ')
  .map(w => w.trim().toLowerCase()).filter(Boolean));

const geo = p => (p && p.latitude != null ? new Parse.GeoPoint(Number(p.latitude), Number(p.longitude)) : null);

function distanceKm(a, b) {
  const r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
  const h = Math.sin(dLat / 2) ** 2 + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dLng / 2) ** 2;
  return 12742 * Math.asin(Math.sqrt(h));
}

// Records the push and sends it through parse-server to the users' installations.
// data: { type: <notification number>, alert, ...ids the receiver reads }.
async function push(userIds, data) {
  const to = unique(ids(userIds));
  if (!to.length) return;
  pushLog.record(to, data);
  const where = new Parse.Query(Parse.Installation).containedIn('user', to.map(user));
  await Parse.Push.send({ where, data }, M).catch(e => console.warn('push failed:', e.message));
}

// Gives the user the badge once; returns it when new, else null.
async function award(u, objectType, type, subtype) {
  const badge = await new Parse.Query('Badge').equalTo('objectType', objectType).equalTo('type', type)
    .equalTo('subtype', subtype).first(M);
  if (!badge || await u.relation('badges').query().equalTo('objectId', badge.id).first(M)) return null;
  u.relation('badges').add(badge);
  await u.save(null, M);
  return badge;
}

const COUNT_SUBTYPES = { 1: '1st', 5: '5th', 10: '10th' };
const countBadge = (u, objectType, count) =>
  (COUNT_SUBTYPES[count] ? award(u, objectType, 'count', COUNT_SUBTYPES[count]) : null);

const near = (point, km) => world.places.filter(p =>
  distanceKm({ lat: point.latitude, lng: point.longitude }, p) <= km);

module.exports = { M, fail, user, ids, unique, nameOf, me, notBlocked, get, words, geo, distanceKm,
  push, award, countBadge, near };
