/*
 * Base screen that every subclass fills with one fragment under a shared toolbar layout, while a
 * localization delegate controls the locale of its context and resources. onCreate hands the saved
 * state to the delegate first. It then inflates activity_common_base_layout, binds the toolbar,
 * applies the subclass title and places the subclass fragment in the container. Permission results
 * are forwarded to Nammu, which is initialised here with the application context, and back
 * navigation plays a slide animation.
 */
package sa.velverio.hmlaty.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import pl.tajchert.nammu.Nammu;

import sa.velverio.hmlaty.R;

public abstract class CoreActivity extends AppCompatActivity  implements OnLocaleChangedListener {

	/**
	 * Created together with the activity, because attachBaseContext, getResources and
	 * getApplicationContext all route through it before onCreate runs.
	 */
	LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

	@BindView(R.id.tool_bar) Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Nammu.init(getApplicationContext());
		localizationDelegate.addOnLocaleChangedListener(this);
		localizationDelegate.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_base_layout);
		// Binding must follow setContentView and come before setToolBar, which dereferences the
		// toolbar field.
		ButterKnife.bind(this);
		setToolBar(getToolbarTitle());
		bindFragment(getFragment());

	}

	/*required*/
	public abstract BaseFragment getFragment();
	/**
	 * Return 0 to leave the toolbar untouched; any other value is a string resource id shown as
	 * the title.
	 */
	public abstract int getToolbarTitle();

	@Override
	public void onResume() {
		super.onResume();
		localizationDelegate.onResume(this);
	}

	@Override
	public void onBeforeLocaleChanged() {

	}

	@Override
	public void onAfterLocaleChanged() {

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		Context context = localizationDelegate.attachBaseContext(newBase);
		// The localized context is wrapped by ViewPump, so the font interceptor installed by the
		// application also applies to this activity's inflation.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
	}

	@Override
	public Context getApplicationContext() {
		return localizationDelegate.getApplicationContext(super.getApplicationContext());
	}

	@Override
	public Resources getResources() {
		return localizationDelegate.getResources(super.getResources());
	}

	// Set the desired language
	public final void setLanguage(String language) {
		localizationDelegate.setLanguage(this, language);
	}

	public final void setLanguage(Locale language) {
		localizationDelegate.setLanguage(this, language);
	}

	public final void setDefaultLanguage(String language) {
		localizationDelegate.setDefaultLanguage(language);
	}

	public final void setDefaultLanguage(Locale language) {
		localizationDelegate.setDefaultLanguage(language);
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void bindFragment(BaseFragment fragment) {
		FragmentUtils.replace(getSupportFragmentManager(), fragment,R.id.container,false);
	}

	protected void setToolBar(int  toolbarTitle){
		 // A title id of 0 skips all setup, so no action bar is set and the back icon gets no
		 // click listener.
		 if(toolbarTitle != 0){
			 toolbar.setVisibility(View.VISIBLE);
			 setSupportActionBar(toolbar);
			 setToolbarTitle(StringUtils.getString(toolbarTitle));
			 // The built-in title and up arrow are hidden; the custom tv_toolbar_title and ic_back
			 // views inside the toolbar take their place.
			 getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			 getSupportActionBar().setDisplayShowTitleEnabled(false);
			 toolbar.findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 onBackPressed();
				 }
			 });
		 }
	}

	public void setToolbarTitle(String title){
		TextView tvTitle = toolbar.findViewById(R.id.tv_toolbar_title);
		tvTitle.setText(title);
	}

	public void setToolbarTitle (int title){
		setToolbarTitle(StringUtils.getString(title));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the slide-in-left and slide-out-right animation replaces the
		// default exit transition.
		overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
	}


}
