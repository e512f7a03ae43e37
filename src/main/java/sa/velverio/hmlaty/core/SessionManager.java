/*
 * Keeps the logged-in user, the selected company and its contact data in Hawk storage, mirrors
 * them into static legacy fields, and drives navigation at login and logout. A session starts by
 * storing all three objects and copying them to the legacy statics. It then enables push, aligns
 * the app language with the company and opens the main screen. Clearing it stops location updates,
 * drops the user and returns to the splash screen.
 */
package sa.velverio.hmlaty.core;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.onesignal.OneSignal;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Locale;

import sa.velverio.LegacyApp;
import sa.velverio.api.response.ContactUsResponse;
import sa.velverio.api.response.HamlatyObject;
import sa.velverio.cach.Keys;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.features.locationupdate.LocationUpdaterService;
import sa.velverio.hmlaty.models.UserDto;
import sa.velverio.utilti.Toaster;

public class SessionManager {

	public static void startNewUserSession(UserDto user,HamlatyObject hamlatySelected,ContactUsResponse contactUsResponse) {
		setUser(user);
		setCompany(hamlatySelected);
		setCompanyContactUsData(contactUsResponse);
		// Must run after the setters above, because it reads the user and company back from Hawk.
		saveLegacySession();
		OneSignal.setSubscription(true);
		setAppropriateLocalization(hamlatySelected);
		NavigationManager.INSTANCE.startMainScreen(true);
	}

	private static void setAppropriateLocalization(HamlatyObject company) {
		String localLang = LanguageSetting.getLanguage(ActivityUtils.getTopActivity()).getLanguage();
		// The device code ur is rewritten to ordo before the lookup in the company list, and ordo
		// is rewritten back to ur before a Locale is built. For example, device ur with company
		// [ar, en] switches the app to ar, while company [ordo] leaves the language unchanged.
		if(localLang.contains("ur")){
			localLang = "ordo";
		}

		ArrayList<String> companyLangs = company.getSupportedArrayLang();
		if(!companyLangs.contains(localLang)){
			// The first supported language is treated as the company default, so the list must not
			// be empty.
			String companyDefaultLang = companyLangs.get(0);
			if(companyDefaultLang.contains("ordo")){
				companyDefaultLang = "ur";
			}
			LanguageSetting.setLanguage(ActivityUtils.getTopActivity(), new Locale(companyDefaultLang));
		}
	}

	public static boolean isLoggedIn(){
		// Login state depends only on whether a user object is stored under the apiToken key, not
		// on its token value.
		return  Hawk.get("apiToken") != null;
	}

	public static int getUserId(){
		return  getUserData().getUserId();
	}

	static void saveLegacySession() {
		LegacyApp.token = getUserData().getToken();
		LegacyApp.saveToSharedPreferencesString("TOKEN_CODE",getUserData().getToken(), CustomApplication.get());
		Keys.TOKEN_USER = getUserData().getToken();
		Keys.HAMLA_ID = getCompany().getUserID();
		LegacyApp.contactUsResponse = getCompanyContactUsData();
		LegacyApp.SelectedhamlatyObject = getCompany();
	}

	//region stop session
	public static void clearCurrentSession(){
		ServiceUtils.stopService(LocationUpdaterService.class);
		setUser(null);
		LegacyApp.selfUser = null;
		OneSignal.setSubscription(false);
		NavigationManager.INSTANCE.startSplashScreen();
	}
	static void forceLogout(){
		Toaster.showErrorMsg(R.string.session_expired_error);
		SessionManager.clearCurrentSession();
	}
	//endregion

	//region UserData
	public static UserDto getUserData(){
		// Returns a fresh empty UserDto when nothing is stored, so callers such as getUserId never
		// receive null.
		return Hawk.get("apiToken", new UserDto());
	}
	public static void setUser(UserDto user){
		Hawk.put("apiToken", user);
	}
	//endregion

	//region Company
	public static HamlatyObject getCompany(){
		return Hawk.get("company");
	}
	private static void setCompany(HamlatyObject selected){
		// A null company sets HAMLA_ID to 0 before the null is stored.
		Keys.HAMLA_ID = selected==null?0:selected.getUserID();
		Hawk.put("company",selected);
	}
	public static ContactUsResponse getCompanyContactUsData(){
		return Hawk.get("contactUs");
	}
	public static void setCompanyContactUsData(ContactUsResponse response){
		Hawk.put("contactUs",response);
	}
	//endregion

	//region DeviceId
	public static boolean isFirstTime() {
		return Hawk.get("firstTime",true);
	}
	public static void setNotFirstTime() {
		Hawk.put("firstTime", false);
	}

	public static String getDeviceId(){
		return Hawk.get("deviceId","");
	}
	public static void setDeviceId(String deviceId){
		Hawk.put("deviceId",deviceId);
	}
	//endregion

	public enum UserRole{
		GENERAL_MANAGER, SUPERVISOR,QR_SUPERVISOR,STREAM_SUPERVISOR,NORMAL;
	}
	// Maps the server role id to the app's role
	public static UserRole getUserRole() {
		int role = SessionManager.getUserData().getRoleId();
		// Only the three ids below are recognised; for example, 10053 gives QR_SUPERVISOR, and any
		// other id gives NORMAL.
		switch (role){
			case 10060:
				return UserRole.GENERAL_MANAGER;
			case 10053:
				return UserRole.QR_SUPERVISOR;
			case 10052:
				return UserRole.STREAM_SUPERVISOR;
		}
		return UserRole.NORMAL;
	}

}
