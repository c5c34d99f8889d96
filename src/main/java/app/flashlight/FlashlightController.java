/*
 * Contract shared by the flashlight back ends: query, start, release.
 */
package app.flashlight;

import java.io.IOException;

public interface FlashlightController {
    boolean isActive();

    void start() throws IOException;

    void release();
}
