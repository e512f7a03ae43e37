package sa.velverio.utilti;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin line between the rows of a vertical list.
 */
public class RvDividerItemDecoration extends DividerItemDecoration {

    public RvDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
