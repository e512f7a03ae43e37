package sa.velverio.hmlaty.features.verification.presenters;

import java.io.Serializable;

import sa.velverio.hmlaty.core.BasePresenterModel;

/**
 * Uses the inherited getVerificationObservable and getCompanyContacts calls.
 */
public class VerificationPresenterModel extends BasePresenterModel implements Serializable {
}
