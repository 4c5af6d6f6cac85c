/*
 * Lazily creates one shared Google sign-in client. The client requests an ID token for the server
 * client id string resource and the user's email. handleSignInIntent takes the result Intent from
 * a sign-in flow and stores the account it contains. If the task fails with ApiException, it
 * stores null instead. The client and the latest account live on the single instance.
 */
package unnamed;

import android.content.Intent;

import com.fy.wifiplus.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GoogleSignInManager instance = null;

    private GoogleSignInClient client;
    private GoogleSignInAccount account;

    /**
     * Reads the server client id through AppContextHolder, so AppContextHolder must hold a context
     * before the first getInstance call.
     */
    private GoogleSignInManager() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppContextHolder.getContext().getString(R.string.server_client_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(AppContextHolder.getContext(), options);
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, made while
     * holding the class lock, stops two threads that race here from each building a client.
     */
    public static GoogleSignInManager getInstance() {
        if (instance == null) {
            synchronized (GoogleSignInManager.class) {
                if (instance == null) {
                    instance = new GoogleSignInManager();
                }
            }
        }
        return instance;
    }

    private void updateAccount(GoogleSignInAccount account) {
        this.account = account;
        if (this.account != null) {
            this.account.getId();
            this.account.getIdToken();
            this.account.getEmail();
            this.account.getDisplayName();
            this.account.getPhotoUrl();
            this.account.getServerAuthCode();
        }
    }

    public void handleSignInIntent(Intent data) {
        // getResult(ApiException.class) throws a failed task's ApiException as that checked type,
        // and the catch block then clears the stored account.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            updateAccount(account);
        } catch (ApiException e) {
            updateAccount(null);
        }
    }
}
