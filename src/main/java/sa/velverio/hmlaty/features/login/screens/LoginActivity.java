/*
 * Screen whose content is a new LoginFragment, with 0 returned as its toolbar title resource.
 */
package sa.velverio.hmlaty.features.login.screens;

import sa.velverio.hmlaty.core.BaseFragment;
import sa.velverio.hmlaty.core.CoreActivity;

public class LoginActivity extends CoreActivity {

    @Override
    public BaseFragment getFragment() {
        return new LoginFragment();
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

}
