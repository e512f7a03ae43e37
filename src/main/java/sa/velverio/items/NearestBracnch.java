/*
 * Wraps a branch response and builds its Location once, in the constructor, instead of on each
 * use.
 */
package sa.velverio.items;

import android.location.Location;

import sa.velverio.api.response.NearestBranchsResponse;

/**
 * A branch with its position as a Location, for sorting by distance.
 */
public class NearestBracnch {

    private final NearestBranchsResponse branch;
    private final Location latlng;

    public NearestBracnch(NearestBranchsResponse branch) {
        this.branch = branch;
        // The provider name is left empty; latitude and longitude are the only values set, which
        // is all Location.distanceTo needs.
        latlng = new Location("");
        latlng.setLatitude(branch.getLatitude());
        latlng.setLongitude(branch.getLongitude());
    }

    public NearestBranchsResponse getBranch() {
        return branch;
    }

    public Location getLatlng() {
        return latlng;
    }
}
