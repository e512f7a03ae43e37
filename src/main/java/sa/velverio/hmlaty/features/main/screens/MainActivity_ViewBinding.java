/*
 * Connects MainActivity to its layout. The constructor looks up each needed view by id under the
 * given root, stores the toolbar, chat and language views in the activity's fields, and attaches
 * click listeners that forward to the activity's handler methods. A missing required view makes
 * binding fail at once instead of leaving a null field. unbind reverses this: it nulls the
 * activity's fields, detaches every listener and drops its own view references. It may be called
 * only once.
 */
package sa.velverio.hmlaty.features.main.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sa.velverio.hmlaty.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Views that received a listener are kept here so unbind can detach them later.
   */
  private View chatIvView;

  private View languageIvView;

  private View notificationsView;

  private View accountView;

  private View actionsMenuView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'chatIv' and method 'onChatClick'");
    target.chatIv = view;
    chatIvView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_language, "field 'ivLanguage' and method 'onLanguageClicked'");
    // The view is found as a plain View and then cast, so the same reference serves both the typed
    // field and the listener.
    target.ivLanguage = Utils.castView(view, R.id.iv_language, "field 'ivLanguage'", AppCompatImageView.class);
    languageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    // The notifications view and the two views after it have no field on the activity, only a
    // click handler.
    view = Utils.findRequiredView(source, R.id.layout_notifications, "method 'launchNotifications'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account, "method 'onAccountClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actions_menu, "method 'onMenuActionsClick'");
    actionsMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuActionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.chatIv = null;
    target.ivLanguage = null;

    chatIvView.setOnClickListener(null);
    chatIvView = null;
    languageIvView.setOnClickListener(null);
    languageIvView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    actionsMenuView.setOnClickListener(null);
    actionsMenuView = null;
  }
}
