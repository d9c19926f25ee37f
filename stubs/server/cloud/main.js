// Stand-in for the hosted Parse backend's Cloud Code (loaded through parse-server's `cloud` option):
// the cloud functions the app calls and the save hooks that keep server-kept fields server-kept.
require('./items');
require('./social');
require('./markets');

// Counters are kept by the cloud functions; the app's own +1 on a save (incrementViewCount) is dropped.
Parse.Cloud.beforeSave('Item', req => {
  if (!req.master) ['viewCount', 'likeCount', 'commentCount'].forEach(k => req.object.dirty(k) && req.object.revert(k));
});

// On PostgreSQL a $nearSphere always sorts by distance, while the hosted backend let an explicit order
// win; the feeds rely on that (newest first within 2π radians), so those queries get a plain radius.
// parse-server runs a $select's inner query with its where only, while the hosted backend applied its
// skip, limit and order too (the searches page through them), so such an inner query is run here first.
['Item', 'ItemRealEstate', 'ItemSecondHand'].forEach(className => Parse.Cloud.beforeFind(className, async req => {
  const where = req.query._where, near = where.location && where.location.$nearSphere;
  for (const field of Object.keys(where).filter(k => where[k] && where[k].$select)) {
    const { query: { className: inner, ...json }, key } = where[field].$select;
    const rows = await Parse.Query.fromJSON(inner, json).find({ sessionToken: req.user && req.user.getSessionToken() });
    const values = rows.map(r => r.toJSON()[key]);
    delete where[field].$select;
    where[field].$in = where[field].$in ? where[field].$in.filter(v => values.includes(v)) : values;
  }
  if (!near || !req.query._order || !req.query._order.length) return;
  const radians = where.location.$maxDistance != null ? where.location.$maxDistance : Math.PI;
  where.location = { $geoWithin: { $centerSphere: [[near.longitude, near.latitude], radians] } };
}));

// A new user starts Unverified, so User.getStatus() always has a value.
Parse.Cloud.beforeSave(Parse.User, req => {
  if (!req.original && !req.object.get('status')) req.object.set('status', 'Unverified');
});
