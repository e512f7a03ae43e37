package sa.velverio.hmlaty.core.communications.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sa.velverio.hmlaty.BuildConfig;

/**
 * Builds the Retrofit services of the app's web API. Every response passes through
 * HttpCallInterceptor, so services declare BaseApiDto subclasses as their results.
 */
public class ApiClient {

	private static final OkHttpClient httpClient = new OkHttpClient.Builder()
			.addInterceptor(new HttpCallInterceptor())
			.build();

	/**
	 * The server is BuildConfig.BASE_URl unless the system property "velverio.api.url" names
	 * another one (read on every call).
	 */
	public static <S> S createService(Class<S> serviceClass) {
		String baseUrl = System.getProperty("velverio.api.url", BuildConfig.BASE_URl) + "page/service/";
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(httpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		return retrofit.create(serviceClass);
	}
}
