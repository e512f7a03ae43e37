package sa.velverio.hmlaty.features.main.view;

import java.util.ArrayList;

import sa.velverio.api.response.RoomResponse;
import sa.velverio.hmlaty.core.BaseView;

/**
 * The main screen's view: a BaseView that also receives the user's chat rooms.
 */
public interface MainView extends BaseView {

    void bindChatData(ArrayList<RoomResponse> chatRooms);
}
