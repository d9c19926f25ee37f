// Stand-in for the hosted Parse backend and the web services the app calls: one express server on
// 127.0.0.1:1337 that mounts the real parse-server 7.5.2 (PostgreSQL + PostGIS) at /parse with the
// cloud code in cloud/, the stand-in sign-in adapters (auth.js) and push adapter (push.js), and the
// other services' routes (services.js). Started by start.sh.
const express = require('express');
const { ParseServer } = require('parse-server');
const path = require('path');
const config = require('./config');
const { auth } = require('./auth');
const push = require('./push');

async function main() {
  const parse = new ParseServer({
    appId: config.APP_ID,
    clientKey: config.CLIENT_KEY,
    masterKey: config.MASTER_KEY,
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: config.DATABASE_URI,
    serverURL: config.SERVER_URL,
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    allowClientClassCreation: true,
    encodeParseObjectInCloudFunction: false,
    enableInsecureAuthAdapters: true,
    enforcePrivateUsers: false, // the app shows other users' names and pictures
    auth,
    push: { adapter: push.adapter },
    schema: { definitions: config.definitions, strict: false, lockSchemas: false, deleteExtraFields: false },
    logLevel: process.env.LOG_LEVEL || 'warn',
    logsFolder: path.join(__dirname, 'data', 'logs'),
  });
  await parse.start();
  const app = express();
  app.use('/parse', parse.app);
  require('./services').mount(app);
  app.listen(config.PORT, config.HOST, () => console.log(`stand-in server on http://${config.HOST}:${config.PORT}`));
}

main().catch(e => {
  console.error(e);
  process.exit(1);
});
