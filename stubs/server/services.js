// Stand-in for the web services the app calls besides Parse, as routes of the stand-in server:
// exchange rates (util/HappyCurrency), IP location (util/location/IpServiceLocationProvider),
// geonames and the geocoding fallback (util/HappyLocationOld, dialogs/BaseLocationDialog), the image
// host (RemoteImage/HappyImage), Twitter's REST API as twitter4j 4.0.4 calls it, plus read-back
// routes for tests (/pushes, /twitter/statuses) and the outside tools' /web routes.
const express = require('express');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const world = require('./world.json');
const pushLog = require('./push');
const { distanceKm } = require('./cloud/lib');

const IMAGES = path.join(__dirname, 'data', 'images');
const STATIC = path.join(__dirname, 'static');
const raw = express.raw({ type: () => true, limit: '25mb' });
const place = name => world.places.find(p => p.name === name);

function inCidr(ip, cidr) {
  const [base, bits] = cidr.split('/'), n = s => s.split('.').reduce((a, b) => a * 256 + Number(b), 0);
  if (!/^\d+\.\d+\.\d+\.\d+$/.test(ip)) return false;
  const size = 2 ** (32 - Number(bits));
  return Math.floor(n(ip) / size) === Math.floor(n(base) / size);
}

// Parts of a multipart/form-data body: { name: { filename, data } }; null for other bodies.
function multipart(req) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(req.headers['content-type'] || '');
  if (!m || !Buffer.isBuffer(req.body)) return null;
  const boundary = Buffer.from('--' + (m[1] || m[2])), parts = {};
  for (let at = req.body.indexOf(boundary); at !== -1;) {
    const next = req.body.indexOf(boundary, at + boundary.length);
    if (next === -1) break;
    const part = req.body.subarray(at + boundary.length + 2, next - 2), split = part.indexOf('\r\n\r\n');
    if (split !== -1) {
      const head = part.subarray(0, split).toString(), name = /name="([^"]*)"/i.exec(head);
      const filename = /filename="([^"]*)"/i.exec(head);
      parts[name ? name[1] : ''] = { filename: filename && filename[1], data: part.subarray(split + 4) };
    }
    at = next;
  }
  return parts;
}

// Form fields of a urlencoded or multipart body.
function fields(req) {
  const parts = multipart(req);
  if (parts) return Object.fromEntries(Object.entries(parts).map(([k, v]) => [k, v.filename ? v : v.data.toString()]));
  return Object.fromEntries(new URLSearchParams(Buffer.isBuffer(req.body) ? req.body.toString() : ''));
}

const imageFile = id => path.join(IMAGES, encodeURIComponent(id));
const safe = id => id && !id.split('/').some(s => !s || s === '.' || s === '..');

function findImage(id) {
  if (!safe(id)) return null;
  const candidates = [imageFile(id), path.join(STATIC, id)];
  if (id.endsWith('_sale')) candidates.push(imageFile(id.slice(0, -5))); // the derived sale image is the image
  return candidates.find(f => fs.existsSync(f) && fs.statSync(f).isFile()) || null;
}

function sendImage(res, file) {
  const head = fs.readFileSync(file).subarray(0, 12).toString('latin1');
  const type = head.startsWith('\x89PNG') ? 'image/png' : head.startsWith('\xff\xd8') ? 'image/jpeg'
    : head.startsWith('GIF8') ? 'image/gif' : head.startsWith('RIFF') ? 'image/webp' : 'application/octet-stream';
  res.type(type).sendFile(file);
}

function saveImage(id, data) {
  fs.mkdirSync(IMAGES, { recursive: true });
  fs.writeFileSync(imageFile(id), data);
}

// w_100,h_100,c_fill,r_max,bo_2 style segments (and v123 versions) before the id; read, not applied.
const isTransform = s => /^v\d+$/.test(s) || s.split(',').every(t => /^[a-z]{1,3}_[^/]*$/.test(t));

const twitterDate = d => d.toUTCString().replace(/^(\w+), (\d+) (\w+) (\d+) ([\d:]+) GMT$/, '$1 $3 $2 $5 +0000 $4');
const statuses = [];

// The Twitter account of a user who signed in with Twitter (authData.twitter), by id or screen name.
async function twitterUser(req, key, value) {
  const found = value && await new Parse.Query(Parse.User).equalTo(`authData.twitter.${key}`, String(value))
    .first({ useMasterKey: true });
  const t = found && found.get('authData').twitter;
  return t && { id: Number(t.id), id_str: String(t.id), name: found.get('name') || t.screen_name,
    screen_name: t.screen_name, verified: false, default_profile_image: true, protected: false, followers_count: 0,
    friends_count: 0, lang: 'en', statuses_count: statuses.filter(s => s.user.id_str === String(t.id)).length,
    created_at: twitterDate(found.createdAt), profile_image_url: `http://${req.headers.host}/image/twitter/${t.id}` };
}

// The twitter4j access token is "<user id>-<secret part>", as Twitter issues them.
const tokenUserId = req => (/oauth_token="(\d+)-/.exec(req.headers.authorization || '') || [])[1];

function mount(app) {
  app.get('/exchangerate/:from/:to', (req, res) => {
    const from = world.usdRates[req.params.from.toUpperCase()], to = world.usdRates[req.params.to.toUpperCase()];
    res.json(from && to ? Math.round(to / from * 1e6) / 1e6 : -2);
  });

  app.get('/ipinfodb/v3/ip-city', (req, res) => {
    const ip = String(req.query.ip || req.ip || '').replace(/^::ffff:/, '').replace(/^::1$/, '127.0.0.1');
    const range = world.ipRanges.find(r => inCidr(ip, r.cidr)), p = range && place(range.place);
    res.json({ statusCode: 'OK', statusMessage: '', ipAddress: ip, countryCode: p ? p.countryCode : null,
      countryName: p ? p.country : null, regionName: p ? p.region : null, cityName: p ? p.name : null,
      latitude: p ? p.lat : 0, longitude: p ? p.lng : 0 });
  });

  app.get('/geonames/findNearbyPlaceNameJSON', (req, res) => {
    const at = { lat: Number(req.query.lat), lng: Number(req.query.lng) }, radius = Number(req.query.radius) || 300;
    if (isNaN(at.lat) || isNaN(at.lng)) return res.json({ status: { message: 'invalid lat/lng', value: 14 } });
    const found = world.places.map(p => ({ p, d: distanceKm(at, p) })).filter(x => x.d <= radius)
      .sort((a, b) => a.d - b.d).slice(0, Number(req.query.maxRows) || 1);
    res.json({ geonames: found.map(({ p, d }) => ({ name: p.name, toponymName: p.name, countryName: p.country,
      countryCode: p.countryCode, adminName1: p.region, lat: String(p.lat), lng: String(p.lng), distance: d.toFixed(5) })) });
  });

  app.all('/geocode/json', (req, res) => {
    const address = String(req.query.address || '').toLowerCase().trim();
    const rank = p => [p.name, p.region, p.country].map(s => s.toLowerCase())
      .findIndex(s => address && (address.includes(s) || s.startsWith(address)));
    const results = world.places.filter(p => rank(p) !== -1).sort((a, b) => rank(a) - rank(b))
      .map(p => ({ formatted_address: `${p.name}, ${p.country}`, geometry: { location: { lat: p.lat, lng: p.lng } } }));
    res.json({ status: results.length ? 'OK' : 'ZERO_RESULTS', results });
  });

  // Image host: POST upload (multipart "file" + "public_id", or the raw bytes + ?public_id=).
  app.post('/image/upload', raw, (req, res) => {
    const parts = multipart(req), file = parts && Object.values(parts).find(p => p.filename);
    const data = parts ? file && file.data : req.body;
    const id = (parts && parts.public_id ? parts.public_id.data.toString() : req.query.public_id) || crypto.randomUUID();
    if (!data || !data.length || !safe(id)) return res.status(400).json({ error: { message: 'image and public_id needed' } });
    saveImage(id, data);
    res.json({ public_id: id, bytes: data.length, url: `http://${req.headers.host}/image/upload/${id}` });
  });

  app.get(/^\/image\/upload\/(.+)$/, (req, res) => {
    const segments = req.params[0].split('/');
    while (segments.length > 1 && isTransform(segments[0])) segments.shift();
    const file = findImage(segments.join('/'));
    return file ? sendImage(res, file) : res.status(404).json({ error: { message: 'Resource not found' } });
  });

  app.get(/^\/image\/(facebook|twitter|gplus)\/(.+)$/, (req, res) => {
    const socialId = req.params[1].split('/').pop();
    sendImage(res, findImage(`${req.params[0]}/${socialId}`) || path.join(STATIC, 'avatar.png'));
  });

  // Twitter REST API 1.1 (twitter4j's restBaseURL points at /twitter/1.1/).
  app.get('/twitter/1.1/users/show.json', async (req, res) => {
    const u = await twitterUser(req, 'id', req.query.user_id) || await twitterUser(req, 'screen_name', req.query.screen_name);
    return u ? res.json(u) : res.status(404).json({ errors: [{ code: 50, message: 'User not found.' }] });
  });

  app.post(/^\/twitter\/1\.1\/statuses\/(update|update_with_media)\.json$/, raw, async (req, res) => {
    const f = fields(req), user = await twitterUser(req, 'id', tokenUserId(req));
    if (!user) return res.status(401).json({ errors: [{ code: 89, message: 'Invalid or expired token.' }] });
    if (!f.status) return res.status(403).json({ errors: [{ code: 170, message: 'Missing required parameter: status.' }] });
    const id = Date.now() * 1000 + statuses.length, media = [];
    const upload = f['media[]'] || f.media;
    if (upload && upload.data) {
      saveImage(`twitter/media/${id}`, upload.data);
      const url = `http://${req.headers.host}/image/upload/twitter/media/${id}`;
      media.push({ id, id_str: String(id), type: 'photo', indices: [f.status.length, f.status.length], url,
        expanded_url: url, display_url: url, media_url: url, media_url_https: url, sizes: {} });
    }
    const status = { id, id_str: String(id), text: f.status, created_at: twitterDate(new Date()), source: 'stand-in',
      truncated: false, favorited: false, retweeted: false, retweet_count: 0, favorite_count: 0, lang: 'en', user,
      entities: { hashtags: [], urls: [], user_mentions: [], symbols: [], media } };
    statuses.push(status);
    res.json(status);
  });

  app.get('/twitter/statuses', (req, res) => res.json(statuses));

  app.get('/pushes', (req, res) =>
    res.json(pushLog.log.filter(p => !req.query.user || p.to.includes(req.query.user))));

  // Outside tools (the item web page's offer form, the market and user back office, the email link).
  const outside = () => require('./cloud/outside');
  const web = fn => [express.json(), express.urlencoded({ extended: false }), (req, res) =>
    fn(req).then(o => res.json(o && o.toJSON ? o.toJSON() : o))
      .catch(e => res.status(400).json({ code: e.code || 141, error: e.message }))];
  app.post('/web/items/:itemId/offers', ...web(req => outside().createOffer(req.params.itemId, req.body || {})));
  app.post('/web/markets/:marketId/review', ...web(req => outside().reviewMarket(req.params.marketId, req.body || {})));
  app.post('/web/users/:userId/block', ...web(req => outside().blockUser(req.params.userId)));
  app.get('/web/members/:memberId/verify', ...web(req => outside().verifyMember(req.params.memberId)));
}

module.exports = { mount };
