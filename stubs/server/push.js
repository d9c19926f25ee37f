// Stand-in for push delivery (GCM through the hosted Parse backend): the cloud code records every
// push it sends (to whom, with which data), and parse-server hands the pushes to this adapter,
// which records the installations they reached instead of sending them anywhere.
const log = []; // { id, at, to: [user ids], data, installations: [installation ids] }

function record(to, data) {
  const entry = { id: log.length + 1, at: new Date().toISOString(), to, data, installations: [] };
  log.push(entry);
  return entry;
}

const adapter = {
  getValidPushTypes: () => ['android', 'ios'],
  send(body, installations) {
    const key = JSON.stringify(body.data);
    const entry = log.slice().reverse().find(e => JSON.stringify(e.data) === key) || record([], body.data);
    entry.installations.push(...installations.map(i => i.installationId || i.objectId));
    return Promise.resolve(installations.map(i =>
      ({ transmitted: true, device: { deviceToken: i.deviceToken, deviceType: i.deviceType } })));
  },
};

module.exports = { log, record, adapter };
