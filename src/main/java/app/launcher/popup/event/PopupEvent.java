package app.launcher.popup.event;

/**
 * Empty interface with no methods, so implementers take on no contract.
 */
public interface PopupEvent {


}
