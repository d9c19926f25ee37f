// Stand-in for the outside tool that filled the hosted backend's config tables: Level and Badge rows
// (the app only reads them), written idempotently through the REST API with the master key.
// Run by start.sh once the server answers.
const { SERVER_URL, APP_ID, MASTER_KEY } = require('./config');

const LEVELS = [0, 50, 150, 300, 500, 800, 1200, 1700, 2300, 3000]; // points needed for level 1..10
const BADGES = [ // type, subtype, objectType, points
  ['count', '1st', 'Item', 10], ['count', '5th', 'Item', 25], ['count', '10th', 'Item', 50],
  ['count', '1st', 'Like', 5], ['count', '1st', 'Comment', 5],
  ['location', 'tel_aviv', 'Item', 20], ['location', 'new_york_city', 'Item', 20], ['location', 'philadelphia', 'Item', 20],
  ['location', 'johannesburg', 'Item', 20], ['location', 'london', 'Item', 20],
  ['great_seller', 'story_teller', 'Item', 30], ['great_seller', 'photographer', 'Item', 30],
];

async function call(method, path, body) {
  const res = await fetch(SERVER_URL + path, { method, body: body && JSON.stringify(body),
    headers: { 'X-Parse-Application-Id': APP_ID, 'X-Parse-Master-Key': MASTER_KEY, 'Content-Type': 'application/json' } });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${JSON.stringify(json)}`);
  return json;
}

async function upsert(className, key, row) {
  const where = encodeURIComponent(JSON.stringify(key));
  const { results } = await call('GET', `/classes/${className}?where=${where}&limit=1`);
  if (results.length) await call('PUT', `/classes/${className}/${results[0].objectId}`, row);
  else await call('POST', `/classes/${className}`, row);
}

(async () => {
  for (const [i, points] of LEVELS.entries()) await upsert('Level', { level: i + 1 }, { level: i + 1, points });
  for (const [type, subtype, objectType, points] of BADGES) {
    await upsert('Badge', { type, subtype, objectType }, { type, subtype, objectType, points });
  }
  console.log(`seeded ${LEVELS.length} levels and ${BADGES.length} badges`);
})().catch(e => {
  console.error(e.message);
  process.exit(1);
});
