/*
 * Hosts the main screen. On creation it binds views and builds the actions menu from session data.
 * It then shows the home fragment in the container, requests location and storage permissions,
 * starts the location service, and hides the language button when only one language applies.
 * MainPresenter calls back into it through MainView: bindChatData reveals the chat icon, and
 * showLoading, showContent and showFormError drive one shared progress dialog around logout. Menu
 * taps go through a list of wrappers whose positions match the menu objects given to the context
 * menu, so each tap runs its wrapper's action.
 */
package sa.velverio.hmlaty.features.main.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.onesignal.OneSignal;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;

import java.util.ArrayList;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import sa.velverio.LegacyApp;
import sa.velverio.api.response.ContactUsResponse;
import sa.velverio.api.response.RoomResponse;
import sa.velverio.cach.Keys;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.BaseActivity;
import sa.velverio.hmlaty.core.NavigationManager;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.home.screens.HomeFragment;
import sa.velverio.hmlaty.features.locationupdate.LocationUpdaterService;
import sa.velverio.hmlaty.features.main.presenters.MainPresenter;
import sa.velverio.hmlaty.features.main.presenters.MainPresenterModel;
import sa.velverio.hmlaty.features.main.view.MainView;
import sa.velverio.hmlaty.models.LanguageItemModel;
import sa.velverio.hmlaty.utils.Dialogs;
import sa.velverio.hmlaty.utils.MenuItemWrapper;
import sa.velverio.pages.StreamActivity;
import sa.velverio.pages.StreamPlayerActivity;
import sa.velverio.utilti.Toaster;

public class MainActivity extends BaseActivity<MainPresenterModel, MainView,
        MainPresenter> implements MainView {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.iv_chat)
    View chatIv;
    @BindView(R.id.iv_language)
    AppCompatImageView ivLanguage;
    /**
     * Built in populateMenuActions and reused each time the actions button is tapped.
     */
    private ContextMenuDialogFragment menuDialog;
    /**
     * Created lazily by showLoading and reused; showContent dismisses this same instance.
     */
    private KProgressHUD loadingDialog;
    /**
     * The last list bound by the presenter; null until bindChatData runs.
     */
    private ArrayList<RoomResponse> mChatRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before populateMenuActions and LangNumber, which use mToolbar and
        // ivLanguage.
        ButterKnife.bind(this);
        populateMenuActions();
        openHomeScreen();
        checkLocationPermission();
        LangNumber();
        // Tags this device's push subscription with the key activeHamla, set to the prefix plus
        // Keys.HAMLA_ID.
        OneSignal.sendTag("activeHamla", "hamla_" + Keys.HAMLA_ID);
    }


    private void checkLocationPermission() {

        Nammu.askForPermission(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionCallback() {
                    @Override
                    public void permissionGranted() {
                        // The location check is repeated because permissionRefused also lands
                        // here; if fine location is denied, nothing starts.
                        if (Nammu.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            startLocationService();
                            Dialogs.showEnableLocationDialogIfRequired(MainActivity.this);
                        }

                    }

                    @Override
                    public void permissionRefused() {
                        // Storage may be refused, or never granted on newer Android, while fine
                        // location is held: the service starts all the same.
                        permissionGranted();
                    }
                });


    }

    private void startLocationService() {
        Intent intent = new Intent(this, LocationUpdaterService.class);
        // From Android O onward the service is started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    private void openHomeScreen() {
        loadFragment(new HomeFragment());
    }

    public void loadFragment(Fragment fragment) {
        if (fragment != null) {
            // Replaces whatever is in the container without adding a back-stack entry.
            FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.container, false);
        }
    }

    @Override
    public void showErrorMessage(@StringRes int failedResId, String message) {

    }

    @Override
    public void showErrorMessageWithRetry(@StringRes int failedResId, String message, Runnable retry) {

    }

    @Override
    public void showFormError(String message) {
        showContent();
        Toaster.showErrorMsg(message);
    }

    @Override
    public void showFormSuccess(@StringRes int message) {
        // Resolves the resource id and hands the text to the string overload.
        showContent();
        showFormSuccess(StringUtils.getString(message));
    }

    @Override
    public void showFormSuccess(String message) {

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected MainPresenterModel createPresentationModel() {
        return new MainPresenterModel();
    }

    @Override
    public void showLoading() {
        // Creates the dialog on first use only, so repeated calls show the same instance.
        if (loadingDialog == null) {
            loadingDialog = Dialogs.getLoadingDialog();
        }
        loadingDialog.show();
    }

    /**
     * Builds the list of languages found in the company's supported-languages string and hides the
     * language button only when exactly one matches. With zero matches, or when no one is logged
     * in, the button stays as laid out. Example: "ar,en" adds Arabic and English, size 2, so the
     * button is kept; "en" adds only English, size 1, so the button is hidden.
     */
    void LangNumber()
    {
        List<LanguageItemModel> languageItemModels = new ArrayList<>();
        LanguageItemModel Arabic=new LanguageItemModel("ar","العربية");
        LanguageItemModel English=new LanguageItemModel("en","English");
        LanguageItemModel Ordo=new LanguageItemModel("ur","اردو");
        if (SessionManager.isLoggedIn()){
            String lang = SessionManager.getCompany().getSupportedLanguages();
            if(lang.contains("ar")){
                languageItemModels.add(Arabic);
            }
            if(lang.contains("en")){
                languageItemModels.add(English);
            }
            if(lang.contains("ordo")){
                languageItemModels.add(Ordo);
            }
        }
        if(languageItemModels.size()==1)
        {
            ivLanguage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        loadingDialog.dismiss();
    }

    @OnClick(R.id.iv_language)
    void onLanguageClicked() {
        Dialogs.showLanguageDialog();
    }

    @OnClick(R.id.layout_notifications)
    void launchNotifications() {
        LegacyApp.showNotifications(getActivityContext());
    }

    @OnClick(R.id.iv_account)
    void onAccountClicked() {
        NavigationManager.INSTANCE.startProfileScreen();
    }

    @Override
    public void bindChatData(ArrayList<RoomResponse> chatRooms) {
        // The list is stored even when it is null or empty, and this method only ever makes the
        // chat icon visible, never hides it again.
        mChatRooms = chatRooms;
        if (!(chatRooms == null || chatRooms.isEmpty()))
            chatIv.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_chat)
    void onChatClick() {
        // Passes whatever list was bound last, which is null before the first bindChatData call.
        LegacyApp.showRooms(mChatRooms);
    }

    @OnClick(R.id.iv_actions_menu)
    void onMenuActionsClick() {
        showMenuDialog();
    }

    public void populateMenuActions() {

        ContactUsResponse contactUsModel = SessionManager.getCompanyContactUsData();
        // The toolbar becomes the action bar so its title and up button can be turned off.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ArrayList<MenuItemWrapper> menuItems = new ArrayList<>();

        // Each optional contact item is added only when its number is non-empty.
        if (!TextUtils.isEmpty(contactUsModel.getStrayNo())) {
            MenuObject lostItem = new MenuObject(StringUtils.getString(R.string.iam_lost));
            lostItem.setResourceValue(R.drawable.img_lost);
            menuItems.add(new MenuItemWrapper(lostItem, () -> {
                LegacyApp.IamLost(getActivityContext(), contactUsModel.getStrayNo());
            }));

        }

        if (!TextUtils.isEmpty(contactUsModel.getWhatsAppNo())) {
            MenuObject talkTo = new MenuObject(StringUtils.getString(R.string.talk_to_us));
            talkTo.setResourceValue(R.drawable.ic_chat);
            menuItems.add(new MenuItemWrapper(talkTo, () -> {
                LegacyApp.openWhatsappContact(contactUsModel.getWhatsAppNo(),
                        getActivityContext(),
                        SessionManager.getCompany().getName());
            }));
        }


        if(SessionManager.getCompany().getShowLiveStream()){
            MenuObject playStreamItem = new MenuObject(StringUtils.getString(R.string.play_stream));
            playStreamItem.setResourceValue(R.drawable.ic_stream);
            menuItems.add(new MenuItemWrapper(playStreamItem, () -> ActivityUtils.startActivity(StreamPlayerActivity.class)));
        }

        SessionManager.UserRole userRole=SessionManager.getUserRole();

        // GENERAL_MANAGER gets both supervisor items, QR first; any other role gets neither.
        if(userRole== SessionManager.UserRole.QR_SUPERVISOR){
            menuItems.add(getScanQrItem());
        }
        else if(userRole== SessionManager.UserRole.STREAM_SUPERVISOR){
            menuItems.add(getStartStreamItem());
        }
        else if(userRole== SessionManager.UserRole.GENERAL_MANAGER){
            menuItems.add(getScanQrItem());
            menuItems.add(getStartStreamItem());
        }

        // Logout is always appended last, after every optional and role item.
        MenuObject logoutItem = new MenuObject(StringUtils.getString(R.string.logout));
        logoutItem.setResourceValue(R.drawable.ic_logout);
        menuItems.add(new MenuItemWrapper(logoutItem, () -> {
            getPresenter().logout();
        }));

        // Menu objects are copied in wrapper order, so a tapped position indexes straight back
        // into menuItems. Example: a QR_SUPERVISOR whose company has a stray number, no WhatsApp
        // number and no live stream gets [lost, scan QR, logout], and tapping position 1 runs the
        // QR scanner.
        ArrayList<MenuObject> menuObjects = new ArrayList<>();

        for (MenuItemWrapper menuItem : menuItems) {
            menuObjects.add(menuItem.getMenuObject());
        }

        MenuParams menuParams = new MenuParams();
        menuParams.setMenuObjects(menuObjects);
        menuParams.setClosableOutside(true);
        // Offsets the menu by the toolbar height dimension, cast to whole pixels.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));

        menuDialog = ContextMenuDialogFragment.newInstance(menuParams);
        menuDialog.setMenuItemClickListener((view, position) -> {
            menuItems.get(position).getRunnable().run();
            return null;
        });


    }

    public MenuItemWrapper getScanQrItem() {
        MenuObject scanQrItem = new MenuObject(StringUtils.getString(R.string.scan_qr));
        scanQrItem.setResourceValue(R.drawable.ic_qr);
        return new MenuItemWrapper(scanQrItem, () -> LegacyApp.startQrScannerActivity());
    }

    public MenuItemWrapper getStartStreamItem(){
        MenuObject startStreamItem = new MenuObject(StringUtils.getString(R.string.start_stream));
        startStreamItem.setResourceValue(R.drawable.ic_stream);
        return new MenuItemWrapper(startStreamItem, () -> ActivityUtils.startActivity(StreamActivity.class));
    }
    private void showMenuDialog() {
        // Skips showing when a dialog with this tag is already attached, so repeated taps don't
        // stack menus.
        if (getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment") == null) {
            // menuDialog is set in populateMenuActions; this check covers any call made before
            // that.
            if (menuDialog != null) {
                menuDialog.show(getSupportFragmentManager(), "ContextMenuDialogFragment");
            }
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
