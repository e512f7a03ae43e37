package sa.velverio.hmlaty.core.events;

/**
 * Told which item of a RecyclerView list was tapped.
 */
public interface RVItemClickListener {

	void onItemClick(Object item);
}
