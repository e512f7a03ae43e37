package sa.velverio.hmlaty.core;

import java.io.IOException;

/**
 * A failed API call as the UI shows it. Codes: -3000 offline with nothing cached, -2000 the
 * server failed with nothing cached, -2500 a reply the app cannot read; a server's own message
 * comes with code 0.
 */
public class AppException extends IOException {

	private final int code;

	public AppException(int code) {
		super(messageFor(code));
		this.code = code;
	}

	public AppException(String message) {
		super(message);
		this.code = 0;
	}

	public int getCode() {
		return code;
	}

	private static String messageFor(int code) {
		switch (code) {
			case -3000:
				return "No internet connection. Check your connection and try again.";
			case -2000:
				return "The server could not be reached. Please try again later.";
			case -2500:
				return "The server sent an unexpected reply. Please try again later.";
			default:
				return "Something went wrong (" + code + ").";
		}
	}
}
