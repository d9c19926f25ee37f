// Stand-in for the facebook, twitter and google sign-in checks of the hosted Parse backend: each
// adapter accepts the stand-in identities the app's sign-in stand-ins send (an id and a token) and
// rejects authData without them (Parse is the global parse-server sets up).

function adapter(provider, tokenKey) {
  return {
    validateOptions() {},
    validateAppId() { return Promise.resolve(); },
    validateAuthData(authData) {
      if (!authData || !authData.id || !authData[tokenKey]) {
        throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `${provider} auth is invalid for this user.`);
      }
      return Promise.resolve();
    },
  };
}

module.exports = {
  auth: {
    facebook: { module: adapter('facebook', 'access_token'), appIds: ['YOUR_FACEBOOK_APP_ID'] },
    // oauth2: parse-server's generic adapter as the base, as its own twitter one asks Twitter first.
    twitter: { module: adapter('twitter', 'auth_token'), oauth2: true },
    google: { module: adapter('google', 'access_token') },
  },
};
