/*
 * The screen side of the Hajj / Omra presenter: bindDays receives the day strip and bindEvents the
 * chosen day's list, alongside BaseView's loading and message calls.
 */
package sa.velverio.hmlaty.features.hajorOmra.view;

import java.util.ArrayList;

import sa.velverio.hmlaty.core.BaseView;
import sa.velverio.hmlaty.models.HijraCalndarDayItem;
import sa.velverio.hmlaty.models.apiresponse.EventDto;

public interface HajOmraView extends BaseView {

    void bindDays(ArrayList<HijraCalndarDayItem> days);

    void bindEvents(ArrayList<EventDto> events);
}
