/*
 * Builds an ApiService backed by Retrofit and OkHttp. Each request passes through logging, a
 * pass-through interceptor, digest authentication with a shared cache and a context interceptor,
 * then a network interceptor that adds an API key and a JSON content type. The API key, the digest
 * credentials and the base URL each come from an f.g.a.a.a call that can throw
 * GeneralSecurityException, which is caught and printed. Each construction overwrites the static
 * clientBuilder and retrofit.
 */
package app.api;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.api.interceptors.ContextInterceptor;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private ApiService apiService;

    private static ApiClient instance;
    private static OkHttpClient.Builder clientBuilder;
    private static Retrofit retrofit;

    private ApiClient(Context context) {

        //HTTP LOGGING
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines with timing, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC); // BASIC, HEADERS, BODY

        //DUMMY INTERCEPTOR
        Interceptor ClientAuthInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request);
            }
        };

        //SECRETED ADD HEADERS
        Interceptor SecuredAddHeadersInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = null;

                try {
                    // addHeader appends rather than replaces, so any existing values for these
                    // names stay; method() keeps the original verb and body.
                    request = chain.request().newBuilder()
                            .addHeader("X-API-KEY", f.g.a.a.a("WbX>W)7q-Np=Tg$-;F9q}ico:SW6'Us'fNyF]U}9`!elC5z@UNIRM4Zs$bMV;pz",
                                    "kEHkf8v+oT5J+7ze8kwptreqgtvjm91VXyKyHED8zE5k2tH+P3Ayj2JgThj+YI6Q"))
                            .addHeader("Content-Type", "application/json")
                            .method(original.method(), original.body())
                            .build();
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                return chain.proceed(request);
            }
        };

        //SECURE REQUEST INTERCEPTOR
        DigestAuthenticator serverCredentials = null;
        try {
            serverCredentials = new DigestAuthenticator(
                    new Credentials(f.g.a.a.a("?\"ekL#h1czbFkR[wHyYxK/,d\"O&g_68th~5?VOH$#{I`X+`*@vI[kW}A65JmA3|",
                                    "N0rTysS8FhrA/aKr8+QQAatad7hzb/TzstvLCX2pp1s="),
                            f.g.a.a.a("Xq8AIrY'3+O!0>cc5o1w)Ft0Kf@M,m_eu:TCEbJea'P=K0t_?.GRU}7|_7VOkS!",
                                    "MIiOG3uKlwUMJ1h6KPgm+o8xrxdWPOaCh809J4MuNOk=")));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // Shared by the decorator, which stores the authenticator after a challenge, and the cache
        // interceptor, which uses it to pre-authenticate later requests to the same host. It is
        // concurrent because OkHttp runs calls on several threads.
        Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        clientBuilder = new OkHttpClient.Builder()
                                        .addInterceptor(httpLoggingInterceptor)
                                        .addInterceptor(ClientAuthInterceptor)
                                        .authenticator(new CachingAuthenticatorDecorator(serverCredentials, authCache))
                                        .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                                        .addInterceptor(new ContextInterceptor(context))
                                        .addNetworkInterceptor(SecuredAddHeadersInterceptor)
        ;
        // Connect, write and read each allow five minutes, far above OkHttp's ten-second defaults.
        clientBuilder.connectTimeout(5L,TimeUnit.MINUTES)
                .writeTimeout(5L,TimeUnit.MINUTES)
                .readTimeout(5L,TimeUnit.MINUTES);

        //SECRETED BASE URL
        try {
            // Retrofit requires this base URL to end in "/" so that the relative paths in
            // ApiService resolve beneath it.
            retrofit = new Retrofit.Builder()
                    .baseUrl((f.g.a.a.a("k_xSC14oNR?~(W(wqX2(Bz(>4~9=stznY$wZ->1cF$w)1|S-MAQ_!qDY/#HkVtQ",
                            "vMJDkbV8x8N7ektog0tMUO+35ZV6LT7QIoxWkkaG4JY=")))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(clientBuilder.build())
                    .build();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Builds a fresh client, with new OkHttp and Retrofit objects, on every call; the returned
     * object is not stored in instance.
     */
    public static ApiClient newInstance(Context context) {
        if (instance != null){
            instance = null;
        }
        return new ApiClient(context);
    }
}
