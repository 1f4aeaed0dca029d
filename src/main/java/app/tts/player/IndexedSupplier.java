/*
 * Acts as a zero-argument function whose result is picked by the index given at construction.
 * invoke switches on that index and returns one of: a fixed message string, a serial descriptor
 * for kotlin.Unit, a Retrofit service proxy, a Moshi adapter or Moshi instance, a new map, or a
 * reflective handle to a SQLiteDatabase method. Nothing is cached in this class, so the cases that
 * build objects build a new one on every call. Cases 26 and 27 swallow every throwable and return
 * null on failure.
 */
package app.tts.player;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.viewpager2.widget.k_2;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.galmebex.news.vip.channel.more.remote.api.MoreApiService;
import com.galmebex.news.vip.paper.network.NewsPaperApiService;
import com.galmebex.news.vip.search.ai.model.ErrorResponse;
import com.galmebex.news.vip.search.ai.remote.api.AiSearchApiService;
import com.galmebex.news.vip.search.ai.remote.api.AiSearchNewsApiService;

import aisearchapi.AiSearchRetrofit;

import app.lazy.x;

import moreapi.MoreRetrofit;

import paperapi.NewsPaperRetrofit;

import serialization.MoshiProvider;

import app.transfer.z_2;

import x3.CredentialSysProps;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class IndexedSupplier
implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed per instance. Values 0 to 28 select a case, and any other value, negatives included,
     * falls to the default Moshi builder.
     */
    public final int index;

    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Object result = null;
        switch (i) {
            case 0 : {
                return "tts_udn_recevice_playorpause";
            }
            case 1: {
                // Case 1 describes kotlin.Unit with kind f and no type parameters. The name and
                // kind are constants, so the two guards below give the same outcome on every call.
                // Each guard throws IllegalArgumentException with its own message when its check
                // holds.
                il.g_2 kind = il.g_2.f;
                il.d_2[] typeParameters = new il.d_2[0];
                if (lk.n_2.K0("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(il.g_2.c)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                k_2 builder = new k_2("kotlin.Unit");
                // The element count is read from the builder's list as it stands right after
                // construction, since this case adds no elements.
                return new il.e_2("kotlin.Unit", kind, ((ArrayList) builder.b_3).size(), hh.m_2.w0(typeParameters), builder);
            }
            case 2: {
                return x.a;
            }
            case 3: {
                return Boolean.TRUE;
            }
            case 4: {
                // Retrofit's create builds a new proxy on each call, so cases 4, 5, 10, 11 and 12
                // return a distinct service object from the named Retrofit instance on every
                // invoke.
                return ((NewsPaperApiService) NewsPaperRetrofit.retrofit.create(NewsPaperApiService.class));
            }
            case 5: {
                return ((NewsPaperApiService) NewsPaperRetrofit.alternateRetrofit.create(NewsPaperApiService.class));
            }
            case 6: {
                return "cancelling in-flight call";
            }
            case 7: {
                // A fresh empty map per call, never shared between callers.
                return new LinkedHashMap();
            }
            case 8: {
                return "refreshing IMDS token";
            }
            case 9: {
                // reading the static field forces its class to initialize
                int classInit = z_2.c;
                return "request cancelled";
            }
            case 10: {
                return ((MoreApiService) MoreRetrofit.retrofit.create(MoreApiService.class));
            }
            case 11: {
                return ((AiSearchApiService) AiSearchRetrofit.searchRetrofit.create(AiSearchApiService.class));
            }
            case 12: {
                return ((AiSearchNewsApiService) AiSearchRetrofit.newsRetrofit.create(AiSearchNewsApiService.class));
            }
            case 13: {
                // Adapter for ErrorResponse, taken from the Moshi instance that MoshiProvider
                // returns.
                return MoshiProvider.getMoshi().adapter(ErrorResponse.class);
            }
            case 14: {
                return "retrieving container credentials";
            }
            case 15: {
                return "failed to obtain credentials from container metadata service";
            }
            case 16: {
                // Rebuilt on each call by joining the three static fields of CredentialEnvVars
                // with slashes; case 25 does the same with the CredentialSysProps fields.
                return "Attempting to load credentials from env vars " + x3.CredentialEnvVars.accessKeyId + "/" + x3.CredentialEnvVars.secretAccessKey + "/" + x3.CredentialEnvVars.sessionToken;
            }
            case 17: {
                return "Attempting credential expiration extension due to a credential service availability issue. A refresh of these credentials will be attempted again in 15 minutes.";
            }
            case 18: {
                return "Received 404 from IMDS when loading profile information. Hint: This instance may not have an IAM role associated.";
            }
            case 19: {
                return "Attempting to load token from file using legacy format";
            }
            case 20: {
                return "token refresh failed";
            }
            case 21: {
                return "retrieving assumed credentials";
            }
            case 22: {
                return "sts refused to grant assumed role credentials";
            }
            case 23: {
                return "retrieving assumed credentials via web identity";
            }
            case 24: {
                return "sts refused to grant assumed role credentials from web identity";
            }
            case 25: {
                return "Attempting to load credentials from system properties " + CredentialSysProps.accessKeyId + "/" + CredentialSysProps.secretAccessKey + "/" + CredentialSysProps.sessionToken;

            }
            case 26: {
                // Looks up the declared no-argument getThreadSession method on SQLiteDatabase and
                // opens it to reflective calls. A null parameter array means no parameters. A
                // missing method, a refused access or any other throwable yields null, so callers
                // must handle a null Method.
                Method threadSessionGetter;
                try {
                    threadSessionGetter = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    threadSessionGetter.setAccessible(true);
                } catch (Throwable ignored) {
                    threadSessionGetter = null;
                }
                return threadSessionGetter;
            }
            case 27: {
                try {
                    // Reads the Method held by the lazy value in FrameworkSQLiteDatabase.d. When
                    // that method and its return type are both non-null, it looks up
                    // beginTransaction on the return type with parameters int,
                    // SQLiteTransactionListener, int and CancellationSignal, in that order. Any
                    // null step, or any throwable, leaves result null.
                    gh.e_2 lazy = (gh.e_2) y2.FrameworkSQLiteDatabase.d;
                    Object value = lazy.getValue();
                    Method method = (Method) value;
                    if (method != null) {
                        Class retType = method.getReturnType();
                        if (retType != null) {
                            Class[] types = new Class[4];
                            Class intClass = Integer.TYPE;
                            types[0] = intClass;
                            types[1] = SQLiteTransactionListener.class;
                            types[2] = intClass;
                            types[3] = CancellationSignal.class;
                            result = retType.getDeclaredMethod("beginTransaction", types);

                        }

                    }
                }
                catch (Throwable throwable) {}
                return result;
            }
            case 28: {
                return "request failed with non-retryable error";
            }
            // Any unmatched index builds a new Moshi with the Kotlin reflection adapter factory,
            // so repeated calls do not share a Moshi instance.
            default: {
                return new Moshi.Builder()
                    .add(new KotlinJsonAdapterFactory())
                    .build();
            }
        }
    }

    /**
     * The owner argument is not stored; only the index is kept, so this instance behaves the same
     * as one made with the one-argument constructor.
     */
    public IndexedSupplier(Object owner, int index) {
        this.index = index;
    }

}
