/*
 * Keeps the SDK's authorization state in static fields, and runs a network check only while the
 * app is neither authorized nor marked as rejected. validate succeeds at once when already
 * authorized, fails with IllegalStateException when no Context has been set, and fails at once
 * with WrongInformationException after the server has rejected the app's details. Otherwise it
 * asks AppValidator and stores the returned account id and token. Parcelable support writes and
 * reads these same static fields, so unparceling overwrites the shared state.
 */
package io.privobex.android.sdk.authentication.credential;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.authentication.internal.AppApiEndpoint;

public final class Credential implements Parcelable {

    /**
     * All fields are static, so every instance and every static getter share a single state.
     */
    private static String key;
    private static boolean authorized;
    private static boolean wrongInformation;
    private static String accountId;
    private static Context context;

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    public Credential() {
    }

    /**
     * The read order must match writeToParcel exactly: key, authorized, accountId, then
     * wrongInformation.
     */
    private Credential(Parcel in) {
        key = in.readString();
        authorized = in.readByte() != 0;
        accountId = in.readString();
        wrongInformation = in.readByte() != 0;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static Context getContext() {
        return context;
    }

    public static String getKey() {
        return key;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    /**
     * This must be set before validate runs, and AppValidator reads the same context.
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Task<Void> validate() {
        TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        if (authorized) {
            completionSource.setResult(null);
            return completionSource.getTask();
        }
        Context ctx = getContext();
        if (ctx == null) {
            completionSource.setException(new IllegalStateException());
            return completionSource.getTask();
        }
        // Nothing in this class clears this flag, so once a 4xx has set it, every later call fails
        // without a network request.
        if (wrongInformation) {
            Exception exception = new CredentialFailException.WrongInformationException();
            Log.e("PrivoBex\u00a0Credential", exception.toString());
            completionSource.setException(exception);
            return completionSource.getTask();
        }
        return new AppValidator(ctx).validateApp().continueWithTask(new Continuation<AppApiEndpoint.TokenValidateResponse, Task<Void>>() {
            @Override
            public Task<Void> then(Task<AppApiEndpoint.TokenValidateResponse> task) throws Exception {
                TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
                // The account id and token are stored before authorized becomes true, so the
                // short-circuit at the top never runs with empty values.
                if (task.isSuccessful()) {
                    AppApiEndpoint.TokenValidateResponse result = task.getResult();
                    accountId = result.account_id;
                    key = result.token;
                    authorized = true;
                    completionSource.setResult(null);
                } else if (task.getException() != null) {
                    Log.e("PrivoBex\u00a0Credential", task.getException().toString());
                    completionSource.setException(task.getException());
                    // Only a 4xx rejection sets the flag, so network and server failures can be
                    // retried on the next call.
                    if (task.getException() instanceof CredentialFailException.WrongInformationException) {
                        wrongInformation = true;
                    }
                }
                return completionSource.getTask();
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor, and each boolean is written as a
        // single byte, 1 or 0.
        dest.writeString(key);
        dest.writeByte((byte) (authorized ? 1 : 0));
        dest.writeString(accountId);
        dest.writeByte((byte) (wrongInformation ? 1 : 0));
    }
}
