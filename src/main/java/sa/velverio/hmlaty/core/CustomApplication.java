/*
 * Application entry that stores itself as a process-wide singleton, configures the storage, font,
 * toast and push libraries, and restores the legacy static session state at start. A
 * ClearSessionEvent posted on the default EventBus triggers a forced logout on the main thread.
 * The localization delegate wraps the base and application contexts so the chosen language applies
 * across the app.
 */
package sa.velverio.hmlaty.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.multidex.MultiDexApplication;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sa.velverio.LegacyApp;
import sa.velverio.api.RestClient;
import sa.velverio.hmlaty.BuildConfig;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.communications.notification.AppNotificationOpenedHandler;
import sa.velverio.hmlaty.core.communications.notification.AppNotificationReceivedHandler;
import sa.velverio.hmlaty.utils.LoggerUtil;
import sa.velverio.utilti.Fonts;
import sa.velverio.utilti.events.ClearSessionEvent;

public class CustomApplication extends MultiDexApplication {

	//region init
	private static CustomApplication instance;
	LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);
	/**
	 * Valid only after onCreate has set instance; any earlier call throws IllegalStateException.
	 */
	public static CustomApplication get() {
		if (instance == null) {
			throw new IllegalStateException("Application instance has not been initialized!");
		}
		return instance;
	}
	//endregion

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		EventBus.getDefault().register(this);

		// Hawk is initialised first because setUpLegacyApp reads the stored session through
		// SessionManager, which keeps all its data in Hawk.
		initHawk();
		initCalligraphy();
		initToasty();
		setUpLegacyApp();
		initFirekast();
		initOneSignal();
	}

	private void initFirekast() {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ClearSessionEvent event) {
		SessionManager.forceLogout();
	}

	private void updatePrefs() {
		int lastUpdate = Hawk.get("lastUpdate",0);
		try {
			int cvn = (int) PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));

			if(lastUpdate != cvn) {
				Hawk.deleteAll();
				Hawk.put("lastUpdate",cvn);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setUpLegacyApp() {
		// The service root is the flavor's BASE_URl with page/service/ appended, and it is
		// assigned before the RestClient is created.
		RestClient.HAMLATY_URL = BuildConfig.BASE_URl + "page/service/";
		LegacyApp.restClient = new RestClient();
		// Only a stored user is copied into the legacy statics, since saveLegacySession also reads
		// the stored company and token.
		if(SessionManager.isLoggedIn()){
			SessionManager.saveLegacySession();
		}
	}

	//region init libs
	private void initCalligraphy() {
		// Sets cairo_bold as the default font for views inflated through ViewPump, with the
		// fontPath attribute available for per-view overrides.
		CalligraphyConfig config = new CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/cairo_bold.ttf")
				.setFontAttrId(R.attr.fontPath)
				.build();
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(config))
				.build());
	}
	private void initHawk(){
		Hawk.init(this)
				.setLogInterceptor(LoggerUtil::d)
				.build();
	}
	private void initToasty() {
		Toasty.Config.getInstance()
				.setTextSize(12)
				.setToastTypeface(Fonts.getDefaultTypeFace())
				.apply();
	}
	private void initOneSignal() {
		// Notifications that arrive while the app is in the foreground are still shown as system
		// notifications, and the device is unsubscribed when the user disables notifications.
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.setNotificationReceivedHandler(new AppNotificationReceivedHandler())
				.setNotificationOpenedHandler(new AppNotificationOpenedHandler())
				.init();
		// Verbose logs go to logcat, while no log messages are shown as on-screen alerts.
		OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
	}
	//endregion

	//region overrides
	
	@Override
	protected void attachBaseContext(Context base) {
		// The delegate's localized context becomes the base so resources resolve in the saved
		// language from the start.
		super.attachBaseContext(localizationDelegate.attachBaseContext(base));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reset locale status every time it changes
		localizationDelegate.onConfigurationChanged(this);
	}

	@Override
	public Context getApplicationContext() {
		return localizationDelegate.getApplicationContext(super.getApplicationContext());
	}
	//endregion
}
