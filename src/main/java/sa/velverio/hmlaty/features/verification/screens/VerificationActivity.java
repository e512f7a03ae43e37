package sa.velverio.hmlaty.features.verification.screens;

import sa.velverio.hmlaty.core.BaseFragment;
import sa.velverio.hmlaty.core.CoreActivity;

/**
 * Hosts VerificationFragment; extras "mobile", "object" (HamlatyObject) and "idNo" are read by
 * the fragment.
 */
public class VerificationActivity extends CoreActivity {

    @Override
    public BaseFragment getFragment() {
        return new VerificationFragment();
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }
}
