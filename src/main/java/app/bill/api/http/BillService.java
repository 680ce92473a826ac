/*
 * Holds one process-wide Retrofit ApiService that uses RxJava2 call adapters and Gson conversion.
 * Every BillService.getInstance() call reads ApiPaths.baseUrl again, so the URL in use is always
 * the current one.
 */
package app.bill.api.http;

import app.bill.api.ApiPaths;
import app.bill.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService on ApiPaths.baseUrl. getInstance() builds it again when
 * ApiPaths.baseUrl has changed since the last build, so BillApi.resetInstance() followed by
 * BillApi.getInstance() picks up a new base URL.
 */
public class BillService {

    private static BillService instance;

    /**
     * The normalised URL this instance was built with, kept so that getInstance can compare it
     * with later URLs.
     */
    private final String baseUrl;
    private final ApiService apiService;

    private BillService(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * It is synchronized so that concurrent callers share one check-and-build and never build two
     * instances for the same URL.
     */
    public static synchronized BillService getInstance() {
        // Retrofit rejects a base URL that does not end in "/", so one is appended when it is
        // missing. Because normalised forms are compared, "x/api" and "x/api/" both become
        // "x/api/" and do not cause a rebuild.
        String url = ApiPaths.baseUrl.endsWith("/") ? ApiPaths.baseUrl : ApiPaths.baseUrl + "/";
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new BillService(url);
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
