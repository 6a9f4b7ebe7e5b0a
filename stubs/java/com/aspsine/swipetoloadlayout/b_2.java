// Stand-in for the SwipeToLoadLayout library (no registry serves it): its second callback,
// under the shrunk name its callers use; e_() asks the implementer to load again.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void e_();
}
