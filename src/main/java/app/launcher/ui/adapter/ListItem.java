/*
 * Empty common supertype, so one adapter list can hold both AppItem and AppSection entries.
 */
package app.launcher.ui.adapter;

public class ListItem {

}
