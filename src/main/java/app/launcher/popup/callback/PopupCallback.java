package app.launcher.popup.callback;

/**
 * Empty interface with no methods, so implementers take on no contract.
 */
public interface PopupCallback {

}
