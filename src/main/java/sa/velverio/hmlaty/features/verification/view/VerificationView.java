package sa.velverio.hmlaty.features.verification.view;

import sa.velverio.hmlaty.core.BaseView;

/**
 * Marker view for the verification screen; it adds nothing beyond BaseView.
 */
public interface VerificationView extends BaseView {
}
