// Stand-in for the PrettyDialog library (not served): click callback of the icon and the buttons.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
