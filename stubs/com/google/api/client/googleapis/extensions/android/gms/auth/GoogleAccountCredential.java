// Stand-in for google-api-client-android's GoogleAccountCredential: a plain sign-in, any chosen account gets a token at once.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;
import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private String accountName;

    GoogleAccountCredential() {
    }

    /**
     * context and scopes are ignored.
     */
    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public final GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    /** The system's chooser of Google accounts; its result carries AccountManager.KEY_ACCOUNT_NAME. */
    public final Intent newChooseAccountIntent() {
        Account selected = accountName == null ? null : new Account(accountName, "com.google");
        return AccountManager.newChooseAccountIntent(selected, null, new String[] {"com.google"},
                null, null, null, null);
    }

    /**
     * No token is fetched from Google: any selected name at once gives "token-" plus that name, so
     * there is no network wait or failure.
     */
    public String getToken() throws IOException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account selected");
        }
        return "token-" + accountName;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException {
        try {
            request.getHeaders().setAuthorization("Bearer " + getToken());
        } catch (GoogleAuthException e) {
            throw new IOException(e);
        }
    }
}
