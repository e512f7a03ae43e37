/*
 * Marker contract for the login screen's view, adding nothing to the base view.
 */
package sa.velverio.hmlaty.features.login.view;

import sa.velverio.hmlaty.core.BaseView;

public interface LoginView extends BaseView {
}
