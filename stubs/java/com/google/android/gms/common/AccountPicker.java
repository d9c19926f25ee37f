// Stand-in for com.google.android.gms.common.AccountPicker (Google Play services client, not usable
// here): the intent it returns already carries the stand-in Google account of stubs/signin.json
// ("google" entry, its email as the account name), so a host that answers the request with
// RESULT_OK and this intent as data hands the app that account.
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.SignInFile;

public final class AccountPicker {

    private AccountPicker() {
    }

    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
                                                String[] allowableAccountTypes, boolean alwaysPromptForAccount,
                                                String descriptionOverrideText, String addAccountAuthTokenType,
                                                String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        Intent intent = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        JSONObject google = SignInFile.identity("google");
        boolean typeAllowed = allowableAccountTypes == null
                || Arrays.asList(allowableAccountTypes).contains(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
        if (google != null && typeAllowed) {
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, google.optString("email"));
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
        }
        return intent;
    }
}
