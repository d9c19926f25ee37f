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
['Item', 'ItemRealEstate', 'ItemSecondHand'].forEach(className => Parse.Cloud.beforeFind(className, req => {
  const where = req.query._where, near = where.location && where.location.$nearSphere;
  if (!near || !req.query._order || !req.query._order.length) return;
  const radians = where.location.$maxDistance != null ? where.location.$maxDistance : Math.PI;
  where.location = { $geoWithin: { $centerSphere: [[near.longitude, near.latitude], radians] } };
}));

// A new user starts Unverified, so User.getStatus() always has a value.
Parse.Cloud.beforeSave(Parse.User, req => {
  if (!req.original && !req.object.get('status')) req.object.set('status', 'Unverified');
});
