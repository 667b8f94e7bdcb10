package com.pelvotec.android.dev.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of PelvotecAPI. The server's base URL is a setting of its own
 * preferences file (ConsName.API_SETTINGS), which log-out's Prefs.clear() leaves in place.
 */
public class ApiProvider {

    private static SharedPreferences settings;
    /** One connection pool and dispatcher for every client; each adds its own headers. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /** Called once by the application before any request. */
    public static void init(Context context) {
        settings = context.getSharedPreferences(ConsName.API_SETTINGS, Context.MODE_PRIVATE);
    }

    /** A client that adds no headers; callers pass token and library themselves. */
    public static PelvotecAPI getApiClient() {
        return getApiClient(false, false);
    }

    /**
     * @param withToken   adds "Authorization: Bearer" with the stored "auth" token
     * @param withLibrary adds "X-LibraryID" with the stored "libraryId"
     */
    public static PelvotecAPI getApiClient(final boolean withToken, final boolean withLibrary) {
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (withToken) {
                        request.header("Authorization", "Bearer " + Prefs.getString("auth", ""));
                    }
                    if (withLibrary) {
                        request.header("X-LibraryID", Prefs.getString("libraryId", ""));
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // Scalars first, so Call<String> gets the raw body; everything else goes to Gson.
        // Callbacks run on the main thread, since they touch the views.
        return new Retrofit.Builder()
                .baseUrl(settings.getString(ConsName.API_BASE_URL, ConsName.DEFAULT_API_BASE_URL))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PelvotecAPI.class);
    }
}
