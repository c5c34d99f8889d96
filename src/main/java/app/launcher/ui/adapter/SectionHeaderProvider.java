/*
 * Lets a list ask, per position, what state a pinned section header is in, and bind a section's
 * title to a header view.
 */
package app.launcher.ui.adapter;

import android.view.View;

public interface SectionHeaderProvider {
    int getHeaderState(int position);
    void bindSectionHeader(View view, int position, int section);
}
