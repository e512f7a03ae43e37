/*
 * Static helper hub for the Android screens: it routes menu entries to activities or fragments,
 * opens links in external apps, reads and writes preferences, applies the app language and shows
 * several dialogs. OpenSideMenuFragment is the central dispatcher. It checks a child-list flag,
 * then hard-coded pairs of Keys.HAMLA_ID and section or content IDs, then the type and template
 * strings, and either starts an activity or swaps a fragment through LoadFragment. Most
 * external-app helpers build a VIEW intent, ask the PackageManager whether anything can handle it,
 * and fall back to a browser URL, an in-app screen or a toast. The static fields are shared state
 * between these calls: menuParent, contactUsResponse, SelectedhamlatyObject and myLocation must be
 * set before the routes that read them are used.
 */
package sa.velverio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import sa.velverio.api.RestClient;
import sa.velverio.api.RestClient2;
import sa.velverio.api.response.ContactUsResponse;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.api.response.HamlatyObject;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.api.response.RoomResponse;
import sa.velverio.cach.DataRetrieveLayer;
import sa.velverio.cach.Keys;
import sa.velverio.fragment.uploadapp.DisplayGroupFragment;
import sa.velverio.fragment.uploadapp.DisplayUploadedListFragment;
import sa.velverio.fragment.uploadapp.UploadAccountFragment;
import sa.velverio.items.CustomMenu;
import sa.velverio.items.StatisticItem;
import sa.velverio.pages.ContactsActivity;
import sa.velverio.pages.DetailContentView;
import sa.velverio.pages.DisplayContentActivity;
import sa.velverio.pages.FeedbackActivity;
import sa.velverio.pages.GenerateQRActivity;
import sa.velverio.pages.GenericMenuListActivity;
import sa.velverio.pages.ImageViewActivity;
import sa.velverio.pages.NewsFragments;
import sa.velverio.pages.PdfViwerActivity;
import sa.velverio.pages.SoundActivity;
import sa.velverio.pages.StreamActivity;
import sa.velverio.pages.StreamPlayerActivity;
import sa.velverio.pages.TemplatesActivity;
import sa.velverio.pages.VideoActivity;
import sa.velverio.pages.VotingFragment;
import sa.velverio.pages.WebNotificationDetail;
import sa.velverio.pages.WebPageView;
import sa.velverio.rooms.ChatRoomSchoolActivity;
import sa.velverio.scanner.QrScannerActivity;
import sa.velverio.section.AlbumViewActivity;
import sa.velverio.section.BranchesList;
import sa.velverio.section.CustomeListActivity;
import sa.velverio.section.GalleryPhotoView;
import sa.velverio.section.ListWebNotification;
import sa.velverio.section.SectionGenericDigitalLibraryActivity;
import sa.velverio.section.SectionGenericPageActivity;
import sa.velverio.section.SectionNewsListFragment;
import sa.velverio.section.VideosSection;
import sa.velverio.utilti.DownloadTask;
import sa.velverio.utilti.LocationPickerActivity;

public class LegacyApp {

    /**
     * Group IDs compared against DataArbicResponse.getGroupID in setSelf; each constant selects
     * which of the five counters on selfUser is incremented.
     */
    public static final int RED = 10162;
    public static final int GREEN = 10166;
    public static final int BLUE = 10169;
    public static final int SILVER = 10170;
    public static final int GOLD = 10171;
    /**
     * Overwritten by every LoadFragment and refreshFragment call, so they always hold the manager
     * and transaction of the most recent fragment swap.
     */
    public static FragmentManager fm;
    public static FragmentTransaction ft;

    public static boolean isSoundList;
    /**
     * Forced to false by getToken whenever the stored token is empty.
     */
    public static boolean admin;

    /**
     * Read by IamLost: while this is null no SMS is composed and the location dialog is shown
     * instead.
     */
    public static Location myLocation;

    /**
     * Created lazily by setSelf from the stored IDNumber and reused on later calls.
     */
    public static StatisticItem selfUser;
    public static MediaPlayer mediaPlayer;
    /**
     * Custom menu groups, each with an ID and a list of child section IDs, searched by
     * isThisParent, isParent and isCustomRouting.
     */
    public static ArrayList<CustomMenu> menuParent;

    public static List<MenuResponse> soundList;

    public static int soundIndex;
    /**
     * Mirror of Keys.TOKEN_USER, refreshed on each getToken call.
     */
    public static String token;
    /**
     * Mode flag: the upload routes in OpenSideMenuFragment set it, and the Ebook page branch reads
     * it to decide between a fragment and openWeb.
     */
    private static String typeAction;


    /**
     * Set to true by OpenItemCustomParent and back to false when OpenSideMenuFragment enters its
     * section or page branch.
     */
    private static boolean isItemRouting;
    /**
     * Written only by the buttons of the dialog built in showAlertDialog.
     */
    private static boolean retry = false;
    /**
     * Replaced with a new instance on every getRestClient2 call.
     */
    private static RestClient2 restClient2;

    public static String phoneNumber;

    /**
     * Supplies the stray and WhatsApp numbers to the lost-person and chat routes; those routes
     * dereference it without a null check.
     */
    public static ContactUsResponse contactUsResponse;

    /**
     * Supplies the Arabic name appended to the WhatsApp message; read without a null check.
     */
    public static HamlatyObject SelectedhamlatyObject;

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single client created when the class loads and handed out by getRestClient, so all callers
     * share it.
     */
    public static RestClient restClient = new RestClient();

    /**
     * Linear scan over every entry, so when several entries share the section ID the last one
     * wins. When nothing matches, the result is a freshly constructed MenuResponse rather than
     * null, so callers cannot test for null to detect a miss. Each element's getData() must be
     * non-null.
     */
    public static MenuResponse getMenuBySectionId(ArrayList<MenuResponse> mMenu, int SectionId) {
        MenuResponse menu = new MenuResponse();
        for (MenuResponse m : mMenu) {
            if (m.getData().getSectionID() == SectionId)
                menu = m;
        }
        return menu;
    }


    /**
     * Two paths. A URL without "pdf" is handed to any app that resolves a VIEW intent. A URL
     * containing "pdf" first requests storage permissions, then opens a cached local copy, or a
     * viewer app, or the in-app PdfViwerActivity.
     */
    public static void openWeb(final Context context, final String urll) {
        String url = urll.replace("http:", "https:");

        // This is a substring test anywhere in the URL, not an extension check: a path segment
        // such as "/pdfs/page.html" also takes the PDF branch.
        if (!url.contains("pdf")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            List<ResolveInfo> list =
                    context.getPackageManager()
                            .queryIntentActivities(i, 0);
            // queryIntentActivities returns an empty list when nothing can handle the intent;
            // checking it first avoids an ActivityNotFoundException from startActivity.
            if (list.size() > 0) {
                context.startActivity(i);
            } else {
                // failed to open
                displayToast(context, context.getResources().getString(R.string.no_installed));
            }
        } else {
            // The permission is requested on the current top activity, not on the given context;
            // the callbacks below run once the user answers.
            Nammu.askForPermission(ActivityUtils.getTopActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    //open file
                    String newUrl = url;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        newUrl = "http://" + url;
                    }
                    String file = "dowload.pdf";
                    try {
                        // lastIndexOf returns the index of the slash itself, so the name keeps its
                        // leading '/': for ".../docs/a.pdf" the file becomes "/a.pdf". The cached
                        // path is then ".../ap101files/a.pdf".
                        file = newUrl.substring(newUrl.lastIndexOf('/'), newUrl.length());
                    } catch (Exception e) {
                    }

                    try {

                        // Local copies are looked up under a fixed "ap101files" folder at the root
                        // of external storage.
                        String filepath = Environment.getExternalStorageDirectory() + "/ap101files" + file;
                        File imagefile = new File(filepath);
                        if (imagefile.exists()) {
                            // The authority is the package name plus ".provider" and must match a
                            // FileProvider declared in the manifest. getUriForFile throws
                            // IllegalArgumentException for a file outside the provider's
                            // configured paths, and that lands in the catch below.
                            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",imagefile);

                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK lets the start work from a non-activity context; CLEAR_TOP
                            // is set alongside it.
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            pdfIntent.setDataAndType(contentUri, "application/pdf");
                            // Without this read grant, the external viewer could not open the
                            // content URI.
                            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                context.startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // No local copy exists: the remote URL is offered to any VIEW handler
                            // first, and only when none resolves is the in-app viewer used.
                            DownloadTask downloadTask = new DownloadTask(context, newUrl);

                            Uri uri = Uri.parse(newUrl);
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            List<ResolveInfo> list =
                                    context.getPackageManager()
                                            .queryIntentActivities(i, 0);
                            if (list.size() > 0) {
                                context.startActivity(i);
                            } else {
                                // failed to open, use the pdf handler
                                Intent ii = new Intent(context, PdfViwerActivity.class);
                                // PdfViwerActivity reads the URL from the "data" extra.
                                ii.putExtra("data", newUrl);
                                context.startActivity(ii);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when anything in the local-file path throws. It repeats the
                        // remote fallback, but it shows the not-installed toast before launching
                        // the in-app viewer.
                        DownloadTask downloadTask = new DownloadTask(context, newUrl);
                        Uri uri = Uri.parse(newUrl);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        List<ResolveInfo> list =
                                context.getPackageManager()
                                        .queryIntentActivities(i, 0);
                        if (list.size() > 0) {
                            context.startActivity(i);
                        } else {
                            // failed to open
                            displayToast(context, context.getResources().getString(R.string.no_installed));
                            // pdf handler
                            Intent ii = new Intent(context, PdfViwerActivity.class);
                            ii.putExtra("data", newUrl);
                            context.startActivity(ii);
                        }
                    }
                }

                // With storage denied, nothing is cached; the https-rewritten URL goes to whatever
                // app resolves it, or a toast is shown.
                @Override
                public void permissionRefused() {
                    //open browser
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    List<ResolveInfo> list =
                            context.getPackageManager()
                                    .queryIntentActivities(i, 0);
                    if (list.size() > 0) {
                        context.startActivity(i);
                    } else {
                        // failed to open
                        displayToast(context, context.getResources().getString(R.string.no_installed));
                    }
                }
            });

        }

    }

    /**
     * Reads the saved code through getAppLanguage and applies it to this activity's resources;
     * strings already shown on screen are not reloaded.
     */
    public static void setAppLanguage(Activity activity) {
        String lang = getAppLanguage();
        setLanguage(lang, activity);
    }

    /**
     * The value is stored in Hawk under "lang"; "ar" is returned when nothing has been saved.
     */
    public static String getAppLanguage() {
        return Hawk.get("lang", "ar");
    }

    /**
     * Returns -1 when the key is absent, so stored values of -1 cannot be told apart from missing
     * ones.
     */
    public static int getFromSharedPreferences(String keyName, Context context) {
        SharedPreferences sharedPrefsReader = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefsReader.getInt(keyName, -1);
    }

    /**
     * Sets the JVM default locale and pushes a fresh Configuration with that locale into the
     * activity's Resources. Only resources obtained after this call see the change.
     */
    public static void setLanguage(String languageCode, Activity activity) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Configuration config = new Configuration();

        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static void saveToSharedPreferencesBoolean(String key, boolean value, Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously before returning, unlike apply.
        edit.commit();
    }

    /**
     * Loads the token from the "TOKEN_CODE" preference only when Keys.TOKEN_USER is null or empty,
     * so a value already in memory takes precedence.
     */
    public static String getToken(Context context) {
        if (Keys.TOKEN_USER == null || Keys.TOKEN_USER.length() == 0)
            Keys.TOKEN_USER = getFromSharedPreferencesString("TOKEN_CODE", context);

        // Null is normalised to an empty string, so this method never returns null.
        if (Keys.TOKEN_USER == null) Keys.TOKEN_USER = "";
        token = Keys.TOKEN_USER;
        // A missing token also clears the admin flag, both in memory and in the "ADMIN_APP"
        // preference.
        if (token.length() == 0) {
            admin = false;
            saveToSharedPreferencesBoolean("ADMIN_APP", false, context);
        }
        return Keys.TOKEN_USER;
    }

    /**
     * Returns null when the key is absent; getToken relies on this and maps null to "".
     */
    public static String getFromSharedPreferencesString(String keyName, Context context) {
        SharedPreferences sharedPrefsReader = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefsReader.getString(keyName, null);
    }

    /**
     * Any exception while writing is swallowed, so a failed save leaves no trace for the caller.
     */
    public static void saveToSharedPreferencesString(String key, String value, Context context) {
        try {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void saveToSharedPreferences(String key, int value, Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Null yields false; otherwise the whole sequence must match the platform's EMAIL_ADDRESS
     * pattern, not just contain an address.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void sendEmail(final Context c, String mailto) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The "message/rfc822" type narrows matching apps to email clients; the resolver check
        // below decides between showing the chooser and showing the toast.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});
        PackageManager manager = c.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(email, 0);
        if (infos.size() > 0) {
            c.startActivity(Intent.createChooser(email, "Send mail..."));
        } else {
            displayToast(c, c.getResources().getString(R.string.no_installed));
        }
    }

    /**
     * There is no resolver check or chooser here, unlike sendEmail; if no app accepts
     * "text/plain", startActivity throws ActivityNotFoundException.
     */
    public static void shareText(Context c, String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        c.startActivity(intent);
    }

    public static void openFaceBook(String fb) {
        Intent facebookAppIntent;

        String uri = "fb://page/" + fb;

        facebookAppIntent = new Intent(Intent.ACTION_VIEW);
        if (!fb.contains("facebook.com")) {
            facebookAppIntent.setData(Uri.parse(uri));
            if ((ActivityUtils.getTopActivity().getPackageManager().queryIntentActivities
                    (facebookAppIntent,
                            PackageManager.MATCH_DEFAULT_ONLY).size() == 0)) {
                facebookAppIntent.setData(Uri.parse(fb.contains("facebook.com")
                        ? fb : "https://www.facebook.com/pages/" + fb));
            }
        } else {
            facebookAppIntent.setData(Uri.parse(fb));
        }
        ActivityUtils.startActivity(facebookAppIntent);
    }

    /**
     * Bare IDs are first turned into a full web URL. If the Facebook app package is installed and
     * enabled, that URL is wrapped in the app's facewebmodal scheme. If the package is missing,
     * getApplicationInfo throws NameNotFoundException and the plain web URL is used.
     */
    public static void openFaceBook2(String id) {
        if (!id.contains("facebook.com")) {
            id = "https://www.facebook.com/" + id;
        }

        Uri uri;
        Context c = ActivityUtils.getTopActivity();
        PackageManager packageManager = c.getPackageManager();
        try {
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                id = "fb://facewebmodal/f?href=" + id;
                uri = Uri.parse(id);
            } else {
                uri = Uri.parse(id);
            }
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse(id);
        }
        ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Builds a geo URI centred on the point, with a labelled query and zoom 16. For example, lat
     * "24.7", lng "46.6" and title "Gate" give "geo:24.7,46.6?q=24.7%2C46.6(Gate)&z=16", because
     * Uri.encode escapes the comma but leaves parentheses as they are.
     */
    public static void openMap(final Context c, String title, String lat, String lng) {
        String geoUri = "geo:" + lat + "," + lng;
        Uri uri = Uri.parse(geoUri + "?q=" + Uri.encode(lat + "," + lng + "(" + title + ")") + "&z=16");
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        PackageManager manager = c.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos.size() > 0) {
            c.startActivity(intent);
        } else {
            displayToast(c, c.getResources().getString(R.string.no_installed));
        }
    }

    public static void callPhone(final Context c, String number) {
        // The runtime permission state is read at call time, so a grant made in a previous session
        // is honoured without a new prompt.
        int permissionCheck = ContextCompat.checkSelfPermission(c,
                Manifest.permission.CALL_PHONE);
        // Without the permission, it is requested with code 10 and no call is placed now; the
        // activity's onRequestPermissionsResult must redo the call.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), new String[]
                    {Manifest.permission.CALL_PHONE}, 10);// your request code

            return;
        }
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL places the call immediately without the dialer's confirmation, which is
            // why CALL_PHONE is checked first.
            Intent call_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            c.startActivity(call_phone);
        }
    }

    /**
     * Assigns the deprecated public field directly; this is the form for platforms older than API
     * 17.
     */
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    /**
     * setLocale exists only from API 17, so callers must choose between this method and
     * setSystemLocaleLegacy by Build.VERSION.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    public static RestClient getRestClient() {
        return restClient;
    }

    /**
     * Each call builds a new client for the given base URL and overwrites the static field, so an
     * earlier instance is not reused.
     */
    public static RestClient2 getRestClient2(String baseurl) {
        restClient2 = new RestClient2(baseurl);
        return restClient2;
    }

    /**
     * Replaces whatever is in main_fragment_container with the given fragment, animated and
     * recorded on the back stack under f.toString(). When isPrimary is true, the whole back stack
     * is popped first so the new fragment becomes the first entry. Exceptions are only printed, so
     * a failed commit, for example after the activity has saved its state, leaves the screen
     * unchanged.
     */
    public static void LoadFragment(FragmentActivity context, Fragment f, boolean isPrimary) {
        try {
            fm = context.getSupportFragmentManager();
            ft = fm.beginTransaction();
            // popBackStack is asynchronous; it is queued before this transaction's commit, so the
            // clearing runs first.
            if (isPrimary) fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); // this line clear the existing entries
            ft.addToBackStack(f.toString());
            ft.setCustomAnimations(R.anim.enter, R.anim.exit);
            ft.replace(R.id.main_fragment_container, f);

            //apply changes we made
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws when the Twitter app is not installed, which selects the web profile;
     * NEW_TASK is added only on the app branch.
     */
    public static void openTwitter(String name) {
        Intent intent;
        try {
            ActivityUtils.getTopActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + name));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // Twitter app not installed, open in the browser
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + name));
        }
        ActivityUtils.startActivity(intent);
    }


    /**
     * Central router for a menu entry. isPrimary is passed through to LoadFragment, where true
     * clears the back stack. Checks run in order and the first match wins: the child-list flag, a
     * null type or template, hard-coded HAMLA_ID and section pairs, then the type and template
     * switch.
     */
    public static void OpenSideMenuFragment(FragmentActivity context,
                                            MenuResponse responseMenu, boolean Isprimary) {

        // The child-list check comes before the type and template null check, so an entry with
        // children opens the generic list even when its type is missing.
        if (responseMenu.getData() != null &&
                responseMenu.getData().isFlagChildren()) {

            Bundle b = new Bundle();
            b.putSerializable("GENARIC_OBJECT", responseMenu);
            ActivityUtils.startActivity(b, GenericMenuListActivity.class);


        } else if (responseMenu.getType() == null ||
                responseMenu.getTemplate() == null) {
            // Entries without a type or template are ignored silently; past this point getData()
            // is dereferenced without a null check, so it must be present.
            return;
        } else if (Keys.HAMLA_ID == 20242 &&
                responseMenu.getData().getSectionID() == 51971) {
            // Hard-coded section IDs are tested before the template switch, so they override
            // whatever template the entry carries.
            Intent i = new Intent(context, DisplayContentActivity.class);
            i.putExtra("GENARIC_OBJECT", responseMenu);
            context.startActivity(i);
        } else if (responseMenu.getData().getSectionID() == 74684) {
            // The next four section IDs are matched for every HAMLA_ID, not for a single one.
            Intent i = new Intent(context, StreamPlayerActivity.class);
            i.putExtra("GENARIC_OBJECT", responseMenu);
            context.startActivity(i);
        } else if (responseMenu.getData().getSectionID() == 74683) {
            Intent i = new Intent(context, StreamActivity.class);
            i.putExtra("GENARIC_OBJECT", responseMenu);
            context.startActivity(i);
        } else if (responseMenu.getData().getSectionID() == 74685) {
            Intent i = new Intent(context, GenerateQRActivity.class);
            context.startActivity(i);
        } else if (responseMenu.getData().getSectionID() == 74687) {

            // Opens the scanner only after the camera permission is granted.
            startQrScannerActivity();

        } else if (Keys.HAMLA_ID == 20181 &&
                (responseMenu.getData().getSectionID() == 41916 ||
                        responseMenu.getData().getSectionID() == 41917 ||
                        responseMenu.getData().getSectionID() == 41919 ||
                        responseMenu.getData().getSectionID() == 41921 ||
                        responseMenu.getData().getSectionID() == 41923)) {
            // Five sections of this one HAMLA_ID open the digital library screen.
            Intent i = new Intent(context, SectionGenericDigitalLibraryActivity.class);
            i.putExtra("GENARIC_OBJECT", responseMenu);
            context.startActivity(i);
        } else if ((Keys.HAMLA_ID == 105 &&
                responseMenu.getData().getSectionID() == 41668) ||
                (Keys.HAMLA_ID == 10160 &&
                        responseMenu.getData().getSectionID() == 41666) ||
                (Keys.HAMLA_ID == 47 &&
                        responseMenu.getData().getSectionID() == 41667) ||
                (Keys.HAMLA_ID == 20230 &&
                        responseMenu.getData().getSectionID() == 41669) ||
                (Keys.HAMLA_ID == 20229 &&
                        responseMenu.getData().getSectionID() == 41688) ||
                (Keys.HAMLA_ID == 10151 &&
                        responseMenu.getData().getSectionID() == 41665) ||
                (Keys.HAMLA_ID == 122 &&
                        responseMenu.getData().getSectionID() == 41702) ||
                (Keys.HAMLA_ID == 104 &&
                        responseMenu.getData().getSectionID() == 41713)

                ||
                (Keys.HAMLA_ID == 20228 &&
                        responseMenu.getData().getSectionID() == 41678) ||
                (Keys.HAMLA_ID == 20231 &&
                        responseMenu.getData().getSectionID() == 41747) ||
                (Keys.HAMLA_ID == 20234 &&
                        responseMenu.getData().getSectionID() == 41811) ||
                (Keys.HAMLA_ID == 20233 &&
                        responseMenu.getData().getSectionID() == 41775) ||
                (Keys.HAMLA_ID == 20232 &&
                        responseMenu.getData().getSectionID() == 41749) ||
                (Keys.HAMLA_ID == 20235 &&
                        responseMenu.getData().getSectionID() == 41825)


                ||
                (Keys.HAMLA_ID == 20225 &&
                        responseMenu.getData().getSectionID() == 71625) ||
                (Keys.HAMLA_ID == 20225 &&
                        responseMenu.getData().getSectionID() == 74467) ||
                (Keys.HAMLA_ID == 20225 &&
                        responseMenu.getData().getSectionID() == 74509) ||

                (Keys.HAMLA_ID == 305 &&
                        responseMenu.getData().getSectionID() == 75177) ||
                (Keys.HAMLA_ID == 305 &&
                        responseMenu.getData().getSectionID() == 75182) ||

                (Keys.HAMLA_ID == 304 &&
                        responseMenu.getData().getSectionID() == 75161) ||
                (Keys.HAMLA_ID == 304 &&
                        responseMenu.getData().getSectionID() == 75162) ||
                (Keys.HAMLA_ID == 304 &&
                        responseMenu.getData().getSectionID() == 75167) ||
                (Keys.HAMLA_ID == 20245 &&
                        responseMenu.getData().getSectionID() == 74609) ||
                (Keys.HAMLA_ID == 20245 &&
                        responseMenu.getData().getSectionID() == 74610) ||
                (Keys.HAMLA_ID == 20245 &&
                        responseMenu.getData().getSectionID() == 74611) ||
                (responseMenu.getData().getSectionID() == 76024) ||
                (responseMenu.getData().getSectionID() == 76034)


        ) {

            // Reached for any listed HAMLA_ID and section pair; the last two section IDs match
            // regardless of HAMLA_ID. The entry's title travels as GENARIC_STRING next to the
            // object.
            Intent i = new Intent(context, CustomeListActivity.class);
            i.putExtra("GENARIC_STRING", responseMenu.getTitle());
            i.putExtra("GENARIC_OBJECT", responseMenu);
            context.startActivity(i);

        } else if (responseMenu.getData().getSectionID() == 31487) {
            // The poll is always loaded for the current HAMLA_ID, ignoring the entry's user ID.
            LoadFragment(context,
                    VotingFragment.newInstance(Keys.HAMLA_ID),
                    Isprimary);
        } else if ((Keys.HAMLA_ID == 20229 && responseMenu.getData().getSectionID() == 41831) ||
                (Keys.HAMLA_ID == 20198 && responseMenu.getData().getSectionID() == 31644)) {
            // A user ID of 0 falls back to HAMLA_ID; for example, userID 0 with HAMLA_ID 20229
            // lists notifications for 20229, while userID 88 lists them for 88.
            int id = responseMenu.getData().getUserID() == 0 ? Keys.HAMLA_ID : responseMenu.getData().getUserID();
            Intent i = new Intent(context, ListWebNotification.class);
            i.putExtra("GENARIC_OBJECT", id);
            i.putExtra("GENARIC_STRING", responseMenu.getTitle());
            context.startActivity(i);
        } else {
            // getType() is known to be non-null here. Template names are matched case-sensitively,
            // so variants such as "News" and "news" are listed separately; an unknown template
            // does nothing.
            if (responseMenu.getType().equals("section")) {
                isItemRouting = false;

                switch (responseMenu.getTemplate()) {
                    case "News":
                    case "news":
                        LoadFragment(context,
                                SectionNewsListFragment.newInstance(responseMenu),
                                Isprimary);
                        break;
                    case "CUSTOM_MENU_LOST":
                        // Requires contactUsResponse to be loaded; IamLost handles an empty stray
                        // number with a toast.
                        IamLost(context, contactUsResponse.getStrayNo());
                        break;
                    case "CUSTOM_MENU_CHAT":
                        // Requires both contactUsResponse and SelectedhamlatyObject; an empty
                        // WhatsApp number is handled inside openWhatsappContact.
                        openWhatsappContact(contactUsResponse.getWhatsAppNo(), context, SelectedhamlatyObject.getNameAr());
                        break;


                    case "Branch":
                        Intent i = new Intent(context, BranchesList.class);
                        i.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(i);
                        break;
                    case "PhotoGallery":
                    case "Gallery":
                        // The gallery screen receives both IDs as strings rather than ints.
                        Intent x2 = new Intent(context, GalleryPhotoView.class);
                        x2.putExtra("GENARIC_OBJECT",
                                String.valueOf(responseMenu.getData().getUserID()));
                        x2.putExtra("GENARIC_STRING",
                                String.valueOf(responseMenu.getData().getSectionID()));
                        context.startActivity(x2);
                        break;
                    case "Video":
                        Intent x2_1 = new Intent(context, VideosSection.class);
                        x2_1.putExtra("GENARIC_OBJECT",
                                responseMenu);
                        context.startActivity(x2_1);
                        break;
                    case "Link":
                    case "Template":
                    case "Content":
                        // One page ID of one HAMLA_ID is diverted to the notification list; every
                        // other Link, Template or Content section opens the generic page.
                        if (Keys.HAMLA_ID == 20177 &&
                                responseMenu.getData().getPage_ID()==45444)
                            openNotification(context, responseMenu, Isprimary);
                        else {
                            Intent x3 = new Intent(context, SectionGenericPageActivity.class);
                            x3.putExtra("GENARIC_OBJECT", responseMenu);
                            context.startActivity(x3);
                        }
                        break;
                    case "Forms":
                    case "Sound":
                    case "Audio":
                    case "Contacts":
                    case "Photo":
                    case "photo":
                    case "Image":
                    case "Ebook": {
                        // All these section templates share the generic page activity, which
                        // receives the whole entry.
                        Intent x4 = new Intent(context, SectionGenericPageActivity.class);
                        x4.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(x4);
                        break;
                    }
                    case "notification":
                        // Same user-ID fallback as openNotification: 0 means the current HAMLA_ID.
                        int id_2 = responseMenu.getData().getUserID() == 0 ? Keys.HAMLA_ID : responseMenu.getData().getUserID();
                        Intent i2 = new Intent(context, ListWebNotification.class);
                        i2.putExtra("GENARIC_OBJECT", id_2);
                        i2.putExtra("GENARIC_STRING", responseMenu.getTitle());
                        context.startActivity(i2);
                        break;
                    default:
                        break;
                }

            } else if (responseMenu.getType().equals("page")) {
                // Page entries map to single-item viewers rather than section lists.
                isItemRouting = false;
                switch (responseMenu.getTemplate()) {
                    case "News":
                    case "news":
                        LoadFragment(context,
                                NewsFragments.newInstance(responseMenu),
                                Isprimary);
                        break;
                    case "Link":
                        // Link pages open inside the app's WebPageView, not in an external
                        // browser.
                        openURLinOrOutWebSite(context, responseMenu);
                        break;
                    case "Template": {
                        Intent x31 = new Intent(context, TemplatesActivity.class);
                        // TemplatesActivity takes the entry from this static field instead of an
                        // extra, so the field must be set before startActivity.
                        TemplatesActivity.response = responseMenu;
                        context.startActivity(x31);
                        break;
                    }
                    case "Content": {
                        // For HAMLA_ID 20174, content ID 105 opens the notification list and 106
                        // opens a poll; other content IDs show the detail view.
                        if ((Keys.HAMLA_ID == 20174 &&
                                responseMenu.getData().getContent_ID() == 105)) {
                            openNotification(context, responseMenu, Isprimary);
                        } else if ((Keys.HAMLA_ID == 20174 &&
                                responseMenu.getData().getContent_ID() == 106)) {
                            // A non-zero user ID wins; otherwise the current HAMLA_ID is used.
                            int id1 = responseMenu.getData().getUserID() != 0 ? responseMenu.getData().getUserID() : Keys.HAMLA_ID;
                            LoadFragment(context,
                                    VotingFragment.newInstance(id1),
                                    Isprimary);
                        } else {

                            Intent i3 = new Intent(context, DetailContentView.class);
                            i3.putExtra("GENARIC_OBJECT", responseMenu);
                            context.startActivity(i3);
                        }

                        break;
                    }
                    case "Ebook": {
                        // An empty or missing book URL produces a toast. Otherwise the URL goes to
                        // openWeb, which applies its PDF handling, except in "transfer" mode for
                        // HAMLA_ID 20175, where the group fragment is loaded without clearing the
                        // back stack.
                        if (responseMenu.getData().getBookUrl() != null && responseMenu.getData().getBookUrl().length() > 0) {
                            if (Keys.HAMLA_ID == 20175 && LegacyApp.getTypeAction() != null && LegacyApp.getTypeAction().equals("transfer")) {
                                LoadFragment(context,
                                        DisplayGroupFragment.newInstance(responseMenu),
                                        false);
                            } else
                                LegacyApp.openWeb(context, responseMenu.getData().getBookUrl());

                        } else
                            Toast.makeText(context, "URL not found", Toast.LENGTH_LONG).show();

                        break;
                    }
                    case "Image":
                    case "Photo":
                    case "photo": {
                        Intent i4 = new Intent(context, ImageViewActivity.class);
                        i4.putExtra("GENARIC_OBJECT", responseMenu);
                        // The image URL is sent separately as GENARIC_STRING alongside the full
                        // entry.
                        i4.putExtra("GENARIC_STRING", responseMenu.getData().getImageUrl());
                        context.startActivity(i4);

                        break;
                    }
                    case "Video": {
                        Intent xx2 = new Intent(context, VideoActivity.class);
                        // VideoActivity reads only the URL, under the "Videos_url" key.
                        xx2.putExtra("Videos_url", responseMenu.getData().getUrl());
                        context.startActivity(xx2);
                        break;
                    }
                    case "stray":
                        IamLost(context, contactUsResponse.getStrayNo());
                        break;
                    case "talkToUs":
                        // Unlike CUSTOM_MENU_CHAT, an empty WhatsApp number here does nothing
                        // instead of reaching openWhatsappContact's toast.
                        if (!TextUtils.isEmpty(contactUsResponse.getWhatsAppNo())) {
                            openWhatsappContact(contactUsResponse.getWhatsAppNo(), context, SelectedhamlatyObject.getNameAr());
                        }
                        break;
                    case "Audio":
                    case "Sound": {
                        Intent xx2 = new Intent(context, SoundActivity.class);
                        xx2.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(xx2);
                        break;
                    }


                    case "voting": {
                        // Same fallback as the Content 106 case: the entry's user ID when set,
                        // else HAMLA_ID.
                        int id1 = responseMenu.getData().getUserID() != 0 ? responseMenu.getData().getUserID() : Keys.HAMLA_ID;
                        LoadFragment(context,
                                VotingFragment.newInstance(id1),
                                Isprimary);
                        break;
                    }

                    case "PhotoGallery":
                    case "Gallery": {
                        // Page galleries open the album view with the whole entry, while section
                        // galleries above open GalleryPhotoView with two ID strings.
                        Intent x5 = new Intent(context, AlbumViewActivity.class);
                        x5.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(x5);
                        break;
                    }

                    case "notification": {
                        // A single notification page opens its detail view, not the list.
                        Intent i5 = new Intent(context, WebNotificationDetail.class);
                        i5.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(i5);
                        break;
                    }

                    case "Feedback":
                    case "FEEDBACK":
                    case "FeedBack": {
                        Intent x31 = new Intent(context, FeedbackActivity.class);
                        x31.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(x31);
                        break;
                    }
                    case "Contacts": {

                        Intent x31 = new Intent(context, ContactsActivity.class);
                        x31.putExtra("GENARIC_OBJECT", responseMenu);
                        context.startActivity(x31);


                        break;
                    }

                    case "ordersHistory":
                        break;
                    case "Branch": {

                    }
                    break;

                }
            } else if (responseMenu.getType().equals("upload_account")) {

                // The upload-related types clear typeAction before loading, except "transfer",
                // which leaves the current value in place.
                LegacyApp.setTypeAction(null);
                LegacyApp.LoadFragment(context,
                        UploadAccountFragment.newInstance("upload_account"),
                        Isprimary);

            } else if (responseMenu.getType().equals("uploaded_files")) {
                LegacyApp.setTypeAction(null);
                LegacyApp.LoadFragment(context,
                        UploadAccountFragment.newInstance("uploaded_files"),
                        Isprimary);

            } else if (responseMenu.getType().equals("transfer")) {
                LegacyApp.LoadFragment(context,
                        UploadAccountFragment.newInstance("transfer"),
                        Isprimary);

            } else if (responseMenu.getType().equals("transferred_files")) {
                LegacyApp.setTypeAction(null);
                LegacyApp.LoadFragment(context,
                        UploadAccountFragment.newInstance("transferred_files"),
                        Isprimary);
            } else if (responseMenu.getType().equals("flipped_lab")) {
                // This type sets typeAction to "flipped_lab" and passes the type, a fixed int and
                // a localised title as extras.
                LegacyApp.setTypeAction("flipped_lab");
                Intent x31 = new Intent(context, TemplatesActivity.class);
                x31.putExtra("GENARIC_TYP", "flipped_lab");
                x31.putExtra("GENARIC_INT", 10084);
                x31.putExtra("GENARIC_STRING", context.getResources().getString(R.string.flipped_lab));
                context.startActivity(x31);
            } else if (responseMenu.getType().equals("experiments")) {
                LegacyApp.setTypeAction(null);
                // The experiments list is loaded with isPrimary false, so the back stack is kept
                // regardless of the argument.
                LegacyApp.LoadFragment(context,
                        DisplayUploadedListFragment.newInstance(null, "experiments"),
                        false);

            }

        }

    }

    /**
     * Requests CAMERA through TedPermission on the top activity and starts the scanner only when
     * it is granted; a denial is ignored without feedback.
     */
    public static void startQrScannerActivity() {
        TedPermission.with(ActivityUtils.getTopActivity())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ActivityUtils.startActivity(QrScannerActivity.class);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                })
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    /**
     * Passes the page URL as GENARIC_OBJECT and the entry title as GENARIC_STRING to the in-app
     * web view.
     */
    private static void openURLinOrOutWebSite(FragmentActivity context, MenuResponse responseMenu) {
        Intent i = new Intent(context, WebPageView.class);
        i.putExtra("GENARIC_OBJECT", responseMenu.getData().getUrl());
        i.putExtra("GENARIC_STRING", responseMenu.getTitle());
        context.startActivity(i);
    }

    /**
     * True when a group with ID parentId lists the entry's section ID among its children.
     * menuParent is dereferenced without a null check, unlike isParent, so it must already be
     * loaded. Several groups with the same ID are all searched.
     */
    public static boolean isThisParent(int parentId, MenuResponse responseMenu) {
        for (int x = 0; x < menuParent.size(); x++) {
            if (menuParent.get(x).getID() == parentId) {
                for (int y = 0; y < menuParent.get(x).getChildren().size(); y++) {
                    if (responseMenu.getData().getSectionID() == menuParent.get(x).getChildren().get(y)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Routes a child entry of a custom group. It marks item routing for every HAMLA_ID except
     * 10150, then always dispatches with isPrimary false, so the back stack is kept.
     */
    public static void OpenItemCustomParent(FragmentActivity context,
                                            MenuResponse responseMenu) {
        if (Keys.HAMLA_ID != 10150) {

            isItemRouting = true;
        }
        OpenSideMenuFragment(context, responseMenu, false);

    }


    private static void openNotification(FragmentActivity context,
                                         MenuResponse responseMenu, boolean Isprimary) {

        // Same user-ID fallback as the section "notification" case.
        int id_2 = responseMenu.getData().getUserID() == 0 ? Keys.HAMLA_ID : responseMenu.getData().getUserID();
        Intent i2 = new Intent(context, ListWebNotification.class);
        i2.putExtra("GENARIC_OBJECT", id_2);
        i2.putExtra("GENARIC_STRING", responseMenu.getTitle());
        context.startActivity(i2);
    }

    /**
     * True only when the entry's own section ID equals a group ID; children are not checked. A
     * null menuParent gives false, but the entry's getData() must be non-null.
     */
    public static boolean isParent(MenuResponse responseMenu) {
        if (menuParent != null) {
            for (int x = 0; x < menuParent.size(); x++) {
                if (menuParent.get(x).getID() == responseMenu.getData().getSectionID()) {
                    return true;

                }


            }

        }


        return false;
    }


    /**
     * True when the section ID is a group ID or any group's child. An entry with null getData() is
     * skipped and yields false, as does a null menuParent.
     */
    public static boolean isCustomRouting(MenuResponse responseMenu) {

        if (menuParent != null) {
            for (int x = 0; x < menuParent.size(); x++) {
                // The null test sits inside the loop, so an entry without data simply runs through
                // every group without matching.
                if (responseMenu.getData() != null) {
                    if (menuParent.get(x).getID() == responseMenu.getData().getSectionID()) {
                        return true;

                    } else
                        for (int y = 0; y < menuParent.get(x).getChildren().size(); y++) {
                            if (menuParent.get(x).getChildren().get(y) == responseMenu.getData().getSectionID()) {
                                return true;
                            }
                        }
                }

            }

        }

        return false;
    }


    /**
     * Accepts 3 to 15 characters of lowercase letters, digits, '_' or '-', and the whole string
     * must match. For example, "user_1" passes, while "ab" (too short) and "User1" (uppercase)
     * fail. The pattern is compiled on every call.
     */
    public static boolean validateUsername(String name) {
        Pattern p = Pattern.compile("^[a-z0-9_-]{3,15}$");
        Matcher m = p.matcher(name);

        return m.matches();
    }


    /**
     * Builds selfUser once from the stored IDNumber, then recounts its colour tallies from the
     * local database on every call. Once selfUser exists, a changed IDNumber is not picked up.
     */
    public static void setSelf(Context context) {


        String IDNumber = getFromSharedPreferencesString("IDNumber", context);

        if (selfUser == null &&
                IDNumber != null &&
                IDNumber.length() > 0) {
            selfUser = new StatisticItem();
            selfUser.setId(IDNumber);
        }
        // Without a stored, non-empty IDNumber there is no user to count for, so nothing is read.
        if (selfUser == null)
            return;

        // All five colour values are set to 0 before the tally, so repeated calls recount instead
        // of adding to earlier totals.
        selfUser.setColor(0, 0, 0, 0, 0);
        DataRetrieveLayer DBHandler = new DataRetrieveLayer(context);

        // Adds one to a counter for each record whose group ID matches a colour constant; other
        // group IDs are ignored. For example, records with groups RED, RED, GOLD and 999 give red
        // 2 and gold 1.
        ArrayList<DataArbicResponse> selfCountList = DBHandler.getSelfCount(selfUser.getId());
        if (selfCountList != null && selfCountList.size() > 0) {
            for (int p = 0; p < selfCountList.size(); p++) {
                if (selfCountList.get(p).getGroupID() == LegacyApp.RED) {
                    selfUser.setRed(selfUser.getRed() + 1);
                } else if (selfCountList.get(p).getGroupID() == LegacyApp.GREEN) {
                    selfUser.setGreen(selfUser.getGreen() + 1);

                } else if (selfCountList.get(p).getGroupID() == LegacyApp.BLUE) {

                    selfUser.setBlue(selfUser.getBlue() + 1);
                } else if (selfCountList.get(p).getGroupID() == LegacyApp.SILVER) {
                    selfUser.setSilver(selfUser.getSilver() + 1);
                } else if (selfCountList.get(p).getGroupID() == LegacyApp.GOLD) {
                    selfUser.setGold(selfUser.getGold() + 1);
                }

            }
        }


    }

    /**
     * Same swap as LoadFragment, except that isPrimary pops only the top back-stack entry instead
     * of clearing the whole stack.
     */
    public static void refreshFragment(FragmentActivity context, Fragment f,
                                       boolean isPrimary) {
        try {

            fm = context.getSupportFragmentManager();
            ft = fm.beginTransaction();
            if (isPrimary)
                fm.popBackStack(); // pops the top back stack entry

            ft.addToBackStack(f.toString());

            ft.setCustomAnimations(R.anim.enter, R.anim.exit);

            ft.replace(R.id.main_fragment_container, f);
            //apply changes we made
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean showAlertDialog(final Context c) {
        retry = false;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(c);
        final AlertDialog alertDialog;
        alertDialog = builder2.create();
        // The no-title feature must be requested before show(), which happens at the end of this
        // method.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setMessage(c.getResources().getString(R.string.internet_dialog));
        // The three buttons record the user's choice in the static retry flag; the negative button
        // also opens the system settings screen.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                c.getResources().getString(R.string.retry_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        retry = true;
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                c.getResources().getString(R.string.settings_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        c.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        retry = false;
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                c.getResources().getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        retry = false;
                    }
                });
        alertDialog.show();

        return retry;
    }


    /**
     * Returns the mode set by setTypeAction, or null when none is set.
     */
    public static String getTypeAction() {
        return typeAction;
    }


    /**
     * Sends the user's current location by SMS to the given number after a confirmation dialog. An
     * empty number only shows a toast. Without a known location, the user is offered a way to
     * obtain one, and nothing in this method sends afterwards, so it must be called again.
     */
    public static void IamLost(final Activity activity, final String mobileNumber) {

        //Show No number alert
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showShort(StringUtils.getString(R.string.mobile_not_available));
            return;
        }
        // No location yet: let the user enable location or pick one manually
        if (myLocation == null) {
            // The two buttons use request codes 2 (location settings) and 1 (manual picker); the
            // calling activity must handle both in onActivityResult to update myLocation.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            final AlertDialog dialog = builder2.create();

            dialog.setTitle(R.string.location_enable_dialog);
            dialog.setMessage(StringUtils.getString(R.string.location_multi_enable_dialog_content));

            dialog.setButton(Dialog.BUTTON_POSITIVE,
                    StringUtils.getString(R.string.open_setting),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Fine location permission is requested before opening the location
                            // settings; a refusal only shows a long toast.
                            Nammu.askForPermission(ActivityUtils.getTopActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
                                        @Override
                                        public void permissionGranted() {
                                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            activity.startActivityForResult(intent, 2);
                                        }

                                        @Override
                                        public void permissionRefused() {
                                            ToastUtils.showLong(R.string.location_premession_required);
                                        }
                                    });

                        }
                    });

            dialog.setButton(Dialog.BUTTON_NEGATIVE, StringUtils.getString(R.string.pick_manually),

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent i = new Intent(activity, LocationPickerActivity.class);
                            activity.startActivityForResult(i, 1);
                        }
                    });
            dialog.show();
            return;
        }

        //Prepare location URL
        String msgLat = "" + myLocation.getLatitude();
        String msgLng = "" + myLocation.getLongitude();
        // The message is the localised text, a newline, and a maps link with the raw coordinates;
        // for example, 21.42 and 39.82 end the link with "?q=21.42,39.82".
        final StringBuilder messageBuilder = new StringBuilder(StringUtils.getString(R.string.iam_lost_content)).append('\n').
                append("http://maps.google.com/?q=" + msgLat + "," + msgLng);


        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(StringUtils.getString(R.string.iam_lost_location_confirmation));
        dialog.setButton(Dialog.BUTTON_POSITIVE, StringUtils.getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // The text is sent directly with no sent or delivery callbacks, so the
                            // success toast means only that the call returned without throwing.
                            // Any exception, such as a missing SMS permission, switches to the
                            // prefilled SMS app.
                            SmsManager.getDefault().sendTextMessage(mobileNumber, null, messageBuilder.toString(), null, null);
                            Toast.makeText(activity, StringUtils.getString(R.string.messenge_sent_successfully), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // Sending failed, fall back to the SMS app
                            Uri uri = Uri.parse("smsto:" + mobileNumber);
                            // The "sms_body" extra prefills the same message in the SMS app chosen
                            // by the user.
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            it.putExtra("sms_body", messageBuilder.toString());
                            activity.startActivity(it);
                        }
                    }
                });

        dialog.setButton(Dialog.BUTTON_NEGATIVE, StringUtils.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view
     * currently has focus.
     */
    public static void closeKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Asks for confirmation with the localised prompt followed by the given message. Only the
     * positive button hands the mobile number to PhoneUtils.dial.
     */
    public static void showAlertDialogCall(final Context c, String message, final String mobile) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(c);
        final AlertDialog alertDialog;
        alertDialog = builder2.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setMessage(c.getResources().getString(R.string.call_dialog) + " " + message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                c.getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.dial(mobile);
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                c.getResources().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * The stored value stays until changed here; OpenSideMenuFragment overwrites it on most
     * upload-related routes.
     */
    public static void setTypeAction(String typeAction) {
        LegacyApp.typeAction = typeAction;
    }

    /**
     * Opens a WhatsApp chat with a prefilled message, or shares the same text through the system
     * share sheet when no app can handle the link. An empty number only shows a toast.
     */
    public static void openWhatsappContact(String number, Activity activity, String name) {

        //Show No number alert
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShort(StringUtils.getString(R.string.mobile_not_available));
            return;
        }
        String msg = StringUtils.getString(R.string.talk_to_us_title) + " " + name;
        // "+" signs are stripped because the link expects digits only; for example, "+15550100"
        // becomes "15550100". The message is appended as the text query parameter.
        String url = "https://wa.me/" + number.replace("+", "") + "?text=" + msg;
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        PackageManager manager = activity.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
        // An empty resolver list means no app handles the chat link, so the message is offered as
        // plain shared text instead.
        if (infos.size() <= 0)
            activity.startActivity(IntentUtils.getShareTextIntent(msg));
        else
            activity.startActivity(i);
    }


    public static boolean isOnline(Context mContext) {
        return true;
    }

    /**
     * No rooms shows a toast and exactly one room opens it directly, without the tags check used
     * on the picker path. Two or more rooms show a NumberPicker dialog listing the Arabic room
     * names.
     */
    public static void showRooms(List<RoomResponse> rooms) {
        if (rooms.size() == 0) {
            Toast.makeText(ActivityUtils.getTopActivity(), StringUtils.getString(R.string.no_data), Toast.LENGTH_LONG).show();
            return;
        }
        if (rooms.size() == 1) {
            Intent x = new Intent(ActivityUtils.getTopActivity(), ChatRoomSchoolActivity.class);
            x.putExtra("tags", rooms.get(0));
            ActivityUtils.startActivity(x);
            return;
        }
        // The dialog is attached to the current top activity rather than to a caller-supplied
        // context.
        final Dialog dialogType = new Dialog(ActivityUtils.getTopActivity());
        dialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogType.setContentView(R.layout.type_dialog);
        TextView title = (TextView) dialogType.findViewById(R.id.title_d);
        title.setText(StringUtils.getString(R.string.select_room));
        List<String> list = new ArrayList<>();
        // The displayed names follow the list order, so a picker index maps straight back to the
        // same room.
        for (int i = 0; i < rooms.size(); i++) {
            list.add(rooms.get(i).getNameAr());
        }
        final String[] arrayR = list.toArray(new String[list.size()]);

        final Button btn_ok = (Button) dialogType.findViewById(R.id.button1);
        Button btn_cancel = (Button) dialogType.findViewById(R.id.button2);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogType.dismiss();
            }
        });

        // Room picker
        final NumberPicker picker = (NumberPicker) dialogType.findViewById(R.id.numberPicker1);

        // The range 0 to size-1 must be set before setDisplayedValues, because the displayed array
        // must cover every value in that range.
        picker.setMaxValue(rooms.size() - 1);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setDisplayedValues(arrayR);
        // Wrapping is off, so scrolling stops at the first and last room.
        picker.setWrapSelectorWheel(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = picker.getValue();
                Intent x = new Intent(ActivityUtils.getTopActivity(), ChatRoomSchoolActivity.class);
                // A room opens only if it has at least one tag; otherwise a toast is shown. The
                // dialog is dismissed in both cases.
                if (rooms.get(index).getTags() != null && rooms.get(index).getTags().size() != 0) {
                    x.putExtra("tags", rooms.get(index));
                    ActivityUtils.startActivity(x);
                    dialogType.dismiss();
                } else {
                    Toast.makeText(ActivityUtils.getTopActivity(), StringUtils.getString(R.string.no_tags_in_room),
                            Toast.LENGTH_LONG).show();
                    dialogType.dismiss();
                }

            }
        });
        // Back and outside taps cannot close the dialog; only the two buttons dismiss it.
        dialogType.setCancelable(false);
        dialogType.show();
    }

    /**
     * Opens the notification list with a fixed title and no GENARIC_OBJECT extra, unlike the menu
     * routes, which pass an ID.
     */
    public static void showNotifications(Activity mContext) {
        Intent i = new Intent(mContext, ListWebNotification.class);
        i.putExtra("GENARIC_STRING", "الاشعارات");
        ActivityUtils.startActivity(i);
    }

    public static void openInstagram(String uri) {
        Intent i = null;
        // The "_u/" form is the profile link the Instagram app handles; the plain form is the web
        // profile. For example, "name" gives ".../_u/name" for the app and ".../name" for the web.
        String instaURL = "http://instagram.com/_u/" + uri;
        String instaURLPost = "http://instagram.com/" + uri;
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(instaURL));
        // Restricting the intent to the Instagram package makes the availability check below test
        // for the app itself.
        i.setPackage("com.instagram.android");
        if (isIntentAvailable(i)) {
            ActivityUtils.startActivity(i);
        } else {
            // The fallback has no package set, so any browser or app that handles the web profile
            // can open it.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(instaURLPost));
            ActivityUtils.startActivity(i);
        }
    }

    /**
     * Only activities matching with MATCH_DEFAULT_ONLY count, which is the set that can answer an
     * implicit startActivity.
     */
    private static boolean isIntentAvailable(Intent intent) {
        return ActivityUtils.getTopActivity().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Input without an "http" prefix is treated as a channel ID and expanded to the channel URL.
     * The YouTube app is tried first; if that start throws ActivityNotFoundException, the same URI
     * is opened without a package restriction.
     */
    public static void openYoutubeChannel(String uri) {
        if (!uri.startsWith("http")) {
            uri = "https://www.youtube.com/channel/" + uri;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse(uri));
            ActivityUtils.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {


            // Same data as the first attempt, but without setPackage, so any handler of the URL
            // can open it.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));

            ActivityUtils.startActivity(intent);

        }
    }
}
